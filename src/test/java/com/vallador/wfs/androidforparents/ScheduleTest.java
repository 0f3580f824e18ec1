/*
 * Opens the timetable tile, checks the weekday headers, the period labels and the order of course
 * cells, then switches child; a second test points the stored child id at one the server lacks and
 * waits for the error toast.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.ScheduleActivity;
import com.vallador.wfs.androidforparents.utils.SharePreferenceUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Tile 学生课表 → the week timetable of a child. */
public class ScheduleTest extends AppTestBase {

    @Test
    public void timetableOfFirstChildThenOfChildChosenInPopup() {
        Activity schedule = openTile(login(), "学生课表");
        assertTrue(schedule instanceof ScheduleActivity);
        View top = schedule.findViewById(R.id.tv_monday).getRootView();
        // The seven header labels, Monday to Sunday, joined in order.
        assertEquals("周一周二周三周四周五周六周日", text(top, R.id.tv_monday) + text(top, R.id.tv_tuesday)
                + text(top, R.id.tv_wednesday) + text(top, R.id.tv_thursday) + text(top, R.id.tv_friday)
                + text(top, R.id.tv_saturday) + text(top, R.id.tv_sunday));

        // Seven days times eight periods gives 56 cells once the timetable has loaded.
        waitUntil(() -> cells(schedule).size() == 7 * 8);
        ListView periods = schedule.findViewById(R.id.table_listview);
        assertEquals(8, periods.getAdapter().getCount());
        assertEquals("早自习\n(07:30-08:00)", periods.getAdapter().getItem(0));
        assertEquals("第一节\n(08:00-08:45)", periods.getAdapter().getItem(1));
        // cells are added day by day, each day lesson by lesson: Monday, then Tuesday's first lessons
        assertEquals("[晨读, 语文, 数学, 英语, 体育, 科学, 美术, 自习, 晨读, 数学]", cells(schedule).subList(0, 10).toString());

        chooseChild(schedule, "李小红");
        // The count is 56 for both children, so the wait also checks that the second cell changed
        // to the other child's lesson.
        waitUntil(() -> cells(schedule).size() == 7 * 8 && cells(schedule).get(1).equals("数学"));
        assertEquals("[晨读, 数学, 语文]", cells(schedule).subList(0, 3).toString());
    }

    @Test
    public void errorAnswerShowsItsToast() {
        Activity home = login();
        // a child that the server does not know: it answers 404
        SharePreferenceUtil.put(RuntimeEnvironment.getApplication(), "child_1_id", 999);
        openTile(home, "学生课表");
        // String.valueOf keeps the match from failing on null before any toast has shown.
        waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).matches("404.*数据不存在.*"));
    }

    /** Texts of the course cells in view, line breaks removed. */
    private static List<String> cells(Activity schedule) {
        ViewGroup content = schedule.findViewById(R.id.fl_content);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++) {
            View cell = content.getChildAt(i);
            if (cell.getVisibility() == View.VISIBLE) {
                texts.add(((TextView) cell.findViewById(R.id.tv_course)).getText().toString().replace("\n", ""));
            }
        }
        return texts;
    }
}
