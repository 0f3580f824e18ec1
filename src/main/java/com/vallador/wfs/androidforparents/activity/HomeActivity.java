/*
 * Hosts the main screen: bottom radio buttons switch between IndexFragment, CommunicateFragment
 * and SetupFragment, and a second back press within two seconds closes the activity. Each tab
 * press passes the tab index to HomePresenter.initTitle and then to tabClick. tabClick hides the
 * visible fragment and shows the chosen one, creating it the first time. Fragments are found by
 * tag, the tag being the tab text at the same index in mTabTexts, so each one is created once and
 * afterwards only hidden and shown. mCurrentTag carries the visible tab's tag from one switch to
 * the next.
 */
package com.vallador.wfs.androidforparents.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.fragment.CommunicateFragment;
import com.vallador.wfs.androidforparents.fragment.IndexFragment;
import com.vallador.wfs.androidforparents.fragment.SetupFragment;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.HomePresenter;
import com.vallador.wfs.androidforparents.view.IHomeView;

public class HomeActivity extends BaseActivity implements IHomeView, View.OnClickListener {


    private HomePresenter mHomePresenter;
    private RadioButton mRbIndex;
    private RadioButton mRbMsg;
    private RadioButton mRbCommunicate;
    private RadioButton mRbSetup;
    /**
     * The tab texts double as fragment tags. Positions 0, 1 and 2 match the cases in
     * getFragmentByIndex and the three toXxxFragment methods.
     */
    private String mTabTexts[] = new String[]{"主页", "通讯录", "个人设置"};
    private TextView mTvTitle;
    /**
     * Starts at the first tab's tag. On the first tabClick no fragment carries it yet, so nothing
     * is hidden.
     */
    private String mCurrentTag = mTabTexts[0];
    private TextView mTvRedCirc;
    private TextView mTvMsgCount;
    /**
     * Time of the last back press that showed the exit hint. Because it starts at 0, the first
     * press always shows the hint.
     */
    private long exitTime = 0;


    @Override
    public boolean shouldHaveActionBar() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_home;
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
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRbIndex = (RadioButton) findViewById(R.id.rb_index);
        mRbMsg = (RadioButton) findViewById(R.id.rb_msg);
        mRbCommunicate = (RadioButton) findViewById(R.id.rb_communicate);
        mRbSetup = (RadioButton) findViewById(R.id.rb_setup);
        mTvMsgCount = (TextView) findViewById(R.id.tv_msg_count);
        mTvRedCirc = (TextView) findViewById(R.id.setup_red_circle);
        mHomePresenter = new HomePresenter(this, this);
    }

    @Override
    public void initData() {
        // Puts the screen on tab 0 before the click listeners are attached.
        mHomePresenter.initTitle(0);
        toIndexFragment();
        mRbIndex.setOnClickListener(this);
        mRbMsg.setOnClickListener(this);
        mRbCommunicate.setOnClickListener(this);
        mRbSetup.setOnClickListener(this);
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
    public void toIndexFragment() {
        tabClick(0);
    }

    @Override
    public void toCommunicateFragment() {
        tabClick(1);
    }

    @Override
    public void toSetupFragment() {
        tabClick(2);
    }

    @Override
    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    @Override
    public void showMsgCount() {
        mTvMsgCount.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideMsgCount() {
        mTvMsgCount.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each case passes the same index to initTitle and to the fragment switch, which keeps the
        // title and the content on one tab.
        switch (v.getId()) {
            case R.id.rb_index:
                mHomePresenter.initTitle(0);
                toIndexFragment();
                break;
            case R.id.rb_communicate:
                mHomePresenter.initTitle(1);
                toCommunicateFragment();
                break;
            case R.id.rb_setup:
                mHomePresenter.initTitle(2);
                toSetupFragment();
                break;
        }
    }

    @Override
    public void showRedCirc() {
        mTvRedCirc.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRedCirc() {
        mTvRedCirc.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setMsgCount(int count) {
        mTvMsgCount.setText(count + "");
    }

    /**
     * Hides the current fragment and adds or shows the target in a single transaction, then
     * records the target's tag. For example, on tab 0, a first press of tab 2 hides the
     * IndexFragment and adds a SetupFragment under mTabTexts[2]. Returning to tab 0 hides that
     * fragment and shows the existing IndexFragment.
     */
    private Fragment tabClick(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        Fragment fragment = fm.findFragmentByTag(mTabTexts[index]);
        if (!TextUtils.isEmpty(mCurrentTag)) {
            Fragment current = fm.findFragmentByTag(mCurrentTag);
            if (current != null)
                fragmentTransaction.hide(current);
        }
        if (fragment == null) {
            fragment = getFragmentByIndex(index);
            fragmentTransaction.add(R.id.main_content, fragment, mTabTexts[index]);
        } else
            fragmentTransaction.show(fragment);

        // commitAllowingStateLoss does not throw when the activity's state is already saved, but
        // this switch can then be lost when that state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        // The tag is updated only after commit, so the next call hides the fragment shown here.
        mCurrentTag = mTabTexts[index];
        return fragment;
    }

    private Fragment getFragmentByIndex(int index) {
        Fragment fragment = null;
        switch (index) {
            case 0:
                fragment = new IndexFragment();
                break;
            case 1:
                fragment = new CommunicateFragment();
                break;
            case 2:
                fragment = new SetupFragment();
                break;
        }
        return fragment;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // A first press at time t shows the hint and sets exitTime to t. A second press at
            // t+1500 ms fails the check and finishes, while one at t+2500 ms shows the hint again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            // Returning true consumes the back key, so the default back handling never runs for
            // it.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
