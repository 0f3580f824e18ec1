/*
 * Shows the parent's settings page with name, phone number, avatar and reminder mode, and offers
 * profile, reminder mode, about and logout rows. onCreateView inflates the layout, finds the views
 * and creates SetupFragmentPresenter. onActivityCreated then asks the presenter to load UI data
 * and wires the four rows to onClick. The SetupView setters put values on screen, and setIcon
 * keeps the avatar so toPersonAc can pass it on. The reminder dialog is built once on first use,
 * reused afterwards and dismissed in onDestroy. Its buttons set the JMessageClient notification
 * mode and report a mode index to the presenter.
 */
package com.vallador.wfs.androidforparents.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.im.android.api.JMessageClient;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.activity.AboutUsActivity;
import com.vallador.wfs.androidforparents.activity.LoginActivity;
import com.vallador.wfs.androidforparents.activity.PersonInfoActivity;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.presenter.SetupFragmentPresenter;
import com.vallador.wfs.androidforparents.test.utils.DialogCreator;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.SetupView;
import com.vallador.wfs.androidforparents.widget.CircleImageViewPre;

/**
 * 设置 fragment
 */

public class SetupFragment extends Fragment implements SetupView, View.OnClickListener {
    /**
     * This settings screen shows the user's name, phone number, avatar and reminder mode, and
     * handles logout.
     */
    private static final String TAG = "SetupFragment";
    private View mView;//布局
    private CircleImageViewPre mHeadIv;//头像
    private TextView mTvName;//用户名称
    private TextView mTvPhoneNum;//手机号
    private TextView mTvRemindMode;//提醒模式
    private RelativeLayout mRlPersonSetup;//个人设置
    private RelativeLayout mRlMsgRemind;//消息提醒
    private RelativeLayout mRlAboutUs;//关于我们
    private RelativeLayout mRlLogout;//注销登录
    private Dialog mDialog;//对话框
    private SetupFragmentPresenter mPresenter;//Presenter

    private Bitmap mBitmap;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_setup, container, false);
        mHeadIv = (CircleImageViewPre) mView.findViewById(R.id.img_parent_icon);
        mTvName = (TextView) mView.findViewById(R.id.tv_parent_name_show);
        mTvPhoneNum = (TextView) mView.findViewById(R.id.tv_parent_phone_num);
        mTvRemindMode = (TextView) mView.findViewById(R.id.msg_remind_text);
        mRlPersonSetup = (RelativeLayout) mView.findViewById(R.id.rl_person_setup);
        mRlMsgRemind = (RelativeLayout) mView.findViewById(R.id.rl_msg_remind_mode);
        mRlAboutUs = (RelativeLayout) mView.findViewById(R.id.rl_about_us);
        mRlLogout = (RelativeLayout) mView.findViewById(R.id.rl_logout);
        // The presenter is created here rather than in onCreate; it is first used in
        // onActivityCreated, which runs after onCreateView.
        mPresenter = new SetupFragmentPresenter(this, getActivity());
        return mView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so every view the setters touch already exists.
        mPresenter.loadUIData();
        mRlPersonSetup.setOnClickListener(this);
        mRlMsgRemind.setOnClickListener(this);
        mRlAboutUs.setOnClickListener(this);
        mRlLogout.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_person_setup:
                toPersonAc();
                break;
            case R.id.rl_msg_remind_mode:
                // The dialog is created on the first tap only and the same instance is shown on
                // later taps.
                if (mDialog == null) {
                    mDialog = DialogCreator.createRemindModeChooseDialog(getActivity(), "消息模式", new MyOnClickListener());
                }
                mDialog.show();
                break;
            case R.id.rl_about_us:
                toAboutAc();
                break;
            case R.id.rl_logout:
                logOut();
                break;
            default:
                break;
        }
    }

    @Override
    public void setUerName(String name) {
        mTvName.setText(name);
    }

    @Override
    public void setPhoneNum(String phoneNum) {
        mTvPhoneNum.setText(phoneNum);
    }

    @Override
    public void setIcon(Bitmap bitmap) {
        if (bitmap != null) {
            mHeadIv.setImageBitmap(bitmap);
            // Only a non-null bitmap is stored; a null one shows the default head icon and leaves
            // any earlier mBitmap in place.
            mBitmap = bitmap;
        } else
            mHeadIv.setImageResource(R.drawable.jmui_head_icon);
    }

    @Override
    public void setRemindMode(String modeText) {
        mTvRemindMode.setText(modeText);
    }

    @Override
    public void toPersonAc() {
        Intent i = new Intent(getActivity(), PersonInfoActivity.class);
        // With no stored bitmap the intent carries no "img_head" extra at all.
        if (mBitmap != null) i.putExtra("img_head", mBitmap);
        startActivity(i);
    }

    @Override
    public void toAboutAc() {
        startActivity(new Intent(getActivity(), AboutUsActivity.class));
    }

    @Override
    public void logOut() {
        // Cookies are cleared and the IM session ended before the login screen opens.
        OkHttpClientManager.getInstance(getActivity()).cookiesManager.removeAllCookies();
        JMessageClient.logout();
        startActivity(new Intent(getActivity(), LoginActivity.class));
        // Finishing the host activity keeps Back on the login screen from returning here.
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing stops the dialog window from outliving the fragment. Nulling it means a later
        // tap would build a fresh dialog.
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }

    private class MyOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            // Stays -1 when the clicked id matches no button, and -1 is still passed to the
            // presenter.
            int mode = -1;
            switch (view.getId()) {
                case R.id.normal_msg_btn:
                    // The number given to the SDK differs from the index given to the presenter:
                    // normal 1→0, silence 4→1, vibrate 2→2, voice 3→3.
                    JMessageClient.setNotificationMode(1);
                    Convert.ToastUtil("正常", getActivity());
                    mode = 0;
                    break;
                case R.id.silence_msg_btn:
                    JMessageClient.setNotificationMode(4);
                    Convert.ToastUtil("静音", getActivity());
                    mode = 1;
                    break;
                case R.id.vibrate_msg_btn:
                    JMessageClient.setNotificationMode(2);
                    Convert.ToastUtil("仅震动", getActivity());
                    mode = 2;
                    break;
                case R.id.voice_msg_btn:
                    JMessageClient.setNotificationMode(3);
                    Convert.ToastUtil("仅声音", getActivity());
                    mode = 3;
                    break;
                default:
                    break;
            }
            // The dialog closes after any click, including ids matched by no case.
            mDialog.dismiss();
            mPresenter.setMsgMode(mode);
        }
    }
}
