package com.renravex.yzkj;

import static com.renravex.yzkj.WalletTest.stopCountdown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.hardware.Camera;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renravex.yzkj.activities.ChangePswActivity;
import com.renravex.yzkj.activities.ForgetPswActivity;
import com.renravex.yzkj.activities.Login_Activity;
import com.renravex.yzkj.activities.RegistActivity;
import com.renravex.yzkj.activities.UnBindActivity;
import com.renravex.yzkj.activities.Yqmactivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.utils.MD5;

import comm.freddon.code.ui.MipcaActivityCapture;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

/** 登录、解绑、注册、找回密码 (jobs 3-8). */
public class AccountTest extends JobTest {

    /** Job 3: empty fields and a wrong password are refused with their messages; the right one opens the main screen. */
    @Test
    public void logIn() {
        Login_Activity a = open(Login_Activity.class);
        type(a, R.id.et_login_name, "13800138000");
        click(a, R.id.bt_login);
        assertEquals("手机号或密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_login_pwd, "654321");
        click(a, R.id.bt_login);
        waitToast("手机号或密码错误");
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
        type(a, R.id.et_login_pwd, "123456");
        click(a, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextIntent(a).getComponent().getClassName());
        assertEquals("张三", App.getInstance().getUser_2().getXm());
    }

    /** Jobs 3-4: an account bound to another phone offers unbinding; an SMS code re-binds it here. */
    @Test
    public void boundAccountUnbinds() throws Exception {
        backend.member("13800138000").addProperty("imei", "another-phone");
        Login_Activity a = open(Login_Activity.class);
        type(a, R.id.et_login_name, "13800138000");
        type(a, R.id.et_login_pwd, "123456");
        click(a, R.id.bt_login);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_message) != null);
        Dialog d = ShadowDialog.getLatestDialog();
        assertEquals("该账号已绑定其他手机，是否解绑账号？", text(d, R.id.dialog_message));
        assertEquals("解绑", text(d, R.id.bt_ok));
        d.findViewById(R.id.bt_ok).performClick();
        UnBindActivity u = openNext(a, UnBindActivity.class);
        assertEquals("解绑手机", text(u, R.id.tv_title));
        codeChecks(u, "13800138000");
        openNext(u, Login_Activity.class);
        stopCountdown(u);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals("", backend.member("13800138000").get("imei").getAsString());
        assertEquals(MainActivity.class.getName(), login("13800138000").getComponent().getClassName());
    }

    /** Job 5: the inviter's phone typed in; bad and unknown phones are refused. */
    @Test
    public void inviterTyped() {
        Yqmactivity y = open(Yqmactivity.class);
        type(y, R.id.et_yqm, "1380013800");
        click(y, R.id.bt_next);
        assertEquals("请输入合法的手机号码", ShadowToast.getTextOfLatestToast());
        type(y, R.id.et_yqm, "13512345678");
        click(y, R.id.bt_next);
        waitToast("邀请人不存在");
        type(y, R.id.et_yqm, "13800138000");
        click(y, R.id.bt_next);
        RegistActivity r = openNext(y, RegistActivity.class);
        assertEquals("13800138000", r.getIntent().getStringExtra("yqm"));
        assertEquals("张三", text(r, R.id.et_regist_yqr));
    }

    /** Job 5: the inviter's phone scanned from a QR code with the camera; other codes are refused. */
    @Test
    public void inviterScanned() throws Exception {
        Yqmactivity y = open(Yqmactivity.class);
        scan(y, "http://127.0.0.1/a1/reg.html?yqm=13800138000");
        assertEquals("请扫描正确二维码", ShadowToast.getTextOfLatestToast());
        scan(y, "13800138000");
        assertEquals("13800138000", text(y, R.id.et_yqm));
        assertEquals("张三", text(openNext(y, RegistActivity.class), R.id.et_regist_yqr));
    }

    /** Taps the QR icon, shows the scanner's camera a frame with a QR code of qr, hands its result back. */
    private static void scan(Yqmactivity y, String qr) throws Exception {
        click(y, R.id.iv_qrcode);
        Intent i = shadowOf(y).getNextStartedActivity();
        MipcaActivityCapture c = open(MipcaActivityCapture.class, i);
        Field f = MipcaActivityCapture.class.getDeclaredField("camera");
        f.setAccessible(true);
        shadowOf((Camera) f.get(c)).invokePreviewCallback(qrFrame(qr, 640, 480));
        assertTrue(c.isFinishing());
        shadowOf(y).receiveResult(i, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Job 6: register with an SMS code, back on log-in with the phone filled in, then log in. */
    @Test
    public void register() throws Exception {
        Login_Activity a = open(Login_Activity.class);
        click(a, R.id.bt_regist);
        Intent toYqm = shadowOf(a).getNextStartedActivity();
        Yqmactivity y = open(Yqmactivity.class, toYqm);
        type(y, R.id.et_yqm, "13800138000");
        click(y, R.id.bt_next);
        final Intent[] toReg = new Intent[1];
        waitFor(() -> (toReg[0] = shadowOf(y).getNextStartedActivity()) != null);
        RegistActivity r = open(RegistActivity.class, toReg[0]);
        type(r, R.id.et_regist_yhm, "王五");
        type(r, R.id.et_regist_sjhm, "13512345678");
        type(r, R.id.et_regist_mm, "abc123");
        type(r, R.id.et_regist_xmm, "abc123");
        click(r, R.id.bt_get_vcode);
        waitToast("短信发送成功！");
        type(r, R.id.et_regist_yzm, backend.code("13512345678"));
        click(r, R.id.bt_tj);
        waitFor(r::isFinishing);
        stopCountdown(r);
        assertEquals("王五", backend.member("13512345678").get("xm").getAsString());
        assertEquals(10001, backend.member("13512345678").get("sjbh").getAsInt());
        shadowOf(y).receiveResult(toReg[0], shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
        assertTrue(y.isFinishing());
        shadowOf(a).receiveResult(toYqm, shadowOf(y).getResultCode(), shadowOf(y).getResultIntent());
        assertEquals("13512345678", text(a, R.id.et_login_name));
        assertEquals("", text(a, R.id.et_login_pwd));
        type(a, R.id.et_login_pwd, "abc123");
        click(a, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextIntent(a).getComponent().getClassName());
    }

    /** Job 6: the form's checks in their order, then a wrong code. */
    @Test
    public void registerMessages() throws Exception {
        Intent i = new Intent().putExtra("yqm", "13800138000").putExtra("yqr_xm", "张三");
        RegistActivity r = open(RegistActivity.class, i);
        click(r, R.id.bt_get_vcode);
        assertEquals("请输入合法的手机号码", text(r, R.id.tv_tx));
        String[][] steps = {
                {"et_regist_yhm", "", "姓名不能为空"}, {"et_regist_yhm", "王五", "手机号不能为空"},
                {"et_regist_sjhm", "1351234567", "请输入合法的手机号码"}, {"et_regist_sjhm", "13512345678", "密码不能为空"},
                {"et_regist_mm", "abc12", "密码长度应在6~16位之间"}, {"et_regist_mm", "abc123", "确认密码不能为空"},
                {"et_regist_xmm", "abc124", "两次输入密码不一致"}, {"et_regist_xmm", "abc123", "验证码不能为空"}};
        for (String[] s : steps) {
            type(r, r.getResources().getIdentifier(s[0], "id", r.getPackageName()), s[1]);
            click(r, R.id.bt_tj);
            assertEquals(s[2], text(r, R.id.tv_tx));
        }
        type(r, R.id.et_regist_yzm, "000000");
        click(r, R.id.bt_tj);
        waitToast("请先获取验证码");
        click(r, R.id.bt_get_vcode);
        waitToast("短信发送成功！");
        type(r, R.id.et_regist_yzm, wrong(backend.code("13512345678")));
        click(r, R.id.bt_tj);
        waitToast("验证码错误");
        assertTrue(backend.member("13512345678") == null);
        stopCountdown(r);
    }

    /** Jobs 7-8: forgot password, SMS code, set a new one, log in with it. */
    @Test
    public void forgotPassword() throws Exception {
        Login_Activity a = open(Login_Activity.class);
        click(a, R.id.tv_wjmm);
        ForgetPswActivity f = openNext(a, ForgetPswActivity.class);
        assertEquals("忘记密码", text(f, R.id.tv_title));
        codeChecks(f, "13900139000");
        ChangePswActivity c = openNext(f, ChangePswActivity.class);
        stopCountdown(f);
        type(c, R.id.et_update_mm, "newpw1");
        type(c, R.id.et_update_xmm, "newpw2");
        click(c, R.id.bt_updatepd);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_update_xmm, "newpw1");
        click(c, R.id.bt_updatepd);
        waitToast("修改成功");
        assertTrue(c.isFinishing());
        assertEquals(MD5.stringToMD5("newpw1"), backend.member("13900139000").get("mm").getAsString());
        Login_Activity b = open(Login_Activity.class);
        type(b, R.id.et_login_name, "13900139000");
        type(b, R.id.et_login_pwd, "newpw1");
        click(b, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextIntent(b).getComponent().getClassName());
    }

    /** The code screens (forgot password, unbind): bad phone, empty code, unknown phone, wrong code, then the code. */
    private void codeChecks(Activity a, String sj) {
        type(a, R.id.et_forget_sjhm, "23900139000");
        click(a, R.id.bt_get_yzm);
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        click(a, R.id.bt_forgetpd_next);
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_forget_sjhm, "13512345678");
        click(a, R.id.bt_forgetpd_next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        click(a, R.id.bt_get_yzm);
        waitToast("该手机号未注册");
        type(a, R.id.et_forget_sjhm, sj);
        click(a, R.id.bt_get_yzm);
        waitToast("短信发送成功！");
        type(a, R.id.et_yzm, wrong(backend.code(sj)));
        click(a, R.id.bt_forgetpd_next);
        waitToast("验证码错误");
        type(a, R.id.et_yzm, backend.code(sj));
        click(a, R.id.bt_forgetpd_next);
    }

    private static String wrong(String code) {
        return code.equals("111111") ? "222222" : "111111";
    }

    private static void waitToast(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    static Intent nextIntent(ContextWrapper from) {
        final Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Waits for the screen from opens next and opens it. */
    static <T extends Activity> T openNext(Activity from, Class<T> cls) {
        Intent next = nextIntent(from);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    /** A 640x480 NV21 preview frame showing a QR code of text. */
    static byte[] qrFrame(String text, int w, int h) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        byte[] f = new byte[w * h * 3 / 2];
        Arrays.fill(f, (byte) 128);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int qx = x - (w - 300) / 2, qy = y - (h - 300) / 2;
                boolean dark = qx >= 0 && qy >= 0 && qx < 300 && qy < 300 && m.get(qx, qy);
                f[y * w + x] = (byte) (dark ? 0 : 255);
            }
        }
        return f;
    }
}
