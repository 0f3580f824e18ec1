/*
 * Builds a parent's list of questions with one teacher. It pages question records from RemoteApi
 * and, for each question, joins in the messages of one JPush IM Conversation whose numeric extra
 * "msg_extra" equals the question id. handleResult builds two lists in the same order, title beans
 * and TeachConvItmesModel items, and passes both to the view with the server's page_num.
 * startQuestion posts a new question and, on success, gives the returned insert_id to the view to
 * open its chat. The Context is used only to format message times.
 */
package com.vallador.wfs.androidforparents.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.im.android.api.content.TextContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.alibaba.fastjson.JSON;
import com.vallador.wfs.androidforparents.bean.QuestListConvBean;
import com.vallador.wfs.androidforparents.bean.QuestionListBean;
import com.vallador.wfs.androidforparents.bean.QuestionListTitleBean;
import com.vallador.wfs.androidforparents.model.TeachConvItmesModel;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.test.utils.TimeFormat;
import com.vallador.wfs.androidforparents.view.ITeacherConvItemView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class TeacherConvItemPresenter {
    private ITeacherConvItemView mView;
    /**
     * Questions asked for per page.
     */
    private int mPageSize = 18;
    private static final String TAG = "TeacherConvItemPre";
    private Context mCtx;

    public TeacherConvItemPresenter(ITeacherConvItemView view, Context ctx) {
        this.mView = view;
        this.mCtx = ctx;
    }

    public void initDefultData(int stuId, int teacherId, Conversation conv) {
        loadListData(stuId, teacherId, 1, conv);
    }

    /**
     * Only page 1 shows the loader and, on a network error, the empty view with a failure text. A
     * failed later page just hides the loader and keeps the rows already shown.
     */
    public void loadListData(int stuId, int teacherId, final int pageIndex, final Conversation conv) {
        if (pageIndex == 1) {
            mView.showLoaing();
        }

        RemoteApi.getQuestionList(stuId, teacherId, pageIndex, mPageSize, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mView.hideLoading();
                if (pageIndex == 1) {
                    mView.showEmptyView("加载失败");
                }

            }

            @Override
            public void onResponse(int code, String body) {
                mView.hideLoading();
                handleResult(code, body, conv);
            }
        });
    }

    /**
     * On 200, an empty data list shows the empty view but still calls updateList with empty lists.
     * Each question yields one title bean and one item at the same position, so index i in both
     * lists refers to the same question.
     */
    private void handleResult(int code, String body, Conversation conv) {
        switch (code) {
            case 200:
                QuestionListBean questionListBean = JSON.parseObject(body, QuestionListBean.class);
                int pageNum = questionListBean.getPage_num();
                List<QuestionListBean.DataBean> beanList = questionListBean.getData();
                if (beanList.size() == 0) {
                    mView.showEmptyView("暂无会话");
                }
                List<QuestionListTitleBean> titleBeanList = new ArrayList<QuestionListTitleBean>();
                List<TeachConvItmesModel> questBeanList = new ArrayList<TeachConvItmesModel>();
                for (QuestionListBean.DataBean dataBean : beanList) {
                    int questId = dataBean.getId();
                    Log.i(TAG, "handleResult: id"+questId);
                    // Start time and title fall back to a placeholder text when null or empty, so
                    // the view never gets a blank for these two fields.
                    String startTime = fillEmptyStr(dataBean.getStart_time());
                    String questTitle = fillEmptyStr(dataBean.getTitle());
                    int questIsEnd = dataBean.getIs_ended();

                    //构建标题Bean
                    QuestionListTitleBean titleBean = new QuestionListTitleBean();
                    titleBean.setQuestId(questId);
                    titleBean.setStartTime(startTime);
                    titleBean.setQuestTitle(questTitle);
                    titleBean.setQuestIsEnd(questIsEnd);
                    titleBeanList.add(titleBean);

                    //构建会话bean
                    QuestListConvBean convNeedData = getConvNeedData(conv, questId);

                    List<Message> messageList = convNeedData.getMessageList();
                    String unreadCnt = convNeedData.getItemConvUnreadCnt();
                    String lastConvContent = fillEmptyStr(convNeedData.getTheLastConvContent());
                    String lastConvTime = fillEmptyStr(convNeedData.getTheLastConvTime());
                    TeachConvItmesModel itmesModel = new TeachConvItmesModel();
                    itmesModel.setQuestionTitle(questTitle);
                    itmesModel.setQuestionStartTime(startTime);
                    itmesModel.setQuestExtraId(questId);
                    itmesModel.setQuestStatus(questIsEnd);
                    itmesModel.setMessageList(messageList);
                    itmesModel.setItemConvUnreadCnt(unreadCnt);
                    itmesModel.setTheLastConvContent(lastConvContent);
                    itmesModel.setTheLastConvTime(lastConvTime);
                    questBeanList.add(itmesModel);
                }
                mView.updateList(questBeanList, pageNum, titleBeanList);
                break;
            default:
                // Non-200 replies show the failure text followed by the raw body.
                mView.showEmptyView("加载失败:" + body);
                break;
        }
    }

    /**
     * Null and empty strings both map to the placeholder; any other value passes through
     * unchanged.
     */
    private String fillEmptyStr(String tmp) {
        return TextUtils.isEmpty(tmp) ? "未知" : tmp;
    }

    /**
     * Unread messages are taken to be the newest getUnReadMsgCnt() messages; e.g. a count of 3
     * reads the first 3 counting from the newest. A message belongs to the question when its
     * numeric extra "msg_extra" equals questId, and messages without that extra are skipped in
     * both scans.
     */
    private QuestListConvBean getConvNeedData(Conversation conv, int questId) {
        QuestListConvBean questListConvBean = new QuestListConvBean();
        int unReadMsgCnt = conv.getUnReadMsgCnt();
        List<Message> allUnReadMsg = conv.getMessagesFromNewest(0, unReadMsgCnt);
        List<Message> allMessage = conv.getAllMessage();
        List<Message> allMessageTextBean = new ArrayList<Message>();
        //获取每个问题对应的所有会话信息
        List<Message> messageList = new ArrayList<Message>();
        for (Message msg : allMessage) {
            Number numberExtra = msg.getContent().getNumberExtra("msg_extra");

            if (numberExtra!=null){
                int currMsgExtra = numberExtra.intValue();
                if (questId == currMsgExtra) {
                    messageList.add(msg);
                }
            }
        }
        //确定大小再取出数据
        if (messageList.size() != 0) {
            //取出每个问题对应的最后一条会话消息 以及最后一条会话消息的时间
            Message theLastMsg = messageList.get(messageList.size() - 1);
            // The last match in getAllMessage order is treated as the latest message; its create
            // time is formatted by TimeFormat using the stored Context.
            String theLastMsgTime = new TimeFormat(mCtx, theLastMsg.getCreateTime()).getTime();

            questListConvBean.setTheLastConvTime(theLastMsgTime);
            questListConvBean.setMessageList(messageList);


            //取出最后一条会话消息的内容，如果是多媒体消息则显示"[图片]又或者声音"
            switch (theLastMsg.getContentType()) {
                // Only text, image and voice set a preview. Any other content type leaves it
                // unset, and handleResult then shows the placeholder.
                case text:
                    questListConvBean.setTheLastConvContent(((TextContent) theLastMsg.getContent()).getText());
                    break;
                case image:
                    questListConvBean.setTheLastConvContent("[图片]");
                    break;
                case voice:
                    questListConvBean.setTheLastConvContent("[声音]");
                    break;


            }

            //取出每个问题对应的未读消息数目
            int unReadCnt = 0;
            // The count runs only when the question has at least one message, and only over the
            // unread messages fetched above; e.g. 5 unread with 2 tagged for this question gives
            // "2".
            for (Message message : allUnReadMsg) {
                Number number = message.getContent().getNumberExtra("msg_extra");
                if (number!=null){
                    int tmpExtra = number.intValue();

                    if (tmpExtra == questId) {
                        unReadCnt++;
                    }
                }
            }
            questListConvBean.setItemConvUnreadCnt(unReadCnt+"");
        }
        return questListConvBean;
    }

    /**
     * Posts the form fields status=start, stu_id, teacher_id and title. The start loader is hidden
     * on both outcomes before anything else is done.
     */
    public void startQuestion(int stuId, int teacherId, String questTitle) {
        mView.showStartLoading();
        RemoteApi.postStartQuestion(new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                mView.hideStartLoading();
                mView.showToast("发起失败0x10001");
            }

            @Override
            public void onResponse(int code, String body) {
                mView.hideStartLoading();
                hanldeStartQuestResult(code, body);
            }
        }, new OkHttpClientManager.Param("status", "start")
                , new OkHttpClientManager.Param("stu_id", String.valueOf(stuId))
                , new OkHttpClientManager.Param("teacher_id", String.valueOf(teacherId))
                , new OkHttpClientManager.Param("title", questTitle));

    }

    /**
     * A 200 reply is still checked for status "failed", and its error text is shown; any other
     * status opens the chat with insert_id. A missing key or a malformed body throws JSONException
     * and shows a data-format toast.
     */
    private void hanldeStartQuestResult(int code, String body) {
        switch (code) {
            case 200:
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    if (jsonObject.getString("status").equals("failed")) {
                        String error = jsonObject.getString("error");
                        mView.showToast(error);
                    } else {
                        String insertId = jsonObject.getString("insert_id");
                        mView.toChatAc(insertId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mView.showToast("数据格式有误");
                }

                break;
            default:
                mView.showToast("发起失败");
                break;
        }

    }
}
