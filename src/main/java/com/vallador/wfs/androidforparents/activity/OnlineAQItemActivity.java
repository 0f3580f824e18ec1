package com.vallador.wfs.androidforparents.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.OnlineConversationAdapter;
import com.vallador.wfs.androidforparents.application.MyApplication;
import com.vallador.wfs.androidforparents.bean.MsgBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.OnlineAQItemPresenter;
import com.vallador.wfs.androidforparents.utils.TimeUtils;
import com.vallador.wfs.androidforparents.view.IOlineAQItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * 与一位教师的聊天界面：自己的消息在右，教师的在左；只发送文字。
 * 从教师列表进入（OnlineAQActivity）：extras teacher_name、teacher_username、curr_child_name。
 * 从问题列表进入（TeacherConvItemActivity）：extras MyApplication.QUESTION_ID (int)、
 * TEACHER_NAME_FOR_TITLE、TARGET_ID（教师IM账号）；此时发出的消息在 MSG_EXTRA 下带问题id。
 */
public class OnlineAQItemActivity extends BaseActivity implements IOlineAQItemView,
        OnlineConversationAdapter.IOnItemClickedListener {

    private static final String TEACHER_ACCOUNT_PREFIX = "teacher_";

    private ListView mLvMsg;
    private EditText mEtContent;
    private Button mBtnSend;

    private OnlineAQItemPresenter mPresenter;
    private OnlineConversationAdapter mAdapter;
    private List<MsgBean> mMsgList = new ArrayList<MsgBean>();

    // 教师的IM账号，如 teacher_12
    private String mTeacherUserName;
    private String mChildName;
    // 问题id，不是从问题列表进入时为 -1
    private int mQuestionId;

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

        Intent intent = getIntent();
        mTeacherUserName = intent.getStringExtra("teacher_username");
        if (mTeacherUserName == null) {
            mTeacherUserName = intent.getStringExtra(MyApplication.TARGET_ID);
        }
        mChildName = intent.getStringExtra("curr_child_name");
        mQuestionId = intent.getIntExtra(MyApplication.QUESTION_ID, -1);

        mPresenter = new OnlineAQItemPresenter(this);
    }

    @Override
    public void initData() {
        mAdapter = new OnlineConversationAdapter(this, mMsgList, this);
        mLvMsg.setAdapter(mAdapter);
        mPresenter.initListView(mTeacherUserName);
        // 打开聊天即已读
        Conversation.getSingleConversation(mTeacherUserName).resetUnreadCount();
        mBtnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQuestionId != -1) {
                    sendQuestionText();
                } else {
                    int teacherId = Integer.parseInt(mTeacherUserName.substring(TEACHER_ACCOUNT_PREFIX.length()));
                    mPresenter.sendMsg(1, teacherId, mChildName);
                }
                emptyEtContent();
            }
        });
    }

    /**
     * 问题的聊天：文字消息在 MSG_EXTRA 下带问题id，问题列表据此统计
     */
    private void sendQuestionText() {
        String contentStr = getEditTextContent();
        if (TextUtils.isEmpty(contentStr)) {
            return;
        }
        MsgBean msgBean = new MsgBean(MsgBean.TYPE_SEND, MsgBean.TYPE_TEXT);
        msgBean.setContent(contentStr);
        msgBean.setTime(TimeUtils.showTimeStr(System.currentTimeMillis()));
        updateListView(msgBean);

        TextContent textContent = new TextContent(contentStr);
        textContent.setNumberExtra(MyApplication.MSG_EXTRA, mQuestionId);
        Conversation conversation = Conversation.getSingleConversation(mTeacherUserName);
        JMessageClient.sendMessage(conversation.createSendMessage(textContent));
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
        return teacherName;
    }

    @Override
    public void initListView(List<MsgBean> list) {
        mMsgList.clear();
        mMsgList.addAll(list);
        mAdapter.notifyDataSetChanged();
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
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 点击文字全屏显示；语音与图片不在本界面提供
     */
    @Override
    public void onItemContentClicked(int pos, int type) {
        if (type == MsgBean.TYPE_TEXT) {
            Intent intent = new Intent(this, ShowTextActivity.class);
            intent.putExtra(ShowTextActivity.TEXT_CONTENT, mMsgList.get(pos).getContent());
            startActivity(intent);
        }
    }

    @Override
    public void onItemContentClicked(String voicePathOrUrl, int type) {
    }

    // 以下为语音、图片发送的界面，本界面只发送文字，无需处理

    @Override
    public void initSendBtnUI() {
    }

    @Override
    public void changeSendBtnShowUI() {
    }

    @Override
    public void changeVoiceBtnShowUI() {
    }

    @Override
    public void changeVoiceUI() {
    }

    @Override
    public void hideVoiceUI() {
    }

    @Override
    public void hideVoicePreUI() {
    }

    @Override
    public void showVoicePreUI() {
    }

    @Override
    public void hideVoiceBtnShowUI() {
    }

    @Override
    public void showVoiceUIVisible() {
    }

    @Override
    public void hideVoiceUIInvisible() {
    }

    @Override
    public void changeTestListenUI() {
    }

    @Override
    public void setTestListenIvNotSelect() {
    }

    @Override
    public void setTestListenIvSelect() {
    }

    @Override
    public void setVoiceTimeLength(int length) {
    }

    @Override
    public void toPhotoPicAc() {
    }
}
