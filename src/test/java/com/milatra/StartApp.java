/*
 * Drives the app from its launch intent screen by screen. Each round notes the top activity, waits
 * for it to change on its own, and prints it. It acts on the screen only if it is still on top,
 * then waits again. Rounds stop once one leaves the same activity on top, or after 100 rounds, and
 * that last printed activity is drawn to the PNG.
 */
package com.milatra;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.milatra.activity.GuideActivity;
import com.milatra.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): opens the launcher activity, follows each activity the app starts,
 * prints each screen's title and visible texts, and writes a PNG of the last screen to
 * target/last-screen.png. On the guide it taps its button; on the login screen it logs in when
 * -Dlogin=account:password is given.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host host = new Host();
        Intent launcher = Host.app().getPackageManager().getLaunchIntentForPackage("com.milatra");
        host.launch(launcher);
        Activity shown = null;
        String login = System.getProperty("login");
        // shown starts null, so the first round runs whenever an activity is on top; a round that
        // leaves the top unchanged ends the walk.
        for (int i = 0; i < 100 && host.top() != shown; i++) {
            shown = host.top();
            // Up to 40 steps with 20 ms sleeps, about 0.8 s of waiting, for a screen that moves on
            // by itself.
            for (int t = 0; t < 40 && host.top() == shown; t++) {
                host.step();
                Thread.sleep(20);
            }
            print(shown);
            if (host.top() != shown) {
                continue;
            }
            // -Dlogin must hold a colon: the text before the first colon is the account, and the
            // text after it (up to any second colon) is the password.
            if (shown instanceof GuideActivity) {
                host.click(shown.getString(R.string.jump));
            } else if (shown instanceof LoginActivity && login != null) {
                ((EditText) shown.findViewById(R.id.etAccount)).setText(login.split(":")[0]);
                ((EditText) shown.findViewById(R.id.etPwd)).setText(login.split(":")[1]);
                host.click(shown.findViewById(R.id.btnLogin));
            }
            // Up to 100 steps with 20 ms sleeps, about 2 s, for the action to bring up the next
            // screen.
            for (int t = 0; t < 100 && host.top() == shown; t++) {
                host.step();
                Thread.sleep(20);
            }
        }
        View decor = shown.getWindow().getDecorView();
        // createBitmap needs a width and height above zero, so the decor view must have been laid
        // out; NATIVE graphics mode gives the draw real pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/last-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("last screen written to " + png.getAbsolutePath());
    }

    private static void print(Activity a) {
        View title = a.findViewById(R.id.top_title);
        System.out.println("== " + a.getClass().getSimpleName()
                + (title instanceof TextView ? " \"" + ((TextView) title).getText() + "\"" : ""));
        System.out.println("   " + Host.texts(a));
    }
}
