/*
 * Walks the app as a user would and prints where it ends. It launches, follows all screens, and
 * passes the guide if shown. It can then log in with start.user and start.password, and tap each
 * id listed in start.click. Every step settles and follows any new screens before the next, so
 * current names the screen the next tap acts on. The printout and PNG come from the final current
 * activity, and the driver is stopped even when a step fails.
 */
package com.teldeto.android;

import android.app.Activity;

import com.teldeto.android.ui.RookieGuideActivity;
import com.teldeto.android.ui.mode_login_register.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (see README): launches the app's launcher activity with its Application class
 * under Robolectric, with the stand-in backend on 127.0.0.1, follows the app to the screen it
 * settles on and prints what a person sees there; a PNG goes to target/screenshots/start.png.
 * -Dstart.user and -Dstart.password log in on the login screen; -Dstart.click=id1,id2 then taps
 * those views (ids of R.id) one after the other, following the screens they open.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppDriver app = new AppDriver();
        try {
            app.launch();
            app.followAll(3000);
            if (app.current instanceof RookieGuideActivity) {
                app.current.findViewById(R.id.btn_redirect).performClick();
                app.followAll(3000);
            }
            String user = System.getProperty("start.user");
            // Login is tried only when a user is given and the app stopped on LoginActivity;
            // otherwise the login properties are ignored.
            if (user != null && app.current instanceof LoginActivity) {
                Activity login = app.logIn(user, System.getProperty("start.password", ""));
                // A rejected login leaves the login screen open, and current stays on it.
                if (login.isFinishing()) {
                    app.current = app.previous(login);
                }
                app.settle(2000);
            }
            for (String id : System.getProperty("start.click", "").split(",")) {
                // Empty entries are skipped, including the single empty one that the default ""
                // splits into.
                if (!id.isEmpty()) {
                    // Each name is looked up by reflection on R.id, so "btn_login" gives
                    // R.id.btn_login; an unknown name throws NoSuchFieldException. The view must
                    // pass AppDriver.seen before it is clicked.
                    AppDriver.tap(app.current.findViewById(R.id.class.getField(id.trim()).getInt(null)));
                    app.settle(1000);
                    app.followAll(2000);
                }
            }
            System.out.println(AppDriver.describe(app.current));
            File png = new File("target/screenshots/start.png");
            System.out.println(AppDriver.screenshot(app.current, png) ? "picture: " + png.getAbsolutePath() : "picture: not drawn");
        } finally {
            app.stop();
        }
    }
}
