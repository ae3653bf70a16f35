package com.milatra;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.milatra.activity.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the part of the OS for tests and the start command: starts the activities the app starts
 * (with their request codes), pauses and resumes them, destroys finished ones and hands their
 * results back, while the main looper and the clock run.
 */
public class Host {

    private static class Entry {
        final ActivityController<? extends Activity> controller;
        final Entry caller;
        final int requestCode;
        boolean resumed = true;

        Entry(ActivityController<? extends Activity> controller, Entry caller, int requestCode) {
            this.controller = controller;
            this.caller = caller;
            this.requestCode = requestCode;
        }
    }

    private final List<Entry> stack = new ArrayList<>();
    /** Intents without a component of the app (dialer, settings...), in order. */
    public final List<Intent> external = new ArrayList<>();
    /** Each activity class as it was started, in order. */
    public final List<String> started = new ArrayList<>();

    /** Reloads the app server's seed data (the server stand-in's test hook). */
    public static void resetServer() {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("milatra.base.url") + "/stub/reset").openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(new byte[0]);
            }
            c.getResponseCode();
            c.disconnect();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Opens MainActivity with the extras LoginActivity gives it after a login. */
    public MainActivity launchMain(String userid, String msg) {
        return launch(new Intent(app(), MainActivity.class)
                .putExtra("login", true).putExtra("msg", msg).putExtra("userid", userid));
    }

    /** What another party does on the server meanwhile (e.g. the office); answers its body. */
    public static String server(String pathAndQuery) {
        try (InputStream in = new URL(System.getProperty("milatra.base.url") + pathAndQuery).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** All that the server stand-in keeps (its /stub/data hook). */
    public static JsonObject serverData() {
        return JsonParser.parseString(server("/stub/data")).getAsJsonObject();
    }

    public <T extends Activity> T launch(Class<T> type) {
        return launch(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T launch(Intent intent) {
        open(intent, -1);
        return (T) top();
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
    }

    /** One turn: runs the looper a little, starts what was started, ends what finished. */
    public void step() {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
        while (!stack.isEmpty()) {
            ShadowActivity.IntentForResult started = shadowOf(top()).getNextStartedActivityForResult();
            if (started == null) {
                break;
            }
            Intent next = started.intent;
            if (next.getComponent() == null || !next.getComponent().getPackageName().equals("com.milatra")) {
                external.add(next);
            } else {
                open(next, started.requestCode);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (e.controller.get().isFinishing()) {
                end(e);
            }
        }
    }

    /** Runs the app (looper, clock, background threads) until cond holds. */
    public void waitUntil(String what, BooleanSupplier cond) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            step();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                Activity top = top();
                fail("waiting for " + what + "; top " + (top == null ? null : top.getClass().getSimpleName())
                        + " shows " + (top == null ? "" : texts(top)) + "; last toast " + ShadowToast.getTextOfLatestToast());
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits until an activity of that class is on top, and returns it. */
    public <T extends Activity> T await(Class<T> type) {
        waitUntil(type.getSimpleName() + " on top", () -> type.isInstance(top()));
        return type.cast(top());
    }

    /** Runs the app until the given text shows in the top activity. */
    public void awaitText(String text) {
        waitUntil("\"" + text + "\"", () -> top() != null && texts(top()).contains(text));
    }

    /** Runs the app until a toast with that text was shown. */
    public void awaitToast(String text) {
        waitUntil("toast \"" + text + "\"", () -> ShadowToast.shownToastCount() > 0 && text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Runs the app for a while of app time (handlers, delayed messages). */
    public void run(long millis) {
        for (long t = 0; t < millis; t += 50) {
            step();
        }
    }

    /** Taps the visible view that shows exactly this text in the top activity. */
    public void click(String text) {
        View v = find(top().getWindow().getDecorView(), text);
        if (v == null) {
            fail("no \"" + text + "\" in " + texts(top()));
        }
        click(v);
    }

    public void click(View v) {
        v.performClick();
        step();
    }

    public void back() {
        top().onBackPressed();
        step();
    }

    public static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString().trim())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts shown in the activity's window, visible views only. */
    public static String texts(Activity a) {
        return texts(a.getWindow().getDecorView());
    }

    public static String texts(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    public static void collect(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    private void open(Intent intent, int requestCode) {
        Class<? extends Activity> type;
        try {
            type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        Entry caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (caller != null && caller.resumed) {
            caller.controller.pause();
            caller.resumed = false;
        }
        started.add(type.getSimpleName());
        stack.add(new Entry(Robolectric.buildActivity(type, intent).setup(), caller, requestCode));
        if (caller != null && !caller.controller.get().isFinishing()) {
            caller.controller.stop();
        }
    }

    private void end(Entry e) {
        stack.remove(e);
        Activity a = e.controller.get();
        if (e.resumed) {
            e.controller.pause();
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (e.requestCode >= 0 && e.caller != null && stack.contains(e.caller)) {
            ReflectionHelpers.callInstanceMethod(Activity.class, e.caller.controller.get(), "onActivityResult",
                    ClassParameter.from(int.class, e.requestCode),
                    ClassParameter.from(int.class, shadowOf(a).getResultCode()),
                    ClassParameter.from(Intent.class, shadowOf(a).getResultIntent()));
        }
        if (below != null && !below.resumed && !below.controller.get().isFinishing()) {
            below.controller.restart().resume();
            below.resumed = true;
        }
        e.controller.stop().destroy();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
