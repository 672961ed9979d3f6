/*
 * Drives the account screens under Robolectric against the backend inherited from JobTest. The
 * tests cover login, unbinding an account tied to another device, choosing an inviter by typing or
 * scanning, registration, and resetting a forgotten password. Each test opens an activity, types
 * into fields and clicks buttons. It then checks toasts, dialog text, the next started intent and
 * the backend's member records. Screens that return results are chained by hand with
 * receiveResult. codeChecks holds the sequence that the forgot-password and unbind screens share.
 */
package com.renravex.yzkj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.renravex.yzkj.activities.ChangePswActivity;
import com.renravex.yzkj.activities.ForgetPswActivity;
import com.renravex.yzkj.activities.Login_Activity;
import com.renravex.yzkj.activities.RegistActivity;
import com.renravex.yzkj.activities.UnBindActivity;
import com.renravex.yzkj.activities.Yqmactivity;
import com.renravex.yzkj.app.App;
import com.renravex.yzkj.utils.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** 登录、解绑、注册、找回密码 (jobs 3-8). */
public class AccountTest extends JobTest {

    /** Job 3: empty fields and a wrong password are refused with their messages; the right one opens the main screen. */
    @Test
    public void logIn() {
        // A phone with no password is the first case, so the empty-fields message comes before any
        // request is made.
        Login_Activity a = open(Login_Activity.class);
        type(a, R.id.et_login_name, "13800138000");
        click(a, R.id.bt_login);
        // This check is read straight from the latest toast. The wrong-password message below
        // comes after the login request and is checked through the toast helper.
        assertEquals("手机号或密码不能为空！", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_login_pwd, "654321");
        click(a, R.id.bt_login);
        toast("手机号或密码错误");
        // A refused login must not start any activity.
        assertTrue(shadowOf(a).getNextStartedActivity() == null);
        type(a, R.id.et_login_pwd, "123456");
        click(a, R.id.bt_login);
        // Only the right password opens MainActivity, and the logged-in member's name is then held
        // by the App singleton.
        assertEquals(MainActivity.class.getName(), nextIntent(a).getComponent().getClassName());
        assertEquals("张三", App.getInstance().getUser_2().getXm());
    }

    /** Jobs 3-4: an account bound to another phone offers unbinding; an SMS code re-binds it here. */
    @Test
    public void boundAccountUnbinds() throws Exception {
        // Setting the member's imei to another value makes this login report the account as bound
        // to another phone.
        backend.member("13800138000").addProperty("imei", "another-phone");
        Login_Activity a = open(Login_Activity.class);
        type(a, R.id.et_login_name, "13800138000");
        type(a, R.id.et_login_pwd, "123456");
        click(a, R.id.bt_login);
        Dialog d = waitDialog();
        assertEquals("该账号已绑定其他手机，是否解绑账号？", text(d, R.id.dialog_message));
        assertEquals("解绑", text(d, R.id.bt_ok));
        // Confirming the dialog is what opens UnBindActivity.
        d.findViewById(R.id.bt_ok).performClick();
        UnBindActivity u = openNext(a, UnBindActivity.class);
        assertEquals("解绑手机", text(u, R.id.tv_title));
        // UnBindActivity uses the same field and button ids as ForgetPswActivity, so the shared
        // codeChecks sequence runs on it unchanged.
        codeChecks(u, "13800138000");
        openNext(u, Login_Activity.class);
        // Stops the countdown left running on the code button, so it does not outlive the test.
        stopCountdown(u);
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());
        // Unbinding stores an empty imei, after which the same account logs in straight to
        // MainActivity.
        assertEquals("", backend.member("13800138000").get("imei").getAsString());
        assertEquals(MainActivity.class.getName(), login("13800138000").getComponent().getClassName());
    }

    /** Job 5: the inviter's phone typed in; bad and unknown phones are refused. */
    @Test
    public void inviterTyped() {
        Yqmactivity y = open(Yqmactivity.class);
        // Ten digits, one short of a phone number, are refused by the format check before any
        // lookup.
        type(y, R.id.et_yqm, "1380013800");
        click(y, R.id.bt_next);
        assertEquals("请输入合法的手机号码", ShadowToast.getTextOfLatestToast());
        // A well-formed phone that belongs to no member is refused only after the lookup.
        type(y, R.id.et_yqm, "13512345678");
        click(y, R.id.bt_next);
        toast("邀请人不存在");
        type(y, R.id.et_yqm, "13800138000");
        click(y, R.id.bt_next);
        RegistActivity r = openNext(y, RegistActivity.class);
        // The chosen phone travels on as the yqm extra, and the inviter's name fills the
        // registration form.
        assertEquals("13800138000", r.getIntent().getStringExtra("yqm"));
        assertEquals("张三", text(r, R.id.et_regist_yqr));
    }

    /** Job 5: the inviter's phone scanned from a QR code with the camera; other codes are refused. */
    @Test
    public void inviterScanned() throws Exception {
        Yqmactivity y = open(Yqmactivity.class);
        // Scan content that is a URL carrying the phone as a yqm parameter is refused. The bare
        // phone below is accepted and copied into et_yqm.
        scan(y, "http://127.0.0.1/a1/reg.html?yqm=13800138000");
        assertEquals("请扫描正确二维码", ShadowToast.getTextOfLatestToast());
        scan(y, "13800138000");
        assertEquals("13800138000", text(y, R.id.et_yqm));
        assertEquals("张三", text(openNext(y, RegistActivity.class), R.id.et_regist_yqr));
    }

    /** Job 6: register with an SMS code, back on log-in with the phone filled in, then log in. */
    @Test
    public void register() throws Exception {
        Login_Activity a = open(Login_Activity.class);
        click(a, R.id.bt_regist);
        // The intent that started Yqmactivity is kept, because the result must later be delivered
        // against that same intent.
        Intent toYqm = shadowOf(a).getNextStartedActivity();
        Yqmactivity y = open(Yqmactivity.class, toYqm);
        type(y, R.id.et_yqm, "13800138000");
        click(y, R.id.bt_next);
        Intent toReg = nextIntent(y);
        RegistActivity r = open(RegistActivity.class, toReg);
        type(r, R.id.et_regist_yhm, "王五");
        type(r, R.id.et_regist_sjhm, "13512345678");
        type(r, R.id.et_regist_mm, "abc123");
        type(r, R.id.et_regist_xmm, "abc123");
        // The code obtained for the new phone through the code button fills the code field.
        type(r, R.id.et_regist_yzm, smsCode(r, R.id.bt_get_vcode, "13512345678"));
        click(r, R.id.bt_tj);
        // A successful submit finishes RegistActivity; the wait ends when it is finishing.
        waitFor(r::isFinishing);
        stopCountdown(r);
        assertEquals("王五", backend.member("13512345678").get("xm").getAsString());
        assertEquals(10001, backend.member("13512345678").get("sjbh").getAsInt());
        // Results pass back by hand. RegistActivity's result makes Yqmactivity finish, and
        // Yqmactivity's own result then fills the login phone and leaves the password empty.
        shadowOf(y).receiveResult(toReg, shadowOf(r).getResultCode(), shadowOf(r).getResultIntent());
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
        // The inviter extras are supplied directly, so the form opens without going through
        // Yqmactivity.
        Intent i = new Intent().putExtra("yqm", "13800138000").putExtra("yqr_xm", "张三");
        RegistActivity r = open(RegistActivity.class, i);
        // Asking for a code with an empty phone shows the format message in tv_tx rather than as a
        // toast.
        click(r, R.id.bt_get_vcode);
        assertEquals("请输入合法的手机号码", text(r, R.id.tv_tx));
        // Each row holds a field name, a value and the expected message. Typing the value makes
        // the submit stop at the following check, so the rows prove the order: a non-empty name
        // moves the message on to the phone, and so on.
        String[][] steps = {
                {"et_regist_yhm", "", "姓名不能为空"}, {"et_regist_yhm", "王五", "手机号不能为空"},
                {"et_regist_sjhm", "1351234567", "请输入合法的手机号码"}, {"et_regist_sjhm", "13512345678", "密码不能为空"},
                {"et_regist_mm", "abc12", "密码长度应在6~16位之间"}, {"et_regist_mm", "abc123", "确认密码不能为空"},
                {"et_regist_xmm", "abc124", "两次输入密码不一致"}, {"et_regist_xmm", "abc123", "验证码不能为空"}};
        for (String[] s : steps) {
            // Field ids are looked up by resource name, because the steps list them as strings.
            type(r, r.getResources().getIdentifier(s[0], "id", r.getPackageName()), s[1]);
            click(r, R.id.bt_tj);
            assertEquals(s[2], text(r, R.id.tv_tx));
        }
        // A code typed before any was requested is refused with the prompt to get one first.
        type(r, R.id.et_regist_yzm, "000000");
        click(r, R.id.bt_tj);
        toast("请先获取验证码");
        // A real code is requested, then replaced by a different six-digit one.
        type(r, R.id.et_regist_yzm, wrong(smsCode(r, R.id.bt_get_vcode, "13512345678")));
        click(r, R.id.bt_tj);
        toast("验证码错误");
        // Neither refused submit creates the member.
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
        // codeChecks ends by submitting the right code, which opens ChangePswActivity.
        codeChecks(f, "13900139000");
        ChangePswActivity c = openNext(f, ChangePswActivity.class);
        stopCountdown(f);
        type(c, R.id.et_update_mm, "newpw1");
        type(c, R.id.et_update_xmm, "newpw2");
        click(c, R.id.bt_updatepd);
        // Mismatched new passwords are refused before anything is sent, so the toast is read at
        // once.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(c, R.id.et_update_xmm, "newpw1");
        click(c, R.id.bt_updatepd);
        toast("修改成功");
        assertTrue(c.isFinishing());
        // The backend keeps the new password as its MD5 string.
        assertEquals(MD5.stringToMD5("newpw1"), backend.member("13900139000").get("mm").getAsString());
        // A fresh login screen shows that the new password is accepted.
        Login_Activity b = open(Login_Activity.class);
        type(b, R.id.et_login_name, "13900139000");
        type(b, R.id.et_login_pwd, "newpw1");
        click(b, R.id.bt_login);
        assertEquals(MainActivity.class.getName(), nextIntent(b).getComponent().getClassName());
    }

    /** The code screens (forgot password, unbind): bad phone, empty code, unknown phone, wrong code, then the code. */
    private void codeChecks(Activity a, String sj) {
        // A number that fails the phone check is refused both by the code button and by the next
        // button.
        type(a, R.id.et_forget_sjhm, "23900139000");
        click(a, R.id.bt_get_yzm);
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        click(a, R.id.bt_forgetpd_next);
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());
        type(a, R.id.et_forget_sjhm, "13512345678");
        // With a valid phone but an empty code field, next is refused before the backend is asked.
        click(a, R.id.bt_forgetpd_next);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Requesting a code for a phone with no member record is refused.
        click(a, R.id.bt_get_yzm);
        toast("该手机号未注册");
        type(a, R.id.et_forget_sjhm, sj);
        // With the member's phone, a code is requested and then mistyped on purpose.
        type(a, R.id.et_yzm, wrong(smsCode(a, R.id.bt_get_yzm, sj)));
        click(a, R.id.bt_forgetpd_next);
        toast("验证码错误");
        // The code issued for this phone is read from the backend; submitting it completes the
        // check, and the caller then opens the screen that follows.
        type(a, R.id.et_yzm, backend.code(sj));
        click(a, R.id.bt_forgetpd_next);
    }

    private static String wrong(String code) {
        // This always returns a six-digit code that differs from the input: 111111, unless the
        // input is 111111, in which case 222222.
        return code.equals("111111") ? "222222" : "111111";
    }
}
