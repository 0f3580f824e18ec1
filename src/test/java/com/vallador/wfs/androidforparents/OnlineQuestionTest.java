/*
 * Drives the online-answer flow end to end: teacherSends plays a teacher's IM account sending
 * messages to a child's account through the local IM store, then the parent logs in, opens the
 * tile and checks the teacher list, the switch between children, the retry after an IM login
 * failure and one teacher's question list. Messages are sent before the IM screen opens, because
 * teacherSends leaves the IM client logged out and the screen then logs in as the child.
 * teacherList is the shared wait for a loaded list and is called again after each child switch.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.IMActivity;
import com.vallador.wfs.androidforparents.activity.OnlineAQItemActivity;
import com.vallador.wfs.androidforparents.activity.TeacherConvItemActivity;
import com.vallador.wfs.androidforparents.application.MyApplication;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalImStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tile 在线答疑 → IMActivity (class teachers with IM conversations) → a teacher's questions. */
public class OnlineQuestionTest extends AppTestBase {

    /** The teacher's IM account (nickname = his name) sends text tagged with a question id. */
    static void teacherSends(String teacher, String name, String student, String text, int questionId) {
        // The question id goes along as a number extra under MSG_EXTRA; messages with the same id
        // are counted under one question, as the third test shows with two messages for question 2
        // and a count of 2.
        TextContent content = new TextContent(text);
        content.setNumberExtra(MyApplication.MSG_EXTRA, questionId);
        teacherSends(teacher, name, student, content);
    }

    static void teacherSends(String teacher, String name, String student, MessageContent content) {
        // The account name doubles as its password for both register and login; the nickname set
        // next becomes the name shown in the parent's teacher list.
        LocalImStore.register(teacher, teacher);
        LocalImStore.login(teacher, teacher);
        LocalImStore.updateNickname(name);
        // A single conversation addressed to the child's account, so that account sees one unread
        // message; logging out afterwards leaves no IM user signed in for the app's own login.
        JMessageClient.sendMessage(Conversation.createSingleConversation(student, "").createSendMessage(content));
        JMessageClient.logout();
    }

    static IMActivity openIm(Activity home) {
        // The cast fails with ClassCastException if the tile opens any other activity.
        return (IMActivity) openTile(home, "在线答疑");
    }

    /** The list of the one shown (not hidden) ConversationListFragment, once it has rows. */
    static ListView teacherList(final IMActivity im) {
        // A one-element array lets the lambda hand back the list it found, since a captured local
        // must stay effectively final.
        final ListView[] shown = new ListView[1];
        waitUntil(() -> {
            int visible = 0;
            // After a child switch the old fragment stays in the manager but hidden, so only
            // fragments that are not hidden and have a view are counted; shown[0] ends as the last
            // such list.
            for (Fragment f : im.getSupportFragmentManager().getFragments()) {
                if (!f.isHidden() && f.getView() != null) {
                    visible++;
                    shown[0] = (ListView) f.getView().findViewById(R.id.lv_conversation);
                }
            }
            // The count check comes first, so shown[0] is never read while it is still null; the
            // wait also holds until that list's adapter has at least one row.
            return visible == 1 && shown[0].getAdapter() != null && shown[0].getAdapter().getCount() > 0;
        });
        return shown[0];
    }

    @Test
    public void imListsChildTeachersWithConversationsAndSwitchesChild() {
        Activity home = login();
        teacherSends("teacher_2", "张伟", "student_101", "请订正第3题", 3);
        IMActivity im = openIm(home);
        ListView lv = teacherList(im);
        // Opening the screen has logged the IM client in as the first child's account.
        assertEquals("student_101", JMessageClient.getMyInfo().getUserName());
        // Four teachers of the first child's classes, whether or not they have a conversation.
        assertEquals(4, lv.getAdapter().getCount());
        View first = row(lv, 0);   // the teacher with a conversation comes first
        assertEquals("张伟", text(first, R.id.tv_name));
        assertEquals("数学", text(first, R.id.tv_subject));
        assertEquals("请订正第3题", text(first, R.id.tv_msg_newest));
        // One unread message, from the single send above.
        assertEquals("1", text(first, R.id.tv_msg_count));
        assertFalse(text(first, R.id.tv_time).isEmpty());
        View other = row(lv, 1);
        assertEquals("王丽", text(other, R.id.tv_name));
        assertEquals("语文", text(other, R.id.tv_subject));
        // A teacher without a conversation has no newest-message line at all.
        assertEquals(View.GONE, other.findViewById(R.id.tv_msg_newest).getVisibility());

        // the title popup lists both children; 李小红 shows only her class's teachers, as student_102
        assertEquals(2, chooseChild(im, "李小红").getAdapter().getCount());
        // Called again because the switch shows a new list fragment; the wait only returns once
        // exactly one is visible and filled.
        ListView lv2 = teacherList(im);   // the old list is hidden
        assertEquals(3, lv2.getAdapter().getCount());
        // The switch also moves the IM login to the second child's account.
        assertEquals("student_102", JMessageClient.getMyInfo().getUserName());
        assertEquals("刘洋", text(row(lv2, 0), R.id.tv_name));
        assertEquals(View.GONE, row(lv2, 1).findViewById(R.id.tv_msg_newest).getVisibility());
        // the title is white on the blue bar, as on other screens; Up closes the screen
        TextView title = (TextView) im.getSupportActionBar().getCustomView();
        assertEquals(Color.WHITE, title.getCurrentTextColor());
        // The Up button in the action bar.
        shadowOf(im).clickMenuItem(android.R.id.home);
        assertTrue(im.isFinishing());
    }

    @Test
    public void imLoginFailureShowsLoadFailAndRetries() {
        Activity home = login();
        LocalImStore.clear();   // the child's IM account is gone: login fails
        final IMActivity im = openIm(home);
        final TextView fail = (TextView) im.findViewById(R.id.tv_load_fail);
        // The failure text shows only after the asynchronous login attempt fails, hence the wait.
        waitUntil(() -> fail.getVisibility() == View.VISIBLE);
        assertEquals("加载失败，点击重试", fail.getText().toString());
        // Restoring the account lets the retry, started by tapping the failure text, log in.
        LocalImStore.register("student_101", "student_101");
        fail.performClick();
        assertEquals(4, teacherList(im).getAdapter().getCount());
        // A successful retry hides the failure text again.
        assertEquals(View.GONE, fail.getVisibility());
    }

    @Test
    public void teacherQuestionsJoinImMessagesAndStartQuestion() {
        Activity home = login();
        // Two messages tagged with question 2, from the teacher who sorts to the top of the list.
        teacherSends("teacher_1", "王丽", "student_101", "八百字以内", 2);
        teacherSends("teacher_1", "王丽", "student_101", "不含标点", 2);
        IMActivity im = openIm(home);
        ListView teachers = teacherList(im);
        teachers.performItemClick(null, 0, 0);   // 王丽, who has a conversation
        final TeacherConvItemActivity questions = (TeacherConvItemActivity) next(im);
        final ListView lv = (ListView) questions.findViewById(R.id.lv_questions);
        // Two questions for this teacher, filled asynchronously.
        waitUntil(() -> lv.getAdapter().getCount() == 2);
        View q2 = row(lv, 0);   // newest first
        // The opening text comes from the question itself, while the last text and the count 2
        // come from the two IM messages.
        assertEquals("作文字数要求是多少？", text(q2, R.id.tv_start_content));
        assertEquals("不含标点", text(q2, R.id.tv_last_content));
        assertEquals("2", text(q2, R.id.tv_msg_count));
        assertFalse("未知".equals(text(q2, R.id.tv_last_time)));
        // The status icon is hidden on the question with messages and shown on question 1, which
        // has no count.
        assertEquals(View.GONE, q2.findViewById(R.id.iv_question_status).getVisibility());
        View q1 = row(lv, 1);
        assertEquals(View.VISIBLE, q1.findViewById(R.id.iv_question_status).getVisibility());
        assertEquals(View.GONE, q1.findViewById(R.id.tv_msg_count).getVisibility());

        // an empty title is refused with the server's text; a title starts the question and opens its chat
        questions.findViewById(R.id.btn_start_question).performClick();
        // The toast comes from the server's answer, so it is awaited.
        waitUntil(() -> "问题标题不能为空".equals(ShadowToast.getTextOfLatestToast()));
        ((TextView) questions.findViewById(R.id.et_question_title)).setText("期末考试范围？");
        questions.findViewById(R.id.btn_start_question).performClick();
        Activity chat = next(questions);
        assertEquals(OnlineAQItemActivity.class, chat.getClass());
        // The new question's id reaches the chat screen as the QUESTION_ID extra; the default 0
        // would fail here.
        assertEquals(5, chat.getIntent().getIntExtra(MyApplication.QUESTION_ID, 0));

        // a teacher without questions: 暂无会话
        teachers.performItemClick(null, 2, 2);
        TeacherConvItemActivity none = (TeacherConvItemActivity) next(im);
        final TextView empty = (TextView) none.findViewById(R.id.tv_empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("暂无会话", empty.getText().toString());
        assertTrue(((ListView) none.findViewById(R.id.lv_questions)).getAdapter().isEmpty());
    }
}
