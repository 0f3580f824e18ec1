/*
 * Covers the settings tab: the parent's name, phone and downloaded avatar, the four
 * message-reminder modes, the about screen, logout and the person-info screen with each child's
 * details. Each test logs in and switches to the setup tab first; the reminder test checks that
 * one choice updates the stored preference, the shown text and the IM notification mode together.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.AboutUsActivity;
import com.vallador.wfs.androidforparents.activity.HomeActivity;
import com.vallador.wfs.androidforparents.activity.LoginActivity;
import com.vallador.wfs.androidforparents.activity.PersonInfoActivity;
import com.vallador.wfs.androidforparents.activity.WelcomActivity;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.im.android.api.model.LocalImStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab, person info and about us. */
public class SettingsTest extends AppTestBase {

    @Test
    public void setupShowsParentAvatarAndRemindModes() {
        HomeActivity home = tab((HomeActivity) login(), R.id.rb_setup);
        View screen = home.getWindow().getDecorView();
        assertEquals("李建国", text(screen, R.id.tv_parent_name_show));
        assertEquals("13800000001", text(screen, R.id.tv_parent_phone_num));
        ImageView head = home.findViewById(R.id.img_parent_icon);
        // The starting drawable is kept so the wait can tell when the downloaded avatar has
        // replaced it.
        Drawable defaultHead = head.getDrawable();
        waitUntil(() -> head.getDrawable() != defaultHead);
        Bitmap avatar = ((BitmapDrawable) head.getDrawable()).getBitmap();
        // the downloaded avatar goes along to person info
        home.findViewById(R.id.rl_person_setup).performClick();
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(PersonInfoActivity.class.getName(), info.getComponent().getClassName());
        // The test requires the very same Bitmap object in the intent, not just an equal one.
        assertSame(avatar, info.getParcelableExtra("img_head"));

        int[] buttons = {R.id.silence_msg_btn, R.id.vibrate_msg_btn, R.id.voice_msg_btn, R.id.normal_msg_btn};
        // The four arrays line up by index: tapping buttons[i] must store modes[i], set IM
        // notification mode imModes[i] and show texts[i].
        int[] modes = {1, 2, 3, 0};
        int[] imModes = {4, 2, 3, 1};
        int[] texts = {R.string.msg_remind_mode_silence, R.string.msg_remind_mode_vibrate,
                R.string.msg_remind_mode_voice, R.string.msg_remind_mode_normal};
        for (int i = 0; i < buttons.length; i++) {
            // The dialog is opened anew each round, because choosing a button dismisses it.
            home.findViewById(R.id.rl_msg_remind_mode).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            dialog.findViewById(buttons[i]).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(modes[i], SharePreferenceUtil.get(home, "msg_remind_mode", -1));
            assertEquals(home.getString(texts[i]), text(screen, R.id.msg_remind_text));
            assertEquals(imModes[i], LocalImStore.notificationMode());
        }

        // without an icon_url the default head shows
        SharePreferenceUtil.put(home, "icon_url", "");
        // A fresh home activity is built so the empty icon_url is read when it is created.
        HomeActivity again = tab(Robolectric.buildActivity(HomeActivity.class).setup().get(), R.id.rb_setup);
        ImageView noIcon = again.findViewById(R.id.img_parent_icon);
        // Drawables are compared by constant state, since each lookup gives a new drawable object.
        assertEquals(home.getDrawable(R.drawable.jmui_head_icon).getConstantState(),
                noIcon.getDrawable().getConstantState());
    }

    @Test
    public void aboutOpensAndLogoutClearsSession() {
        HomeActivity home = tab((HomeActivity) login(), R.id.rb_setup);
        home.findViewById(R.id.rl_about_us).performClick();
        Activity about = next(home);
        assertTrue(about instanceof AboutUsActivity);
        // The about screen shows the app name followed by the version.
        assertEquals(about.getString(R.string.app_name) + " v1.0", text(about.getWindow().getDecorView(), R.id.tv_name));

        // Waiting for the IM login first makes the null after logout a result of logout itself.
        waitUntil(() -> LocalImStore.myInfo() != null);
        home.findViewById(R.id.rl_logout).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Logout starts the login screen and finishes home.
        assertTrue(home.isFinishing());
        assertNull(LocalImStore.myInfo());
        // the session cookie is gone: a new start goes to login
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        assertTrue(next(welcome) instanceof LoginActivity);
    }

    @Test
    public void personInfoShowsFieldsAndEachChildsDetails() {
        HomeActivity home = tab((HomeActivity) login(), R.id.rb_setup);
        // With an empty email the person-info screen shows the placeholder instead.
        SharePreferenceUtil.put(home, "email", "");
        home.findViewById(R.id.rl_person_setup).performClick();
        View info = next(home).getWindow().getDecorView();
        assertEquals("李建国", text(info, R.id.tv_name));
        assertEquals("20240101", text(info, R.id.tv_qq));
        assertEquals("13800000001", text(info, R.id.tv_phone_num));
        assertEquals("阳光路88号", text(info, R.id.tv_address));
        assertEquals("未填写", text(info, R.id.tv_email));

        LinearLayout children = (LinearLayout) info.findViewById(R.id.ll_child);
        // One text row per child, in the stored order.
        assertEquals(2, children.getChildCount());
        assertEquals("李小明", ((TextView) children.getChildAt(0)).getText().toString());
        assertEquals("李小红", ((TextView) children.getChildAt(1)).getText().toString());
        // Tapping the second child's row opens a dialog with that child's name, gender and class.
        children.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals("李小红", ((TextView) dialog.findViewById(R.id.creator_child_name)).getText().toString());
        assertEquals("女", ((TextView) dialog.findViewById(R.id.creator_child_gender)).getText().toString());
        assertEquals("五年级(2)班", ((TextView) dialog.findViewById(R.id.creator_child_class)).getText().toString());
    }
}
