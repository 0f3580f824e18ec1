/*
 * Gives every screen one startup order: the layout is set first, then the action bar, then the
 * subclass's initView() and initData(). The subclass settings choose one of three action bars:
 * hidden, a plain title, or a clickable title that opens a TitlePopup. BaseAcPresenter decides
 * whether that popup is needed and fills it through addItems. Menu inflation and every item click
 * go to the subclass through getMenuLayout() and clickMenuItem().
 */
package com.vallador.wfs.androidforparents.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.mypopwindow.ActionItem;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.presenter.BaseAcPresenter;
import com.vallador.wfs.androidforparents.utils.Convert;
import com.vallador.wfs.androidforparents.view.IBaseView;

import java.util.List;

/**
 * 所有界面的基类：
 * setContentView(getLayout()) -> 标题栏 -> initView() -> initData()。
 * isHomeToAc() 为 true 的界面（从主页功能格进入、按孩子显示数据的界面），标题可以点击，
 * 有多个孩子时弹出孩子姓名列表，选中的孩子交给 getOnItemClickListner() 处理。
 */
public abstract class BaseActivity extends AppCompatActivity implements IBaseView {

    /**
     * 标题下方弹出的孩子姓名列表
     */
    private TitlePopup mTitlePopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before initView runs, because subclasses look up their views
        // with findViewById there.
        setContentView(getLayout());
        // getActionBarTitle() is called here, before initView, so subclasses must build the title
        // from the intent rather than from fields that initView sets.
        initActionBar();
        initView();
        initData();
    }

    private void initActionBar() {
        ActionBar actionBar = getSupportActionBar();
        // 主题没有标题栏时无需处理
        if (actionBar == null) {
            return;
        }
        if (!shouldHaveActionBar()) {
            actionBar.hide();
            return;
        }
        // The up arrow reaches onOptionsItemSelected as android.R.id.home, so each subclass
        // handles it in clickMenuItem.
        actionBar.setDisplayHomeAsUpEnabled(true);
        if (isHomeToAc()) {
            // 标题换成可点击的文字，点击后弹出孩子列表
            BaseAcPresenter presenter = new BaseAcPresenter(this, this);
            mTitlePopup = new TitlePopup(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mTitlePopup.setItemOnClickListener(getOnItemClickListner());
            // The view is inflated with no parent because setCustomView attaches it below.
            TextView title = (TextView) LayoutInflater.from(actionBar.getThemedContext()).inflate(R.layout.base_action_bar_title, null);
            title.setText(getActionBarTitle());
            // 只有一个孩子时不弹出
            if (presenter.shouldPop()) {
                presenter.loadPop();
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mTitlePopup.show(v);
                    }
                });
            }
            // The built-in title must be hidden and custom views enabled, or the inflated TextView
            // would not take its place.
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setCustomView(title);
        } else {
            actionBar.setTitle(getActionBarTitle());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 0 means there is no menu resource, and inflating resource id 0 would throw.
        if (getMenuLayout() != 0) {
            getMenuInflater().inflate(getMenuLayout(), menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        clickMenuItem(item);
        // Returning true marks every item as handled, including the up arrow, so a subclass must
        // call finish() itself for android.R.id.home.
        return true;
    }

    @Override
    public void showToast(String content) {
        Convert.ToastUtil(content, this);
    }

    /**
     * 孩子姓名加入标题弹出列表
     */
    @Override
    public void addItems(List<String> strings) {
        // Names are only appended and never cleared, so each call adds to what the popup already
        // holds.
        for (String name : strings) {
            mTitlePopup.addAction(new ActionItem(name));
        }
    }

    /**
     * 标题栏文字，有标题栏的界面重写
     */
    protected String getActionBarTitle() {
        // Screens that keep the action bar but don't override this method show a blank title.
        return "";
    }

    public abstract boolean shouldHaveActionBar();

    public abstract int getLayout();

    /**
     * @return 菜单布局，0 表示没有菜单
     */
    public abstract int getMenuLayout();

    public abstract void clickMenuItem(MenuItem item);

    public abstract void initView();

    public abstract void initData();

    /**
     * @return 是否从主页进入、标题可弹出孩子列表的界面
     */
    public abstract boolean isHomeToAc();

    /**
     * @return 标题弹出列表的点击监听
     */
    public abstract TitlePopup.OnItemOnClickListener getOnItemClickListner();
}
