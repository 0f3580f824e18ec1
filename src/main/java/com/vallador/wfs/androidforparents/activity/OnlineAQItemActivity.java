/*
 * Runs a one-to-one JMessage chat with a teacher, shown through mMsgList, which
 * OnlineConversationAdapter displays. OnlineAQItemPresenter loads the history for the teacher's IM
 * account and reports back through the IOlineAQItemView methods. Plain text from the teacher-list
 * route goes through the presenter's sendMsg. Question text, voice and images go through
 * sendContent, which adds the bubble locally and then calls JMessageClient.sendMessage. The bottom
 * bar moves between keyboard, hold-to-talk and voice preview by toggling visibility, and
 * mVoiceFile and mMediaPlayer carry the recording and playback state that these handlers share.
 */
package com.vallador.wfs.androidforparents.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.MessageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.OnlineConversationAdapter;
import com.vallador.wfs.androidforparents.application.MyApplication;
import com.vallador.wfs.androidforparents.bean.MsgBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.other.SoundMeter;
import com.vallador.wfs.androidforparents.presenter.OnlineAQItemPresenter;
import com.vallador.wfs.androidforparents.utils.BitmapUtils;
import com.vallador.wfs.androidforparents.utils.FileUtil;
import com.vallador.wfs.androidforparents.utils.TimeUtils;
import com.vallador.wfs.androidforparents.view.IOlineAQItemView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 与一位教师的聊天界面：自己的消息在右，教师的在左；发送文字、语音（按住录音，预览后发送）和图片（系统图库）。
 * 从教师列表进入（OnlineAQActivity）：extras teacher_name、teacher_username、curr_child_name。
 * 从问题列表进入（TeacherConvItemActivity）：extras MyApplication.QUESTION_ID (int)、
 * TEACHER_NAME_FOR_TITLE、TARGET_ID（教师IM账号）；此时发出的消息在 MSG_EXTRA 下带问题id。
 */
public class OnlineAQItemActivity extends BaseActivity implements IOlineAQItemView,
        OnlineConversationAdapter.IOnItemClickedListener {

    /**
     * This prefix is stripped from mTeacherUserName to get the numeric teacher id: "teacher_12"
     * loses its 8 prefix characters and leaves "12".
     */
    private static final String TEACHER_ACCOUNT_PREFIX = "teacher_";
    /**
     * The request codes tell the gallery result apart from the microphone permission request.
     */
    private static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_RECORD_AUDIO = 2;

    private ListView mLvMsg;
    private EditText mEtContent;
    private Button mBtnSend;
    // 切换键盘与语音输入
    private Button mBtnVoice;
    private Button mBtnHoldTalk;
    private Button mBtnPic;
    private TextView mTvRecording;
    private View mVoicePre;
    private ImageView mIvTestListen;
    private TextView mTvVoiceLength;

    private OnlineAQItemPresenter mPresenter;
    private OnlineConversationAdapter mAdapter;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<MsgBean> mMsgList = new ArrayList<MsgBean>();

    // 教师的IM账号，如 teacher_12
    private String mTeacherUserName;
    private String mChildName;
    // 问题id，不是从问题列表进入时为 -1
    private int mQuestionId;

    private SoundMeter mSoundMeter = new SoundMeter();
    private MediaPlayer mMediaPlayer;
    // 正在录或已录好、待发送的语音，没有时为 null
    private File mVoiceFile;
    /**
     * Length in whole seconds, set when a recording stops successfully and sent with the voice
     * message.
     */
    private int mVoiceLength;
    /**
     * Wall-clock time when recording began, used to compute mVoiceLength.
     */
    private long mRecordStartTime;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_online_aq_item;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mLvMsg = (ListView) findViewById(R.id.lv_chat_msg);
        mEtContent = (EditText) findViewById(R.id.et_chat_content);
        mBtnSend = (Button) findViewById(R.id.btn_chat_send);
        mBtnVoice = (Button) findViewById(R.id.btn_chat_voice);
        mBtnHoldTalk = (Button) findViewById(R.id.btn_hold_talk);
        mBtnPic = (Button) findViewById(R.id.btn_chat_pic);
        mTvRecording = (TextView) findViewById(R.id.tv_voice_recording);
        mVoicePre = findViewById(R.id.ll_voice_pre);
        mIvTestListen = (ImageView) findViewById(R.id.iv_test_listen);
        mTvVoiceLength = (TextView) findViewById(R.id.tv_voice_length);

        Intent intent = getIntent();
        // The teacher-list route passes "teacher_username" and the question-list route passes
        // TARGET_ID, so either way mTeacherUserName ends up as the IM account.
        mTeacherUserName = intent.getStringExtra("teacher_username");
        if (mTeacherUserName == null) {
            mTeacherUserName = intent.getStringExtra(MyApplication.TARGET_ID);
        }
        mChildName = intent.getStringExtra("curr_child_name");
        // -1 is the value that selects the plain-chat path in the send button and skips the
        // question tag in sendContent.
        mQuestionId = intent.getIntExtra(MyApplication.QUESTION_ID, -1);

        mPresenter = new OnlineAQItemPresenter(this);
    }

    @Override
    public void initData() {
        mAdapter = new OnlineConversationAdapter(this, mMsgList, this);
        mLvMsg.setAdapter(mAdapter);
        // The presenter is given the IM account to load history for, and list changes come back
        // through initListView and updateListView.
        mPresenter.initListView(mTeacherUserName);
        // 打开聊天即已读
        Conversation.getSingleConversation(mTeacherUserName).resetUnreadCount();
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Question chats send directly so the question id can be attached. Otherwise the
                // presenter sends with the numeric id parsed from the account, for example
                // "teacher_12" gives 12.
                if (mQuestionId != -1) {
                    sendQuestionText();
                } else {
                    int teacherId = Integer.parseInt(mTeacherUserName.substring(TEACHER_ACCOUNT_PREFIX.length()));
                    mPresenter.sendMsg(1, teacherId, mChildName);
                }
                // Clearing the field fires afterTextChanged, which swaps the send button back to
                // the picture button.
                emptyEtContent();
            }
        });

        // Sets the starting buttons, because the watcher below only runs once the text changes.
        initSendBtnUI();
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeSendBtnShowUI();
            }
        });
        mBtnVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeVoiceUI();
                // Called after changeVoiceUI so the label reads the new visibility of the
                // hold-to-talk button.
                changeVoiceBtnShowUI();
            }
        });
        mBtnPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toPhotoPicAc();
            }
        });
        mBtnHoldTalk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A press starts recording, and a release or cancel stops it. Returning true
                // consumes ACTION_DOWN, so the rest of the gesture keeps coming to this listener.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startRecord();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        stopRecord();
                        break;
                }
                return true;
            }
        });
        mIvTestListen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The icon's selected state doubles as the "preview is playing" flag, and it is
                // set only when playVoice reports that playback started.
                if (mIvTestListen.isSelected()) {
                    stopVoice();
                } else if (playVoice(mVoiceFile.getPath())) {
                    setTestListenIvSelect();
                }
            }
        });
        findViewById(R.id.btn_voice_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Playback is stopped before the file is deleted; the field is then cleared so
                // that no recording is left pending.
                stopVoice();
                mVoiceFile.delete();
                mVoiceFile = null;
                hideVoicePreUI();
            }
        });
        findViewById(R.id.btn_voice_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stopVoice();
                // sendVoice reads mVoiceFile, so the field is cleared only after it returns.
                sendVoice();
                mVoiceFile = null;
                hideVoicePreUI();
            }
        });
    }

    /**
     * 问题的聊天：文字消息在 MSG_EXTRA 下带问题id，问题列表据此统计
     */
    private void sendQuestionText() {
        // Empty text sends nothing, but the caller still clears the field.
        String contentStr = getEditTextContent();
        if (TextUtils.isEmpty(contentStr)) {
            return;
        }
        MsgBean msgBean = new MsgBean(MsgBean.TYPE_SEND, MsgBean.TYPE_TEXT);
        msgBean.setContent(contentStr);
        sendContent(new TextContent(contentStr), msgBean);
    }

    /**
     * 发送一条消息并显示在右边；问题的聊天里消息在 MSG_EXTRA 下带问题id
     */
    private void sendContent(MessageContent content, MsgBean msgBean) {
        // The bubble is stamped with the local time and shown right away, before the message is
        // handed to JMessage.
        msgBean.setTime(TimeUtils.showTimeStr(System.currentTimeMillis()));
        updateListView(msgBean);
        if (mQuestionId != -1) {
            // The id is set on the content, so in a question chat every text, voice or image
            // message carries it.
            content.setNumberExtra(MyApplication.MSG_EXTRA, mQuestionId);
        }
        Conversation conversation = Conversation.getSingleConversation(mTeacherUserName);
        JMessageClient.sendMessage(conversation.createSendMessage(content));
    }

    /**
     * 按下：录音（SoundMeter）到语音目录，没有录音权限时先申请
     */
    private void startRecord() {
        // If the permission is missing, the method returns without recording. No permission result
        // is handled here, so the user has to press again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.RECORD_AUDIO}, REQUEST_RECORD_AUDIO);
            return;
        }
        // The file is named by the current time in milliseconds. SoundMeter receives the bare
        // name, while mVoiceFile joins that name to FileUtil.getVoiceDir(this).
        String voiceName = System.currentTimeMillis() + ".amr";
        mVoiceFile = new File(FileUtil.getVoiceDir(this), voiceName);
        mRecordStartTime = System.currentTimeMillis();
        showVoiceUIVisible();
        mSoundMeter.start(this, voiceName);
    }

    /**
     * 松开：不足一秒的录音作废，否则显示预览
     */
    private void stopRecord() {
        // A release with no recording started, such as one that follows a permission request, is
        // ignored.
        if (mVoiceFile == null) {
            return;
        }
        hideVoiceUIInvisible();
        mSoundMeter.stop(new SoundMeter.IStopListener() {
            @Override
            public void onStopFailed() {
                showToast("录音时间太短");
                mVoiceFile.delete();
                mVoiceFile = null;
            }

            @Override
            public void onStopSucceeded() {
                // Integer division gives whole seconds: 2,900 ms gives 2.
                mVoiceLength = (int) ((System.currentTimeMillis() - mRecordStartTime) / 1000);
                setVoiceTimeLength(mVoiceLength);
                // Hold-to-talk stays hidden while the preview shows, and hideVoicePreUI brings it
                // back after cancel or send.
                hideVoiceBtnShowUI();
                showVoicePreUI();
            }
        });
    }

    private void sendVoice() {
        MsgBean msgBean = new MsgBean(MsgBean.TYPE_SEND, MsgBean.TYPE_VOICE);
        // The local path lets the sender's own bubble play the file back.
        msgBean.setVoicePathOrUrl(mVoiceFile.getPath());
        msgBean.setVoiceDuration(mVoiceLength);
        try {
            // If the VoiceContent constructor throws, sendContent never runs, so no bubble is
            // added and only the toast appears.
            sendContent(new VoiceContent(mVoiceFile, mVoiceLength), msgBean);
        } catch (IOException e) {
            showToast("发送失败");
        }
    }

    /**
     * 把选中的图片存到本地，作为图片消息发送
     */
    private void sendImage(Uri uri) {
        // The picked URI is copied into the cache dir under a time-based name, so ImageContent
        // gets a plain File and the bubble can load the image by path.
        File imageFile = new File(getCacheDir(), "image_" + System.currentTimeMillis());
        // Try-with-resources closes both streams even if opening or copying fails partway.
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(imageFile)) {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            // The bubble is built only after the copy finishes, so a failed copy shows a toast and
            // no bubble.
            MsgBean msgBean = new MsgBean(MsgBean.TYPE_SEND, MsgBean.TYPE_IMGE);
            msgBean.setBmpContentUrl(imageFile.getPath());
            sendContent(new ImageContent(imageFile), msgBean);
        } catch (IOException e) {
            showToast("发送失败");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK or null data, and it is ignored.
        if (requestCode == REQUEST_PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            sendImage(data.getData());
        }
    }

    /**
     * 播放语音，先停止上一段
     *
     * @return 是否开始播放
     */
    private boolean playVoice(String path) {
        // Only one player exists at a time: any current one is released first, which also clears
        // the preview icon.
        stopVoice();
        mMediaPlayer = new MediaPlayer();
        try {
            mMediaPlayer.setDataSource(path);
            // prepare() is synchronous, so start() below runs on a player that is ready.
            mMediaPlayer.prepare();
        } catch (IOException e) {
            // Releases the half-initialised player so mMediaPlayer is null again before returning
            // false.
            stopVoice();
            showToast("语音无法播放");
            return false;
        }
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Releasing on completion resets the preview icon, so the next tap plays the clip
                // again instead of stopping it.
                stopVoice();
            }
        });
        mMediaPlayer.start();
        return true;
    }

    /**
     * 停止播放；试听图标只在试听播放时选中，因此一并复原
     */
    private void stopVoice() {
        if (mMediaPlayer != null) {
            // Nulling the field after release makes repeated stopVoice calls harmless.
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        setTestListenIvNotSelect();
    }

    /**
     * 全屏显示会话中的第 index 张图片，点击关闭
     */
    private void showPicture(int index) {
        // The && evaluates index-- only for image messages, so index counts images alone. With
        // [text, image, text, image] and index 1, the first image moves index to 0 and the second
        // image opens.
        for (MsgBean msgBean : mMsgList) {
            if (msgBean.getTypeMsg() == MsgBean.TYPE_IMGE && index-- == 0) {
                final Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                ImageView imageView = new ImageView(this);
                // The bitmap is loaded from the stored local path through
                // BitmapUtils.getSmallBitmapByPath.
                imageView.setImageBitmap(BitmapUtils.getSmallBitmapByPath(msgBean.getBmpContentUrl()));
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(imageView);
                dialog.show();
                return;
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stops playback when the screen is no longer visible, so audio does not keep playing
        // behind other screens.
        stopVoice();
    }

    @Override
    public boolean isHomeToAc() {
        return false;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner() {
        return null;
    }

    @Override
    protected String getActionBarTitle() {
        // 标题栏在 initView 之前设置，直接从 intent 读取
        String teacherName = getIntent().getStringExtra("teacher_name");
        if (teacherName == null) {
            teacherName = getIntent().getStringExtra(MyApplication.TEACHER_NAME_FOR_TITLE);
        }
        // Returns null when neither extra is present.
        return teacherName;
    }

    @Override
    public void initListView(List<MsgBean> list) {
        // Replaces the whole list, for a full history load, rather than appending.
        mMsgList.clear();
        mMsgList.addAll(list);
        mAdapter.notifyDataSetChanged();
        // Jumps to the last row so the newest message is visible.
        mLvMsg.setSelection(mMsgList.size() - 1);
    }

    @Override
    public void updateListView(MsgBean msgBean) {
        mMsgList.add(msgBean);
        mAdapter.notifyDataSetChanged();
        mLvMsg.setSelection(mMsgList.size() - 1);
    }

    @Override
    public void updateListView(List<MsgBean> msgBean) {
        // Appends a batch to the end, keeping the messages already shown.
        mMsgList.addAll(msgBean);
        mAdapter.notifyDataSetChanged();
        mLvMsg.setSelection(mMsgList.size() - 1);
    }

    @Override
    public void emptyEtContent() {
        mEtContent.setText("");
    }

    @Override
    public String getEditTextContent() {
        return mEtContent.getText().toString();
    }

    @Override
    public void hideSoftInput(View view) {
        // Hides the keyboard that belongs to the window holding the given view.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 点击文字全屏显示；pos 为文字的行，图片在会话所有图片中的序号
     */
    @Override
    public void onItemContentClicked(int pos, int type) {
        // A text message opens ShowTextActivity, with its content under the TEXT_CONTENT key.
        if (type == MsgBean.TYPE_TEXT) {
            Intent intent = new Intent(this, ShowTextActivity.class);
            intent.putExtra(ShowTextActivity.TEXT_CONTENT, mMsgList.get(pos).getContent());
            startActivity(intent);
        } else if (type == MsgBean.TYPE_IMGE) {
            showPicture(pos);
        }
    }

    /**
     * 点击语音播放
     */
    @Override
    public void onItemContentClicked(String voicePathOrUrl, int type) {
        // type is not used here: any voice bubble plays its path or URL through the single shared
        // player, which stops any preview that is playing.
        playVoice(voicePathOrUrl);
    }

    /**
     * 开始时为键盘输入，没有文字时显示图片按钮而不是发送按钮
     */
    @Override
    public void initSendBtnUI() {
        mBtnSend.setVisibility(View.GONE);
        mBtnPic.setVisibility(View.VISIBLE);
    }

    /**
     * 键盘输入且有文字时显示发送按钮，否则显示图片按钮
     */
    @Override
    public void changeSendBtnShowUI() {
        // In voice mode the text field is GONE, so the picture button shows even when text is
        // still in the field.
        boolean canSend = mEtContent.getVisibility() == View.VISIBLE
                && !TextUtils.isEmpty(getEditTextContent());
        mBtnSend.setVisibility(canSend ? View.VISIBLE : View.GONE);
        mBtnPic.setVisibility(canSend ? View.GONE : View.VISIBLE);
    }

    /**
     * 切换按钮显示另一种输入方式
     */
    @Override
    public void changeVoiceBtnShowUI() {
        // The label names the mode a tap switches to: "键盘" while hold-to-talk is visible, "语音"
        // otherwise.
        mBtnVoice.setText(mBtnHoldTalk.getVisibility() == View.VISIBLE ? "键盘" : "语音");
    }

    /**
     * 在键盘输入与语音输入（按住说话）之间切换
     */
    @Override
    public void changeVoiceUI() {
        if (mEtContent.getVisibility() == View.VISIBLE) {
            hideSoftInput(mEtContent);
            mEtContent.setVisibility(View.GONE);
            mBtnHoldTalk.setVisibility(View.VISIBLE);
        } else {
            hideVoiceUI();
        }
        // This runs after either branch, because canSend depends on whether the text field is
        // visible.
        changeSendBtnShowUI();
    }

    /**
     * 收起语音输入，回到键盘输入
     */
    @Override
    public void hideVoiceUI() {
        mBtnHoldTalk.setVisibility(View.GONE);
        mEtContent.setVisibility(View.VISIBLE);
    }

    /**
     * 收起预览，回到按住说话
     */
    @Override
    public void hideVoicePreUI() {
        mVoicePre.setVisibility(View.GONE);
        mBtnHoldTalk.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVoicePreUI() {
        mVoicePre.setVisibility(View.VISIBLE);
    }

    /**
     * 预览时不能再录
     */
    @Override
    public void hideVoiceBtnShowUI() {
        mBtnHoldTalk.setVisibility(View.GONE);
    }

    /**
     * 录音中的提示
     */
    @Override
    public void showVoiceUIVisible() {
        mTvRecording.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideVoiceUIInvisible() {
        // INVISIBLE keeps the hint's space in the layout, unlike GONE, so the bar does not shift
        // as recording starts and stops.
        mTvRecording.setVisibility(View.INVISIBLE);
    }

    /**
     * 试听图标在播放与停止之间切换
     */
    @Override
    public void changeTestListenUI() {
        mIvTestListen.setSelected(!mIvTestListen.isSelected());
    }

    @Override
    public void setTestListenIvNotSelect() {
        mIvTestListen.setSelected(false);
    }

    @Override
    public void setTestListenIvSelect() {
        mIvTestListen.setSelected(true);
    }

    /**
     * @param length 秒
     */
    @Override
    public void setVoiceTimeLength(int length) {
        // For example, 5 is shown as 5".
        mTvVoiceLength.setText(length + "\"");
    }

    /**
     * 打开系统图库选择图片，结果在 onActivityResult
     */
    @Override
    public void toPhotoPicAc() {
        // The result of ACTION_PICK on the external images URI comes back as a content URI, which
        // sendImage then copies.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_PICK_IMAGE);
    }
}
