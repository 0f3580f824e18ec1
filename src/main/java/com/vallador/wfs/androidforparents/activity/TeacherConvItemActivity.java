/*
 * Lists, page by page, the questions between one child and one teacher, and starts new questions.
 * initView reads the ids from the intent; initData opens the JMessage conversation, wires the
 * list, scroll paging and start button, and asks TeacherConvItemPresenter for page one. The
 * presenter reports back through the ITeacherConvItemView methods, and toChatAc(String) opens the
 * chat for a newly created question. The scroll listener, onRestart and updateList share
 * mPageIndex and mPageNum to decide whether to load more and whether to replace or append.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jpush.im.android.api.model.Conversation;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.adapter.TeacherConvItmLstAdapter;
import com.vallador.wfs.androidforparents.application.MyApplication;
import com.vallador.wfs.androidforparents.bean.QuestionListTitleBean;
import com.vallador.wfs.androidforparents.model.TeachConvItmesModel;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.TeacherConvItemPresenter;
import com.vallador.wfs.androidforparents.view.ITeacherConvItemView;
import com.vallador.wfs.androidforparents.widget.LoadingDialog;
import com.vallador.wfs.androidforparents.widget.MonIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 孩子向某位教师提出的问题列表（分页），每个问题显示最后一条消息、时间与未读数，已结束的问题有标记；
 * 输入标题可发起新问题，成功后进入新问题的聊天界面。
 * Extras: MyApplication.TEACHER_ID (int), TEACHER_NAME_FOR_TITLE, TARGET_ID (教师IM账号), CHILD_ID (int)。
 */
public class TeacherConvItemActivity extends BaseActivity implements ITeacherConvItemView {

    private ListView mLvQuestions;
    private MonIndicator mLoading;
    private TextView mTvEmpty;
    private EditText mEtQuestionTitle;
    private Button mBtnStartQuestion;
    private LoadingDialog mStartLoading;

    private TeacherConvItemPresenter mPresenter;
    private TeacherConvItmLstAdapter mAdapter;
    private List<TeachConvItmesModel> mDatas = new ArrayList<TeachConvItmesModel>();
    private Conversation mConversation;

    private int mStuId;
    private int mTeacherId;
    private String mTeacherName;
    private String mTargetId;
    // 当前已加载的页与总页数
    private int mPageIndex = 1;
    private int mPageNum = 1;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_teacher_conv_item;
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
        mLvQuestions = (ListView) findViewById(R.id.lv_questions);
        mLoading = (MonIndicator) findViewById(R.id.loading);
        mTvEmpty = (TextView) findViewById(R.id.tv_empty);
        mEtQuestionTitle = (EditText) findViewById(R.id.et_question_title);
        mBtnStartQuestion = (Button) findViewById(R.id.btn_start_question);
        mStartLoading = new LoadingDialog(this, "请稍等...");

        Intent intent = getIntent();
        // 0 is used when the extra is missing.
        mStuId = intent.getIntExtra(MyApplication.CHILD_ID, 0);
        mTeacherId = intent.getIntExtra(MyApplication.TEACHER_ID, 0);
        mTeacherName = intent.getStringExtra(MyApplication.TEACHER_NAME_FOR_TITLE);
        mTargetId = intent.getStringExtra(MyApplication.TARGET_ID);

        mPresenter = new TeacherConvItemPresenter(this, this);
    }

    @Override
    public void initData() {
        // The same conversation object is passed to every list load, both the first page and later
        // ones.
        mConversation = Conversation.createSingleConversation(mTargetId, null); // 本应用的会话
        mAdapter = new TeacherConvItmLstAdapter(this, mDatas);
        mLvQuestions.setAdapter(mAdapter);
        mLvQuestions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeachConvItmesModel model = mAdapter.getItem(position);
                // Opens the chat for the tapped question through toChatAc.
                toChatAc(model.getQuestExtraId());
            }
        });
        // 滑到底部时加载下一页
        mLvQuestions.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The next page loads only once scrolling has stopped with the last row visible
                // and pages remain. For example, with 2 pages and page 1 shown, mPageIndex becomes
                // 2 and later scrolls load nothing more.
                if (scrollState == SCROLL_STATE_IDLE
                        && view.getLastVisiblePosition() == mDatas.size() - 1
                        && mPageIndex < mPageNum) {
                    // mPageIndex is incremented before the request, so another idle scroll cannot
                    // ask for the same page again, and updateList then appends rather than
                    // replaces.
                    mPageIndex++;
                    mPresenter.loadListData(mStuId, mTeacherId, mPageIndex, mConversation);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        mBtnStartQuestion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String startTitle = mEtQuestionTitle.getText().toString();
                // The title is passed on exactly as typed, even if it is empty.
                mPresenter.startQuestion(mStuId, mTeacherId, startTitle);
            }
        });
        // Loads page one; mPageIndex already starts at 1, so updateList replaces the list.
        mPresenter.initDefultData(mStuId, mTeacherId, mConversation);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从聊天界面返回时重新加载，显示新问题与最新消息
        mPageIndex = 1;
        mPresenter.initDefultData(mStuId, mTeacherId, mConversation);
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
        return getIntent().getStringExtra(MyApplication.TEACHER_NAME_FOR_TITLE);
    }

    @Override
    public void showLoaing() {
        mLoading.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        mLoading.setVisibility(View.GONE);
    }

    @Override
    public void showStartLoading() {
        mStartLoading.show();
    }

    @Override
    public void hideStartLoading() {
        mStartLoading.dismiss();
    }

    @Override
    public void showEmptyView(String string) {
        mTvEmpty.setText(string);
        mTvEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mTvEmpty.setVisibility(View.GONE);
    }

    @Override
    public void updateList(List<TeachConvItmesModel> datas, int page, List<QuestionListTitleBean> beanList) {
        // page is the total page count from the presenter, which the scroll listener uses as its
        // upper bound.
        mPageNum = page;
        // Page one replaces the list, and later pages are appended after it.
        if (mPageIndex == 1) {
            mDatas.clear();
        }
        mDatas.addAll(datas);
        // An empty result does not show the empty view here; only showEmptyView does that.
        if (!mDatas.isEmpty()) {
            hideEmptyView();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 发起问题成功：进入新问题的聊天界面
     *
     * @param insertId 新问题的 insert_id
     */
    @Override
    public void toChatAc(String insertId) {
        // Clears the typed title so it is not left in the field when the user comes back from the
        // chat.
        mEtQuestionTitle.setText("");
        // insertId must be a decimal integer string for parseInt to succeed.
        toChatAc(Integer.parseInt(insertId));
    }

    private void toChatAc(int questionId) {
        Intent intent = new Intent(this, OnlineAQItemActivity.class);
        // These keys match what OnlineAQItemActivity reads: the question id for tagging, the
        // teacher name for the title and TARGET_ID as the IM account.
        intent.putExtra(MyApplication.QUESTION_ID, questionId);
        intent.putExtra(MyApplication.TEACHER_NAME_FOR_TITLE, mTeacherName);
        intent.putExtra(MyApplication.TARGET_ID, mTargetId);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog so it does not outlive its window if the screen is destroyed while
        // a question is being started.
        mStartLoading.dismiss();
    }
}
