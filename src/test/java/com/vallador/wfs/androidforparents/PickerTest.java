/*
 * Starts the single and multiple pickers and the full-screen text screen straight from intents,
 * with no server, and checks marks, results and closing. start builds each activity with the given
 * extras and drains the main looper, and marks turns the shown rows into one character each, so
 * list state compares as a short string such as X-X.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.MultiSelectActivity;
import com.vallador.wfs.androidforparents.activity.ShowTextActivity;
import com.vallador.wfs.androidforparents.activity.SingleSelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import static com.vallador.wfs.androidforparents.AppTestBase.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pickers and the full-screen text, started by intent as callers send it (no server needed). */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {

    /**
     * Three row texts for both pickers; the indices below refer to this order.
     */
    private static final ArrayList<String> LIST = new ArrayList<>(Arrays.asList("语文", "数学", "英语"));

    @Test
    public void singleSelectMarksChoiceAndReturnsTappedRow() {
        Bundle extras = new Bundle();
        extras.putString("title", "选择科目");
        // Index 1 is marked when the screen opens, hence -X-.
        extras.putInt("selectIndex", 1);
        extras.putStringArrayList("list", LIST);
        AppCompatActivity single = start(SingleSelectActivity.class, extras);
        assertEquals("选择科目", single.getSupportActionBar().getTitle().toString());
        ListView list = single.findViewById(R.id.lv_single_select);
        assertEquals("-X-", marks(list));

        // The result is the tapped index 2, not the preselected 1, and the tap alone closes the
        // screen.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertTrue(single.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(single).getResultCode());
        assertEquals(2, shadowOf(single).getResultIntent().getIntExtra("value", -1));

        AppCompatActivity again = start(SingleSelectActivity.class, extras);
        // Leaving by Up sets no result, so the code stays RESULT_CANCELED.
        shadowOf(again).clickMenuItem(android.R.id.home);
        assertTrue(again.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
    }

    @Test
    public void multiSelectTogglesSelectsAllAndRefusesEmptyDone() {
        Bundle extras = new Bundle();
        extras.putString("title", "选择科目");
        extras.putStringArrayList("list", LIST);
        // Indices 0 and 2 start selected, giving X-X.
        extras.putIntegerArrayList("selectedList", new ArrayList<>(Arrays.asList(0, 2)));
        AppCompatActivity multi = start(MultiSelectActivity.class, extras);
        ListView list = multi.findViewById(R.id.lv_multi_select);
        assertEquals("X-X", marks(list));

        list.performItemClick(list.getChildAt(2), 2, 2);
        // Each tap toggles its row: 2 goes off and 1 comes on, giving XX-.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertEquals("XX-", marks(list));

        // Both buttons are found by their texts anywhere in the window.
        View all = findText(multi.getWindow().getDecorView(), "全选");
        View done = findText(multi.getWindow().getDecorView(), "完成");
        assertNotNull(all);
        assertNotNull(done);
        // Clearing row 0 first leaves one mark, so the first tap of select all starts from a
        // partial selection; the second tap clears every mark.
        list.performItemClick(list.getChildAt(0), 0, 0);
        all.performClick();
        assertEquals("XXX", marks(list));
        all.performClick();
        assertEquals("---", marks(list));

        done.performClick();
        // Done with nothing marked shows the toast and keeps the screen open.
        assertEquals("请选择至少一项", ShadowToast.getTextOfLatestToast());
        assertFalse(multi.isFinishing());

        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(2), 2, 2);
        done.performClick();
        assertTrue(multi.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(multi).getResultCode());
        // The result holds the marked indices as a list, here in the order 0, 2.
        assertEquals(Arrays.asList(0, 2), shadowOf(multi).getResultIntent().getIntegerArrayListExtra("value"));
    }

    @Test
    public void showTextFillsScreenAndClosesOnTouch() {
        Bundle extras = new Bundle();
        extras.putString(ShowTextActivity.TEXT_CONTENT, "明天带画笔");
        Activity text = start(ShowTextActivity.class, extras);
        assertEquals("明天带画笔", ((TextView) text.findViewById(R.id.tv_show_content)).getText().toString());
        // The fullscreen bit must be set in the window flags.
        assertTrue((text.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        long now = SystemClock.uptimeMillis();
        // A single down event at (100, 100) is enough to close the screen.
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        assertTrue(text.isFinishing());

        Activity empty = start(ShowTextActivity.class, new Bundle());
        // Without the text extra a placeholder is shown.
        assertEquals("无可显示的文字", ((TextView) empty.findViewById(R.id.tv_show_content)).getText().toString());
    }

    private static <T extends Activity> T start(Class<T> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        intent.putExtras(extras);
        // setup runs create, start and resume and makes the activity visible; idling the main
        // looper then runs the work it posted, such as filling lists.
        T activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** One character per shown row: X when its mark is visible. */
    private static String marks(ListView list) {
        // Idling first lets the list redraw after the latest clicks, so the row views show current
        // marks.
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder s = new StringBuilder();
        // Only rows currently laid out are read; all three rows fit here.
        for (int i = 0; i < list.getChildCount(); i++) {
            s.append(list.getChildAt(i).findViewById(R.id.selected).getVisibility() == View.VISIBLE ? 'X' : '-');
        }
        return s.toString();
    }
}
