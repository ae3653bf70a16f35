/*
 * Drives the app's start path through Host: each test reloads the server's seed data, saves or
 * leaves the settings that Splash reads, launches SplashActivity and runs the app until the
 * expected screen is on top. The "0.6" flag, a saved username and password, a failure injected
 * through /stub/fail and a missing network each change where Splash goes. Host.started records the
 * order in which activities opened, and the server's /stub/requests log shows how the login was
 * sent.
 */
package com.milatra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.EditText;

import com.milatra.activity.GuideActivity;
import com.milatra.activity.LoginActivity;
import com.milatra.activity.MainActivity;
import com.milatra.activity.SplashActivity;
import com.milatra.app.Setting;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Launch, guide, login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * JUnit builds a new test instance per test method, so the started and external lists start
     * empty in every test.
     */
    private final Host host = new Host();
    private Setting setting;

    @Before
    public void setUp() {
        // Runs before every test, so changes one test makes to the server's data do not carry into
        // the next.
        Host.resetServer();
        setting = new Setting(Host.app(), Setting.saveUrl);
    }

    @Test
    public void firstRunOpensGuideWhoseButtonOpensLogin() {
        host.launch(SplashActivity.class);
        host.await(GuideActivity.class);
        host.click("跳过");
        host.await(LoginActivity.class);
        // Exactly three starts in this order: a guide skipped with 跳过 leads to one LoginActivity,
        // opened from the guide.
        assertEquals("[SplashActivity, GuideActivity, LoginActivity]", host.started.toString());
    }

    @Test
    public void laterRunWithoutSavedAccountOpensLogin() {
        // With this flag set, Splash does not open GuideActivity, unlike the first-run test where
        // it is unset.
        setting.saveBoolean("0.6", true);
        host.launch(SplashActivity.class);
        host.await(LoginActivity.class);
    }

    @Test
    public void laterRunLogsInWithSavedAccount() {
        setting.saveBoolean("0.6", true);
        setting.saveString("username", "zhangsan");
        setting.saveString("pwd", "123456");
        host.launch(SplashActivity.class);
        MainActivity main = host.await(MainActivity.class);
        // The server's seed account answers userid "1" for zhangsan, and login=true is the extra
        // MainActivity gets after a login.
        assertEquals("1", main.getIntent().getStringExtra("userid"));
        assertTrue(main.getIntent().getBooleanExtra("login", false));
        assertPasswordNotInUrls("/user/loginForApp.shtml");
    }

    @Test
    public void savedAccountLoginFailingOnTheServerOpensLogin() {
        setting.saveBoolean("0.6", true);
        setting.saveString("username", "zhangsan");
        setting.saveString("pwd", "123456");
        // Makes the server fail that path, so the saved-account login fails and Splash must fall
        // back to the login screen.
        Host.server("/stub/fail?path=/user/loginForApp.shtml");
        host.launch(SplashActivity.class);
        host.await(LoginActivity.class);
    }

    /** The password went in a POST body, not in a URL the server logs. */
    static void assertPasswordNotInUrls(String path) {
        String requests = Host.server("/stub/requests");
        // Needs a logged line beginning with a quote and then "POST " and the path, and no
        // "password" anywhere in the log. The whole log is the failure message.
        assertTrue(requests, requests.contains("\"POST " + path) && !requests.contains("password"));
    }

    @Test
    public void loginRefusesEmptyFieldsThenLogsIn() {
        LoginActivity login = host.launch(LoginActivity.class);
        host.click(login.findViewById(R.id.btnLogin));
        // Each tap on btnLogin is followed by an exact match on the latest toast; the account is
        // checked before the password.
        host.awaitToast("请输入账号");
        ((EditText) login.findViewById(R.id.etAccount)).setText("zhangsan");
        host.click(login.findViewById(R.id.btnLogin));
        host.awaitToast("请输入密码");
        ((EditText) login.findViewById(R.id.etPwd)).setText("123456");
        host.click(login.findViewById(R.id.btnLogin));
        MainActivity main = host.await(MainActivity.class);
        assertEquals("1-1-2-2-张三", main.getIntent().getStringExtra("msg"));
        // The successful login stores the account under "username", the same key the saved-account
        // tests write by hand.
        assertEquals("zhangsan", setting.loadString("username"));
        assertPasswordNotInUrls("/user/loginForApp.shtml");
    }

    @Test
    public void noNetworkShowsDialogAndRetryGoesOn() {
        ConnectivityManager cm = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be put back before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        host.launch(SplashActivity.class);
        // Twelve steps of 50 ms give Splash time to find no network and show its dialog.
        host.run(600);
        String dialog = Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog, dialog.contains("没有网络，请先设置网络") && dialog.contains("设置") && dialog.contains("请重试"));
        shadowOf(cm).setActiveNetworkInfo(network);
        // The dialog's window is not the top activity's window, so host.click cannot reach its
        // button and it is clicked directly; await then runs the looper.
        Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请重试").performClick();
        host.await(GuideActivity.class);
    }
}
