/*
 * Displays a user's profile: head image, name, QQ, address, phone, email and one tappable entry
 * per child. A PersonInfoPresenter, made in initData, loads the data and hands it back through
 * setData. setData fills the text fields and then builds the child entries. The head image comes
 * as a Bitmap extra on the launching intent. Tapping a child opens a details dialog, and its
 * reference is held so onDestroy can dismiss it.
 */
package com.vallador.wfs.androidforparents.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.UserInfoBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.PersonInfoPresenter;
import com.vallador.wfs.androidforparents.test.utils.DialogCreator;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IPersonInfoView;
import com.vallador.wfs.androidforparents.widget.CircleImageViewPre;

import java.util.List;

public class PersonInfoActivity extends BaseActivity implements IPersonInfoView {

    private CircleImageViewPre mHeadIcon;
    private TextView mTvName;
    private RelativeLayout mRlShowChild;
    private TextView mTvQq;
    private TextView mTvAddress;
    private TextView mTvPhone;
    private TextView mTvEmail;
    private PersonInfoPresenter mPresenter;
    private LinearLayout mLlChildren;
    /**
     * Only the most recently opened child dialog is held here.
     */
    private Dialog mInfoDialog;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_person_setup;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        // Only the up button is handled; other menu ids are ignored.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mHeadIcon = (CircleImageViewPre) findViewById(R.id.cil_icon);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlShowChild = (RelativeLayout) findViewById(R.id.rl_show_child);
        mTvQq = (TextView) findViewById(R.id.tv_qq);
        mTvAddress = (TextView) findViewById(R.id.tv_address);
        mTvPhone = (TextView) findViewById(R.id.tv_phone_num);
        mTvEmail = (TextView) findViewById(R.id.tv_email);
        mLlChildren = (LinearLayout) findViewById(R.id.ll_child);
    }

    @Override
    public void initData() {
        // The presenter is built here, after initView, because setData writes to the views found
        // there.
        mPresenter = new PersonInfoPresenter(this, this);
        mPresenter.loadUIData();
        Bitmap bitmap = getIntent().getParcelableExtra("img_head");
        // A missing extra falls back to the default head drawable.
        if (bitmap == null) {
            mHeadIcon.setImageResource(R.drawable.jmui_head_icon);
        } else {
            mHeadIcon.setImageBitmap(bitmap);
        }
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
        return "个人信息";
    }

    @Override
    public void setData(String name, List<UserInfoBean.DataBean.ChildrenListBean> childrenBean, String Qq, String address, String phoneNum, String email) {
        // Each empty or null field is replaced by the same fixed placeholder text before display,
        // so no field is shown blank.
        name = TextUtils.isEmpty(name) ? "未填写" : name;
        Qq = TextUtils.isEmpty(Qq) ? "未填写" : Qq;
        phoneNum = TextUtils.isEmpty(phoneNum) ? "未填写" : phoneNum;
        address = TextUtils.isEmpty(address) ? "未填写" : address;
        email = TextUtils.isEmpty(email) ? "未填写" : email;
        mTvName.setText(name);
        mTvQq.setText(Qq);
        mTvPhone.setText(phoneNum);
        mTvAddress.setText(address);
        mTvEmail.setText(email);
        setChildren(childrenBean);
    }

    @Override
    public void setChildren(List<UserInfoBean.DataBean.ChildrenListBean> childrenBean) {
        // Adds one centred TextView per child to mLlChildren, in list order. Each is spaced 10dp
        // from the next by a right margin converted to pixels for the screen density.
        for (UserInfoBean.DataBean.ChildrenListBean bean : childrenBean) {
            TextView tv = new TextView(this);
            tv.setText(bean.getName());
            tv.setGravity(Gravity.CENTER);
            tv.setOnClickListener(new MyChildrenClickListener());
            // The tag carries the child's bean, so the shared click listener can tell which child
            // was tapped.
            tv.setTag(bean);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.rightMargin = Convert.dip2px(this, 10.0F);
            tv.setLayoutParams(layoutParams);
            mLlChildren.addView(tv);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when the activity is destroyed would leak its window, so it is
        // dismissed and the reference dropped.
        if (mInfoDialog != null) {
            mInfoDialog.dismiss();
            mInfoDialog = null;
        }
    }

    private class MyChildrenClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Reads back the bean stored with setTag in setChildren.
            UserInfoBean.DataBean.ChildrenListBean bean = (UserInfoBean.DataBean.ChildrenListBean) v.getTag();
            mInfoDialog = DialogCreator.createChildrenInfoDialog(PersonInfoActivity.this, bean);
            mInfoDialog.show();
        }
    }

}
