/*
 * Shows a static about page through the BaseActivity hooks: an action bar titled "关于我们", a fixed
 * layout, no menu layout and no popup listener. initView looks up the name text and icon views.
 * initData then adds the app version to the name text, so it relies on initView having run first.
 */
package com.vallador.wfs.androidforparents.activity;

import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.mypopwindow.TitlePopup;
import com.vallador.wfs.androidforparents.utils.Convert;

/**
 *     desc   : 关于我们实现类
 */
public class AboutUsActivity extends BaseActivity {

    private TextView mTvName;
    private ImageView mIvIcon;

    @Override
    public boolean shouldHaveActionBar() {
        return true;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_about_us;
    }

    @Override
    public int getMenuLayout() {
        return 0;
    }

    @Override
    public void clickMenuItem(MenuItem item) {
        // Only the home item is handled, and it closes the screen. Any other item is ignored.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                break;
        }
    }

    @Override
    public void initView() {
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvIcon = (ImageView) findViewById(R.id.iv_icon);
    }

    @Override
    public void initData() {
        // append keeps the layout's own text and adds " v" and the version name after it, rather
        // than replacing it.
        mTvName.append(" v"+ Convert.getVersionName(this));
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
        return "关于我们";
    }
}
