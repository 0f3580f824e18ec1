/*
 * Presents a one-to-one chat through the JMessage IM SDK. initListView loads every message of the
 * conversation with a given account and converts each into a MsgBean. The bean carries the
 * direction, content kind and display time, plus the text, the voice path and duration, or the
 * image paths. The whole list then goes to the view. sendMsg reads the text box, appends the
 * message to the view immediately and sends it to the teacher account "teacher_" plus the teacher
 * id. Both methods open their conversation through initConversation with the same app key.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.enums.MessageDirect;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.vallador.wfs.androidforparents.bean.MsgBean;
import com.vallador.wfs.androidforparents.utils.TimeUtils;
import com.vallador.wfs.androidforparents.view.IOlineAQItemView;

import java.util.ArrayList;
import java.util.List;

public class OnlineAQItemPresenter {

    private static final String TAG = "OnlineAQItemPresenter";

    private IOlineAQItemView iOlineAQItemView;

    public OnlineAQItemPresenter(IOlineAQItemView iOlineAQItemView) {
        this.iOlineAQItemView = iOlineAQItemView;
    }

    /**
     * One MsgBean is added per message, in the order getAllMessage returns them. The receive and
     * send branches fill the same fields and differ only in typeFrom.
     */
    public void initListView(String userName) {
        Conversation conversation = initConversation(userName);
        List<Message> allMessage = conversation.getAllMessage();
        List<MsgBean> msgBeen = new ArrayList<>();
        for (Message message : allMessage) {
            MsgBean bean = new MsgBean();
            MessageDirect direct = message.getDirect();
            // A message with another direction is still added, as a bean with no fields set.
            switch (direct) {
                case receive:
                    bean.setTypeFrom(MsgBean.TYPE_RECEIVED);//对方
                    ContentType receiveContentType = message.getContentType();
                    // Content types other than text, voice and image leave the bean with only its
                    // direction set, and it is still added to the list.
                    switch (receiveContentType) {
                        case text:
                            bean.setTypeMsg(MsgBean.TYPE_TEXT);//文字
                            TextContent textContent = (TextContent) message.getContent();
                            String textShowTime = TimeUtils.showTimeStr(message.getCreateTime());
                            String text = textContent.getText();
                            bean.setTime(textShowTime);
                            bean.setContent(text);
                            break;
                        case voice:
                            bean.setTypeMsg(MsgBean.TYPE_VOICE);//语音
                            VoiceContent voiceContent = (VoiceContent) message.getContent();
                            String voiceShowTime = TimeUtils.showTimeStr(message.getCreateTime());
                            // Voice and image beans are filled with the local file paths reported
                            // by the content objects.
                            String localPath = voiceContent.getLocalPath();
                            int duration = voiceContent.getDuration();
                            bean.setVoicePathOrUrl(localPath);
                            bean.setVoiceDuration(duration);
                            bean.setTime(voiceShowTime);
                            break;
                        case image:
                            bean.setTypeMsg(MsgBean.TYPE_IMGE);//图片
                            ImageContent imageContent = (ImageContent) message.getContent();
                            String imageShowTime = TimeUtils.showTimeStr(message.getCreateTime());
                            String imgeLocalPath = imageContent.getLocalPath();
                            String imgeLocalThumbnailPath = imageContent.getLocalThumbnailPath();
                            Log.i(TAG, "initListView: " + imageShowTime);
                            Log.i(TAG, "initListView: " + imgeLocalPath);
                            Log.i(TAG, "initListView: " + imgeLocalThumbnailPath);
                            bean.setTime(imageShowTime);
                            bean.setBmpContentUrl(imgeLocalPath);
                            bean.setBmpContentThumbUrl(imgeLocalThumbnailPath);
                            break;
                    }
                    break;
                case send:
                    bean.setTypeFrom(MsgBean.TYPE_SEND);//自己
                    ContentType sendContentType = message.getContentType();
                    switch (sendContentType) {
                        case text:
                            bean.setTypeMsg(MsgBean.TYPE_TEXT);//文字
                            TextContent textContent = (TextContent) message.getContent();
                            String textShowTime = TimeUtils.showTimeStr(message.getCreateTime());
                            String text = textContent.getText();
                            bean.setContent(text);
                            bean.setTime(textShowTime);
                            break;
                        case voice:
                            bean.setTypeMsg(MsgBean.TYPE_VOICE);//语音
                            VoiceContent voiceContent = (VoiceContent) message.getContent();
                            String voiceShowTime = TimeUtils.showTimeStr(message.getCreateTime());
                            String localPath = voiceContent.getLocalPath();
                            int duration = voiceContent.getDuration();
                            bean.setVoicePathOrUrl(localPath);
                            bean.setVoiceDuration(duration);
                            bean.setTime(voiceShowTime);
                            break;
                        case image:
                            bean.setTypeMsg(MsgBean.TYPE_IMGE);//图片
                            ImageContent imageContent = (ImageContent) message.getContent();
                            String imageShowTime = TimeUtils.showTimeStr(message.getCreateTime());
                            String imgeLocalPath = imageContent.getLocalPath();
                            String imgeLocalThumbnailPath = imageContent.getLocalThumbnailPath();
                            Log.i(TAG, "initListView: " + imageShowTime);
                            Log.i(TAG, "initListView: " + imgeLocalPath);
                            Log.i(TAG, "initListView: " + imgeLocalThumbnailPath);
                            bean.setTime(imageShowTime);
                            bean.setBmpContentUrl(imgeLocalPath);
                            bean.setBmpContentThumbUrl(imgeLocalThumbnailPath);
                            break;
                    }
                    break;
            }
            msgBeen.add(bean);
        }
        iOlineAQItemView.initListView(msgBeen);
    }

    /**
     * Only type 1 (text) is handled; any other type opens the conversation and sends nothing.
     * Empty or null text also sends nothing. The target is "teacher_" + teacherId, e.g. teacherId
     * 7 gives "teacher_7".
     */
    public void sendMsg(int type, int teacherId, String childName) {
        Conversation conversation = initConversation(teacherId);
        Message textMessage;
        switch (type) {
            case 1://文字消息
                if (!TextUtils.isEmpty(iOlineAQItemView.getEditTextContent())) {
                    String contentStr = iOlineAQItemView.getEditTextContent();
                    MsgBean msgBean = new MsgBean(MsgBean.TYPE_SEND, MsgBean.TYPE_TEXT);
                    String date = getCurrentDate();
                    msgBean.setContent(contentStr);
                    msgBean.setTime(date);
                    // The view is updated before sending, and the send result is not observed
                    // here. The list therefore shows the message whether or not delivery succeeds.
                    iOlineAQItemView.updateListView(msgBean);
                    //发送消息
                    if (!TextUtils.isEmpty(childName)) {
                        textMessage = conversation.createSendTextMessage(contentStr, childName);
                    } else {
                        textMessage = conversation.createSendTextMessage(contentStr);
                    }
                    JMessageClient.sendMessage(textMessage);
                }
                break;
        }

    }

    /**
     * Passes the current time in whole seconds as a string, e.g. 12345678 ms becomes "12345", and
     * formats it as year, month, day and 24-hour time.
     */
    private String getCurrentDate() {
        return TimeUtils.timeStamp2Date(String.valueOf(
                System.currentTimeMillis() / 1000), "yyyy年MM月dd日 HH:mm:ss");
    }

    /**
     * Used when loading history, where the caller supplies the account name directly.
     */
    private Conversation initConversation(String userName) {
        Conversation conversation =
                Conversation.createSingleConversation(userName, "YOUR_JMESSAGE_APP_KEY");
        return conversation;
    }

    /**
     * Used for sending. History loaded by initListView shows these messages only when it is given
     * the same "teacher_" account name.
     */
    private Conversation initConversation(int techerId) {
        Conversation conversation =
                Conversation.createSingleConversation(getTeacherAccount(techerId), "YOUR_JMESSAGE_APP_KEY");
        return conversation;
    }

    private String getTeacherAccount(int techerId) {
        return "teacher_" + techerId;
    }
}
