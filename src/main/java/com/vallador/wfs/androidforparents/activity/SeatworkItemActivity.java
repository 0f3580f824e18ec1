/*
 * Shows one homework's details from the bean and child name that SeatworkActivity puts in the
 * intent. initData fills the subject badge, title, name, content, publish time and deadline once.
 */
package com.vallador.wfs.androidforparents.activity;

import android.text.Html;
import android.text.Spanned;
import android.view.MenuItem;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.HomeWorkBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.thinkcool.circletextimageview.CircleTextImageView;

public class SeatworkItemActivity extends BaseActivity{

    private HomeWorkBean.RowsBean mBean;
    private CircleTextImageView mCTISubjcetName;
    private TextView mTvTitle;
    private TextView mTvName;
    private TextView mTvContent;
    private TextView mTvPublishTime;
    private TextView mTvDeadline;
    private String mCurrentName;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_homework_detail;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mCTISubjcetName = (CircleTextImageView) findViewById(R.id.cti_subject_name);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvName = (TextView) findViewById(R.id.tv_student_name);
        mTvContent = (TextView) findViewById(R.id.tv_content_detail);
        mTvPublishTime = (TextView) findViewById(R.id.tv_publish_time);
        mTvDeadline = (TextView) findViewById(R.id.tv_deadline);
    }

    @Override
    public void initData() {
        // Without the bean nothing is filled, and the views keep their layout defaults. The name
        // is read first but used only when the bean is present.
        mBean = getIntent().getParcelableExtra("job_detail");
        mCurrentName = getIntent().getStringExtra("current_name");
        if (mBean == null){
            return;
        }
        String subjectName = mBean.getSubject_name();
        String title = mBean.getTitle();

        String htmlContent = mBean.getContent();
        // The content arrives as HTML and is turned into styled text, so tags show as formatting
        // rather than as raw markup.
        Spanned content = Html.fromHtml(htmlContent);
        String publishTime = mBean.getLong_publish_time();
        String deadline = mBean.getEnd_date();
        mCTISubjcetName.setText(subjectName);
        mTvTitle.setText(title);
        mTvName.setText(mCurrentName);
        mTvContent.setText(content);
        // Publish time and deadline are shown exactly as the bean holds them, after fixed labels.
        mTvPublishTime.setText("发布时间："+publishTime);
        mTvDeadline.setText("截止日期："+deadline);
    }

    @Override
    public boolean isHomeToAc() {
        // This detail screen returns false here and supplies no popup listener, unlike the list
        // screens.
        return false;
    }

    @Override
    public TitlePopup.OnItemOnClickListener getOnItemClickListner() {
        return null;
    }

    @Override
    protected String getActionBarTitle() {
        return "作业详情";
    }
}
