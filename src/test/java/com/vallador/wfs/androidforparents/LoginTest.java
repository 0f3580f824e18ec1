/*
 * Runs LoginActivity end to end, first through the school list load that opens the school picker
 * and the clear buttons. A successful login must store the account, the school and each child's
 * id, name and class in shared preferences, and leave each child's IM account able to log in. The
 * error paths cover a wrong password, an unreachable server, and a failed school-list load that is
 * retried only on a tap. ctx is the application context used to read preferences and string
 * resources.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.activity.HomeActivity;
import com.vallador.wfs.androidforparents.activity.LoginActivity;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.model.LocalImStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Logging in through LoginActivity against the school API and IM replacements. */
public class LoginTest extends AppTestBase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void loginPicksSchoolSavesUserAndChildrenAndOpensHome() {
        // setup() takes the activity through create, start and resume, which is when the school
        // list request begins.
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // the picker opens once the school list has loaded; it lists the names, sorted
        waitUntil(() -> schoolListLoaded(login));
        // Robolectric does not launch started activities itself, so the picker intent is captured
        // and started by hand.
        Intent pickIntent = shadowOf(login).getNextStartedActivity();
        Activity picker = startIntent(pickIntent);
        ListView list = (ListView) picker.findViewById(R.id.lv_single_select);
        ListAdapter adapter = list.getAdapter();
        String[] names = {"滨江第二小学", "阳光实验小学", "青山中学"};
        assertEquals(names.length, adapter.getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], adapter.getItem(i));
        }
        // Position 1 of the sorted names is expected to be SCHOOL; the picker's result code and
        // intent are handed back to the login activity by hand.
        shadowOf(list).performItemClick(1);
        ShadowActivity pickerShadow = shadowOf(picker);
        shadowOf(login).receiveResult(pickIntent, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
        assertEquals(SCHOOL, login.getSchoolName());

        EditText user = (EditText) login.findViewById(R.id.username);
        EditText pwd = (EditText) login.findViewById(R.id.password);
        user.setText("x");
        pwd.setText("y");
        // Both clear buttons must empty their fields.
        login.findViewById(R.id.bt_username_clear).performClick();
        login.findViewById(R.id.bt_pwd_clear).performClick();
        assertEquals("", user.getText().toString());
        assertEquals("", pwd.getText().toString());

        user.setText(USER);
        pwd.setText(PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        assertEquals(HomeActivity.class, next(login).getClass());

        assertEquals(USER, SharePreferenceUtil.get(ctx, "username", ""));
        assertEquals(PASSWORD, SharePreferenceUtil.get(ctx, "password", ""));
        assertEquals(SCHOOL, SharePreferenceUtil.get(ctx, "schoolname", ""));
        // Child keys are numbered from 1 up to children_num, here 2.
        assertEquals(2, SharePreferenceUtil.get(ctx, "children_num", 0));
        assertEquals(101, SharePreferenceUtil.get(ctx, "child_1_id", 0));
        assertEquals("李小明", SharePreferenceUtil.get(ctx, "child_1_name", ""));
        assertEquals(1, SharePreferenceUtil.get(ctx, "child_1_class_id", 0));
        assertEquals("三年级(1)班", SharePreferenceUtil.get(ctx, "child_1_class_name", ""));
        assertEquals(102, SharePreferenceUtil.get(ctx, "child_2_id", 0));
        assertEquals("李小红", SharePreferenceUtil.get(ctx, "child_2_name", ""));
        assertEquals(2, SharePreferenceUtil.get(ctx, "child_2_class_id", 0));
        // each child's IM account exists with its password
        assertEquals(LocalImStore.SUCCESS, LocalImStore.login("student_101", "student_101"));
        assertEquals(LocalImStore.SUCCESS, LocalImStore.login("student_102", "student_102"));
    }

    @Test
    public void wrongPasswordShowsServerErrorAndServerDownShowsNetError() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillLogin(login, SCHOOL, USER, "wrong");
        // Clearing earlier starts, such as the school picker, lets the later peek prove that the
        // failed login started nothing.
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.bt_login).performClick();
        waitUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
        // A failed login saves nothing, so username keeps its default.
        assertEquals("", SharePreferenceUtil.get(ctx, "username", ""));

        // With the server stopped, the next attempt fails at the network level and shows net_error
        // instead of a server message.
        server.stop();
        ((EditText) login.findViewById(R.id.password)).setText(PASSWORD);
        login.findViewById(R.id.bt_login).performClick();
        waitUntil(() -> ctx.getString(R.string.net_error).equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).peekNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void failedSchoolListLoadsAgainOnTheNextTapOfTheSchoolField() throws Exception {
        // The server stops before the activity exists, so the very first school-list load fails.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitToast(ctx.getString(R.string.net_error));
        // no load by itself after the failure: no more requests and error toasts
        ShadowToast.reset();
        // Ten rounds of idling the main looper with 30 ms pauses give an automatic retry about 300
        // ms to show itself; no toast in that time means there was none.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertEquals(0, ShadowToast.shownToastCount());

        // the network is back: a tap on the school field loads the list, the next one opens the picker
        newServer();
        login.findViewById(R.id.tv_school).performClick();
        // The tap first shows the loading toast, and the list then loads.
        assertEquals("正在加载学校列表信息", ShadowToast.getTextOfLatestToast());
        waitUntil(() -> schoolListLoaded(login));
    }
}
