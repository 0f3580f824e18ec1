package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.activity.SeatworkItemActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tile 课程作业 → the class homework of a child, page by page → one homework. */
public class SeatworkTest extends AppTestBase {

    @Test
    public void homeworkPagesChildSwitchAndDetail() {
        Activity seatwork = openTile(login(), "课程作业");
        ListView list = seatwork.findViewById(R.id.container);
        waitRows(list, 10);
        assertEquals("背诵古诗《静夜思》", text(row(list, 0), R.id.tv_homework_title));
        scrollToEnd(seatwork, list);
        waitRows(list, 13);
        scrollToEnd(seatwork, list);
        waitToast("无更多可加载项");
        assertEquals(13, list.getAdapter().getCount() - 1);
        tapFooter(list);   // the loading-more row opens nothing
        assertNull(shadowOf(seatwork).peekNextStartedActivity());

        shadowOf(list).performItemClick(0);
        Activity item = next(seatwork);
        assertTrue(item instanceof SeatworkItemActivity);
        assertEquals("语文", circleText(item.findViewById(R.id.cti_subject_name)));
        View detail = item.getWindow().getDecorView();
        assertEquals("背诵古诗《静夜思》", text(detail, R.id.tv_title));
        assertEquals("李小明", text(detail, R.id.tv_student_name));
        assertEquals("请完成背诵古诗《静夜思》，明天交给语文老师。", text(detail, R.id.tv_content_detail).trim());
        assertEquals("发布时间：2024-05-28 16:30:00", text(detail, R.id.tv_publish_time));
        assertEquals("截止日期：2024-05-29", text(detail, R.id.tv_deadline));

        chooseChild(seatwork, "李小红");
        waitRows(list, 3);
        assertEquals("分数加减法练习", text(row(list, 0), R.id.tv_homework_title));
        shadowOf(list).performItemClick(0);
        assertEquals("李小红", text(next(seatwork).getWindow().getDecorView(), R.id.tv_student_name));
    }

    /** Homework, exams and electives: another child from the title popup after the first load failed tries that child. */
    @Test
    public void childFromPopupAfterAFailedFirstLoad() {
        Activity home = login();
        server.stop();
        for (String tile : new String[]{"课程作业", "成绩管理", "课程选修"}) {
            ShadowToast.reset();
            Activity screen = openTile(home, tile);
            waitUntil(() -> ShadowToast.shownToastCount() == 1);   // the net error
            chooseChild(screen, "李小红");
            waitUntil(() -> ShadowToast.shownToastCount() == 2);
            assertFalse(tile, screen.isFinishing());
        }
    }

    /** The empty texts of the homework, exam and safety notice screens for a parent whose child has no homework, exams or notices. */
    @Test
    public void noDataShowsEmptyTexts() {
        Activity home = loginRiverside();
        for (String tile : new String[]{"课程作业", "成绩管理", "安全宣传"}) {
            Activity screen = openTile(home, tile);
            waitRows(screen.findViewById(R.id.container), 0);
            assertEquals(tile, View.VISIBLE, screen.findViewById(R.id.tv_empty).getVisibility());
        }
    }
}
