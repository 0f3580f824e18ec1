/*
 * Shows album images full screen in a swipeable pager and fetches further pages of the album as
 * the user reaches the end. The launching intent supplies the images already loaded, the starting
 * position, the page count and the album id. Each image bean carries, in its index, the page it
 * came from. When the last loaded image is selected and its page is below mPageNum, loadData asks
 * RemoteApi for the next page. handleResult then appends that page's images and refreshes the
 * adapter, which reads mImgBeanList directly. On the last page, reaching the end shows a bottom
 * toast instead.
 */
package com.vallador.wfs.androidforparents.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.vallador.wfs.androidforparents.R;
import com.vallador.wfs.androidforparents.bean.PhotoListBean;
import com.vallador.wfs.androidforparents.net.OkHttpClientManager;
import com.vallador.wfs.androidforparents.net.RemoteApi;
import com.vallador.wfs.androidforparents.test.MyBaseActivity;
import com.vallador.wfs.androidforparents.test.utils.ImgBrowserViewPager;
import com.vallador.wfs.androidforparents.utils.Convert;

import java.util.List;

import okhttp3.Request;

import uk.co.senab.photoview.PhotoView;

public class PicBrowActivity extends MyBaseActivity {
    private static String TAG = PicBrowActivity.class.getSimpleName();
    private PhotoView photoView;
    /**
     * Shared by the adapter, the page listener and handleResult. It grows only by appending, so
     * positions already shown stay valid.
     */
    private List<PhotoListBean.DataBean.ImageListBean> mImgBeanList;
    private Context mContext;
    private int mCurrentIndex;
    /**
     * Total number of pages, first taken from the intent and then updated from each response.
     */
    private int mPageNum;
    private int mAlbumId;
    private boolean isTstShowing;
    /**
     * Set on the first page selection and never cleared.
     */
    private boolean isSmooth;
    private ImgBrowserViewPager mViewPager;

    /**
     * Pages read mImgBeanList directly, so getCount grows as images are appended and
     * notifyDataSetChanged picks them up.
     */
    PagerAdapter pagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return mImgBeanList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_brow_photoview, null);
            // This field is overwritten by every page built, so it refers to the most recently
            // built page, not the one on screen.
            photoView = (PhotoView) view.findViewById(R.id.img_show);
            TextView tv = (TextView) view.findViewById(R.id.tv_intro);
            //获取图片和文字描述
            String path = mImgBeanList.get(position).getImage();
            String intro = mImgBeanList.get(position).getIntro();
            if (TextUtils.isEmpty(intro)) {
                tv.setText("未添加图片描述");
            } else {
                tv.setText(intro);
            }
            // Each image path is appended to a fixed server base. Glide caches both source and
            // resized images on disk, shows a loading drawable while fetching and an error
            // drawable on failure.
            Glide.with(mContext)
                    .load("http://photo-server.example" + path)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.jmui_loading)
                    .error(R.drawable.zplb_jzsb)
                    .crossFade()
                    .into(photoView);
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their root view, which is the object instantiateItem returns.
            return view == object;
        }
    };
    /**
     * Time in ms of the last scroll toast, used for the 3000 ms throttle.
     */
    private long time;
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            Log.i(TAG, "onPageScrolled: " + position + positionOffset + positionOffsetPixels);

            // The "last image" toast fires while dragging the final item, but only before any page
            // has been selected and when that image came from the last page. It is throttled to
            // once per 3000 ms.
            if (mImgBeanList.get(position).getIndex() >= mPageNum&&position==mImgBeanList.size()-1&& !isSmooth){
                if (System.currentTimeMillis() - time > 3000) {
                    time = System.currentTimeMillis();
                    Convert.CustomBottomToast("这已经是最后一张图片了", PicBrowActivity.this);
                }
            }
        }

        @Override
        public void onPageSelected(int position) {
            Log.d(TAG, "onPageSelected current position: " + position);
            isSmooth = true;
            PhotoListBean.DataBean.ImageListBean imageListBean = mImgBeanList.get(position);
            int index = imageListBean.getIndex();
            // Only the last loaded image triggers anything. With mPageNum 3, a last image from
            // page 1 requests page 2, and one from page 3 shows the end toast.
            if (index >= mPageNum&&position==mImgBeanList.size()-1) {
                Convert.CustomBottomToast("这已经是最后一张图片了", PicBrowActivity.this);
            } else if (position == mImgBeanList.size() - 1&& index < mPageNum) {
                index++;
                loadData(index);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log.i(TAG, "onPageScrollStateChanged: " + state);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.i(TAG, "onCreate: ");
        super.onCreate(savedInstanceState);
        // Full screen is requested before setContentView, so the layout is built without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext = this;
        setContentView(R.layout.activity_img_brow);
        mViewPager = (ImgBrowserViewPager) findViewById(R.id.img_browser_viewpager);
        Intent intent = getIntent();
        mImgBeanList = intent.getParcelableArrayListExtra("img_bean_list");
        mCurrentIndex = intent.getIntExtra("current_index", -1);
        mPageNum = intent.getIntExtra("page_num", -1);
        mAlbumId = intent.getIntExtra("album_id", -1);
        // -1 marks a missing extra. If any extra is missing, the screen shows an error toast and
        // stops before the adapter is set, leaving an empty pager.
        if (mImgBeanList == null || mCurrentIndex == -1 || mPageNum == -1 || mAlbumId == -1) {
            Convert.CustomToast("未知错误", mContext);
            return;
        }
        // Keeps two pages alive on each side of the current one.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        // The listener comes first so that opening at the last loaded image selects it and loads
        // the next page.
        mViewPager.addOnPageChangeListener(onPageChangeListener);
        mViewPager.setCurrentItem(mCurrentIndex);


    }

    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
            }
        }
    };

    private void loadData(final int pageIndex) {
        // Pages are requested 20 images at a time.
        int pageSize = 20;
        RemoteApi.getPhotoList(mAlbumId, pageIndex, pageSize, new OkHttpClientManager.ResultCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request only shows a network error toast. The same page is requested
                // again the next time the last image is selected.
                Convert.ToastNetErrorUtil(mContext);
            }

            @Override
            public void onResponse(int code, String body) {
                handleResult(pageIndex, code, body);
            }
        });
    }

    private void handleResult(int pageIndex, int code, String body) {
        switch (code) {
            case 200:
                PhotoListBean photoListModel = JSON.parseObject(body, PhotoListBean.class);
                // The response's page count replaces mPageNum, so later end checks use the latest
                // value from the server.
                mPageNum = photoListModel.getPage_num();
                List<PhotoListBean.DataBean> dataList = photoListModel.getData();
                // An empty page, or one already appended for an earlier request of the same page,
                // adds nothing and does not notify the adapter.
                if (dataList.size() == 0) {

                } else if (mImgBeanList.get(mImgBeanList.size() - 1).getIndex() < pageIndex) {
                    for (PhotoListBean.DataBean dataBean : dataList) {
                        List<PhotoListBean.DataBean.ImageListBean> imageList = dataBean.getImage_list();
                        for (PhotoListBean.DataBean.ImageListBean imageBean : imageList)
                        {
                            // Tagging each image with its page lets the end checks and the page
                            // guard above compare pages: a response for page 2 marks all its
                            // images 2.
                            imageBean.setIndex(pageIndex);
                            mImgBeanList.add(imageBean);
                        }
                    }
                    pagerAdapter.notifyDataSetChanged();
                }
                break;
            default:
                // Any status other than 200 is treated as a network error, and nothing is
                // appended.
                Convert.ToastNetErrorUtil(mContext);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
