package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.Callable;

import schoolapi.SchoolApiServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh school API replacement (stubs/server) with the sample data,
 * reached through the JVM proxy setting, as the README's start command does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String SCHOOL = "阳光实验小学";
    public static final String USER = "parent01";
    public static final String PASSWORD = "123456";

    protected SchoolApiServer server;

    @Before
    public void startServer() throws Exception {
        server = SchoolApiServer.start(new File("stubs/data/school.json"), 0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds: answers arrive from OkHttp's threads. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not met in time");
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Waits for the activity to start another one, then starts that one as the system would. */
    public static Activity next(final Activity from) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        return startIntent(shadowOf(from).getNextStartedActivity());
    }

    public static Activity startIntent(Intent intent) {
        assertNotNull(intent.getComponent());
        try {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Fills the login screen once the school list has loaded. */
    public static void fillLogin(final LoginActivity login, String user, String password) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.getSchoolName().length() > 0 || schoolListLoaded(login);
            }
        });
        ((TextView) login.findViewById(R.id.tv_school)).setText(SCHOOL);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }

    private static boolean schoolListLoaded(LoginActivity login) {
        login.findViewById(R.id.tv_school).performClick();
        return shadowOf(login).peekNextStartedActivity() != null;
    }

    /** Logs in as the sample parent through the login screen and returns the screen it opens. */
    public static Activity login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillLogin(login, USER, PASSWORD);
        shadowOf(login).clearNextStartedActivities();
        ((Button) login.findViewById(R.id.bt_login)).performClick();
        return next(login);
    }
}
