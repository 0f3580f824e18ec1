/*
 * Runs the launcher WelcomActivity under Robolectric, inside the app's MyApplication, and checks
 * which screen it opens next. With no stored session it opens LoginActivity and finishes itself.
 * After a login, and with a new cookie handler that reads the stored cookies, it opens
 * HomeActivity, and the parent's name is written to preferences again. login(), next() and
 * waitUntil() are inherited from AppTestBase.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.vallador.wfs.androidforparents.activity.HomeActivity;
import com.vallador.wfs.androidforparents.activity.LoginActivity;
import com.vallador.wfs.androidforparents.activity.WelcomActivity;
import com.vallador.wfs.androidforparents.application.MyApplication;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The launcher, through the app's own MyApplication. */
public class StartTest extends AppTestBase {

    @Test
    public void startWithoutSessionShowsLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        Activity reached = next(welcome);
        assertTrue(reached instanceof LoginActivity);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void startAfterLoginShowsHomeAndCachesParent() {
        assertTrue(login() instanceof HomeActivity);
        // Blanking the cached name means the wait below ends only when starting up writes the name
        // again; any value stored earlier would pass the check at once.
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "parent_name", "");
        // a new process: a new HTTP client whose session cookie comes from the persisted store
        RemoteApi.initCookieHandler(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                return this;
            }
        });

        Activity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        assertTrue(next(welcome) instanceof HomeActivity);
        // The name arrives after the switch to HomeActivity, so the test polls until the value
        // differs from the blank set above, and only then compares it.
        waitUntil(() -> !"".equals(SharePreferenceUtil.get(RuntimeEnvironment.getApplication(), "parent_name", "")));
        assertEquals("李建国", SharePreferenceUtil.get(RuntimeEnvironment.getApplication(), "parent_name", ""));
    }
}
