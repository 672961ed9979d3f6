/*
 * Shows the current user's name and phone and draws the "yqm" intent extra as a 200 by 200 QR code
 * in iv_yqm. QRImageCreator encodes the text with ZXing, copies each cell of the BitMatrix into a
 * pixel array as black or white, and loads that array into a Bitmap. iv_yqm is looked up before
 * the creator runs because the creator writes into it directly.
 */
package com.renravex.yzkj.activities;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;

import java.util.Hashtable;

public class ShareYqmActivity extends BsActivity implements View.OnClickListener{

	private LinearLayout lin_title;		//标题栏
	private ImageView back;		//返回键
	private TextView tv_codeNumber,tv_codeName;			//手机号  名字
	/**
	 * Size in pixels for both the requested matrix and the bitmap; the pixel loops and array size
	 * rely on these two values.
	 */
	private int QR_WIDTH = 200, QR_HEIGHT  = 200;		//二维码的宽高 
	private ImageView iv_yqm;		//二维码
	private String yqm;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shareyqm);
		
		intView();
		setLinteners();
		
		// A missing extra gives null, which createQRImage treats as nothing to draw.
		yqm=getIntent().getStringExtra("yqm");
		
		iv_yqm=(ImageView) findViewById(R.id.iv_yqm);
		//生成二维码图片
		 QRImageCreator creator = new QRImageCreator();
		 creator.createQRImage(yqm);
	}

	private void intView() {
		lin_title=(LinearLayout)findViewById(R.id.lin_title);
		
		tv_codeName=(TextView)findViewById(R.id.tv_Codename);
		tv_codeNumber=(TextView) findViewById(R.id.tv_CodeNumber);
		
		tv_codeName.setText(App.getInstance().getUser_2().getXm());
		tv_codeNumber.setText(App.getInstance().getUser_2().getSj());
		
		TextView tv=(TextView)findViewById(R.id.tv_title);
		tv.setText("0元创业");
		back=(ImageView) findViewById(R.id.iv_header_back);
		back.setVisibility(View.VISIBLE);
	}
	
	private void setLinteners() {
		back.setOnClickListener(this);
	}

	public class QRImageCreator {
		   @TargetApi(Build.VERSION_CODES.KITKAT)
		 public void createQRImage(String url)
         {
             try 
             {
                 //判断URL合法性
                 if (url == null || "".equals(url) || url.length() < 1) 
                 {
                     // Null or empty text leaves iv_yqm unchanged.
                     return;
                 }
                 Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
                 hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
                 // A margin of 1 keeps the blank border around the code to one module.
                 hints.put(EncodeHintType.MARGIN, 1);
                 //图像数据转换，使用了矩阵转换
                 BitMatrix bitMatrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hints); // matrix
                 int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
                 //下面这里按照二维码的算法，逐个生成二维码的图片，
                 //两个for循环是图片横列扫描的结果 
                 for (int y = 0; y < QR_HEIGHT; y++) 
                 { 
                     for (int x = 0; x < QR_WIDTH; x++) 
                     {
                         if (bitMatrix.get(x, y)) 
                         {
                             // Row-major index: pixel x=5, y=2 lands at 2*200+5 = 405. Set cells
                             // become opaque black, clear ones opaque white.
                             pixels[y * QR_WIDTH + x] = 0xff000000;
                         } 
                         else 
                         {
                             pixels[y * QR_WIDTH + x] = 0xffffffff;
                         }
                     }
                 }

                 //生成二维码图片的格式，使用ARGB_8888
                 Bitmap bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT, Bitmap.Config.ARGB_8888);
                 // Stride QR_WIDTH matches the row length used when filling the array.
                 bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);

                 iv_yqm.setImageBitmap(bitmap);
             } catch (WriterException e) {
                 // An encoding failure is only logged, and no image is set.
                 e.printStackTrace();
             } 
         }
	}



	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_header_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	
}
