/*
 * Runs the login screen: user and password fields with clear buttons, and a school label that
 * opens a picker. The LoginPresenter created in initData loads the school list and any saved login
 * data. Its ILoginListener callbacks set mSchoolStatus, which decides what a tap on the school
 * label does, and a successful login opens HomeActivity. A login, whether started by the button or
 * by the keyboard's Done action, sends the abbreviation of the school whose name matches the
 * label, plus the user name and password. The picker is SingleSelectForSchoolActivity, started for
 * result with request code 0. The index it returns selects the school name to display.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.SchoolBean;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.LoginPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.ILoginView;
import com.vallador.wfs.androidforparents.widget.LoadingDialog;

import java.util.ArrayList;

public class LoginActivity extends BaseActivity implements ILoginView, View.OnClickListener,
        LoginPresenter.ILoginListener {

    /**
     * The listeners set up in initView read this field only when they fire, so initData must
     * create it before the user interacts.
     */
    private LoginPresenter mPresenter;
    private EditText mEtUser;
    private EditText mEtPwd;
    private Button mBtnLogin;
    private ImageButton mImgBtnUser;
    private ImageButton mImgBtnPwd;
    private LoadingDialog mLoadingDialog;
    private TextView mTvSchool;
    /**
     * The value is 0 while the school list is loading (at start and after a retry), 1 after
     * OnLoginSchoolListSucceeded and -1 after OnLoginSchoolListFailed.
     */
    private int mSchoolStatus = 0;

    @Override
    public boolean shouldHaveActionBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_login;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {

    }

    @Override
    public void initView() {
        mTvSchool = (TextView) findViewById(R.id.tv_school);
        mEtUser = (EditText) findViewById(R.id.username);
        mEtPwd = (EditText) findViewById(R.id.password);
        mBtnLogin = (Button) findViewById(R.id.bt_login);
        mImgBtnUser = (ImageButton) findViewById(R.id.bt_username_clear);
        mImgBtnPwd = (ImageButton) findViewById(R.id.bt_pwd_clear);

        mBtnLogin.setOnClickListener(this);
        mImgBtnUser.setOnClickListener(this);
        mImgBtnPwd.setOnClickListener(this);
        mTvSchool.setOnClickListener(this);

        // A single dialog is reused: hideProgress only hides it, and onDestroy dismisses it.
        mLoadingDialog = new LoadingDialog(this, "请稍等...");

        /**
         * 利用TextWatcher监听用户名输入情况
         */
        mEtUser.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The watcher also fires on setText, so a user name restored by the presenter or
                // cleared by the clear button updates the clear button's visibility too.
                if (!TextUtils.isEmpty(mEtUser.getText())) {
                    showUserDelete();
                } else {
                    hideUserDelete();
                }
            }
        });
        /**
         * 利用TextWatcher监听密码输入框情况
         */
        mEtPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(mEtPwd.getText())) {
                    showPwdDelete();
                } else {
                    hidePwdDelete();
                }
            }
        });

        mEtPwd.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the event unconsumed, so the editor's default Done
                // handling still runs after the login call.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    mPresenter.login(getSchoolAddrev(), getUserName(), getPassWord());
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
        mPresenter = new LoginPresenter(this, this, this);
        // The school list is requested before the saved credentials are loaded. The taps on the
        // school label check mSchoolStatus to know whether the list is ready.
        mPresenter.loadSchoolList();
        mPresenter.loadLoginData();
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
    public void setUserName(String userName) {
        mEtUser.setText(userName);
    }

    @Override
    public void setPassWord(String passWord) {
        mEtPwd.setText(passWord);
    }

    @Override
    public void setSchoolName(String schoolName) {
        mTvSchool.setText(schoolName);
    }

    @Override
    public String getUserName() {
        return mEtUser.getText().toString();
    }

    @Override
    public String getPassWord() {
        return mEtPwd.getText().toString();
    }

    @Override
    public String getSchoolName() {
        return mTvSchool.getText().toString();
    }

    @Override
    public void showUserDelete() {
        mImgBtnUser.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideUserDelete() {
        // INVISIBLE rather than GONE keeps the button's space, so the text field does not shift
        // when the button toggles.
        mImgBtnUser.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showPwdDelete() {
        mImgBtnPwd.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePwdDelete() {
        mImgBtnPwd.setVisibility(View.INVISIBLE);
    }

    @Override
    public void showToast(String msg) {
        Convert.ToastUtil(msg, this);
    }

    @Override
    public void toHomeAc() {
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public void toSchoolListAc() {
        ArrayList<SchoolBean.SchoolListBean> schoolListBean = mPresenter.getSchoolListBean();
        // An empty list (nothing loaded yet) makes the tap do nothing here.
        if (schoolListBean.size() == 0)
            return;
        Intent intent = new Intent(this, SingleSelectForSchoolActivity.class);
        Bundle bundle = new Bundle();

        int selectIndex = 0;
        // The index defaults to 0 when no school name matches the label. With duplicates, the last
        // match wins. For example, with the list [A, B] and "B" shown, selectIndex is 1.
        for (int i = 0; i < schoolListBean.size(); i++) {
            if (schoolListBean.get(i).getSchool_name().equals(getSchoolName())) {
                selectIndex = i;
            }
        }
        bundle.putString("title", "学校列表");
        bundle.putParcelableArrayList("list", schoolListBean);
        bundle.putInt("selectIndex", selectIndex);
        intent.putExtras(bundle);
        // Request code 0 is the one onActivityResult checks when it applies the chosen school.
        startActivityForResult(intent, 0);
    }

    @Override
    public void showProgress() {
        mLoadingDialog.show();
        // Cancelable is turned off after show, so the back key cannot close the dialog while a
        // request runs.
        mLoadingDialog.setCancelable(false);
    }

    @Override
    public void hideProgress() {
        // hide keeps the dialog attached for the next showProgress, unlike dismissProgress.
        mLoadingDialog.hide();
    }

    @Override
    public void dismissProgress() {
        mLoadingDialog.dismiss();
    }

    @Override
    public void setEditUserSelection(int selection) {
        mEtUser.setSelection(selection);
    }

    @Override
    public void setEditPwdSelection(int selection) {
        mEtPwd.setSelection(selection);
    }

    @Override
    public int getEditUserSelection() {
        // The result is the text length minus one. For example, "abc" gives 2, and an empty field
        // gives -1.
        return mEtUser.getText().length() - 1;
    }

    @Override
    public int getEditPwdSelection() {
        return mEtPwd.getText().length() - 1;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_school:
                // A tap opens the picker only once the list has loaded (1). After a failure (-1)
                // it resets to 0 and requests the list again. While loading (0) it just shows a
                // toast.
                switch (mSchoolStatus) {
                    case 1:
                        toSchoolListAc();
                        break;
                    case -1:
                        // 学校列表加载失败时，点击再加载一次
                        mSchoolStatus = 0;
                        mPresenter.loadSchoolList();
                        showToast("正在加载学校列表信息");
                        break;
                    default:
                        showToast("正在加载学校列表信息");
                        break;
                }
                break;
            case R.id.bt_username_clear:
                // Clearing the text triggers the watcher as well, which hides the button again;
                // the explicit hide simply does that first.
                hideUserDelete();
                setUserName("");
                break;
            case R.id.bt_pwd_clear:
                hidePwdDelete();
                setPassWord("");
                break;
            case R.id.bt_login:
                // The login uses the same three values as the keyboard's Done action.
                mPresenter.login(getSchoolAddrev(), getUserName(), getPassWord());
                break;
            default:
                break;
        }
    }

    @Override
    public void OnLoginSchoolListSucceeded() {
        mSchoolStatus = 1;
    }

    @Override
    public void OnLoginSchoolListFailed(String msg) {
        mSchoolStatus = -1;
        showToast(msg);
    }

    @Override
    public void OnLoginSucceeded() {
        toHomeAc();
    }

    @Override
    public void OnLoginFailed(String msg) {
        Convert.ToastUtil(msg, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 0) {
            final Bundle bundle = data.getExtras();
            // The returned value is an index into the presenter's current school list, so the list
            // must not have changed since the picker was opened.
            final int value = bundle.getInt("value");
            final ArrayList<SchoolBean.SchoolListBean> schoolListBean =
                    mPresenter.getSchoolListBean();
            final String schoolName = schoolListBean.get(value).getSchool_name();
            setSchoolName(schoolName);
        }
    }

    /**
     * Returns the abbreviation of the first school whose name equals the label. It returns null
     * when nothing matches, for example before the list has loaded, and that null is passed on to
     * login.
     */
    private String getSchoolAddrev() {
        final ArrayList<SchoolBean.SchoolListBean> schoolListBean = mPresenter.getSchoolListBean();
        for (int i = 0; i < schoolListBean.size(); i++) {
            if (schoolListBean.get(i).getSchool_name().equals(getSchoolName())) {
                return schoolListBean.get(i).getSchool_abbrev();
            }
        }
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before destruction keeps a showing dialog from outliving its window. The null
        // check covers a dialog that was never created or was already released.
        if (mLoadingDialog != null) {
            dismissProgress();
            mLoadingDialog = null;
        }
    }

}
