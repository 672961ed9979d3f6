/*
 * Shows the current user's cart-like item list, lets the user tick items and change quantities or
 * delete them, keeps a running total of the ticked items, and sends the ticked items on to
 * GoumaiActivity. onCreate builds an empty map and lists, wires the views and adapter callbacks,
 * creates the handler, then requests the items, so handler() must run before any request that
 * receives it. Each edit or delete stores the item's spbh, sl and dj in fields before an
 * asynchronous WqhbsFactory call, and the handler reads those same fields when the reply arrives.
 * The list holds every loaded item, result holds the ticked ones, and checkAll stops the
 * select-all box from reacting when the code clears it.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.views.adapter.GwcAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GwcActivity extends BsActivity implements View.OnClickListener{
    private ImageView iv_header_back,iv_submit;
    /**
     * Receives every WqhbsFactory reply; it is created in handler(), which must run before the
     * first request hands it over.
     */
    private Handler handler;
    /**
     * Every item currently in the cart; replaced by the loaded list and shrunk on each successful
     * delete.
     */
    private List<Mall> list;
    private GwcAdapter gwcAdapter;
    /**
     * The current item's code and unit price, set before a request and read back by the handler
     * when the reply arrives.
     */
    private String spbh,dj;
    /**
     * Quantity for the pending edit; the edit-failure branch resets it to 0.
     */
    private int sl;
    private ProgressDialog progressDialog;
    private Map<String, Object> gwc_map;

    private ListView lv_gwc;
    private Button bt_tjgwc;
    private TextView tv_zjgwc,tv_tips;

    private CheckBox cb_gwc;
    /**
     * Set to 1 just before the code unchecks cb_gwc, so the change listener resets it and skips
     * the select-all logic; 0 means a change should be handled as a real select-all toggle.
     */
    int checkAll =0;
    /**
     * The ticked items whose totals make up tv_zjgwc; onClick sends this list to the purchase
     * screen.
     */
    private List<Mall> result;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gwc);

        getData();

        initView();

        addlistener();

        handler();

        getDdspByDdbh();
    }

    private void getData() {

        // Placeholder shape with "spxx" items and "qjjg" price tiers, so the adapter and
        // editeGwcsp can read both keys before the first reply replaces the map.
        gwc_map=new HashMap<String, Object>();
        gwc_map.put("spxx",new ArrayList<Mall>());
        gwc_map.put("qjjg",new JSONArray());
        list=new ArrayList<Mall>();
        result=new ArrayList<Mall>();
    }

    private void initView() {

        iv_header_back= (ImageView) findViewById(R.id.iv_header_back);
        iv_header_back.setVisibility(View.VISIBLE);

        TextView tv_title= (TextView) findViewById(R.id.tv_title);
        tv_title.setText("购物车");

        iv_submit= (ImageView) findViewById(R.id.iv_header_submit);
        iv_submit.setVisibility(View.VISIBLE);

        lv_gwc= (ListView) findViewById(R.id.lv_gwc);

        // The adapter keeps this first map; loaded items reach it later through setList, not
        // through the replaced gwc_map.
        gwcAdapter=new GwcAdapter(this,gwc_map);
        lv_gwc.setAdapter(gwcAdapter);

        bt_tjgwc= (Button) findViewById(R.id.bt_tjgwc);
        tv_zjgwc= (TextView) findViewById(R.id.tv_zjgwc);
        tv_tips= (TextView) findViewById(R.id.tv_tips);

        cb_gwc= (CheckBox) findViewById(R.id.cb_gwc);


		lv_gwc.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void hideInputPanel()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Toggles the keyboard rather than forcing it hidden; HIDE_NOT_ALWAYS leaves open a
        // keyboard that the user raised explicitly.
        imm.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void addlistener() {
        bt_tjgwc.setOnClickListener(this);
        iv_submit.setOnClickListener(this);
        iv_header_back.setOnClickListener(this);

        cb_gwc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischeck) {

                // A programmatic uncheck after one item was unticked: only clear the flag, leaving
                // the other items' ticks and result unchanged.
                if (checkAll==1){
                    checkAll=0;
                }else {

                    // A real toggle ticks or unticks every row, and result becomes either the
                    // whole list or empty before the total is summed again.
                    gwcAdapter.allCheck(ischeck);

                    result.clear();
                    if (ischeck) {
                        result.addAll(list);
                    }

                    int zje=0;
                    for (int i = 0; i <result.size() ; i++) {
                        zje+=result.get(i).getZje();
                    }
                    tv_zjgwc.setText(zje+"");
                }
            }
        });

        gwcAdapter.setOnItemListner(new GwcAdapter.OnItemListner() {
            @Override
            public void OnItem(Mall mall,View v) {
                spbh = mall.getSpbh();

                CheckBox cb_dpr= (CheckBox) v;

                if (!cb_dpr.isChecked()) {

                    //从result中移除该商品
                   for (int i=0;i<result.size();i++) {
                       if (result.get(i).getSpbh().equals(spbh)) {
                           result.remove(i);
                           break;
                       }
                   }

                    //1:点击某个商品取消，则CheckAll设置为1
                    checkAll=1;
                    // setChecked(false) on a box that is already unchecked fires no change event,
                    // so the flag is cleared here; otherwise it would swallow the next real
                    // select-all toggle.
                    if (!cb_gwc.isChecked()){
                        checkAll=0;
                    }
                    cb_gwc.setChecked(false);
                    
                    int zje=0;
                    for (int i=0;i<result.size();i++) {

                        zje+=result.get(i).getZje();
                    }
                    tv_zjgwc.setText(zje+"");

                } else {

                    //设为0
                    checkAll=0;
                    //1:点击某个商品并选中，将次对象加入result中
                   result.add(mall);

                    // When the last unticked item is ticked, result covers the list; checking
                    // cb_gwc with checkAll at 0 fires the listener, which ticks every row and
                    // rebuilds result from the list.
                    if (result.containsAll(list)) {

                        //3:检测result是否包括了list，包括则选中checkAll （完成全选）
                        cb_gwc.setChecked(true);

                        int zje=0;
                        for (int i = 0; i<result.size(); i++) {
                            zje+=result.get(i).getZje();
                        }
                        tv_zjgwc.setText(zje+"");
                    }else {

                        int zje=0;
                        for (int i=0;i<result.size();i++) {
                            zje+=result.get(i).getZje();
                        }
                        tv_zjgwc.setText(zje+"");
                    }
                }

                //2:将当前点击去的状态改变
                gwcAdapter.changeCheck(spbh,cb_dpr.isChecked());
            }
        });

        gwcAdapter.setOnItemDelListener(new GwcAdapter.OnItemDelListener() {
            @Override
            public void OnItemDel(Mall mall) {
                spbh=mall.getSpbh();
                delddsp();
            }
        });

        gwcAdapter.setOnMallDiaLogOkListener(new GwcAdapter.OnMallDiaLogOk() {
            @Override
            public boolean DoalogOk(Mall mall, View view,String sl_estring) {

                // Returns true only when the quantity was accepted and the edit request sent;
                // above 999 it shows a toast and returns false.
                boolean dalog_flag=false;

                spbh = mall.getSpbh();
                // Integer.parseInt throws NumberFormatException on text that is not a whole
                // number.
                sl = Integer.parseInt(sl_estring);

                if(sl>999){
                    Toast.makeText(GwcActivity.this, "库存紧张，最多只能买999件哦！", Toast.LENGTH_SHORT).show();
                }else{

                    editeGwcsp(mall,sl);

                    dalog_flag=true;
                }

                return dalog_flag;
            }
        });

        gwcAdapter.setOnMallAddListener(new GwcAdapter.OnMallAddListener() {
            @Override
            public void addListener(Mall mall, View v) {

                sl = mall.getSl();

                // Capped so the quantity never goes past 999; at 999 the press only shows a toast.
                if (sl+1>999){
                    Toast.makeText(GwcActivity.this, "库存紧张，最多只能买999件哦！", Toast.LENGTH_SHORT).show();
                }else{
                    spbh = mall.getSpbh();

                    dj = mall.getJg();

                    ++sl;

                    editeGwcsp(mall,sl);
                }
            }
        });

        gwcAdapter.setOnMallspminusListener(new GwcAdapter.OnMallspminusListener() {
            @Override
            public void spminusListener(Mall mall, View v) {

                sl = mall.getSl();

                // The quantity never drops below 1 from this button; at 1 the press does nothing.
                if (sl!=1){
                    spbh = mall.getSpbh();

                    dj = mall.getJg();

                    --sl;

                    editeGwcsp(mall,sl);
                }
            }
        });

    }

    /**
     * Works out the unit price for the new quantity from the "qjjg" tiers that match this item,
     * then sends the edit request.
     */
    private void editeGwcsp(Mall mall, int sl) {

        // Default price when no tier applies, for example when the item has no tiers or the first
        // tier's sl is above the quantity.
        dj=mall.getJg();

        try {
            JSONArray qjjg = (JSONArray) gwc_map.get("qjjg");

            JSONArray mall_qjjg=new JSONArray();

            for (int i = 0; i <qjjg.length(); i++) {

                JSONObject qj = qjjg.getJSONObject(i);

                if (qj.getString("spbh").equals(mall.getSpbh())){
                    mall_qjjg.put(qj);
                }
            }

            for (int i = 0; i < mall_qjjg.length(); i++) {

                JSONObject qj = mall_qjjg.getJSONObject(i);

                // Picks the price of the last tier whose sl does not exceed the quantity. With
                // tiers 1→10, 5→8, 10→6 and quantity 7, index 2 has sl 10 > 7, so dj becomes the
                // tier at index 1, "8"; quantity 12 reaches the last tier and gets "6".
                if (qj.getInt("sl") > sl) {

                    if (i > 0) {

                        dj=mall_qjjg.getJSONObject(i-1).getString("jg");
                    }

                    break;
                } else if (qj.getInt("sl") == sl) {

                    dj=mall_qjjg.getJSONObject(i).getString("jg");

                    break;
                } else if ((i + 1) == mall_qjjg.length()) {

                    dj=mall_qjjg.getJSONObject(i).getString("jg");

                }
            }
        }catch (Exception e){

        }

        editeDdsp(sl,dj);
    }


    private void handler() {
        handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Each reply closes the wait dialog that the request method opened, whatever its
                // outcome.
                if(progressDialog!=null&&progressDialog.isShowing()){
                    progressDialog.dismiss();
                }

                switch (msg.what){
                    case HandlerWhat.GET_GETDDSPBYDDBH_SUCCESS:

                        // Replaces the whole map, so later tier lookups in editeGwcsp use the
                        // loaded "qjjg" array.
                        gwc_map= (Map<String, Object>) msg.getData().getSerializable("getDdspByDdbh");

                        list = (List<Mall>) gwc_map.get("spxx");

                        // An empty cart shows the tip text instead of the list.
                        if (list.size()<=0){
                            tv_tips.setVisibility(View.VISIBLE);
                            lv_gwc.setVisibility(View.GONE);
                        }

                        allCheck(list);

                        gwcAdapter.setList(list);
                        break;
                    case HandlerWhat.GET_GETDDSPBYDDBH_FAILURE:
                    case HandlerWhat.GET_GETDDSPBYDDBH_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;

                    case HandlerWhat.GET_DELDDSP_SUCCESS:

                        // spbh still holds the code stored by the delete callback before the
                        // request went out.
                        gwcAdapter.delData(spbh);

                        for (int i = 0; i <list.size(); i++) {
                            if (list.get(i).getSpbh().equals(spbh)){
                                list.remove(i);
                                break;
                            }
                        }

                        // With select-all on, result is rebuilt from the remaining list; otherwise
                        // only this item's share is taken off the shown total.
                        if (cb_gwc.isChecked()){
                            Alldel();
                        }else {
                            Ddel();
                        }

                        break;
                    case HandlerWhat.GET_DELDDSP_FAILURE:
                    case HandlerWhat.GET_DELDDSP_TIMEOUT:
                        showMsg(msg.obj.toString());
                        break;

                    case HandlerWhat.GET_EDITEDDSP_SUCCESS:
                        gwcAdapter.setData(spbh,sl,dj);

                        for (int i=0;i<result.size();i++) {
                            if (result.get(i).getSpbh().equals(spbh)){
                                result.get(i).setSl(sl);
                                // The row total is rebuilt as the item's own jg string times the
                                // new quantity; parseInt throws if jg is not a whole number.
                                result.get(i).setZje(Integer.parseInt(result.get(i).getJg())*sl);
                                break;
                            }
                        }
                        AllChange();
                        break;
                    case HandlerWhat.GET_EDITEDDSP_FAILURE:
                    case HandlerWhat.GET_EDITEDDSP_TIMEOUT:
                        showMsg(msg.obj.toString());
                        // Clears the pending edit so a stale code or quantity is not reused.
                        spbh="";
                        sl=0;
                        break;
                    default:
                        break;

                }
            }


        };
    }



    /**
     * Ticks every loaded item, adds them to result and shows their summed total. If cb_gwc was
     * unchecked, checking it fires the listener, which rebuilds result from the list; if it was
     * already checked, no event fires.
     */
    private void allCheck(List<Mall> list) {

        int zje=0;
        result.addAll(list);

        for (int i=0;i<list.size();i++){
            list.get(i).setCheck(true);
            zje+=list.get(i).getZje();
        }
        checkAll=0;
        if (list.size()>0){
            cb_gwc.setChecked(true);
        }
        tv_zjgwc.setText(zje+"");


    }

    /**
     * Runs after a delete while select-all is on: result becomes the remaining list, and an empty
     * list unchecks the box through the checkAll guard and shows the tip text.
     */
    private void Alldel() {
        result.clear();
        result.addAll(list);

        if(result.size()<=0){
            checkAll=1;
            if (!cb_gwc.isChecked()){
                checkAll=0;
            }
            cb_gwc.setChecked(false);
            tv_tips.setVisibility(View.VISIBLE);
            lv_gwc.setVisibility(View.GONE);
        }

        int zje=0;
        for (int i = 0; i <result.size(); i++) {
            zje+=result.get(i).getZje();
        }

        tv_zjgwc.setText(zje+"");
    }

    private void Ddel() {
        // Walks backwards so removing an entry does not skip the next one.
        for (int i = result.size()-1; i >=0; i--) {

            if (result.get(i).getSpbh().equals(spbh)&&result.get(i).isCheck()){
                // Reads the total back from the label, which relies on the label always holding a
                // whole number written by this class.
                int zje=Integer.parseInt(tv_zjgwc.getText().toString());
                tv_zjgwc.setText((zje-result.get(i).getZje())+"");
                result.remove(i);
            }
        }

        // If the removal leaves every remaining item ticked, the select-all box is checked; with
        // nothing left it stays as it is.
        if (result.containsAll(list)) {
            if (result.size()>0){
                cb_gwc.setChecked(true);
            }
        }

    }

    /**
     * Sums the row totals of every ticked item into the total label; used after a quantity edit
     * succeeds.
     */
    private void AllChange() {

        int zje=0;
        for (int i=0;i<result.size();i++){
            zje+=result.get(i).getZje();
        }
        tv_zjgwc.setText(zje+"");
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.bt_tjgwc:
            case R.id.iv_header_submit:

                try {

                    if (result.size()>0) {
                        Intent intent = new Intent();

                        Bundle b = new Bundle();

                        // The result list is sent under "value" with key "1"; request code 10000
                        // matches onActivityResult.
                        b.putSerializable("value", (Serializable) result);
                        intent.putExtras(b);

                        intent.putExtra("key", "1");
                        intent.setClass(this, GoumaiActivity.class);
                        this.startActivityForResult(intent, 10000);
                    }else {
                        showMsg("请选择需要购买的商品");
                    }

                }catch (Exception e) {
                    e.printStackTrace();
                }

                break;

            case R.id.iv_header_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 10000:
                // When the purchase screen returns RESULT_OK, this screen closes too; any other
                // result keeps the cart open.
                if (resultCode==RESULT_OK) {
                    finish();
                }
                break;

            default:
                break;
        }
    }

    private void getDdspByDdbh() {

        // The dialog cannot be cancelled, so it stays until the handler dismisses it on a reply.
        progressDialog=ProgressDialog.show(this, "", "请稍后...", true, false);

        JSONObject request = mkRequest();
        JSONObject others = mkOthers();

        WqhbsFactory.instance().getDdspByDdbh(handler, request, others);
    }

    private void editeDdsp(int sl, String dj) {

        progressDialog=ProgressDialog.show(this, "", "请稍后...", true, false);

        JSONObject request = mkRequest();
        JSONObject others = mkOther(sl,dj);

        WqhbsFactory.instance().editeDdsp(handler, request, others);
    }

    private void delddsp() {

        progressDialog=ProgressDialog.show(this, "", "请稍后...", true, false);

        JSONObject request = mkRequest();
        JSONObject others = mkOthers();

        WqhbsFactory.instance().delDdsp(handler, request, others);
    }



    private JSONObject mkOthers() {
        // Builds the item part of load and delete requests from the logged-in user's ygbh, a fixed
        // ddbh of 0 and the current spbh; returns null if any put fails.
        JSONObject json = null;
        try {
            json = new JSONObject();

            //员工编号
            json.put("ygbh", App.getInstance().getUser_2().getYgbh());

            //订单编号
            json.put("ddbh", 0);

            //商品编号
            json.put("spbh", spbh);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }

    /**
     * Same fields as mkOthers plus the new quantity and the unit price chosen in editeGwcsp.
     */
    private JSONObject mkOther(int sl,String dj) {
        JSONObject json = null;
        try {
            json = new JSONObject();

            //员工编号
            json.put("ygbh", App.getInstance().getUser_2().getYgbh());

            //订单编号
            json.put("ddbh", 0);

            //商品编号
            json.put("spbh", spbh);

            //修改数量
            json.put("sl", sl);

            //修订单价
            json.put("dj", dj);
        } catch (JSONException e) {
            json = null;
        }
        return json;
    }


    /**
     * Common request header with the current time in milliseconds and a fixed dlpt value; returns
     * null if building it fails.
     */
    private JSONObject mkRequest() {
        JSONObject json = null;
        try {
            json = new JSONObject();

            //请求时间
            json.put("qqsj", DateUtil.getNowMills());
            json.put("dlpt", 202);

        } catch (JSONException e) {
            json = null;
        }
        return json;
    }
}
