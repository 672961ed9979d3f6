/*
 * Shows a full-screen gallery of images whose remote paths and starting index come from the
 * launching Intent. onCreate reads the extras, binds the views and starts a worker thread
 * (fillData). For each path that thread tries a cached file under mylocalpath, otherwise downloads
 * it through FTPutil, then posts the bitmap list to the UI-thread Handler built in getData. The
 * Handler puts the list into the adapter, jumps to the starting index on the first load only, and
 * hides the progress layout. Selecting a gallery item runs the same load again through change,
 * with the new position as the one fetched full-size.
 */
package com.renravex.yzkj.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.listener.FDGestureDetector;
import com.renravex.yzkj.utils.FTPutil;
import com.renravex.yzkj.utils.FileUtil;
import com.renravex.yzkj.utils.PathsUtil;
import com.renravex.yzkj.widget.GalleryAdapter;
import com.renravex.yzkj.widget.MyGallery;

import comm.freddon.tools.util.DragImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片查看
 */
public class ImagesViewerActivity extends BsActivity {
	/**
	 * Remote image paths; every loop below walks the whole array, so without the array the screen
	 * closes before any loader thread starts.
	 */
	private String[] path; //工作圈传递的网络地址
	/**
	 * Root of the local image cache; each remote path's directory, minus its first character, is
	 * appended to it to form the cached file name.
	 */
	final String mylocalpath = PathsUtil.getRootPath(App.getInstance())+PathsUtil.getRoot(); // 本地缓存图片地址
	private boolean isScale = false; // 是否缩放了图片
	/**
	 * Static, so they hold the display size of the most recently created instance; set at the end
	 * of onCreate.
	 */
	public static int screenWidth, screenHeight; // 获取当前屏幕的大小
	private MyGallery gallery;
	private GalleryAdapter adapter;
	private DragImageView ivShow;
	private ProgressDialog progressDialog;
	private List<Bitmap> bms = new ArrayList<Bitmap>();
	private float beforeLenght = 0.0f; // 两触点距离
	private float afterLenght = 0.0f; // 两触点距离
	private float currentScale = 1.0f; // 当前比例
	/**
	 * Stays true until the user selects a gallery item, and gates the forced
	 * setSelection(currentPosition) in the Handler so later reloads do not jump back to the start
	 * image.
	 */
	private Boolean isFirst = true; 
	private List<String> sfhd = new ArrayList<String>();
	private LinearLayout layout;
	private ProgressBar pbShow;
	private ProgressBar pbShowProgress;
	private Handler handler;
	/**
	 * Index of the image to open on, from the "index" extra (default 0); the loaders fetch this
	 * entry full-size and the others as thumbnails.
	 */
	private int currentPosition;
	private int window_width, window_height;// 当前窗口的宽和高
	private FDGestureDetector fdDetector;
	private GestureDetector gDetector;
	private int upX;
	private int downX = 0;
	private int IMAGE_VIEW_LOAD_BITMAP_OK = 2324234;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// 设置显示内容为全屏
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
			// The window feature and fullscreen flag are applied before setContentView, because
			// requestWindowFeature must precede setting the content.
			setContentView(R.layout.image_activity);
			getData();
			// getData has already called finish() when the extra is missing; returning here stops
			// setViews and the loader from walking a null array.
			if (path == null) {
				return;
			}
			setViews();
			// The adapter starts empty; the loader's result replaces this list through setlist.
			List<Bitmap> list = new ArrayList<Bitmap>();
			System.out.println("开始加载缩略图" + currentPosition);
			// The thread starts before gallery and adapter are assigned, but its message is
			// handled on the main thread only after onCreate returns, so both fields are set by
			// then.
			fillData(currentPosition); //下载加载缩略图
			gallery = (MyGallery) findViewById(R.id.mygallery);
			setListener();

			// 关闭gallery原有的边缘效果
			gallery.setVerticalFadingEdgeEnabled(false);
			gallery.setHorizontalFadingEdgeEnabled(false);

			adapter = new GalleryAdapter(this, list);
			gallery.setAdapter(adapter);

			screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
			screenHeight = getWindow().getWindowManager().getDefaultDisplay() .getHeight();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	private void initContents(String[] tupian) {
		List<View> mListViews = new ArrayList<View>();
		for (int i = 0; i < tupian.length; i++) {
			LinearLayout view = mkDragImageView(tupian[i]);
			mListViews.add(view);
		}
	}

	/**
	 * Inflates one drag-item layout and tags its ImageView with the path string, so the view can
	 * be matched to its image later.
	 */
	private LinearLayout mkDragImageView(String tupian) {
		LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.imageview_drag_item, null);
		ImageView imageview = (ImageView) view.findViewById(R.id.iv_imageview_drag_item);
		imageview.setTag(tupian);
		return view;
	}
   
	protected static final int IMAGE_VIEW_GET_BITMAP_OK = 200;
	protected static final int IMAGE_VIEW_GET_BITMAP_FAILURE = 404;
	protected static final int IMAGE_VIEW_GET_BITMAP_TIMEOUT = 405;
	
	/**
	 * Codes for the loader threads' messages; the Handler fills the adapter on the OK code and
	 * shows a toast on the timeout code.
	 */
	protected static final int IMAGE_VIEW_GETBITMAP_GONGZUO_OK = 2015;// 加载缩略图成功--工作圈
	protected static final int IMAGE_VIEW_GETBITMAP_GONGZUO_FAILURE = 2016;
	protected static final int IMAGE_VIEW_GETBITMAP_GONGZUO_TIMEOUT = 2017;
	protected static final int IMAGE_VIEW_GET_BITMAP_QUAN = 2018;
	private void getData() {
		Intent intent = getIntent();
		path = intent.getStringArrayExtra("image_path");
		System.out.println("path" + path);
		currentPosition = intent.getIntExtra("index", 0); //传递position 通过Galley事件强制处理更新本地缓存
		System.out.println("  zhe shi  sm gui  默认值为："+currentPosition);
		System.out.println("   为什么不一样currentPosition："+currentPosition);
		// finish() only schedules closing, so the Handler below is still created; onCreate makes
		// its own null check.
		if (path == null){
			finish();
		}

		// A no-argument Handler binds to the creating (main) thread's looper, so handleMessage may
		// touch views even though the messages come from worker threads.
		handler = new Handler() {
			@Override 
			public void handleMessage(Message msg) {
				int i=layout.getVisibility();
				System.out.println("i+++++++++++++"+i); 
				switch (msg.what) {
				case IMAGE_VIEW_GET_BITMAP_OK:
					 bms = (List<Bitmap>) msg.obj;
					// This case uses the list only when it covers every path, e.g. three paths and
					// two bitmaps leave the gallery unchanged, though bms is still replaced.
					if (bms.size()==path.length) {
						adapter.setlist(bms);
						if (isFirst) {
							gallery.setSelection(currentPosition);
						}
						if (layout.getVisibility()==View.VISIBLE) {
							layout.setVisibility(View.GONE);
							
						}
					}
					break;
				
				case IMAGE_VIEW_GETBITMAP_GONGZUO_OK:
					// Unlike the case above, this list goes to the adapter whatever its length.
					ArrayList<Bitmap> listb = (ArrayList<Bitmap>) msg.obj;
					adapter.setlist(listb);
					System.out.println("缩略图走这里");
					if (isFirst) {
					gallery.setSelection(currentPosition);
				}
					if (layout.getVisibility()==View.VISIBLE) {
						layout.setVisibility(View.GONE);
						
					}
					break;
				case IMAGE_VIEW_GETBITMAP_GONGZUO_TIMEOUT:
					showMsg("图片下载失败或源文件不存在");
					break;
				default:
					break;
				} 
			}
		};

	}

	private void setViews() {
		ivShow = (DragImageView) findViewById(R.id.iv_imageacticity);
		pbShow = (ProgressBar) findViewById(R.id.pb_imageacticity);
		pbShowProgress = (ProgressBar) findViewById(R.id.pb_imageacticity_progress);
		layout = (LinearLayout) findViewById(R.id.layout_imageacticity_progress);
		 // 获得窗口窗口大小
		WindowManager manager =getWindowManager();
		window_width =manager.getDefaultDisplay().getWidth();
		window_height =manager.getDefaultDisplay().getHeight();
		
		ViewTreeObserver viewTreeObserver = ivShow.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			private int state_height;

			@Override
			public void onGlobalLayout() {
				// The status bar height is read from the top of the visible frame on the first
				// layout pass, e.g. height 1920 and top 72 give the image view 1848. If the top is
				// 0, state_height stays 0 and the sizes are set again on every layout pass.
				if (state_height == 0) {
					Rect rect = new Rect();
					// 获得当前窗口的可见区域，顶部即状态栏高度
					getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
					state_height = rect.top;
					ivShow.setScreen_H(window_height - state_height);
					ivShow.setScreen_W(window_width);
				}
			}
		});
	}

	private void setListener(){
		
		
		gallery.setOnItemSelectedListener(
				new AdapterView.OnItemSelectedListener() {
					
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2,
							long arg3) {
						String sss = sfhd.toString();
						Log.i("sss", sss);

						// arg2 is the selected position; it must index path, because change reads
						// path[position].
						if (arg2 < path.length) {
							// Clearing isFirst before reloading keeps the Handler from forcing the
							// selection back to the starting index.
							isFirst = false;
							System.out.println("arg2"+arg2);
							change(arg2);	
						}else {
							System.out.println("不能解析");
						}
					}
					
					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				}
		);
	}



	/**
	 * 当图片滑动后调用这个方法加载大图 跟换更新为我的工作圈本地地址 这一步需要判断加载本地缓存还是网络缩略图
	 */
	private void change(final int position) {

		try {
			// 读取本地缓存地址
			new Thread() {
				// Field of the thread, so each iteration overwrites the previous download result.
				private File file;

				@Override
				public void run() {
					// obtain(handler) sets the Handler as target, which sendToTarget uses at the
					// end.
					Message msg = Message.obtain(handler);
					System.out.println("msg"+msg);
					List<Bitmap> ik = new ArrayList<Bitmap>();
					
					for (String s : path) {
						System.out.println("s"+s);
						// For "/a/b/c.jpg", fpath is "a/b/" and name is "c.jpg", so the cache file
						// is mylocalpath + "a/b/c.jpg" and the download directory is "/a/b/".
						String fpath = s.substring(1, s.lastIndexOf("/") + 1);
						System.out.println("fpath"+fpath);
						String localpath = mylocalpath + fpath;
						String name = s.substring(s.lastIndexOf("/") + 1,
								s.length());
						Bitmap bm = FileUtil.loadBitmap(localpath + name);
						// 加载本地缓存图片出错就加载网络图片 
						System.out.println("好");
						if (bm == null) {
							String zs = mylocalpath +path[position].substring(1, path[position].lastIndexOf("/")+1);
							String nm = path[position].substring(path[position].lastIndexOf("/")+1,path[position].length());
							
						
							// The progress layout is shown only if the selected image itself is
							// not cached; runOnUiThread is needed because this runs on the worker
							// thread.
							if (FileUtil.loadBitmap(zs+nm)==null) {
								runOnUiThread(new Runnable() { // 直接修改布局
									public void run() {
										layout.setVisibility(View.VISIBLE);
									}
								});
							}
							// The selected path is downloaded with the Handler and "0", every
							// other path with no Handler and the app's thumbNail value.
							if (s.equals(path[position])) {
							 file = FTPutil.downWdkqPic(handler, "/" + fpath,localpath, name, "0", FTPutil.FileType.IMAGES);

							
							}else{
							file = FTPutil.downWdkqPic(null, "/" + fpath,localpath, name, App.getInstance().thumbNail, FTPutil.FileType.IMAGES);
							
							}
						
							// When a download returns null, a null entry keeps the later bitmaps at
							// their path positions.
							if (file != null) {
								try {
									Bitmap bitmap = FileUtil.loadBitmap(file
											.getAbsolutePath());
									ik.add(bitmap);
								} catch (Exception e) {
									e.printStackTrace();
									msg.what = IMAGE_VIEW_GETBITMAP_GONGZUO_FAILURE;
								}
							} else {
								ik.add(null);
								msg.what = IMAGE_VIEW_GETBITMAP_GONGZUO_TIMEOUT;
							}
						} else {
							ik.add(bm);
						}
					}
					msg.obj = ik;  //图片实体
					 msg.what = IMAGE_VIEW_GETBITMAP_GONGZUO_OK;
						// Posts the list to the main thread; a new thread and message are created
						// on each selection.
						msg.sendToTarget();
				}
			}.start();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载所有图片：先读本地缓存，缓存中找不到则从网络下载，
	 * 当前选中的图片下载原图，其余下载缩略图
	 */
	private void fillData(final int position) {
		new Thread() {
			private File file;

			@Override
			public void run() {
				Message msg = Message.obtain(handler);
				System.out.println("msg"+msg);
				List<Bitmap> ik = new ArrayList<Bitmap>();
				// 读取本地缓存地址
				System.out.println("ImagesViewerActivity.this.path:"+ImagesViewerActivity.this.path);
				for (String s : path) { 
					String fpath = s.substring(1, s.lastIndexOf("/")+1);
					System.out.println("sssss"+s);
					String localpath = mylocalpath + fpath;
					String name = s.substring(s.lastIndexOf("/")+1,s.length());
					System.out.println("name"+name);
					System.out.println("localpath+nam："+localpath+name);
					Bitmap bm = FileUtil.loadBitmap(localpath + name);
					
					// 加载本地缓存图片出错就加载网络图片 
					System.out.println("加载缩略图地址");
					// Unlike change, this shows the progress layout whenever any path misses the
					// cache, whether or not the selected image is cached; the bitmap loaded just
					// below is only logged.
					if (bm == null) { 
						String zs = mylocalpath +path[position].substring(1, path[position].lastIndexOf("/")+1);
						 System.out.println("测试1"+path[position]);
						 System.out.println("zs"+zs);
						 String nm = path[position].substring(path[position].lastIndexOf("/")+1,path[position].length());
						 System.out.println("nm"+nm);
						 Bitmap bitmap = FileUtil.loadBitmap(zs+nm);
						
						if (bitmap==null) {//加载失败
 							System.out.println("继续加载缩略图地址");
						}
						runOnUiThread(new Runnable() { // 直接修改布局
							public void run() { 
								layout.setVisibility(View.VISIBLE);
							}
						});
						
						if (s.equals(path[position])) {
						 file = FTPutil.downWdkqPic(handler, "/" + fpath,localpath, name, "0", FTPutil.FileType.IMAGES);
						 System.out.println("path[]:"+path[position]);
						 System.out.println("网上下载缩略图地址1："+file);
						
						}else{
						file = FTPutil.downWdkqPic(null, "/" + fpath,localpath, name, App.getInstance().thumbNail, FTPutil.FileType.IMAGES);
						System.out.println("网上下载缩略图地址2："+file);
						}
					
						if (file != null) {
							try {
								Bitmap bitmap1 = FileUtil.loadBitmap(file.getAbsolutePath());
								ik.add(bitmap1);
							} catch (Exception e) {
								e.printStackTrace();
								msg.what = IMAGE_VIEW_GETBITMAP_GONGZUO_FAILURE;
							}
						} else {
							ik.add(null);
							msg.what = IMAGE_VIEW_GETBITMAP_GONGZUO_TIMEOUT;
						}
					} else {
						
						ik.add(bm);
					}
				}
				// Bitmaps are added in path order, a null for each failed download.
				msg.obj = ik; 
				 msg.what = IMAGE_VIEW_GETBITMAP_GONGZUO_OK;
				msg.sendToTarget();
			}
		}.start();
	}
}
