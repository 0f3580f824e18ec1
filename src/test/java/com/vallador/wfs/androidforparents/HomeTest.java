/*
 * Exercises the home screen after login: the bottom tabs and the title, the fragment manager
 * keeping one fragment per tab by tag, the back-twice exit, the eight-tile grid and the screen
 * each tile starts. It also covers the teacher contact list in the communicate tab. Contact rows
 * are read from the adapter: pinyin order, a letter header only on each group's first row, and one
 * row per teacher and class. Parents without children and a lost session must end with an empty
 * list. One test calls PinyinComparator directly, without the UI.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.ClassAlbumActivity;
import com.vallador.wfs.androidforparents.activity.ClassListActivity;
import com.vallador.wfs.androidforparents.activity.CourseSelectActivity;
import com.vallador.wfs.androidforparents.activity.HomeActivity;
import com.vallador.wfs.androidforparents.activity.IMActivity;
import com.vallador.wfs.androidforparents.activity.OnlineAQActivity;
import com.vallador.wfs.androidforparents.activity.SafeNoticeActivity;
import com.vallador.wfs.androidforparents.activity.ScheduleActivity;
import com.vallador.wfs.androidforparents.activity.ScoreManagerActivity;
import com.vallador.wfs.androidforparents.activity.SeatworkActivity;
import com.vallador.wfs.androidforparents.bean.TeachisterContactLBean;
import com.vallador.wfs.androidforparents.fragment.CommunicateFragment;
import com.vallador.wfs.androidforparents.fragment.IndexFragment;
import com.vallador.wfs.androidforparents.fragment.SetupFragment;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.other.PinyinComparator;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import cn.jpush.im.android.api.model.LocalImStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home tabs, the feature grid and the teacher contacts. */
public class HomeTest extends AppTestBase {

    @Test
    public void tabsFollowTitleKeepFragmentsAndBackTwiceExits() {
        HomeActivity home = (HomeActivity) login();
        TextView title = home.findViewById(R.id.tv_title);
        FragmentManager fm = home.getSupportFragmentManager();
        // Fragments are looked up by the tags the activity adds them under; the index fragment
        // exists and is shown right after login.
        Fragment index = fm.findFragmentByTag("主页");
        assertEquals("智慧云校园", title.getText().toString());
        assertTrue(index instanceof IndexFragment && index.isVisible());

        tab(home, R.id.rb_communicate);
        Fragment contacts = fm.findFragmentByTag("通讯录");
        assertEquals("通讯录", title.getText().toString());
        // Switching tabs hides the previous fragment instead of removing it.
        assertTrue(contacts instanceof CommunicateFragment && contacts.isVisible() && index.isHidden());

        tab(home, R.id.rb_setup);
        assertEquals("设置", title.getText().toString());
        assertTrue(fm.findFragmentByTag("个人设置") instanceof SetupFragment && contacts.isHidden());

        tab(home, R.id.rb_index);
        tab(home, R.id.rb_communicate);
        // Coming back to a tab reuses the same instance, so the manager holds exactly three
        // fragments, one per tab.
        assertSame(index, fm.findFragmentByTag("主页"));
        assertSame(contacts, fm.findFragmentByTag("通讯录"));
        assertEquals(3, fm.getFragments().size());
        assertTrue(contacts.isVisible() && index.isHidden());

        // HomePresenter logs the first child into IM with its name as nickname
        waitUntil(() -> LocalImStore.myInfo() != null && "李小明".equals(LocalImStore.myInfo().getNickname()));
        assertEquals("student_101", LocalImStore.myInfo().getUserName());

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The same ACTION_DOWN event is delivered twice in a row; the first only shows the exit
        // hint, the second finishes the activity.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void eightTilesFourToARowOpenTheirScreens() {
        HomeActivity home = (HomeActivity) login();
        TableLayout grid = home.findViewById(R.id.tb_parents_auth);
        String[] names = {"在线答疑", "学生课表", "课程作业", "成绩管理", "课程选修", "安全宣传", "班级相册", "班级主页"};
        // 班级主页: the two children are in two classes, so the class list opens
        Class<?>[] screens = {IMActivity.class, ScheduleActivity.class, SeatworkActivity.class,
                ScoreManagerActivity.class, CourseSelectActivity.class, SafeNoticeActivity.class,
                ClassAlbumActivity.class, ClassListActivity.class};
        assertEquals(2, grid.getChildCount());
        for (int i = 0; i < names.length; i++) {
            // Eight tiles fill two rows of four: tile i sits in row i / 4, column i % 4, so tile 5
            // is row 1, column 1.
            TableRow row = (TableRow) grid.getChildAt(i / 4);
            assertEquals(4, row.getChildCount());
            TextView tile = (TextView) row.getChildAt(i % 4);
            assertEquals(names[i], tile.getText().toString());
            // Index 1 of getCompoundDrawables is the top drawable, so every tile needs an icon
            // above its label.
            assertTrue(tile.getCompoundDrawables()[1] != null);
            tile.performClick();
            // getNextStartedActivity consumes the intent, so each loop step sees only the start
            // caused by its own tile.
            assertEquals(screens[i].getName(),
                    shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void contactsSortedByPinyinWithALetterOnEachGroupsFirstRow() {
        HomeActivity home = (HomeActivity) login();
        tab(home, R.id.rb_communicate);
        View loading = home.findViewById(R.id.loading_contact);
        // The loading view is visible before the adapter is set and gone once it is.
        assertEquals(View.VISIBLE, loading.getVisibility());
        ListView list = home.findViewById(R.id.lv_teacher_contact);
        waitUntil(() -> list.getAdapter() != null);
        assertEquals(View.GONE, loading.getVisibility());

        // Expected rows in display order: letter (null where the header must be hidden), name,
        // class, subject and phone. The two rows after the first Z row share its group, so they
        // show no letter.
        String[][] rows = {
                {"C", "陈静", "三年级(1)班", "英语", "13700000003"},
                {"H", "黄磊", "三年级(1)班", "体育", "13700000006"},
                {"L", "刘洋", "五年级(2)班", "语文", "13700000004"},
                {"W", "王丽", "三年级(1)班", "语文", "13700000001"},
                {"Z", "张伟", "三年级(1)班", "数学", "13700000002"},
                {null, "张伟", "五年级(2)班", "数学", "13700000002"},
                {null, "赵敏", "五年级(2)班", "英语", "13700000005"}};
        ListAdapter adapter = list.getAdapter();
        assertEquals(rows.length, adapter.getCount());
        for (int i = 0; i < rows.length; i++) {
            // A null convertView makes the adapter inflate a fresh row for each position.
            View row = adapter.getView(i, null, list);
            TextView letter = row.findViewById(R.id.tv_catalog);
            assertEquals(rows[i][0] == null ? View.GONE : View.VISIBLE, letter.getVisibility());
            if (rows[i][0] != null) {
                assertEquals(rows[i][0], letter.getText().toString());
            }
            assertEquals(rows[i][1], circleText(row.findViewById(R.id.cti_teacher_name)));
            assertEquals(rows[i][2], text(row, R.id.tv_class_name));
            assertEquals(rows[i][3], text(row, R.id.tv_subjcet_name));
            assertEquals(rows[i][4], text(row, R.id.tv_telphone));
        }
    }

    @Test
    public void teachersWithoutPinyinSortLastInTheServersOrder() {
        // "#" stands for a name without pinyin: such names compare equal, so the stable sort keeps them as they came
        List<TeachisterContactLBean.TeacherListBean> teachers = new ArrayList<>();
        // The two names with pinyin "#" are added first and the one with a real pinyin last, so
        // sorting has to move it to the front.
        for (String[] t : new String[][]{{"Amy", "#"}, {"Bob", "#"}, {"张伟", "zhangwei"}}) {
            TeachisterContactLBean.TeacherListBean teacher = new TeachisterContactLBean.TeacherListBean();
            teacher.setName(t[0]);
            teacher.setPinyin_of_name(t[1]);
            teachers.add(teacher);
        }
        Collections.sort(teachers, new PinyinComparator());
        List<String> names = new ArrayList<>();
        for (TeachisterContactLBean.TeacherListBean teacher : teachers) {
            names.add(teacher.getName());
        }
        assertEquals(Arrays.asList("张伟", "Amy", "Bob"), names);
    }

    @Test
    public void twoChildrenInOneClassListEachTeacherOnce() {
        // 孙浩 and 孙小雨 are both in 三年级(1)班
        HomeActivity home = (HomeActivity) login(SCHOOL, "parent03", "112233");
        tab(home, R.id.rb_communicate);
        ListView list = home.findViewById(R.id.lv_teacher_contact);
        waitUntil(() -> list.getAdapter() != null);
        // Each teacher shows once despite the two children, in pinyin order.
        String[] names = {"陈静", "黄磊", "王丽", "张伟"};
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], circleText(row(list, i).findViewById(R.id.cti_teacher_name)));
        }
    }

    @Test
    public void parentWithoutChildrenHasAnEmptyContactList() {
        HomeActivity home = (HomeActivity) loginNoChildren();
        tab(home, R.id.rb_communicate);
        // With no children there is nothing to wait for: the loading view is already gone and the
        // list is empty.
        assertEquals(View.GONE, home.findViewById(R.id.loading_contact).getVisibility());
        assertEquals(0, ((ListView) home.findViewById(R.id.lv_teacher_contact)).getCount());
    }

    @Test
    public void parentWithoutChildrenOpensEachChildsScreenEmpty() {
        Activity home = loginNoChildren();
        for (String name : new String[]{"在线答疑", "学生课表", "课程作业", "成绩管理", "课程选修"}) {
            Activity screen = openTile(home, name);
            // The schedule screen's loading view is monIndicator, the others use R.id.loading; the
            // tile name is the assertion message, so a failure names the screen.
            View loading = screen.findViewById(name.equals("学生课表") ? R.id.monIndicator : R.id.loading);
            assertEquals(name, View.GONE, loading.getVisibility());
        }
        // Opened directly, because no tile leads to this screen.
        Activity aq = startIntent(new Intent(home, OnlineAQActivity.class));
        assertEquals(View.GONE, aq.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void contactsErrorAnswerShowsItsToast() {
        HomeActivity home = (HomeActivity) login();
        // the session is gone: the contact list answers 401 未登录
        OkHttpClientManager.getInstance(home).cookiesManager.removeAllCookies();
        tab(home, R.id.rb_communicate);
        View loading = home.findViewById(R.id.loading_contact);
        waitUntil(() -> loading.getVisibility() == View.GONE);
        // The toast shows the HTTP status followed by the raw response body.
        assertEquals("401{\"status\":\"failed\",\"error\":\"未登录\"}", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((ListView) home.findViewById(R.id.lv_teacher_contact)).getCount());
    }
}
