/*
 * Robolectric tests of the class album flow: the home tile opens an album grid, an album opens its
 * photos grouped under date headers, and a photo opens the picture browser. Each test polls the
 * main looper until server answers arrive; stopping and restarting the local API server makes a
 * first page or a later page fail. The helpers find rows, read the load-more footer and send real
 * touch taps.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vallador.wfs.androidforparents.activity.ClassAlbumActivity;
import com.vallador.wfs.androidforparents.activity.ClassPhotoLsActivity;
import com.vallador.wfs.androidforparents.activity.PicBrowActivity;
import com.vallador.wfs.androidforparents.bean.ClassAlbumBean;
import com.vallador.wfs.androidforparents.bean.MySectionPLvModel;
import com.vallador.wfs.androidforparents.bean.PhotoListBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** Tile 班级相册 → albums → photos under date headers → picture browser. */
public class AlbumTest extends AppTestBase {

    @Test
    public void albumsPageInTwoColumnsAndOpenPhotos() {
        ClassAlbumActivity albums = (ClassAlbumActivity) openTile(login(), "班级相册");
        RecyclerView rv = albums.findViewById(R.id.ry_album);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        // The first page holds 20 albums.
        waitUntil(() -> adapter.getData().size() == 20);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        // the end of the list loads page 2 (3 more), then load-more ends after page_num 2
        waitUntil(() -> "没有更多了".equals(footerText(rv, adapter)));
        // 23 is page 1's 20 plus page 2's 3, and it stays there once the footer reports no more.
        assertEquals(23, adapter.getData().size());

        tap(rv, row(rv, 0).findViewById(R.id.icon));
        Intent intent = shadowOf(albums).getNextStartedActivity();
        // The first album's id is passed on; the intent is started by hand because the test drives
        // the activity stack itself.
        assertEquals(1, intent.getIntExtra("album_id", -1));
        ClassPhotoLsActivity photos = (ClassPhotoLsActivity) startIntent(intent);
        assertEquals("春季运动会", photos.getSupportActionBar().getTitle());
    }

    @Test
    public void photosUnderDateHeadersAcrossPagesOpenBrowserAtTappedPhoto() {
        ClassPhotoLsActivity photos = openFirstAlbum();
        RecyclerView rv = photos.findViewById(R.id.ry_album);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        assertEquals(3, ((StaggeredGridLayoutManager) rv.getLayoutManager()).getSpanCount());
        waitUntil(() -> "没有更多了".equals(footerText(rv, adapter)));
        List<String> headers = new ArrayList<>();
        for (Object o : adapter.getData()) {
            if (((MySectionPLvModel) o).isHeader) {
                headers.add(((MySectionPLvModel) o).header);
            }
        }
        // 2024-04-19 runs from page 1 into page 2 under one header
        assertEquals(Arrays.asList("2024-04-20", "2024-04-19", "2024-04-18"), headers);
        // 29 rows are the 26 photos plus the 3 headers.
        assertEquals(29, adapter.getData().size());

        // row 22: the first photo of page 2 (id 21), the 21st photo
        tap(rv, row(rv, 22));
        Intent intent = shadowOf(photos).getNextStartedActivity();
        // current_index counts photos only: row 22 minus the two headers above it gives 20.
        assertEquals(20, intent.getIntExtra("current_index", -1));
        ArrayList<PhotoListBean.DataBean.ImageListBean> list = intent.getParcelableArrayListExtra("img_bean_list");
        // The browser gets every photo loaded so far, all 26, with id 21 at index 20.
        assertEquals(26, list.size());
        assertEquals(21, list.get(20).getId());
    }

    @Test
    public void browserShowsIntroLoadsNextPageAndEndsAtLastPhoto() throws Exception {
        ClassPhotoLsActivity photos = openFirstAlbum();
        RecyclerView rv = photos.findViewById(R.id.ry_album);
        // row 11: photo id 10, which has no intro (rows: header, 8 photos, header, ids 9..20)
        tap(rv, row(rv, 11));
        PicBrowActivity brow = (PicBrowActivity) next(photos);
        ViewPager pager = brow.findViewById(R.id.img_browser_viewpager);
        // Only page 1's 20 photos are passed, since openFirstAlbum returns once page 1 is in.
        assertEquals(20, pager.getAdapter().getCount());
        // Photo id 10 sits at index 9, as photo ids run from 1 in list order.
        assertEquals(9, pager.getCurrentItem());
        assertEquals("未添加图片描述", currentIntro(pager));
        pager.setCurrentItem(10, false);
        assertEquals("照片11", currentIntro(pager));

        // the last photo of page 1 loads page 2 and appends it, once even if reached again before it arrives
        pager.setCurrentItem(19, false);
        pager.setCurrentItem(18, false);
        pager.setCurrentItem(19, false);
        waitUntil(() -> pager.getAdapter().getCount() == 26);
        // The pause and extra idle give a duplicate append time to show up; a count of 26 rather
        // than 32 shows there was none.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(26, pager.getAdapter().getCount());
        // More photos existed at index 19, so the last-photo toast must not have shown.
        assertNotEquals("这已经是最后一张图片了", ShadowToast.getTextOfLatestToast());
        pager.setCurrentItem(25, false);
        // Index 25 is the last of all 26 photos with no page left, so the toast now shows.
        assertEquals("这已经是最后一张图片了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFirstLoadShowsErrorViewAndTapRetries() throws Exception {
        Activity home = login();
        // Stopping the server before the tile opens makes the album list's very first request
        // fail.
        server.stop();
        ClassAlbumActivity albums = (ClassAlbumActivity) openTile(home, "班级相册");
        RecyclerView rv = albums.findViewById(R.id.ry_album);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitUntil(() -> findText(rv, "加载失败，点击重试") != null);

        newServer();
        ((View) findText(rv, "加载失败，点击重试").getParent()).performClick();
        waitUntil(() -> adapter.getData().size() == 20);
        assertEquals("春季运动会", ((ClassAlbumBean.DataBean) adapter.getData().get(0)).getName());
    }

    @Test
    public void failedSecondAlbumPageRetriesThatPage() throws Exception {
        ClassAlbumActivity albums = (ClassAlbumActivity) openTile(login(), "班级相册");
        RecyclerView rv = albums.findViewById(R.id.ry_album);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitUntil(() -> adapter.getData().size() == 20);
        failNextPage(rv, adapter);
        // Row 20 is the footer right after the 20 loaded albums; clicking it retries page 2.
        row(rv, 20).performClick();
        waitUntil(() -> "没有更多了".equals(footerText(rv, adapter)));
        assertEquals(23, adapter.getData().size());
    }

    @Test
    public void failedSecondPhotoPageRetriesAndBrowserAtLastLoadedPhotoLoadsIt() throws Exception {
        ClassPhotoLsActivity photos = openFirstAlbum();
        RecyclerView rv = photos.findViewById(R.id.ry_album);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        failNextPage(rv, adapter);
        // row 21: photo id 20, the last one loaded; the browser opens at it and loads page 2
        tap(rv, row(rv, 21));
        ViewPager pager = next(photos).findViewById(R.id.img_browser_viewpager);
        assertEquals(19, pager.getCurrentItem());
        // 26 shows the browser fetched page 2 itself while the list's own page 2 is still missing.
        waitUntil(() -> pager.getAdapter().getCount() == 26);

        // The list's footer is row 22, after its 20 photos and 2 headers; clicking it retries the
        // failed page.
        row(rv, 22).performClick();
        waitUntil(() -> "没有更多了".equals(footerText(rv, adapter)));
        assertEquals(29, adapter.getData().size());
    }

    @Test
    public void anotherChildFromTitlePopupShowsItsAlbums() {
        ClassAlbumActivity albums = (ClassAlbumActivity) openTile(login(), "班级相册");
        RecyclerView rv = albums.findViewById(R.id.ry_album);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rv.getAdapter();
        waitUntil(() -> adapter.getData().size() == 20);

        // The grid reloads with the chosen child's 2 albums in place of 20.
        chooseChild(albums, "李小红");
        waitUntil(() -> adapter.getData().size() == 2);
        assertEquals("五年级合影", ((ClassAlbumBean.DataBean) adapter.getData().get(0)).getName());
    }

    @Test
    public void noAlbumsShowsEmptyView() {
        ClassAlbumActivity albums = (ClassAlbumActivity) openTile(loginRiverside(), "班级相册");
        RecyclerView rv = albums.findViewById(R.id.ry_album);
        waitUntil(() -> findText(rv, "暂无内容") != null);
        assertEquals(0, ((BaseQuickAdapter) rv.getAdapter()).getData().size());
    }

    @Test
    public void parentWithoutChildrenSeesNoAlbums() {
        ClassAlbumActivity albums = (ClassAlbumActivity) openTile(loginNoChildren(), "班级相册");
        // Checked right after opening, without waiting: no loading indicator shows and the list is
        // empty.
        assertEquals(View.GONE, albums.findViewById(R.id.loading).getVisibility());
        assertEquals(0, ((BaseQuickAdapter) ((RecyclerView) albums.findViewById(R.id.ry_album)).getAdapter()).getData().size());
    }

    // ---- helpers ----

    private ClassPhotoLsActivity openFirstAlbum() {
        ClassAlbumActivity albums = (ClassAlbumActivity) openTile(login(), "班级相册");
        RecyclerView rv = albums.findViewById(R.id.ry_album);
        waitUntil(() -> ((BaseQuickAdapter) rv.getAdapter()).getData().size() == 20);
        tap(rv, row(rv, 0).findViewById(R.id.icon));
        ClassPhotoLsActivity photos = (ClassPhotoLsActivity) next(albums);
        RecyclerView list = photos.findViewById(R.id.ry_album);
        // At least 22 rows means page 1's 20 photos and its two headers are in; page 2 may still
        // be loading.
        waitUntil(() -> ((BaseQuickAdapter) list.getAdapter()).getData().size() >= 22);
        return photos;
    }

    /** Stops the server while the footer asks for the next page, waits for its retry, then starts a new server. */
    private void failNextPage(RecyclerView rv, BaseQuickAdapter adapter) throws Exception {
        server.stop();
        // Waiting for the retry text makes sure the request failed against the stopped server
        // before newServer brings the network back.
        waitUntil(() -> "加载失败，点击重试".equals(footerText(rv, adapter)));
        newServer();
    }

    /** The view of an adapter position, scrolled into view and laid out (the window lays it out on idle). */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        // scrollToPosition only asks for a layout; idling the looper runs it so the view holder
        // exists.
        shadowOf(Looper.getMainLooper()).idle();
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls to the paging footer and returns its text. */
    private static String footerText(RecyclerView rv, BaseQuickAdapter adapter) {
        rv.scrollToPosition(adapter.getData().size());
        shadowOf(Looper.getMainLooper()).idle();
        // The size is read again because idling may have appended a page.
        int end = adapter.getData().size();
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(end);
        // Returning null while the footer isn't bound lets waitUntil keep polling; otherwise the
        // footer layout's second child holds its status text.
        return holder == null ? null : ((TextView) ((LinearLayout) holder.itemView).getChildAt(1)).getText().toString();
    }

    /** A real tap (down, up) at the middle of the view, as the adapter helper's listeners read it. */
    private static void tap(RecyclerView rv, View target) {
        // The target's bounds are converted into RecyclerView coordinates so both events land on
        // its centre.
        Rect rect = new Rect(0, 0, target.getWidth(), target.getHeight());
        rv.offsetDescendantRectToMyCoords(target, rect);
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, rect.exactCenterX(), rect.exactCenterY(), 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, rect.exactCenterX(), rect.exactCenterY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String currentIntro(ViewPager pager) {
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // With smooth scrolling off, the current page is the child whose left edge equals the
            // pager's scroll offset.
            if (page.getLeft() == pager.getScrollX()) {
                return ((TextView) page.findViewById(R.id.tv_intro)).getText().toString();
            }
        }
        return null;
    }
}
