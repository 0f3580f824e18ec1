/*
 * Opens the exam list, pages it from ten to twelve rows until no more remain, then checks that one
 * exam's detail shows marks with a full mark while another shows grades without one.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.activity.ScoreDetailActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tile 成绩管理 → a child's exams, page by page → the scores of one exam. */
public class ScoreTest extends AppTestBase {

    @Test
    public void examPagesAndScoresShownOrGraded() {
        Activity exams = openTile(login(), "成绩管理");
        ListView list = exams.findViewById(R.id.container);
        waitRows(list, 10);
        assertEquals("三年级第1次单元测验", text(row(list, 0), R.id.tv_title));
        scrollToEnd(exams, list);
        waitRows(list, 12);
        scrollToEnd(exams, list);
        waitToast("无更多可加载项");
        tapFooter(list);   // the loading-more row opens nothing
        assertNull(shadowOf(exams).peekNextStartedActivity());

        shadowOf(list).performItemClick(0);
        Activity detail = next(exams);
        assertTrue(detail instanceof ScoreDetailActivity);
        ListView scores = detail.findViewById(R.id.lv_score);
        // Three subjects per exam; each row puts its label before the score.
        waitRows(scores, 3);
        View first = row(scores, 0);
        assertEquals("语文", text(first, R.id.tv_subject));
        assertEquals("得分:80", text(first, R.id.tv_score));
        assertEquals("满分:100", text(first, R.id.tv_score_full));
        assertEquals(View.VISIBLE, first.findViewById(R.id.tv_score_full).getVisibility());

        // exam 4 has is_show_score 0: a grade, no full mark
        shadowOf(list).performItemClick(3);
        // The second detail is also started from the exam list, so next is taken on that list
        // again.
        ListView grades = next(exams).findViewById(R.id.lv_score);
        waitRows(grades, 3);
        View second = row(grades, 1);
        assertEquals("数学", text(second, R.id.tv_subject));
        assertEquals("等级:B", text(second, R.id.tv_score));
        assertEquals(View.GONE, second.findViewById(R.id.tv_score_full).getVisibility());
    }
}
