/*
 * Binds a list of Mall rows to the gwc_item layout: each row shows a checkbox, name,
 * specification, price, count, brand, a minus and a plus control, a delete control and a
 * thumbnail. Row taps are not acted on here but forwarded to listener interfaces set by the host,
 * which can then call changeCheck, setData, delData or allCheck to change the shared list and
 * refresh it. Tapping the count opens a dialog where the number is stepped or typed. On OK the
 * text goes to OnMallDiaLogOk, whose boolean result decides whether the dialog closes.
 */
package com.renravex.yzkj.views.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renravex.yzkj.R;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.utils.ImageAsShow;
import com.renravex.yzkj.utils.ImageViewerUtil;
import com.renravex.yzkj.utils.PathsUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

/**
 * 购物车显示
 */
public class GwcAdapter extends BaseAdapter {
    private GradientDrawable mGrad;
    private List<Mall> list;
    private Context context;
    OnMallAddListener onMallAddListener;
    OnItemListner onItemListner;
    OnMallDiaLogSubListener onMallDiaLogSubListener;
    OnMallDiaLogAddListener onMallDiaLogAddListener;
    OnMallDiaLogOk onMallDiaLogOk;
    OnMallspminusListener onMallspminusListener;
    OnItemDelListener onItemDelListener;
    @SuppressWarnings("unused")
    OnCheckBoxListener onCheckBoxListener;

    private JSONArray spxx_qjjg;

    /**
     * The map must hold a JSONArray under "qjjg" and a List of Mall under "spxx", or the casts
     * throw ClassCastException; if "spxx" is absent the list stays null and getCount throws until
     * setList is called.
     */
    public GwcAdapter(Context context, Map<String, Object> gwc_map) {
        this.context = context;
        this.spxx_qjjg = (JSONArray) gwc_map.get("qjjg");
        this.list = (List<Mall>) gwc_map.get("spxx");
    }

    /**
     * Null becomes an empty list, so getCount is safe after this call; a non-null list is kept by
     * reference, so later changes the caller makes appear on the next refresh.
     */
    public void setList(List<Mall> list) {
        if (list != null)
        {
            this.list = list;
        } else {
            this.list = new ArrayList<Mall>();
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Mall getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View v, ViewGroup vg) {
        ViewHodler vh;
        // Child views are looked up only when inflating a new row; a recycled row brings its
        // holder in the tag, so every value and listener below must be set again on each call or
        // the row would keep the previous item's state.
        if (v == null) {
            vh = new ViewHodler();
            v = LayoutInflater.from(context).inflate(R.layout.gwc_item, null);
            vh.tv_spmc = (TextView) v.findViewById(R.id.tv_spmc);
            vh.tv_spjf = (TextView) v.findViewById(R.id.tv_spjf);
            vh.tv_jiage = (TextView) v.findViewById(R.id.tv_jiage);
            vh.tv_spsl = (TextView) v.findViewById(R.id.tv_spsl);
            vh.tv_spminus = (TextView) v.findViewById(R.id.tv_spminus);
            vh.tv_spadd = (TextView) v.findViewById(R.id.tv_spadd);
            vh.cb_spitem = (CheckBox) v.findViewById(R.id.cb_spitem);
            vh.tv_spgg = (TextView) v.findViewById(R.id.tv_spgg);
            vh.tv_sppp = (TextView) v.findViewById(R.id.tv_sppp);
            vh.tv_del = (TextView) v.findViewById(R.id.tv_del);
            vh.iv_sptp = (ImageView) v.findViewById(R.id.iv_sptp);

            v.setTag(vh);
        } else {
            vh = (ViewHodler) v.getTag();
        }

        final Mall mall = list.get(position);

        vh.tv_spmc.setText(mall.getSpmc());
        vh.tv_spjf.setText("规格：" + mall.getSpgg());
        vh.tv_jiage.setText("￥" + mall.getJg());
        vh.tv_spsl.setText(mall.getSl()+"");
        // Read back from the label just set, so the dialog opened from this row starts at the
        // count the row had when it was last bound.
        final String currNum=vh.tv_spsl.getText().toString().trim();
        vh.tv_sppp.setText(mall.getSppp());

        // Set from the model on every bind so a recycled row does not keep another item's checked
        // state.
        vh.cb_spitem.setChecked(mall.isCheck());

        // Minus and plus only notify the host; the count in the model changes only through
        // setData.
        vh.tv_spminus.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onMallspminusListener != null) {
                    onMallspminusListener.spminusListener(mall, v);
                }
            }
        });


        vh.tv_spsl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                showSetNumberDialog(currNum, mall);
            }
        });


        vh.tv_spadd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onMallAddListener != null) {
                    onMallAddListener.addListener(mall, v);
                }
            }
        });

        vh.tv_del.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemDelListener != null) {
                    onItemDelListener.OnItemDel(mall);
                }
            }
        });

        // An OnClickListener, not a checked-change listener, so the setChecked call above never
        // fires it; the box has already toggled when OnItem runs.
        vh.cb_spitem.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (onItemListner != null) {
                    onItemListner.OnItem(mall, v);
                }
            }
        });

        // The tag holds the full remote path (store directory plus file name), which setListener's
        // click handler reads, while ImageAsShow.MallImage is given only the file name.
        final String fjName = mall.getFj();
        vh.iv_sptp.setTag(PathsUtil.getStoreRemoteDir()+fjName);
        ImageAsShow.MallImage(vh.iv_sptp, fjName);
        setListener(vh.iv_sptp);

        return v;
    }


    /**
     * Opens a modal editor seeded with currNum for one Mall; the add and subtract controls change
     * only the text field, and nothing reaches the host until OK is pressed.
     */
    private void showSetNumberDialog(String currNum,final Mall mall) {
        final Dialog dialog = new Dialog(context,R.style.dialog);
        dialog.setContentView(R.layout.dialog_set_gwcnumber);
        final   View view = View.inflate(context,
                R.layout.dialog_set_gwcnumber, null);
        dialog.setContentView(view);
        Button btnOk = (Button) view.findViewById(R.id.btn_ok);
        Button btnCancel = (Button) view
                .findViewById(R.id.btn_cancel);
        final EditText etChangeNumber = (EditText) view
                .findViewById(R.id.et_changeNumber);
        etChangeNumber.setText(currNum);
        etChangeNumber.setSelectAllOnFocus(true);
        etChangeNumber.setFocusable(true);
        etChangeNumber.setFocusableInTouchMode(true);

        etChangeNumber.setSelection(currNum.length());

        // 延迟弹出软键盘
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                InputMethodManager inputManager = (InputMethodManager) etChangeNumber.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 100);
        etChangeNumber.setSelection(etChangeNumber.length());

        TextView tvDialogAdd=(TextView)view.findViewById(R.id.tv_dialog_add);
        TextView tvDialogSub=(TextView)view.findViewById(R.id.tv_dialog_sub);

        tvDialogSub.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Decrements stop at 1: starting from 3, two taps give 2 and then 1, and further
                // taps leave 1; text that does not parse is left unchanged.
                try{
                    int i = Integer.parseInt(etChangeNumber.getText().toString().trim());
                if(i!=1){
                    i--;
                    String s=""+i;
                    etChangeNumber.setText("" + i);
                    etChangeNumber.setSelection(s.length());
                }}
                catch (Exception ex){

                }
            }
        });
        tvDialogAdd.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Text that does not parse, including an empty field, is reset to "1" instead of
                // being incremented.
                try{
                    int i = Integer.parseInt(etChangeNumber.getText().toString().trim());
                i++;
                String s=""+i;
                etChangeNumber.setText("" + i);
                etChangeNumber.setSelection(s.length());}
                catch (Exception ex){
                etChangeNumber.setText("1");
                    etChangeNumber.setSelection(1);
                }
            }
        });

        btnOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try{
                 String s=  etChangeNumber.getText().toString().trim();
                    System.out.println(s+"输入的数量");
                 if(s==null||"".equals(s)){
                     Toast.makeText(context, "请重新输入", Toast.LENGTH_SHORT).show();
                 }
                    // Only a positive count is passed on, and the host gets the trimmed text, e.g.
                    // DoalogOk(mall, v, "5"). With no listener set, sfyztg stays true and the
                    // dialog closes. Zero or a negative number shows a toast and keeps the dialog
                    // open. An empty field shows the toast above, after which parseInt throws and
                    // the catch ends the handler.
                    int sl=Integer.parseInt(s);
                    boolean sfyztg=true;
                    if(sl>0) {
                        if (onMallDiaLogOk != null) {
                            sfyztg = onMallDiaLogOk.DoalogOk(mall, v, s);
                        }
                    if(sfyztg) {
                        dialog.dismiss();
                    }
                    }else if(sl==0){
                        Toast.makeText(context, "数量不能为0", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(context, "请重新输入", Toast.LENGTH_SHORT).show();
                    }
                }
                catch (Exception ex){

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Caches a row's child views in the row's tag so findViewById runs once per inflated row.
     */
    class ViewHodler {
        CheckBox cb_spitem;
        TextView tv_spsl, tv_spminus, tv_spadd, tv_spmc, tv_spgg, tv_jiage,
        tv_sppp, tv_spjf, tv_del;

        ImageView iv_sptp;
    }

    /**
     * 点击查看大图监听器
     *
     * @param v
     */
    private void setListener(View v) {
        // The path is read from the tag when the image is clicked, not when it is bound, so a
        // recycled ImageView opens the path of the item it currently shows; a null, "null" or
        // empty tag does nothing.
        v.requestFocus();
        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String name = (String) v.getTag();
                if (name != null && !"null".equals(name) && !"".equals(name)) {
                    String[] paths = { name };
                    ImageViewerUtil.show(context, paths, 0);
                }
            }
        });
    }

    /**
     * 改变不同的checkbox
     *
     * @param spbh
     */
    public void changeCheck(String spbh, boolean isCheck) {
        // Matches on getSpbh and stops at the first match, so only the first item with that key
        // changes; an unknown key changes nothing but still refreshes.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSpbh().equals(spbh)) {
                list.get(i).setCheck(isCheck);
                break;
            }
        }
        notifyDataSetChanged();
    }


    /**
     * Stores sl and jg, then sets setZje to jg parsed as an int times sl, e.g. jg "12" and sl 3
     * give 36. A jg that is not a whole number, such as "12.50", throws NumberFormatException
     * after sl and jg have already been stored.
     */
    public void setData(String spbh, int sl, String jg) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSpbh().equals(spbh)) {
                list.get(i).setSl(sl);
                list.get(i).setJg(jg);
                list.get(i).setZje(Integer.parseInt(list.get(i).getJg()) * sl);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 删除指定条目
     *
     * @param spbh
     */
    public void delData(String spbh) {
        // The break right after remove(i) keeps the loop from stepping over the shifted indices;
        // only the first item matching spbh is removed.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSpbh().equals(spbh)) {
                list.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Sets every item's checked flag to the same value; the visible checkboxes change when the
     * refresh rebinds them.
     */
    public void allCheck(boolean ischeck) {
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setCheck(ischeck);
        }
        notifyDataSetChanged();
    }


    public void setOnMallAddListener(OnMallAddListener onMallAddListener) {
        this.onMallAddListener = onMallAddListener;
    }

    public interface OnMallAddListener {
        void addListener(Mall mall, View v);
    }

    public void setOnMallspminusListener(OnMallspminusListener onMallspminusListener) {
        this.onMallspminusListener = onMallspminusListener;
    }

    public interface OnMallspminusListener {
        void spminusListener(Mall mall, View v);
    }

    public void setOnItemListner(OnItemListner onItemListner) {
        this.onItemListner = onItemListner;
    }

    public interface OnItemListner {
        void OnItem(Mall mall, View v);
    }

    public void setOnItemDelListener(OnItemDelListener onItemDelListener) {
        this.onItemDelListener = onItemDelListener;
    }

    public interface OnItemDelListener {
        void OnItemDel(Mall mall);
    }

    public void setOnMallDiaLogSubListener(OnMallDiaLogSubListener onMallDiaLogSubListener) {
        this.onMallDiaLogSubListener = onMallDiaLogSubListener;
    }

    public interface OnMallDiaLogSubListener {
        void subDiaLogListener(Mall mall, View v);
    }

    public void setOnMallDiaLogAddListener(OnMallDiaLogAddListener onMallDiaLogAddListener) {
        this.onMallDiaLogAddListener = onMallDiaLogAddListener;
    }

    public interface OnMallDiaLogAddListener {
        void addDiaLogListener(Mall mall, View v);
    }

    public void setOnMallDiaLogOkListener(OnMallDiaLogOk onMallDiaLogOk) {
        this.onMallDiaLogOk = onMallDiaLogOk;
    }

    /**
     * The return value controls the number dialog: true closes it, false leaves it open for
     * another entry.
     */
    public interface OnMallDiaLogOk {
        public boolean DoalogOk(Mall mall, View v, String shuliang);
    }

    public void setOnCheckBoxListener() {
        this.onCheckBoxListener = onCheckBoxListener;
    }

    public interface OnCheckBoxListener {
        void OnCheckBox(Mall mall, View v);
    }

}
