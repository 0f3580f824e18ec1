package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallador.wfs.androidforparents.activity.LoginActivity;
import com.vallador.wfs.androidforparents.mypopwindow.ActionItem;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Helpers for the screens behind IndexFragment's tiles: open a tile, pick a child, page a list. */
public abstract class TileTestBase extends AppTestBase {

    /** Logs in as the second sample parent (滨江第二小学, one child, no data) and returns HomeActivity. */
    static Activity loginRiverside() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        fillLogin(login, "parent02", "654321");
        ((TextView) login.findViewById(R.id.tv_school)).setText("滨江第二小学");
        shadowOf(login).clearNextStartedActivities();
        login.findViewById(R.id.bt_login).performClick();
        return next(login);
    }

    /** Taps the tile with this label in IndexFragment and returns the screen it opens. */
    static Activity openTile(Activity home, String label) {
        waitUntil(() -> findText(home.getWindow().getDecorView(), label) != null);
        findText(home.getWindow().getDecorView(), label).performClick();
        return next(home);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the title and chooses the child in the popup that it shows. */
    static void chooseChild(Activity screen, String name) {
        ((AppCompatActivity) screen).getSupportActionBar().getCustomView().performClick();
        ListView names = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < names.getAdapter().getCount(); i++) {
            if (name.equals(((ActionItem) names.getAdapter().getItem(i)).mTitle.toString())) {
                names.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no child " + name);
    }

    /** Waits until the list's adapter holds n rows (header and footer not counted). */
    static void waitRows(ListView list, int n) {
        waitUntil(() -> list.getAdapter() != null
                && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == n);
    }

    /** The view that the list's adapter gives for a row. */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position + list.getHeaderViewsCount(), null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Scrolls the list to its last item (the footer) and lets it come to rest there. */
    static void scrollToEnd(Activity screen, ListView list) {
        list.setSelection(list.getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        ((AbsListView.OnScrollListener) screen).onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    static void waitToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
