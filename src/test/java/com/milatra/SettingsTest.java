/*
 * Tests of the My tab's settings, feedback, switch-user, change-password and exit flows. The
 * message toggle is checked against the user record on the server. The update check is run against
 * the version the server publishes, and the downloaded package is compared byte for byte with the
 * served file. Feedback is checked through each validation toast in turn. After a password change
 * and exit, a fresh login must fail with the old password and succeed with the new one. The server
 * is reset once per test, so state changed inside a test carries through to its later steps.
 */
package com.milatra;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.JsonParser;
import com.milatra.activity.LoginActivity;
import com.milatra.activity.MainActivity;
import com.milatra.activity.SetActivity;
import com.milatra.activity.SuggestActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** From the My tab: settings, feedback, switch user, change password, exit. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private final Host host = new Host();

    @Before
    public void setUp() {
        Host.resetServer();
    }

    @Test
    public void settingsSwitchVersionFeedbackAndSwitchUser() throws Exception {
        host.click(myTab().findViewById(R.id.tvSet));
        SetActivity set = host.await(SetActivity.class);
        assertEquals("个人设置", text(set.findViewById(R.id.top_title)));
        // nothing saved shows on; the first tap turns it off, on the server too, the next tap on again
        TextView msg = set.findViewById(R.id.tvMessage);
        assertEquals("已开启", text(msg));
        // Each tap flips the label, and the server's ismsgon then follows the label inversely: 1
        // while 未开启 is shown and 0 while 已开启 is shown.
        for (String shown : new String[]{"未开启", "已开启"}) {
            host.click(msg);
            host.waitUntil(shown, () -> text(msg).equals(shown));
            assertEquals(shown.equals("未开启") ? 1 : 0, JsonParser.parseString(Host.server("/user/getUserByIdForApp.shtml?id=1")).getAsJsonObject().get("ismsgon").getAsInt());
        }

        host.click(set.findViewById(R.id.llUpdateVersion));
        // At this point the server offers no newer version, so only the toast appears.
        host.awaitToast("当前版本为最新版本");
        // the server publishes version 7, newer than the installed 6
        Host.server("/stub/version?version=7");
        host.click(set.findViewById(R.id.llUpdateVersion));
        host.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        Dialog update = ShadowDialog.getLatestDialog();
        // The release notes are shown as the hint of tvContent, not as its text.
        assertEquals("1. 修复已知问题\n2. 优化查勘流程", ((TextView) update.findViewById(R.id.tvContent)).getHint().toString());
        host.click(update.findViewById(R.id.tvLater));
        assertFalse(update.isShowing());
        // again, and 立即更新: the served package is downloaded and its install asked for
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        host.click(set.findViewById(R.id.llUpdateVersion));
        // Waiting for a dialog other than the dismissed one makes sure the second check opened a
        // new dialog.
        host.waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != update);
        host.click(ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The install request is the first intent recorded in host.external. It must be a VIEW
        // intent with the package MIME type whose file matches the served package byte for byte.
        host.waitUntil("the install screen", () -> !host.external.isEmpty());
        Intent install = host.external.get(0);
        assertEquals(Intent.ACTION_VIEW + " application/vnd.android.package-archive", install.getAction() + " " + install.getType());
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/data/apk/app_android_v0.7.apk")), Files.readAllBytes(Paths.get(install.getData().getPath())));

        host.click(set.findViewById(R.id.rlHelp));
        SuggestActivity suggest = host.await(SuggestActivity.class);
        EditText phone = suggest.findViewById(R.id.etPhone);
        View send = suggest.findViewById(R.id.btnLogin);
        // The checks come in this order: empty content, empty phone, then a malformed phone. The
        // 10-digit number fails, and the 11-digit one is accepted.
        host.click(send);
        host.awaitToast("请输入反馈意见");
        ((EditText) suggest.findViewById(R.id.etSuggestContent)).setText("定位偶尔不准");
        host.click(send);
        host.awaitToast("电话号码不能为空");
        phone.setText("1380000000");
        host.click(send);
        host.awaitToast("请输入正确号码");
        phone.setText("13800000001");
        host.click(send);
        host.awaitToast("感谢您的宝贵意见，我们会加紧完善的");
        // After a successful send, the screen returns to SetActivity.
        host.await(SetActivity.class);

        host.click(set.findViewById(R.id.rlChangeUser));
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertTrue(Host.texts(dialog).contains("是否切换用户?"));
        host.click(Host.find(dialog, "确定"));
        host.await(LoginActivity.class);
    }

    @Test
    public void changedPasswordLogsInAfterExitAndTheOldOneFails() {
        MainActivity main = myTab();
        host.click(main.findViewById(R.id.tvPwdFx));
        Dialog fix = ShadowDialog.getLatestDialog();
        assertTrue(Host.texts(fix.getWindow().getDecorView()).contains("修改密码前请填写新密码"));
        ((EditText) fix.findViewById(R.id.etContent)).setText("abc123");
        host.click(fix.findViewById(R.id.tvYes));
        host.awaitToast("修改密码成功");
        // LaunchTest's check is run for the password-update path.
        LaunchTest.assertPasswordNotInUrls("/user/updatePasswordForApp.shtml");

        assertFalse(JPushInterface.isPushStopped(main));
        host.click(main.findViewById(R.id.tvExit));
        host.click(Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定"));
        // Confirming exit stops push, finishes main, kills the process and leaves no top activity.
        assertTrue(JPushInterface.isPushStopped(main));
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(null, host.top());

        LoginActivity login = host.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.etAccount)).setText("zhangsan");
        EditText pwd = login.findViewById(R.id.etPwd);
        pwd.setText("123456");
        host.click(login.findViewById(R.id.btnLogin));
        // The server reset happens only in setUp, so the changed password persists within the test
        // and the original one is rejected.
        host.awaitToast("账号或密码错误");
        pwd.setText("abc123");
        host.click(login.findViewById(R.id.btnLogin));
        host.await(MainActivity.class);
    }

    /** Main as the login opens it for 张三, on the My tab. */
    private MainActivity myTab() {
        // Opens the main screen for user id 1 and switches to the My tab.
        MainActivity main = host.launchMain("1", "1-1-2-2-张三");
        host.click(main.findViewById(R.id.rbMy));
        return main;
    }

    private static String text(View v) {
        // Throws ClassCastException if the view is not a TextView.
        return ((TextView) v).getText().toString();
    }
}
