/*
 * Shows the goods list of one order and ships it: it gathers the carrier, tracking number, note
 * and a receipt photo, then submits them. The order number "ddbh" comes from the launching intent
 * and goes into every request. Network calls go through WqhbsFactory, and results come back as
 * messages on a single Handler, which updates the list or ends the screen. The carrier, tracking
 * number and photo come from other activities through onActivityResult. On submit, the shipment
 * request and the FTP upload of the photo start together, and both report to the same handler.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.InnerGridViewItem;
import com.renravex.yzkj.entity.Mall;
import com.renravex.yzkj.utils.DataList;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.FTPutil;
import com.renravex.yzkj.utils.ImageUtil;
import com.renravex.yzkj.utils.ImageViewerUtil;
import com.renravex.yzkj.utils.PathsUtil;
import com.renravex.yzkj.views.adapter.OrderXxAapter;

import comm.freddon.code.ui.MipcaActivityCapture;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FhActivity extends BsActivity implements View.OnClickListener {
	private ListView listView;
	private ImageView back,submit,iv_qrcode;
	private ProgressDialog progressDialog;
	private Handler handler;
	private TextView tv_wlgs;
	private EditText tv_yfhwldh,et_fhxx_bz;
	private ImageView iv_yfhpz;
	private ImageView tv_yfhwlpj;
	private OrderXxAapter fhAdapter;//发货商品清单适配器
	private List<Mall> list;//发货的商品清单集合
	private String ddbh;//订单编号
	private String dmbh_wlgs="";//物流公司代码
	private String headImagePath;//拍摄图片路径
	private String fujian="";//发货凭证图片
	/**
	 * Full path of the photo the camera was last asked to write; onActivityResult reopens the
	 * image from this path rather than from the returned intent.
	 */
	String strImgPath = null;
	File imageFile = null;// 图片
	/**
	 * Request code for the camera; the carrier picker and the scanner use the literal codes 10001
	 * and 10002.
	 */
	private static final int CAMERA_OK_CODE = 10;// 拍摄凭证标示
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before anything else because prepareTakePicture and the camera result both build
		// their file paths under this directory.
		headImagePath=PathsUtil.getRootPath(this)+PathsUtil.getTxlLocalPath(null);
		setContentView(R.layout.activity_fhxx);
		getData();
		setView();
		setLitener();
		// handler() must run before getWfhDdsplb, which hands the handler field to the factory; in
		// the other order the request would be given null.
		handler();
		getWfhDdsplb();
	}
	private void getData(){
		Intent it=getIntent();
		ddbh=it.getStringExtra("ddbh");
		list=new ArrayList<>();
	}
	private void setView(){
		((TextView)findViewById(R.id.tv_title)).setText("商品清单");
		submit=(ImageView)findViewById(R.id.iv_header_submit);
		back=(ImageView)findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
		submit.setVisibility(View.VISIBLE);
		
		et_fhxx_bz=(EditText)findViewById(R.id.et_fhxx_bz);
		tv_wlgs=(TextView)findViewById(R.id.tv_yfhwlgs);
		tv_yfhwldh=(EditText)findViewById(R.id.tv_yfhwldh);
		iv_yfhpz=(ImageView) findViewById(R.id.tv_yfhpz);
		iv_qrcode=(ImageView)findViewById(R.id.iv_qrcode);
		tv_yfhwlpj=(ImageView)findViewById(R.id.tv_yfhwlpj);
		listView=(ListView)findViewById(R.id.lv_yfhlb);
		// The adapter starts on an empty list and is attached to the ListView only when the first
		// load succeeds.
		fhAdapter=new OrderXxAapter(FhActivity.this, list);
		
	}
	/**
	 * 设置点击事件监听器
	 */
	private void setLitener(){
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		iv_yfhpz.setOnClickListener(this);
		tv_wlgs.setOnClickListener(this);
		tv_yfhwlpj.setOnClickListener(this);
		iv_qrcode.setOnClickListener(this);
	}
	
	/**
	 * 进行处理
	 */
	private void handler(){
		handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Every reply, failures and the FTP failure included, closes whichever progress
				// dialog is currently open.
				if(progressDialog!=null&&progressDialog.isShowing()){
					progressDialog.dismiss();
				}
				switch(msg.what){
					case HandlerWhat.GET_WFHDDSPLB_SUCCESS://获取订单商品清单成功
						@SuppressWarnings("unchecked")
						List<Mall> ml=(List<Mall>) msg.getData().getSerializable("getWfhDdsplb");
						// The received list replaces the field, so the adapter and the activity
						// point at the same collection after each load.
						list=ml;
						listView.setAdapter(fhAdapter);
						fhAdapter.setList(list);
						
				
						break;
					case HandlerWhat.GET_WFHDDSPLB_FAILURE:
					case HandlerWhat.GET_WFHDDSPLB_TIMEOUT:
						showMsg(msg.obj.toString());
						break;
					case HandlerWhat.SET_DDFH_SUCCESS://设置订单物流成功
						showMsg("发货成功");
						// RESULT_OK tells the calling screen that the order was shipped, and then
						// this screen closes.
						setResult(RESULT_OK);
						finish();	
						break;
					case HandlerWhat.SET_DDFH_FIALURE:
					case HandlerWhat.SET_DDFH_TIMEOUT:
						showMsg(msg.obj.toString());
						break;
					case HandlerWhat.FTP_UPLOAD_FAILURE://图片上传失败
						showMsg("图片上传失败");
						break;
				}
			}
		};
	}
	/**
	 * 获取未发货订单商品列表
	 */
	private void getWfhDdsplb() {
		progressDialog = ProgressDialog.show(FhActivity.this, "", "请稍后...", true,
				false);
		final JSONObject request = mkRequest();
		JSONObject other=mkother();
		WqhbsFactory.instance().getWfhDdsplb(handler, request,other);
	}
	/**
	 * 设置订单发货
	 */
	private void setDdfh(){
		progressDialog = ProgressDialog.show(FhActivity.this, "", "请稍后...", true,
				false);
		final JSONObject request = mkRequest();
		JSONObject other=mkothers();
		WqhbsFactory.instance().setDdfh(handler, request,other);
	}
	/**
	 * 创建通用的JSON类
	 */
	private JSONObject mkRequest() {
		JSONObject request = null;
		try {
			request = new JSONObject();
			// Every request carries the current time in milliseconds as "qqsj" and the fixed
			// platform code 202 as "dlpt"; a JSONException yields null instead.
			request.put("qqsj", DateUtil.getNowMills());
			request.put("dlpt", 202);
		} catch (JSONException e) {
			request = null;
		}
		return request;
	}
	/**
	 * 获取发货商品列表的额外数据json对象
	 */
	private JSONObject mkother(){
		JSONObject json=null;
		try{
			json=new JSONObject();
			json.put("ddbh", ddbh);
		}catch(JSONException e){
			json=null;
		}
		return json;
	}
	private JSONObject mkothers() {
		JSONObject json = null;
		try {
			json = new JSONObject();
			json.put("ddbh", ddbh);
			// "ygbh" is read from the logged-in user held by App, so submitting needs a signed-in
			// user.
			json.put("ygbh", App.getInstance().getUser_2().getYgbh());
			json.put("dmbh_wl", dmbh_wlgs);
			json.put("wlbh", tv_yfhwldh.getText().toString().trim());
			json.put("fj", fujian);
			json.put("bz", et_fhxx_bz.getText().toString().trim());
		} catch (JSONException e) {
			json = null;
		}
		return json;
	}
	@Override
	public void onClick(View v) {
		Intent it=new Intent();
		switch(v.getId()){
			case R.id.iv_qrcode:
				Bundle bundle = new Bundle();
				bundle.putString("className", "fh");
				bundle.putSerializable("obj", null);
				it.putExtras(bundle);
				it.setClass(FhActivity.this,MipcaActivityCapture.class);
				startActivityForResult(it, 10002);
				
				break;
			case R.id.tv_yfhwlgs:
				it.putExtra("lx", 3);
				it.putExtra("dmbh", "");
				it.setClass(FhActivity.this, QyxzActivity.class);
				startActivityForResult(it, 10001);
				break;
			case R.id.tv_yfhwlpj:
				String ss = (String)tv_yfhwlpj.getTag();
				// The tag is set only after a photo is taken, so before that a tap on the preview
				// opens nothing.
				if(ss!=null&&!"".equals(ss)&&!"null".equals(ss)){
					String []strs={ss};
					ImageViewerUtil.show(this, strs, 0);
				}
				break;
			case R.id.tv_yfhpz:
				prepareTakePicture();
				break;
			case R.id.iv_header_back:
				finish();
				break;
			case R.id.iv_header_submit:
				// The carrier code must be chosen and the trimmed tracking number must be
				// non-empty before the photo is checked; fujian stays "" until a camera shot
				// returns RESULT_OK.
				if("".equals(dmbh_wlgs)||"".equals(tv_yfhwldh.getText().toString().trim())){
					showMsg("请提供完整的物流信息");							
				}else {
					if("".equals(fujian)||fujian==null){
						showMsg("请提供票据照片");
					}else{
						// The shipment request already holds fujian as "fj" while the upload is
						// still starting; a shipment success finishes the activity whatever the
						// upload reports later.
						setDdfh();
						ftpUploadPhoto();
					}
				}
				break;
		}
	}
	
	private void prepareTakePicture() {
		try {
			DataList.setCameraFinish(false);
			Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The name is the current time with dashes, spaces and colons removed, plus ".jpg". It
			// goes into fujian (sent as "fj" and used as the upload name) only once a photo is taken.
			String name = DateUtil.formatterToDatesss(DateUtil
					.getNowMills()).replace("-", "").replace(" ", "")
					.replace(":", "")
					+ ".jpg";
			strImgPath = headImagePath+name;

			File cameraFile = new File(headImagePath,name);
			// Makes the photo directory on first use so the camera app has somewhere to write the
			// file.
			if (!cameraFile.getParentFile().exists()) {
				cameraFile.getParentFile().mkdirs();
			}
			// With EXTRA_OUTPUT the camera writes the full image to this file, and the result
			// intent is not relied on for the image.
			it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(it, CAMERA_OK_CODE);
		
		} catch (Exception e) {
			e.printStackTrace();
			showMsg(""+e);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case CAMERA_OK_CODE:
				if (resultCode == RESULT_OK) {
					try {
						// Only RESULT_OK sets fujian, so a cancelled shot leaves the earlier
						// photo, or "", in place.
						imageFile = new File(strImgPath);
						fujian = imageFile.getName();
						File saveFile = new File(headImagePath,"thumb/"+fujian);
						InputStream imgIS = getContentResolver()
								.openInputStream(Uri.fromFile(imageFile));

						InnerGridViewItem item= ImageUtil.createGridImagesItemNew(this, imgIS,
								imageFile, saveFile);
						if(item!=null){
							Bitmap bm=item.getBm();
							tv_yfhwlpj.setImageBitmap(bm);
							// The tag holds the remote path (store dir + file name), so the viewer
							// opens the uploaded copy and not the local file.
							tv_yfhwlpj.setTag(PathsUtil.getStoreRemoteDir()+fujian);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				break;
			case 10001://获取选择物流响应结果
				if(resultCode==RESULT_OK){
					// The carrier picker returns a display name "dmmc", which is shown, and a code
					// "dmbh", which is sent as "dmbh_wl".
					String dmmc=data.getExtras().getString("dmmc").trim();
					dmbh_wlgs=data.getExtras().getString("dmbh");
					tv_wlgs.setText(dmmc);
				}
				break;
			case 10002: 
				if (resultCode == RESULT_OK){  
		               // The scanner returns the tracking number as "wlbh"; it fills the editable
		               // field, so the user can still correct it.
		               String wlbh = data.getStringExtra("wlbh");
		               tv_yfhwldh.setText(wlbh);
				}
			break;
		}
	}
	
	private void ftpUploadPhoto() {
		// Uploads one file, named by fujian, from the local contact-image directory to the remote
		// one; only a failure is handled, as FTP_UPLOAD_FAILURE.
		String[] names = { fujian };
		FTPutil.ftpUploadAmount(handler, PathsUtil.getTxlPath(), names,
				PathsUtil.getRootPath(this) + PathsUtil.getTxlLocalPath(),
				FTPutil.FileType.IMAGES);
	}

}
