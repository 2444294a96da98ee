/*
 * Drives the app under Robolectric for tests. The constructor starts a StubServer, points the API
 * base system property and the GN100ApiUtils URL fields at it, and clears the login state. launch
 * and open build each activity through an ActivityController kept in a list. follow polls the
 * application's started-activity queue and opens the next screen, so the test replays navigation
 * step by step. settle advances the paused main looper while real time passes for network threads,
 * and stop tears down every controller and then the server. The static helpers check that views
 * show, tap them, and turn a window into text or a PNG.
 */
package com.teldeto.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.teldeto.android.api.remote.GN100ApiUtils;
import com.teldeto.android.fragment.UserLoginFragment;
import com.teldeto.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Runs the app in Robolectric as a person meets it: the stand-in backend on 127.0.0.1, the app's
 * API base setting pointed at it, the launcher activity from the manifest, and the screens the app
 * starts followed one by one.
 */
public class AppDriver {
    public final StubServer server = new StubServer();
    /**
     * The activity the test treats as showing. open sets it, and tests reassign it when a screen
     * finishes over another.
     */
    public Activity current;
    /**
     * Every controller opened, oldest first; stop and previous walk this list.
     */
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();

    public AppDriver() throws Exception {
        // These settings must be in place before launch or open builds an activity.
        server.start();
        System.setProperty(AppConfig.API_BASE_PROPERTY, server.baseUrl());
        GN100ApiUtils.WEBSOCKET_URL = server.wsUrl();
        GN100ApiUtils.WS_IMG_URL = server.baseUrl();
        GN100ApiUtils.VIDEO_DOWNLOAD_URL = server.baseUrl();
        // the login state is static and outlives an earlier test in the same JVM: start as a fresh install
        UserManager.getInstance().cleanLoginInfo();
    }

    public void stop() throws Exception {
        for (ActivityController<? extends Activity> c : controllers) {
            try {
                // Each controller is wound down in the order it was opened. One the app already
                // finished may throw; the loop goes on, so the server still stops.
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        server.stop();
    }

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() throws Exception {
        // The launcher intent comes from the package manager, so the test starts whichever
        // activity the manifest marks as launcher.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return open(intent);
    }

    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        // The class comes from the intent's component. An implicit intent has no component, and
        // getClassName fails on it; follow checks for that first.
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, postCreate, resume and visible, so the returned activity is
        // laid out and showing.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(c);
        current = c.get();
        return current;
    }

    /** Lets the main looper and the network run for about this many milliseconds of app time. */
    public void settle(long millis) throws InterruptedException {
        // Each step moves the main looper's clock 100 ms and sleeps 25 ms of real time so network
        // threads can deliver. settle(1000) makes 10 steps, about 250 ms of wall time. The final
        // idle runs whatever those steps posted.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts another activity, then opens it; null if none within the time. */
    public Activity follow(long millis) throws Exception {
        for (long t = 0; t < millis; t += 100) {
            // getNextStartedActivity takes the intent off the queue, so each started activity is
            // opened once. An intent without a component is consumed but not opened.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                return open(next);
            }
            // Each pass covers about 100 ms of app time, so follow(5000) polls up to 50 times.
            settle(100);
        }
        return null;
    }

    /** Follows started activities until none starts for a while; returns where the app settled. */
    public Activity followAll(long quietMillis) throws Exception {
        // Keeps following as long as each window of quietMillis sees a new start, and ends on the
        // first quiet window.
        while (follow(quietMillis) != null) {
        }
        return current;
    }

    /** The newest activity still open besides the given one: what shows after that one finishes. */
    public Activity previous(Activity finished) {
        // Walks from newest to oldest, skipping the given activity and any that is finishing;
        // returns null if none qualifies.
        for (int i = controllers.size() - 1; i >= 0; i--) {
            Activity a = controllers.get(i).get();
            if (a != finished && !a.isFinishing()) {
                return a;
            }
        }
        return null;
    }

    /** A call to the stand-in backend as the given user (another side of a job, or its premise): the envelope in, the whole reply out. */
    public JsonObject api(String path, String token, Object... kv) throws Exception {
        JsonObject params = new JsonObject();
        // kv alternates key and value: api(p, t, "id", 1, "name", "a") sends params
        // {"id":1,"name":"a"}. An odd count throws ArrayIndexOutOfBoundsException on the missing
        // value.
        for (int i = 0; i < kv.length; i += 2) params.add((String) kv[i], new Gson().toJsonTree(kv[i + 1]));
        JsonObject env = new JsonObject();
        env.add("params", params);
        env.addProperty("token", token);
        // setDoOutput makes HttpURLConnection send a POST. The reply is read whole and parsed as
        // one JSON object, and an error status makes getInputStream throw.
        HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(env.toString().getBytes(StandardCharsets.UTF_8));
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Logs in through the form that a person sees on the current login screen (its 用户登录 page); returns that screen. */
    public Activity logIn(String user, String password) throws Exception {
        // The login screen is taken from current, so current must be a FragmentActivity showing
        // the login form.
        Activity login = current;
        View form = null;
        // The last UserLoginFragment found supplies the form. If none is attached, form stays null
        // and the lookups below throw.
        for (Fragment f : ((FragmentActivity) login).getSupportFragmentManager().getFragments()) {
            if (f instanceof UserLoginFragment) {
                form = f.getView();
            }
        }
        seen((EditText) form.findViewById(R.id.et_username)).setText(user);
        seen((EditText) form.findViewById(R.id.et_sms_code_or_password)).setText(password);
        // The checkbox_label box is tapped only when unticked, since a second tap would clear it
        // again.
        if (!((CheckBox) login.findViewById(R.id.checkbox_label)).isChecked()) {
            tap(login.findViewById(R.id.checkbox_label));
        }
        tap(form.findViewById(R.id.btn_login));
        // Three seconds of app time let the login request return. The caller then reads the
        // outcome from the activity's finishing state or from the toasts.
        settle(3000);
        return login;
    }

    /** Taps a view as a person does: it has to show on the screen with a size. */
    public static void tap(View v) {
        seen(v).performClick();
    }

    /** The view, after checking that it shows on the screen with a size (a person can see and reach it). */
    public static <T extends View> T seen(T v) {
        // scrolled to, as a person scrolls a list, and a frame drawn as the screen draws one, so
        // that a scroll under way (a pager's page) moves on
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        // Math.max(1, ...) keeps createBitmap from throwing on a root not yet measured, whose
        // width or height is 0.
        View root = v.getRootView();
        root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888)));
        Rect r = new Rect();
        // All three checks must pass. isShown needs this view and all its ancestors VISIBLE and
        // attached, and a false or empty global rect means no pixel reaches the screen. The error
        // names the view by its resource entry when it has an id.
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.isEmpty()) {
            throw new AssertionError("not on the screen: " + (v.getId() == View.NO_ID ? v : v.getResources().getResourceEntryName(v.getId())));
        }
        return v;
    }

    /** What a person sees: the activity, its visible texts, fields and buttons. */
    public static String describe(Activity activity) {
        // The first line names the activity class; collect appends one line per visible text.
        StringBuilder sb = new StringBuilder("screen: ").append(activity.getClass().getName()).append('\n');
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    /**
     * Goes depth-first through the view tree and skips any subtree whose root isn't shown or has
     * no visible rectangle. Each TextView with text adds a line such as "  field: (hint)".
     */
    private static void collect(View v, StringBuilder sb) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (v instanceof TextView) {
            TextView tv = (TextView) v;
            // Button and EditText both extend TextView, so they are tested first; any other
            // TextView counts as "text".
            String kind = v instanceof Button ? "button" : v instanceof EditText ? "field" : "text";
            String text = tv.getText().toString().trim();
            // An empty field reports its hint in parentheses. Other empty texts are left out, and
            // newlines become spaces so each view stays on one line.
            if (text.isEmpty() && v instanceof EditText && tv.getHint() != null) {
                text = "(" + tv.getHint() + ")";
            }
            if (!text.isEmpty()) {
                sb.append("  ").append(kind).append(": ").append(text.replace('\n', ' ')).append('\n');
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), sb);
            }
        }
    }

    /** Draws the window into a PNG; false when this Robolectric can't draw. */
    public static boolean screenshot(Activity activity, File out) {
        try {
            View root = activity.getWindow().getDecorView();
            // A decor view not yet laid out has no size to draw.
            if (root.getWidth() <= 0 || root.getHeight() <= 0) {
                return false;
            }
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            out.getParentFile().mkdirs();
            try (OutputStream os = new FileOutputStream(out)) {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
            }
        } catch (Exception | LinkageError e) {
            // Any exception, or a LinkageError from graphics classes that can't load, yields false
            // instead of failing the run.
            return false;
        }
    }
}
