package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tile 课程选修 → a child's electives; select / cancel after a confirm dialog, pull to refresh. */
public class CourseSelectTest extends AppTestBase {

    @Test
    public void selectPastTheLimitAndCancelAfterConfirm() {
        Activity courses = openTile(login(), "课程选修");
        ListView list = courses.findViewById(R.id.container);
        waitRows(list, 6);
        assertEquals("[围棋入门(已选)取消, 少儿编程(未选)选课, 合唱团(未选)选课, 科学小实验(未选)人数已满, "
                + "书法(未选)已结束, 足球(未选)未开始]", states(list).toString());

        AlertDialog second = tap(list, 1);
        AlertDialog third = tap(list, 2);
        confirm(second, "确认选课？");
        waitToast("选课成功");
        // two of two chosen: the others are full for this child, and the server refuses a third
        waitUntil(() -> states(list).toString().startsWith("[围棋入门(已选)取消, 少儿编程(已选)取消, 合唱团(未选)选课已满,"));
        confirm(third, "确认选课？");
        waitToast("最多只能选2门课程");
        waitRows(list, 6);

        confirm(tap(list, 0), "取消选课？");
        waitToast("取消成功");
        waitUntil(() -> states(list).toString().startsWith("[围棋入门(未选)选课, 少儿编程(已选)取消, 合唱团(未选)选课,"));
    }

    @Test
    public void childFromPopupAndPullDownReloads() throws Exception {
        Activity courses = openTile(login(), "课程选修");
        ListView list = courses.findViewById(R.id.container);
        waitRows(list, 6);
        chooseChild(courses, "李小红");
        waitRows(list, 5);
        assertEquals("[围棋入门(未选)选课, 少儿编程(未选)选课, 合唱团(已选)取消]", states(list).subList(0, 3).toString());

        // meanwhile 围棋入门 is chosen for her elsewhere (same session); a pull down shows it
        int[] chosen = {0};
        RemoteApi.postCourseSelect(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                chosen[0] = -1;
            }

            @Override
            public void onResponse(int code, String body) {
                chosen[0] = code;
            }
        }, 102, 1);
        waitUntil(() -> chosen[0] != 0);
        assertEquals(200, chosen[0]);
        pullDown(courses.findViewById(R.id.pull_refresh));
        waitUntil(() -> states(list).toString().startsWith("[围棋入门(已选)取消, 少儿编程(未选)选课已满"));
        assertEquals(5, states(list).size());
    }

    /** Per row: name, selection label, then the button's text or the status text. */
    private static List<String> states(ListView list) {
        List<String> states = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount(); i++) {
            View row = row(list, i);
            View button = row.findViewById(R.id.btn_select_or_cancel);
            states.add(text(row, R.id.tv_course_name) + text(row, R.id.tv_is_selected)
                    + (button.getVisibility() == View.VISIBLE ? text(row, R.id.btn_select_or_cancel) : text(row, R.id.tv_other_status)));
        }
        return states;
    }

    /** Taps the row's select / cancel button and returns the dialog it opens. */
    private static AlertDialog tap(ListView list, int position) {
        row(list, position).findViewById(R.id.btn_select_or_cancel).performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void confirm(AlertDialog dialog, String message) {
        assertEquals(message, shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** A finger drags the list down from its top and lets go. */
    private static void pullDown(ViewGroup layout) throws Exception {
        long down = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 400; y += 20) {
            layout.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(down, down + 420, MotionEvent.ACTION_UP, 100, 400, 0));
        // The spinner reports the refresh when its view's animation ends; Robolectric draws no frames
        // and never calls the view's onAnimationEnd, so deliver it as a drawn frame would.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (!(layout.getChildAt(i) instanceof ListView)) {
                end.invoke(layout.getChildAt(i));
            }
        }
    }
}
