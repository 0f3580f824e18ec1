package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.IMActivity;
import com.vallador.wfs.androidforparents.activity.OnlineAQActivity;
import com.vallador.wfs.androidforparents.activity.OnlineAQItemActivity;
import com.vallador.wfs.androidforparents.activity.ShowTextActivity;
import com.vallador.wfs.androidforparents.application.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import static com.vallador.wfs.androidforparents.OnlineQuestionTest.openIm;
import static com.vallador.wfs.androidforparents.OnlineQuestionTest.teacherList;
import static com.vallador.wfs.androidforparents.OnlineQuestionTest.teacherSends;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11, J12: the chat (from a question, and from OnlineAQActivity's teacher list). */
public class ChatTest extends AppTestBase {

    private static void send(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_chat_content)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
    }

    @Test
    public void questionChatShowsSidesSendsWithQuestionIdAndShowsText() {
        Activity home = login();
        teacherSends("teacher_1", "王丽", "student_101", "八百字以内", 2);
        IMActivity im = openIm(home);
        teacherList(im).performItemClick(null, 0, 0);
        Activity questions = next(im);
        final ListView qlv = (ListView) questions.findViewById(R.id.lv_questions);
        waitUntil(() -> qlv.getAdapter().getCount() == 2);
        qlv.performItemClick(null, 0, 0);   // question 2
        Activity chat = next(questions);
        ListView lv = (ListView) chat.findViewById(R.id.lv_chat_msg);
        View theirs = row(lv, 0);
        assertEquals(View.VISIBLE, theirs.findViewById(R.id.left_layout).getVisibility());
        assertEquals(View.GONE, theirs.findViewById(R.id.right_layout).getVisibility());
        assertEquals("八百字以内", text(theirs, R.id.tv_left_content));
        assertFalse(text(theirs, R.id.tv_left_time).isEmpty());

        send(chat, "");   // nothing is sent
        assertEquals(1, lv.getAdapter().getCount());
        send(chat, "谢谢老师");
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.et_chat_content));
        View mine = row(lv, 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.right_layout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.left_layout).getVisibility());
        assertEquals(2, Conversation.getSingleConversation("teacher_1").getAllMessage().size());
        Message sent = Conversation.getSingleConversation("teacher_1").getLatestMessage();
        assertEquals("谢谢老师", ((TextContent) sent.getContent()).getText());
        assertEquals(2, sent.getContent().getNumberExtra(MyApplication.MSG_EXTRA).intValue());

        mine.findViewById(R.id.tv_right_content).performClick();
        Intent show = shadowOf(chat).getNextStartedActivity();
        assertEquals(ShowTextActivity.class.getName(), show.getComponent().getClassName());
        assertEquals("谢谢老师", show.getStringExtra(ShowTextActivity.TEXT_CONTENT));
    }

    @Test
    public void onlineAqTabsPerChildAndTeacherOpensChat() {
        login();
        Activity aq = startIntent(new Intent(RuntimeEnvironment.getApplication(), OnlineAQActivity.class));
        TabLayout tabs = (TabLayout) aq.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("李小红", tabs.getTabAt(1).getText().toString());
        final ListView lv = (ListView) aq.findViewById(R.id.lv_teachers);
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        tabs.getTabAt(1).select();
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        assertEquals("赵敏", text(row(lv, 2), R.id.tv_teacher_name));

        lv.performItemClick(null, 2, 2);
        Activity chat = next(aq);
        assertEquals(OnlineAQItemActivity.class, chat.getClass());
        assertEquals("赵敏", chat.getIntent().getStringExtra("teacher_name"));
        assertEquals("teacher_5", chat.getIntent().getStringExtra("teacher_username"));
        assertEquals(102, chat.getIntent().getIntExtra("curr_child_id", 0));
        assertEquals("李小红", chat.getIntent().getStringExtra("curr_child_name"));
        send(chat, "老师好");   // without a question: no question id
        Message sent = Conversation.getSingleConversation("teacher_5").getLatestMessage();
        assertEquals("老师好", ((TextContent) sent.getContent()).getText());
        assertNull(sent.getContent().getNumberExtra(MyApplication.MSG_EXTRA));
        ListView messages = (ListView) chat.findViewById(R.id.lv_chat_msg);
        assertEquals(1, messages.getAdapter().getCount());
        // the send time is on the 24-hour clock
        String hour = new SimpleDateFormat("yyyy年MM月dd日 HH").format(new Date());
        assertTrue(text(row(messages, 0), R.id.tv_right_time).startsWith(hour));
    }
}
