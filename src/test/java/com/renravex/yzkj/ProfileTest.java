/*
 * Covers the member profile screens against the backend: the 我的 page and info hub, real-name
 * verification with ID photos, the shipping address, payout accounts, the profile editor, and the
 * tree picker for regions, banks and couriers. mem() reads stored member fields back as one
 * space-joined string, and lastLog() returns the newest change-log text, so assertions compare
 * what a screen saved with the backend. photo() answers a camera request by writing a JPEG to the
 * requested output file. The openOffline cases check that a screen whose record failed to load
 * still saves what the user typed without blanking the rest.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renravex.yzkj.activities.AddressActivity;
import com.renravex.yzkj.activities.HuiYuanActivity;
import com.renravex.yzkj.activities.MyInformationActivity;
import com.renravex.yzkj.activities.Payoff_activity;
import com.renravex.yzkj.activities.QyxzActivity;
import com.renravex.yzkj.activities.SmrzActivity;
import com.renravex.yzkj.app.App;

import comm.freddon.upyun.api.utils.UpYunUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.ServerSocket;
import java.util.List;
import javax.imageio.ImageIO;

/** 个人资料: info hub, real-name verification, address, payout accounts, profile edit, tree picker. */
public class ProfileTest extends JobTest {
    /**
     * Joins the named keys' string values with single spaces, writing an empty string for a
     * missing key. The separator is skipped while the builder is still empty, so a missing first
     * key also drops the space before the second. Example: xm,xb,sf_bdsj,imei after the profile
     * edit gives 张三丰 女 0 and then a space for the empty imei.
     */
    String mem(String sj, String keys) {
        JsonObject m = backend.member(sj);
        StringBuilder sb = new StringBuilder();
        for (String k : keys.split(",")) {
            sb.append(sb.length() > 0 ? " " : "").append(m.has(k) ? m.get(k).getAsString() : "");
        }
        return sb.toString();
    }

    String lastLog() {
        // Text of the last xgrz row; throws if the table is empty.
        List<JsonObject> l = backend.table("xgrz");
        return l.get(l.size() - 1).get("xgnr").getAsString();
    }

    @Test
    public void infoHubOpensItsRows() {
        MainActivity m = open(MainActivity.class, login("13700137000"));
        ViewGroup bar = m.findViewById(R.id.layout_bottom_bar);
        // Child 3 of the bottom bar opens the 我的 page; a right-hand drawable appearing on tv_xm
        // marks it as loaded.
        bar.getChildAt(3).performClick();
        waitFor(() -> ((TextView) m.findViewById(R.id.tv_xm)).getCompoundDrawables()[2] != null);
        // not verified yet: the 我的 page keeps its 实名认证 row, and it opens verification
        assertEquals(View.VISIBLE, m.findViewById(R.id.bt_yqm).getVisibility());
        click(m, R.id.bt_yqm);
        assertEquals(".activities.SmrzActivity", next(m));
        click(m, R.id.bt_grzl);
        MyInformationActivity a = open(MyInformationActivity.class, shadowOf(m).getNextStartedActivity());
        // 王五 is not verified (1901): the 实名认证 row shows
        assertEquals("个人信息 实名认证 > 收货地址 提款账户 修改密码", texts(a.findViewById(android.R.id.content), ">").replace("> 个", "个"));
        // Each entry is a view id name and the short class name that row should start;
        // getIdentifier resolves the name at run time.
        String[] rows = {"bt_yqm .activities.SmrzActivity", "bt_shxx .activities.AddressActivity",
                "bt_zfxx .activities.Payoff_activity"};
        for (String r : rows) {
            a.findViewById(a.getResources().getIdentifier(r.split(" ")[0], "id", a.getPackageName())).performClick();
            assertEquals(r.split(" ")[1], next(a));
        }
        click(a, R.id.bt_xgmm);
        Intent i = shadowOf(a).getNextStartedActivity();
        // The password screen gets the member's phone as sj.
        assertEquals(".activities.ChangePswActivity 13700137000", i.getComponent().getShortClassName() + " " + i.getStringExtra("sj"));
    }

    /**
     * Taps id, takes the camera intent started for a result, writes a 640x400 JPEG to its
     * EXTRA_OUTPUT path and returns RESULT_OK with no data. The click must start an activity for
     * result with a file Uri in EXTRA_OUTPUT.
     */
    void photo(Activity a, int id) throws Exception {
        click(a, id);
        Intent it = shadowOf(a).getNextStartedActivityForResult().intent;
        Uri u = it.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(640, 400, BufferedImage.TYPE_INT_RGB), "jpg", new File(u.getPath()));
        shadowOf(a).receiveResult(it, Activity.RESULT_OK, null);
    }

    @Test
    public void realNameWithIdPhotos() throws Exception {
        login("13700137000");
        SmrzActivity a = open(SmrzActivity.class);
        waitFor(() -> text(a, R.id.et_smrzxm).equals("王五"));
        // radio0 is checked once the record has loaded.
        assertTrue(((RadioButton) a.findViewById(R.id.radio0)).isChecked());
        click(a, R.id.bt_tjsmrz);
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_smrzsfz, "110101199303031234");
        // The ID number is grouped by four as it is typed: 18 digits show as 4+4+4+4+2.
        assertEquals("1101 0119 9303 0312 34", text(a, R.id.et_smrzsfz));
        click(a, R.id.bt_tjsmrz);
        assertEquals("请完善身份证照片", ShadowToast.getTextOfLatestToast());
        photo(a, R.id.pz_zm);
        // the photo names carry the second they are taken: the user takes the back a second later
        long t = System.currentTimeMillis() / 1000;
        waitFor(() -> System.currentTimeMillis() / 1000 > t);
        photo(a, R.id.pz_fm);
        // The back photo shows in its preview once it is returned.
        assertNotNull(((ImageView) a.findViewById(R.id.pz_fmtp)).getDrawable());
        click(a, R.id.bt_tjsmrz);
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The verification code moves from 1901 to 1902 in both the cached user and the backend.
        assertEquals(1902, App.getInstance().getUser_2().getDmbh_smrz());
        assertEquals("1902 110101199303031234", mem("13700137000", "dmbh_smrz,sfz"));
        // sfz_fj holds two comma-separated file names whose uploads land under /a1/.
        String[] fj = mem("13700137000", "sfz_fj").split(",");
        waitFor(() -> backend.file("/a1/" + fj[0]) != null && backend.file("/a1/" + fj[1]) != null);
        // The two names must differ, which is why the test waits a second between the photos.
        assertTrue(!fj[0].equals(fj[1]) && fj[0].endsWith(".jpg"));
    }

    /** The member record does not load: sex and both ID photos are still asked for, a failed photo upload stops the submission. */
    @Test
    public void realNameAfterFailedLoad() throws Exception {
        login("13700137000");
        // The fields start empty, so name and ID are typed by hand and a sex must be chosen before
        // the info check passes.
        SmrzActivity a = openOffline(SmrzActivity.class);
        type(a, R.id.et_smrzxm, "王五");
        type(a, R.id.et_smrzsfz, "110101199303031234");
        photo(a, R.id.pz_zm);
        click(a, R.id.pz_fm);
        // Cancelling the back photo leaves it missing for the later check.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        click(a, R.id.bt_tjsmrz);
        assertEquals("请完善个人信息", ShadowToast.getTextOfLatestToast());
        ((RadioButton) a.findViewById(R.id.radio1)).setChecked(true);
        click(a, R.id.bt_tjsmrz);
        assertEquals("请完善身份证照片", ShadowToast.getTextOfLatestToast());
        long t = System.currentTimeMillis() / 1000;
        waitFor(() -> System.currentTimeMillis() / 1000 > t);
        photo(a, R.id.pz_fm);
        String store = UpYunUtils.API_HOST;
        // Binding port 0 reserves a free port, and closing it leaves nothing listening there, so
        // uploads to that host fail to connect.
        try (ServerSocket closed = new ServerSocket(0)) {
            UpYunUtils.API_HOST = "http://127.0.0.1:" + closed.getLocalPort() + "/upyun";
        }
        // The failed upload keeps the screen open and leaves dmbh_smrz at 1901.
        says(() -> click(a, R.id.bt_tjsmrz), "图片上传失败");
        assertTrue(!a.isFinishing());
        assertEquals("1901", mem("13700137000", "dmbh_smrz"));
        // The original host is restored before the retry, which then succeeds.
        UpYunUtils.API_HOST = store;
        click(a, R.id.bt_tjsmrz);
        waitFor(a::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // xb is stored as 女 from radio1.
        assertEquals("1902 女 110101199303031234", mem("13700137000", "dmbh_smrz,xb,sfz"));
    }

    @Test
    public void addressWithRegionPicker() {
        login("13800138000");
        AddressActivity a = open(AddressActivity.class);
        waitFor(() -> text(a, R.id.et_xxdz).equals("东华门街道1号"));
        assertEquals("北京市东城区", text(a, R.id.tv_xzdq));
        click(a, R.id.tv_xzdq);
        Intent q = shadowOf(a).getNextStartedActivityForResult().intent;
        // lx 1 again selects regions.
        assertEquals(QyxzActivity.class.getName() + " 1", q.getComponent().getClassName() + " " + q.getIntExtra("lx", 0));
        shadowOf(a).receiveResult(q, Activity.RESULT_OK, new Intent().putExtra("dmmc", "上海市徐汇区").putExtra("dmbh", "310104"));
        type(a, R.id.et_xxdz, "漕溪北路2号");
        click(a, R.id.bt_tjdz);
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("310104 上海市徐汇区 漕溪北路2号", mem("13800138000", "dqbh,dqmc,xxdz"));
        // Each changed field is logged as [label:old->new], region first, then street.
        assertEquals("[地区:北京市东城区->上海市徐汇区][详细地址:东华门街道1号->漕溪北路2号]", lastLog());
        // nothing changed: it just closes
        AddressActivity b = open(AddressActivity.class);
        waitFor(() -> text(b, R.id.et_xxdz).equals("漕溪北路2号"));
        // An unchanged submit closes at once and adds no log row.
        int logs = backend.table("xgrz").size();
        click(b, R.id.bt_tjdz);
        assertTrue(b.isFinishing());
        assertEquals(logs, backend.table("xgrz").size());
    }

    @Test
    public void payoutAccountsWithSmsCode() throws Exception {
        login("13800138000");
        Payoff_activity a = open(Payoff_activity.class);
        waitFor(() -> !text(a, R.id.et_yhkh).isEmpty());
        // The card number is shown grouped by four; trim drops any surrounding spaces.
        assertEquals("wx_zhangsan zhangsan@example.com 中国银行 东城支行 6222 0000 1111 2222", text(a, R.id.et_wxzf) + " "
                + text(a, R.id.et_zfb) + " " + text(a, R.id.tv_yh) + " " + text(a, R.id.et_wd) + " " + text(a, R.id.et_yhkh).trim());
        click(a, R.id.bt_tjzfxx);
        // Submitting unchanged values is refused before the code check.
        assertEquals("请先修改信息", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_wxzf, "wx_zs2");
        type(a, R.id.et_wd, "西城支行");
        type(a, R.id.et_yhkh, "6222000033334444");
        assertEquals("6222 0000 3333 4444", text(a, R.id.et_yhkh));
        click(a, R.id.tv_yh);
        Intent q = shadowOf(a).getNextStartedActivityForResult().intent;
        // lx 2 selects banks; the dmbh the picker returns is stored as dmbh_yh.
        assertEquals(2, q.getIntExtra("lx", 0));
        shadowOf(a).receiveResult(q, Activity.RESULT_OK, new Intent().putExtra("dmmc", "工商银行").putExtra("dmbh", "2102"));
        click(a, R.id.bt_tjzfxx);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Types a code that is surely wrong: 000001 when the sent code is 000000, otherwise
        // 000000.
        type(a, R.id.et_yzm, smsCode(a, R.id.bt_get_yzm, "13800138000").equals("000000") ? "000001" : "000000");
        click(a, R.id.bt_tjzfxx);
        toast("验证码错误");
        // backend.code gives the code the backend issued for this phone.
        type(a, R.id.et_yzm, backend.code("13800138000"));
        click(a, R.id.bt_tjzfxx);
        waitFor(a::isFinishing);
        stopCountdown(a);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Only the edited fields change, and the bank code is the one the picker returned.
        assertEquals("wx_zs2 2102 西城支行 6222000033334444", mem("13800138000", "wx,dmbh_yh,yhwd,yhzh"));
    }

    @Test
    public void profileEdit() {
        login("13800138000");
        // Seeding imei lets the test see tb_sfbd clear it.
        backend.member("13800138000").addProperty("imei", "860000000000001");
        HuiYuanActivity a = open(HuiYuanActivity.class);
        waitFor(() -> text(a, R.id.tv_xm).equals("张三"));
        assertEquals("张三 13800138000 小张 110101199001011234 银卡会员", text(a, R.id.tv_perinfo_xm) + " "
                + text(a, R.id.tv_perinfo_tel) + " " + text(a, R.id.tv_nc) + " " + text(a, R.id.tv_sfz) + " " + text(a, R.id.tv_hydj));
        type(a, R.id.tv_xm, "张三丰");
        ((RadioButton) a.findViewById(R.id.radio1)).setChecked(true);
        // Toggling tb_sfbd ends with sf_bdsj 0 and an empty imei, which gives the trailing space
        // in the mem() result below.
        click(a, R.id.tb_sfbd);
        click(a, R.id.iv_header_submit);
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三丰 女 0 ", mem("13800138000", "xm,xb,sf_bdsj,imei"));
        // The cached user takes the new name, and _isHyxx is set.
        assertEquals("张三丰", App.getInstance().getUser_2().getXm());
        assertTrue(App.getInstance()._isHyxx);
    }

    /** The record did not load: what the user typed is saved, the fields left blank are not. */
    @Test
    public void editsAfterFailedLoad() throws Exception {
        login("13800138000");
        HuiYuanActivity a = openOffline(HuiYuanActivity.class);
        type(a, R.id.tv_xm, "张三丰");
        click(a, R.id.iv_header_submit);
        waitFor(a::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Fields left alone keep their stored values: nickname, sex and ID.
        assertEquals("张三丰 小张 男 110101199001011234", mem("13800138000", "xm,nc,xb,sfz"));

        Payoff_activity b = openOffline(Payoff_activity.class);
        type(b, R.id.et_wxzf, "wx_zs2");
        type(b, R.id.et_yzm, smsCode(b, R.id.bt_get_yzm, "13800138000"));
        click(b, R.id.bt_tjzfxx);
        waitFor(b::isFinishing);
        stopCountdown(b);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Bank code 2101, branch and card number keep their stored values; only the WeChat account
        // changes.
        assertEquals("wx_zs2 2101 东城支行 6222000011112222", mem("13800138000", "wx,dmbh_yh,yhwd,yhzh"));
    }

    @Test
    public void treePickerRegionsBanksCouriers() {
        login("13800138000");
        QyxzActivity a = open(QyxzActivity.class, new Intent().putExtra("lx", 1));
        ListView lv = a.findViewById(R.id.list_khqy);
        ViewGroup tabs = a.findViewById(R.id.list_qy);
        // lx 1 opens regions, starting with three top-level rows.
        waitFor(() -> lv.getChildCount() == 3);
        assertEquals("地区选择 [北京市, 上海市, 广东省]", text(a, R.id.tree_root_title1) + " " + rows(lv));
        // Tapping a row that has children descends into it and adds a breadcrumb tab for it.
        lv.getChildAt(0).performClick();
        waitFor(() -> lv.getChildCount() == 2);
        assertEquals("[东城区, 西城区] 地区 北京市", rows(lv) + " " + texts(tabs, ">"));
        // back through the breadcrumb: from cache, the 北京市 tab goes
        tabs.getChildAt(0).performClick();
        waitFor(() -> lv.getChildCount() == 3);
        assertEquals("地区", texts(tabs, ">"));
        // Index 1 is 上海市; its children replace the list.
        lv.getChildAt(1).performClick();
        waitFor(() -> lv.getChildCount() == 2 && rows(lv).get(0).equals("黄浦区"));
        // Tapping a leaf finishes with dmmc joined as parent plus child name and with the leaf's
        // own dmbh.
        lv.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent r = shadowOf(a).getResultIntent();
        assertEquals("上海市徐汇区 310104", r.getStringExtra("dmmc") + " " + r.getStringExtra("dmbh"));
        assertTrue(a.isFinishing());

        QyxzActivity b = open(QyxzActivity.class, new Intent().putExtra("lx", 2));
        ListView lb = b.findViewById(R.id.list_khqy);
        waitFor(() -> lb.getChildCount() == 4);
        assertEquals("银行选择 [中国银行, 工商银行, 建设银行, 农业银行]", text(b, R.id.tree_root_title1) + " " + rows(lb));
        // Banks are one level deep, so a single tap returns at once.
        lb.getChildAt(1).performClick();
        r = shadowOf(b).getResultIntent();
        assertEquals("工商银行 2102", r.getStringExtra("dmmc") + " " + r.getStringExtra("dmbh"));

        QyxzActivity c = open(QyxzActivity.class, new Intent().putExtra("lx", 3));
        ListView lc = c.findViewById(R.id.list_khqy);
        waitFor(() -> lc.getChildCount() == 5);
        // Couriers list five rows; the first is chosen.
        assertEquals("物流公司 顺丰速运", text(c, R.id.tree_root_title1) + " " + rows(lc).get(0));
        lc.getChildAt(0).performClick();
        assertEquals("顺丰速运 3101", shadowOf(c).getResultIntent().getStringExtra("dmmc") + " "
                + shadowOf(c).getResultIntent().getStringExtra("dmbh"));
    }
}
