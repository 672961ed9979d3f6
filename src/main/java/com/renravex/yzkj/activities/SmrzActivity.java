/*
 * Runs identity verification for the current user: it shows the stored name, gender and ID number,
 * takes a camera photo of each ID card side, uploads both and submits the changes. onCreate calls
 * getHyxx, and the handler fills the form from the reply. Tapping either photo view starts the
 * camera for the front or the back, and onActivityResult shows a thumbnail. Submitting checks the
 * form, uploads the newest photo of each side, and on FTP_UPLOAD_OK calls setSmrz, whose update
 * carries only changed fields plus the photo names. Success stores status 1902 for the user and
 * closes the screen; isBackSide and fujian link the camera steps.
 */
package com.renravex.yzkj.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renravex.yzkj.R;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.biz.WqhbsFactory;
import com.renravex.yzkj.constants.HandlerWhat;
import com.renravex.yzkj.entity.Hyxx;
import com.renravex.yzkj.entity.InnerGridViewItem;
import com.renravex.yzkj.utils.DataList;
import com.renravex.yzkj.utils.DateUtil;
import com.renravex.yzkj.utils.EditUtil;
import com.renravex.yzkj.utils.FTPutil;
import com.renravex.yzkj.utils.ImageUtil;
import com.renravex.yzkj.utils.PathsUtil;

import comm.freddon.tools.util.NSLog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */
public class SmrzActivity extends BsActivity implements View.OnClickListener {
    private EditText et_smrzxm;
    private EditText et_smrzsfz;
    private Button bt_tjsmrz;
    private RadioGroup sex;
    private RadioButton radioMale;
    private RadioButton radioFemale;
    private ImageView pz_zm;
    private ImageView pz_fm;
    private ImageView pz_zmtp;
    private ImageView pz_fmtp;
    private Handler handler;
    private ProgressDialog progressDialog; // 进度条
    private ImageView ivSubmit;
    /**
     * Stored member record; starts empty, is replaced by the GET_HYXX_SUCCESS reply, and is what
     * logerContacts compares the form against.
     */
    private Hyxx hyxx;
    private ImageView iv_header_back;
    /**
     * Which side the current camera request is for, false for front and true for back; set in
     * onClick before prepareTakePicture and read again in onActivityResult.
     */
    private boolean isBackSide;
    /**
     * Full path of the file the camera was asked to write.
     */
    private String strImgPath;
    private File imageFile;
    /**
     * Request code linking startActivityForResult to onActivityResult.
     */
    private static final int CAMERA_OK_CODE = 10;
    /**
     * Local photo directory; thumbnails go to its thumb subfolder.
     */
    private String headImagePath;
    /**
     * Names of front-side photos taken, newest last; only the last one is uploaded and submitted.
     */
    private List<String> listsfzzm = new ArrayList<String>();
    /**
     * Names of back-side photos taken, newest last, used the same way as the front list.
     */
    private List<String> listsfzfm = new ArrayList<String>();
    /**
     * Name of the photo currently being taken, kept for onActivityResult.
     */
    private String fujian;
    /**
     * Selected gender text; while null or empty, submission is refused.
     */
    protected String xb;

    /**
     * Changed fields of the pending update, rebuilt by logerContacts each time setSmrz runs.
     */
    JSONObject updxx = new JSONObject();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smrz);
        headImagePath = PathsUtil.getRootPath(SmrzActivity.this) + PathsUtil.getTxlLocalPath(null);
        hyxx = new Hyxx();
        initView();
        setlistener();
        handler();
        // Runs after handler() because the reply is delivered to that handler.
        getHyxx();
    }

    private void initView() {
        iv_header_back = (ImageView) findViewById(R.id.iv_header_back);
        iv_header_back.setVisibility(View.VISIBLE);
        TextView tv = (TextView) findViewById(R.id.tv_title); // 标题
        tv.setText("实名认证");
        ivSubmit = (ImageView) findViewById(R.id.iv_header_submit);
        ivSubmit.setVisibility(View.VISIBLE);
        et_smrzxm = (EditText) findViewById(R.id.et_smrzxm);
        sex = (RadioGroup) findViewById(R.id.sex);
        radioMale = (RadioButton) findViewById(R.id.radio0);
        radioFemale = (RadioButton) findViewById(R.id.radio1);
        et_smrzsfz = (EditText) findViewById(R.id.et_smrzsfz);
        bt_tjsmrz = (Button) findViewById(R.id.bt_tjsmrz);
        pz_zm = (ImageView) findViewById(R.id.pz_zm);
        pz_fm = (ImageView) findViewById(R.id.pz_fm);
        pz_zmtp = (ImageView) findViewById(R.id.pz_zmtp);
        pz_fmtp = (ImageView) findViewById(R.id.pz_fmtp);
    }

    private void setlistener() {
        pz_zm.setOnClickListener(this);
        pz_fm.setOnClickListener(this);
        iv_header_back.setOnClickListener(this);
        ivSubmit.setOnClickListener(this);
        bt_tjsmrz.setOnClickListener(this);
        sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup arg0, int checkId) {
                // Any checked id other than the male button counts as female.
                if (checkId == radioMale.getId()) {
                    xb ="男";
                    radioMale.setChecked(true);
                    radioFemale.setChecked(false);
                } else {
                    xb ="女";
                    radioMale.setChecked(false);
                    radioFemale.setChecked(true);
                }
            }
        });
    }

    private void handler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                // Every reply first closes whichever progress dialog is open.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                switch (msg.what) {
                case HandlerWhat.GET_HYXX_SUCCESS:
                    try {
                        hyxx = (Hyxx) msg.getData().getSerializable("getHyxx");
                        setData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case HandlerWhat.GET_HYXX_FAILURE:
                case HandlerWhat.GET_HYXX_TIMEOUT:
                    showMsg(msg.obj.toString());
                    break;

                case HandlerWhat.SET_HYXX_SUCCESS:
                    // Stores the new verification status locally, the same dmbh_smrz value sent in
                    // the update.
                    App.getInstance().getUser_2().setDmbh_smrz(1902);
                    showMsg("提交成功");
                    finish();
                    break;
                case HandlerWhat.SET_HYXX_FAILURE:
                case HandlerWhat.SET_HYXX_TIMEOUT:
                    showMsg(msg.obj.toString());
                    break;
                case HandlerWhat.FTP_UPLOAD_OK:// 照片上传成功，再提交认证
                    // The update is sent only once the upload reports success.
                    setSmrz();
                    break;
                case HandlerWhat.FTP_UPLOAD_FAILURE:
                case HandlerWhat.FTP_UPLOAD_TIMEOUT:
                    showMsg("图片上传失败");
                    break;

                default:
                    break;
                }
            }

            private void setData() {
                et_smrzxm.setText(hyxx.getXm());
                if ("男".equals(hyxx.getXb())) {
                    radioMale.setChecked(true);
                    radioFemale.setChecked(false);
                } else if ("女".equals(hyxx.getXb())) {
                    radioMale.setChecked(false);
                    radioFemale.setChecked(true);
                } else {
                    radioMale.setChecked(false);
                    radioFemale.setChecked(false);
                }

                // Shows the ID number in groups of four: 123456789 gives i = 2 and 1234 5678 9; a
                // length divisible by four leaves a trailing space. Spaces are removed again
                // before comparing.
                int i = hyxx.getSfz().length() / 4;
                StringBuffer sb = new StringBuffer();
                for (int j = 1; j <= i; j++) {
                    String group =
                            hyxx.getSfz().substring((j - 1) * 4, j * 4) + " ";
                    sb.append(group);
                }
                String group = hyxx.getSfz().substring(i * 4);
                sb.append(group);
                et_smrzsfz.setText(sb.toString());
                EditUtil.initListener(et_smrzsfz);
                
                // Starting xb from the stored value means an untouched gender is not reported as a
                // change.
                xb=hyxx.getXb();
            }
        };
    }

    /**
     * 查询会员信息
     */
    public void getHyxx() {
        progressDialog = ProgressDialog.show(SmrzActivity.this, "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        JSONObject others = mkOthers();
        WqhbsFactory.instance().getHyxx(handler, request, others);
    }

    /**
     * 设置会员的实名认证
     */
    private void setSmrz() {
        progressDialog = ProgressDialog.show(SmrzActivity.this, "", "请稍后...", true, false);
        JSONObject request = mkRequest();
        JSONObject sql = mkSql();
        WqhbsFactory.instance().setHyxx(handler, request, sql);
    }

    private JSONObject mkOthers() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            // Identifies the member to fetch by the current user's ygbh.
            json.put("ygbh", App.getInstance().getUser_2().getYgbh());
        } catch (JSONException e) {
            json = null;
        }
        return (json);
    }

    private JSONObject mkRequest() {
        JSONObject json = null;
        try {
            json = new JSONObject();
            json.put("qqsj", DateUtil.getNowMills());
            // Request time in milliseconds plus a fixed dlpt code, built the same way for every
            // call here.
            json.put("dlpt", 202);
        } catch (JSONException e) {
            json = null;
        }
        return (json);
    }

    /**
     * 构建提交实名认证的sql语句
     */
    private JSONObject mkSql() {
        JSONObject json = new JSONObject();
        try {
            json.put("type", "upd");
            // Selects the row to update by the user's ygbh, written as JSON text.
            json.put("where", "{\"ygbh\":" + App.getInstance().getUser_2().getYgbh() + "}");
            json.put("others", "");
            // changelog() must run before filed is read, because it fills updxx through
            // logerContacts; reversing the two puts would send the previous field set. If
            // changelog() returns null, toString throws and mkSql returns null.
            json.put("changelog", changelog().toString());
            json.put("filed", updxx.toString());
        } catch (Exception e) {
            json = null;
        }
        return (json);
    }

    private JSONObject changelog() {

        JSONObject changelog = null;
        try {
            changelog = new JSONObject();
            // Log entry for the xt_qyyg table, with the current user as both editor and record id.
            changelog.put("table_name", "xt_qyyg");
            changelog.put("ygbh_xgr", App.getInstance().getUser_2().getYgbh());
            changelog.put("jlbh", App.getInstance().getUser_2().getYgbh());
            changelog.put("xgnr", logerContacts());
        } catch (Exception e) {
            changelog = null;
        }
        return (changelog);
    }

    /**
     * 获取提交认证的联系人更新记录
     */
    private String logerContacts() {
        // Builds a readable list of old->new pairs and, alongside it, the JSON of only the changed
        // fields.
        StringBuffer sb = new StringBuffer();
        JSONObject json = new JSONObject();
        try {
            // nvl lets a null stored value compare as empty, while the log still prints it, e.g.
            // [姓名:null->张三].
            if (!nvl(hyxx.getXm()).equals(et_smrzxm.getText().toString().trim())) {
                sb.append("[姓名:").append(hyxx.getXm()).append("->")
                        .append(et_smrzxm.getText().toString().trim()).append("]");
                json.put("xm", et_smrzxm.getText().toString().trim());
            }
            if (!nvl(hyxx.getXb()).equals(xb)) {
                sb.append("[性别:").append(hyxx.getXb()).append("->")
                        .append(xb).append("]");
                json.put("xb", xb);
            }

            // Spaces are stripped so the grouped display from setData compares equal to the stored
            // number.
            if (!nvl(hyxx.getSfz()).equals(
                    et_smrzsfz.getText().toString().trim().replace(" ", ""))) {
                sb.append("[身份证:").append(hyxx.getSfz()).append("->")
                        .append(et_smrzsfz.getText().toString().trim().replace(" ", "")).append("]");
                json.put("sfz", et_smrzsfz.getText().toString().trim().replace(" ", ""));
            }
            // The photo entries are always added, since onClick only submits when both sides have
            // a photo.
            sb.append("[添加身份证照片]");
            json.put("dmbh_smrz", 1902);
            // Front name, then back name, the same newest entries that ftpUploadPhoto uploads.
            json.put("sfz_fj", listsfzzm.get(listsfzzm.size() - 1) + "," + listsfzfm.get(listsfzfm.size() - 1));
            // Assigned only when every put succeeds; after an exception updxx keeps its previous
            // content.
            updxx = json;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (sb.toString());
    }

    private static String nvl(String s) {
        return s == null ? "" : s;
    }

    private void prepareTakePicture() {
        try {
            DataList.setCameraFinish(false);
            Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // Name from the formatted current time with dashes, spaces and colons removed, plus
            // .jpg.
            fujian = DateUtil.formatterToDatesss(DateUtil.getNowMills()).replace("-", "").replace(" ", "")
                    .replace(":", "") + ".jpg";
            // The name is recorded before the camera opens; onActivityResult removes it again if
            // no photo comes back.
            if (!isBackSide) {
                listsfzzm.add(fujian);
            } else {
                listsfzfm.add(fujian);
            }
            strImgPath = headImagePath + fujian;
            File cameraFile = new File(headImagePath, fujian);
            // Creates the photo directory when it does not exist yet.
            if (!cameraFile.getParentFile().exists()) {
                cameraFile.getParentFile().mkdirs();
            }
            // With EXTRA_OUTPUT the camera writes the full image to this file.
            it.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
            startActivityForResult(it, CAMERA_OK_CODE);
        } catch (Exception ex) {
            ex.printStackTrace();
            showMsg(ex + "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            switch (requestCode) {
            case CAMERA_OK_CODE:
                // Any other result code, such as a cancelled shot, removes the name that
                // prepareTakePicture added to that side's list.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // Relies on strImgPath, fujian and isBackSide as left by
                        // prepareTakePicture.
                        imageFile = new File(strImgPath);
                        File saveFile = new File(headImagePath, "thumb/" + fujian);
                        InputStream imgIS =
                                getContentResolver().openInputStream(Uri.fromFile(imageFile));
                        InnerGridViewItem item = null;
                        if (isBackSide) {
                            // The thumbnail is sized from the target ImageView's current width and
                            // height and saved under thumb with the same file name.
                            int w = pz_fmtp.getWidth();
                            int h = pz_fmtp.getHeight();
                            item = ImageUtil.createGridImagesItemIm(this, imgIS, imageFile,
                                    saveFile, w, h);
                        } else {
                            int w = pz_zmtp.getWidth();
                            int h = pz_zmtp.getHeight();
                            item = ImageUtil.createGridImagesItemIm(this, imgIS, imageFile,
                                    saveFile, w, h);
                        }
                        // A null item leaves the previous preview in place, while the new name
                        // stays in its list.
                        if (item != null) {
                            Bitmap bm = item.getBm();
                            if (isBackSide) {
                                pz_fmtp.setImageBitmap(bm);
                            } else {
                                pz_zmtp.setImageBitmap(bm);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        NSLog.debug("照片回传", e);

                    }
                } else {
                    // 取消拍照，没有这张照片
                    (isBackSide ? listsfzfm : listsfzzm).remove(fujian);
                }
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            NSLog.debug("拍照回调", e);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.pz_zm:
            isBackSide = false;
            prepareTakePicture();
            break;
        case R.id.pz_fm:
            isBackSide = true;
            prepareTakePicture();
            break;
        case R.id.bt_tjsmrz:
        case R.id.iv_header_submit:
            // Text fields are checked untrimmed, and xb must have come from the loaded record or
            // the radio group.
            if ("".equals(et_smrzxm.getText().toString())||"".equals(et_smrzsfz.getText().toString())||xb == null||"".equals(xb)) {
                showMsg("请完善个人信息");
            } else if (listsfzfm.size() == 0 || listsfzzm.size() == 0) {
                showMsg("请完善身份证照片");
            } else {
                ftpUploadPhoto();
            }
            break;
        case R.id.iv_header_back:
            finish();
            break;
        }
    }
    /**
     * ftp上传照片
     *
     */
    private void ftpUploadPhoto() {
        progressDialog = ProgressDialog.show(SmrzActivity.this, "", "请稍后...", true, false);
        // Front then back, the newest of each, uploaded from the local photo directory to the
        // getTxlPath() location; the handler's FTP_UPLOAD cases act on the outcome.
        String[] names = new String[] {
                listsfzzm.get(listsfzzm.size() - 1), listsfzfm.get(listsfzfm.size() - 1)
        };
        FTPutil.ftpUploadAmount(handler, PathsUtil.getTxlPath(), names,
                PathsUtil.getRootPath(SmrzActivity.this) + PathsUtil.getTxlLocalPath(),
                FTPutil.FileType.IMAGES);
    }
}
