/*
 * Drives the parent–teacher chat screens through the real activities under Robolectric. Teacher
 * messages are seeded into the IM store first. The chat is then reached either through the IM
 * teacher list and its question list, or through the online Q&A screen's teacher list. Sent text,
 * voice and pictures are checked on screen as right-side rows and again in the teacher's IM
 * conversation, including the number stored under MSG_EXTRA for question chats. The helpers keep
 * no state of their own; playable sets static ShadowMediaPlayer hooks, so it has to run before the
 * app creates the player it should capture.
 */
package com.vallador.wfs.androidforparents;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.IMActivity;
import com.vallador.wfs.androidforparents.activity.OnlineAQActivity;
import com.vallador.wfs.androidforparents.activity.OnlineAQItemActivity;
import com.vallador.wfs.androidforparents.activity.ShowTextActivity;
import com.vallador.wfs.androidforparents.application.MyApplication;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.LocalImStore;
import cn.jpush.im.android.api.model.Message;

import static com.vallador.wfs.androidforparents.OnlineQuestionTest.openIm;
import static com.vallador.wfs.androidforparents.OnlineQuestionTest.teacherList;
import static com.vallador.wfs.androidforparents.OnlineQuestionTest.teacherSends;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The chat (from a question, and from OnlineAQActivity's teacher list): text, voice, pictures. */
public class ChatTest extends AppTestBase {

    /**
     * Types into the chat input and taps send; an empty string goes through unchanged, so a caller
     * can check that the screen ignores an empty send.
     */
    private static void send(Activity chat, String text) {
        ((TextView) chat.findViewById(R.id.et_chat_content)).setText(text);
        chat.findViewById(R.id.btn_chat_send).performClick();
    }

    /** IMActivity → the teacher with a conversation (王丽) → her questions, once both have loaded. */
    private static Activity questions(Activity home) {
        IMActivity im = openIm(home);
        // Row 0 of the IM teacher list is the one with an existing conversation; a null view and
        // id 0 are enough for performItemClick here.
        teacherList(im).performItemClick(null, 0, 0);
        Activity questions = next(im);
        ListView qlv = (ListView) questions.findViewById(R.id.lv_questions);
        // The question list fills asynchronously; waiting for exactly two rows keeps callers from
        // clicking a row the adapter does not hold yet.
        waitUntil(() -> qlv.getAdapter().getCount() == 2);
        return questions;
    }

    /** The chat of the first question (question 2). */
    private static Activity questionChat(Activity questions) {
        ((ListView) questions.findViewById(R.id.lv_questions)).performItemClick(null, 0, 0);
        return next(questions);
    }

    /** A file in the app's cache: a copy of a sample picture, or some bytes standing for a recording. */
    private static File file(String name, byte[] bytes) throws IOException {
        // The file is created in the application's cache directory so the app can open it by path;
        // Files.write with default options truncates any earlier file of the same name.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        Files.write(file.toPath(), bytes);
        return file;
    }

    private static byte[] photo(String color) throws IOException {
        // The path is relative to the test run's working directory; a missing sample makes
        // readAllBytes throw IOException and fails the test.
        return Files.readAllBytes(Paths.get("stubs/data/files/photo_" + color + ".png"));
    }

    /** Lets MediaPlayer take the file, and records each player that the app makes. */
    private static List<ShadowMediaPlayer> playable(List<ShadowMediaPlayer> players, File... voices) {
        for (File voice : voices) {
            // MediaInfo(1000, 0) gives each path a 1000 ms duration and no preparation delay, so
            // the shadow player knows how to handle that data source when the app sets it.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getPath()), new MediaInfo(1000, 0));
        }
        // The create listener is static on ShadowMediaPlayer, so it replaces any earlier one and
        // collects every player created afterwards; callers index the list in creation order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        return players;
    }

    private static void touch(View view, int action) {
        // Down time, event time and coordinates are all zero; the tests vary only the action, and
        // the event is never recycled.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    @Test
    public void teacherVoiceAndPicturesShowOnTheLeftPlayAndShowFullScreen() throws Exception {
        Activity home = login();
        // Three bytes are enough, because playback goes through ShadowMediaPlayer and the shadow
        // never decodes the file.
        File voice = file("teacher.amr", new byte[]{1, 2, 3});
        teacherSends("teacher_1", "王丽", "student_101", new VoiceContent(voice, 3));
        teacherSends("teacher_1", "王丽", "student_101", new ImageContent(file("red.png", photo("red"))));
        teacherSends("teacher_1", "王丽", "student_101", new ImageContent(file("blue.png", photo("blue"))));
        // Registered before the chat opens, so the player the app creates on click lands in
        // players.
        List<ShadowMediaPlayer> players = playable(new ArrayList<>(), voice);
        Activity chat = questionChat(questions(home));
        ListView lv = (ListView) chat.findViewById(R.id.lv_chat_msg);
        // One voice row and two picture rows, in the order they were sent.
        assertEquals(3, lv.getAdapter().getCount());
        View voiceRow = row(lv, 0);
        assertEquals(View.VISIBLE, voiceRow.findViewById(R.id.left_layout).getVisibility());
        assertEquals("语音 3\"", text(voiceRow, R.id.tv_left_content));
        // A click on the voice text must create exactly one player, pointed at the teacher's file
        // and already started.
        voiceRow.findViewById(R.id.tv_left_content).performClick();
        assertEquals(1, players.size());
        assertEquals(DataSource.toDataSource(voice.getPath()), players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

        View blueRow = row(lv, 2);   // the second picture of the conversation
        assertEquals(View.VISIBLE, blueRow.findViewById(R.id.left_layout).getVisibility());
        assertEquals(View.VISIBLE, blueRow.findViewById(R.id.iv_left_content).getVisibility());
        blueRow.findViewById(R.id.iv_left_content).performClick();
        // The picture click opens a dialog; the first child of its content view is the enlarged
        // ImageView.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ImageView full = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0xFF3C5ADC, ((BitmapDrawable) full.getDrawable()).getBitmap().getPixel(8, 8));   // blue
        // Tapping the full-screen image dismisses the dialog.
        full.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void parentSendsVoiceAfterPreviewAndPictureWithTheQuestionId() throws Exception {
        Activity home = login();
        // RECORD_AUDIO is granted up front so that pressing the hold button records without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        Activity questions = questions(home);
        Activity chat = questionChat(questions);
        ListView lv = (ListView) chat.findViewById(R.id.lv_chat_msg);
        Button toggle = chat.findViewById(R.id.btn_chat_voice);
        View hold = chat.findViewById(R.id.btn_hold_talk);
        View recording = chat.findViewById(R.id.tv_voice_recording);
        View preview = chat.findViewById(R.id.ll_voice_pre);
        View testListen = chat.findViewById(R.id.iv_test_listen);
        toggle.performClick();   // to voice input
        assertEquals(View.VISIBLE, hold.getVisibility());
        assertEquals(View.GONE, chat.findViewById(R.id.et_chat_content).getVisibility());
        // While voice input is shown, the toggle's label switches to the keyboard word.
        assertEquals("键盘", toggle.getText().toString());

        touch(hold, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, recording.getVisibility());
        touch(hold, MotionEvent.ACTION_UP);   // under a second
        // An immediate release counts as too short: a toast, the recording view made INVISIBLE
        // rather than GONE, and no preview.
        waitToast("录音时间太短");
        assertEquals(View.INVISIBLE, recording.getVisibility());
        assertEquals(View.GONE, preview.getVisibility());

        touch(hold, MotionEvent.ACTION_DOWN);
        // the recorder stand-in writes nothing: the test writes what it would have recorded
        File recorded = ReflectionHelpers.getField(chat, "mVoiceFile");
        // The mVoiceFile field read just above is set once ACTION_DOWN has been handled; the bytes
        // are written before playable registers the path.
        Files.write(recorded.toPath(), new byte[]{1, 2, 3});
        List<ShadowMediaPlayer> players = playable(new ArrayList<>(), recorded);
        // Sleeping 1100 ms keeps the press past one second, so the release keeps the recording and
        // the preview shows 1".
        Thread.sleep(1100);
        touch(hold, MotionEvent.ACTION_UP);
        assertEquals(View.VISIBLE, preview.getVisibility());
        assertEquals(View.GONE, hold.getVisibility());
        assertEquals("1\"", text(preview, R.id.tv_voice_length));
        // Test-listen toggles: the first click selects it and starts the recording, the second
        // deselects it and the player ends in the END state.
        testListen.performClick();
        assertTrue(testListen.isSelected());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
        testListen.performClick();
        assertFalse(testListen.isSelected());
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // The message list stays empty until the previewed voice is sent.
        assertEquals(0, lv.getAdapter().getCount());
        chat.findViewById(R.id.btn_voice_send).performClick();
        assertEquals(View.GONE, preview.getVisibility());
        assertEquals(View.VISIBLE, hold.getVisibility());
        assertEquals(View.VISIBLE, row(lv, 0).findViewById(R.id.right_layout).getVisibility());
        assertEquals("语音 1\"", text(row(lv, 0), R.id.tv_right_content));

        chat.findViewById(R.id.btn_chat_pic).performClick();
        // The picture button starts an ACTION_PICK intent; its result is fed back by hand with a
        // file URI to the green sample copy.
        Intent pick = shadowOf(chat).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picked = Uri.fromFile(file("green.png", photo("green")));
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(2, lv.getAdapter().getCount());
        assertEquals(View.VISIBLE, row(lv, 1).findViewById(R.id.iv_right_content).getVisibility());

        // the teacher receives both, tagged with the question, and the question list shows the last
        LocalImStore.register("teacher_1", "teacher_1");
        // Logging into the IM store as the teacher exposes her conversation with the student; the
        // login is switched back right after, so later steps act as the student again.
        LocalImStore.login("teacher_1", "teacher_1");
        List<Message> received = Conversation.getSingleConversation("student_101").getAllMessage();
        LocalImStore.login("student_101", "student_101");
        assertEquals(2, received.size());
        VoiceContent sentVoice = (VoiceContent) received.get(0).getContent();
        assertEquals(recorded.getPath(), sentVoice.getLocalPath());
        assertEquals(1, sentVoice.getDuration());
        ImageContent sentPicture = (ImageContent) received.get(1).getContent();
        // Compared byte for byte with the sample, which shows the app sent the picked file's
        // content.
        assertArrayEquals(photo("green"), Files.readAllBytes(Paths.get(sentPicture.getLocalPath())));
        for (Message message : received) {
            // Both messages carry 2 under MSG_EXTRA, the question whose chat is open.
            assertEquals(2, message.getContent().getNumberExtra(MyApplication.MSG_EXTRA).intValue());
        }
        // Restarting the question list from its own intent reloads it; the first row's last
        // content is the picture placeholder because the picture was sent last.
        Activity again = startIntent(questions.getIntent());
        ListView qlv = (ListView) again.findViewById(R.id.lv_questions);
        waitUntil(() -> qlv.getAdapter().getCount() == 2);
        assertEquals("[图片]", text(row(qlv, 0), R.id.tv_last_content));
    }

    @Test
    public void questionChatShowsSidesSendsWithQuestionIdAndShowsText() {
        Activity home = login();
        // This overload seeds a text message tied to question 2.
        teacherSends("teacher_1", "王丽", "student_101", "八百字以内", 2);
        Activity chat = questionChat(questions(home));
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
        // A successful send clears the input field, which is read through the window's decor view.
        assertEquals("", text(chat.getWindow().getDecorView(), R.id.et_chat_content));
        View mine = row(lv, 1);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.right_layout).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.left_layout).getVisibility());
        // The seeded message plus the reply.
        assertEquals(2, Conversation.getSingleConversation("teacher_1").getAllMessage().size());
        Message sent = Conversation.getSingleConversation("teacher_1").getLatestMessage();
        assertEquals("谢谢老师", ((TextContent) sent.getContent()).getText());
        assertEquals(2, sent.getContent().getNumberExtra(MyApplication.MSG_EXTRA).intValue());

        // Tapping a sent text starts ShowTextActivity with that text under TEXT_CONTENT.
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
        // One tab per child; tab 1 is the second child.
        assertEquals(2, tabs.getTabCount());
        assertEquals("李小红", tabs.getTabAt(1).getText().toString());
        final ListView lv = (ListView) aq.findViewById(R.id.lv_teachers);
        // The first child's tab lists four teachers, and selecting tab 1 reloads the list with
        // three.
        waitUntil(() -> lv.getAdapter().getCount() == 4);
        tabs.getTabAt(1).select();
        waitUntil(() -> lv.getAdapter().getCount() == 3);
        assertEquals("赵敏", text(row(lv, 2), R.id.tv_teacher_name));

        // Row 2 opens a chat whose intent carries the teacher's name and username plus the
        // selected child's id and name.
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
        // With no question there is no number under MSG_EXTRA at all.
        assertNull(sent.getContent().getNumberExtra(MyApplication.MSG_EXTRA));
        ListView messages = (ListView) chat.findViewById(R.id.lv_chat_msg);
        assertEquals(1, messages.getAdapter().getCount());
        // the send time is on the 24-hour clock
        String hour = new SimpleDateFormat("yyyy年MM月dd日 HH").format(new Date());
        assertTrue(text(row(messages, 0), R.id.tv_right_time).startsWith(hour));
    }
}
