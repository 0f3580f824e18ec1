package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.HomeActivity;
import com.vallador.wfs.androidforparents.activity.LoginActivity;
import com.vallador.wfs.androidforparents.mypopwindow.ActionItem;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.model.LocalImStore;
import schoolapi.SchoolApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs each test against a fresh school API replacement (stubs/server) with the sample data,
 * reached through the JVM proxy setting, as the README's start command does, and an empty IM stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final String SCHOOL = "阳光实验小学";
    public static final String USER = "parent01";
    public static final String PASSWORD = "123456";
    /** The sample data of the school API replacement. */
    public static final String DATA = "stubs/data/school.json";

    protected SchoolApiServer server;

    @Before
    public void startServer() throws Exception {
        LocalImStore.clear();
        System.setProperty("http.proxyHost", "127.0.0.1");
        newServer();
    }

    /** Starts a new server with the sample data (after server.stop(): the network is back) and points the proxy at it. */
    protected void newServer() throws Exception {
        server = SchoolApiServer.start(new File(DATA), 0);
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
    public static void fillLogin(final LoginActivity login, String school, String user, String password) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.getSchoolName().length() > 0 || schoolListLoaded(login);
            }
        });
        ((TextView) login.findViewById(R.id.tv_school)).setText(school);
        ((EditText) login.findViewById(R.id.username)).setText(user);
        ((EditText) login.findViewById(R.id.password)).setText(password);
    }

    /** Taps the school field: true once that opens the picker, i.e. the school list has loaded. */
    static boolean schoolListLoaded(LoginActivity login) {
        login.findViewById(R.id.tv_school).performClick();
        return shadowOf(login).peekNextStartedActivity() != null;
    }

    /** Logs in as the sample parent through the login screen and returns the screen it opens. */
    public static Activity login() {
        return login(SCHOOL, USER, PASSWORD);
    }

    /** Logs in as the second sample parent (滨江第二小学, one child, no data) and returns HomeActivity. */
    public static Activity loginRiverside() {
        return login("滨江第二小学", "parent02", "654321");
    }

    /** Logs in as the parent without children (青山中学) and returns HomeActivity. */
    public static Activity loginNoChildren() {
        return login("青山中学", "parent04", "778899");
    }

    public static Activity login(String school, String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillLogin(login, school, user, password);
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.bt_login).performClick();
        return next(login);
    }

    /** Taps the home screen's tab (radio button) and lets its fragment show. */
    public static HomeActivity tab(HomeActivity home, int id) {
        home.findViewById(id).performClick();
        home.getSupportFragmentManager().executePendingTransactions();
        return home;
    }

    /** Taps the tile with this label in IndexFragment and returns the screen it opens. */
    public static Activity openTile(Activity home, String label) {
        waitUntil(() -> findText(home.getWindow().getDecorView(), label) != null);
        findText(home.getWindow().getDecorView(), label).performClick();
        return next(home);
    }

    /** The first TextView under the view (itself included) that shows this text, or null. */
    public static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the title, chooses the child in the popup that it shows and returns the popup's list. */
    public static ListView chooseChild(Activity screen, String name) {
        ((AppCompatActivity) screen).getSupportActionBar().getCustomView().performClick();
        ListView names = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if (name.equals(((ActionItem) names.getAdapter().getItem(i)).mTitle.toString())) {
                names.performItemClick(null, i, i);
                return names;
            }
        }
        throw new AssertionError("no child " + name);
    }

    /** Waits until the list's adapter holds n rows (header and footer not counted). */
    public static void waitRows(ListView list, int n) {
        waitUntil(() -> list.getAdapter() != null
                && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
    }

    /** The view that the list's adapter gives for a row (headers not counted). */
    public static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The text that a CircleTextImageView (stand-in) draws. */
    public static String circleText(View view) {
        return ReflectionHelpers.getField(view, "mText");
    }

    /** Scrolls the list to its last item (the footer) and lets it come to rest there. */
    public static void scrollToEnd(Activity screen, ListView list) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        ((AbsListView.OnScrollListener) screen).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** Taps the list's last item (the footer) where scrollToEnd has shown it. */
    public static void tapFooter(ListView list) {
        int last = list.getLastVisiblePosition();
        list.performItemClick(list.getChildAt(last - list.getFirstVisiblePosition()), last, list.getItemIdAtPosition(last));
    }

    public static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
