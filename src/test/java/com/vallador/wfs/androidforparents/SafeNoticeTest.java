/*
 * Checks that the safety-notice list loads ten notices, then twelve after one scroll, reports no
 * more on the next scroll, ignores taps on the footer row, and opens the first notice's web page.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.activity.SafeNoticeItemActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tile 安全宣传 → the school's safety notices, page by page → the notice's web page. */
public class SafeNoticeTest extends AppTestBase {

    @Test
    public void noticePagesAndNoticePage() {
        Activity notices = openTile(login(), "安全宣传");
        ListView list = notices.findViewById(R.id.container);
        waitRows(list, 10);
        assertEquals("雨季出行注意事项", text(row(list, 0), R.id.tv_title));
        scrollToEnd(notices, list);
        waitRows(list, 12);
        scrollToEnd(notices, list);
        waitToast("无更多可加载项");
        tapFooter(list);   // the loading-more row opens nothing
        assertNull(shadowOf(notices).peekNextStartedActivity());

        shadowOf(list).performItemClick(0);
        Activity page = next(notices);
        assertTrue(page instanceof SafeNoticeItemActivity);
        WebView web = page.findViewById(R.id.webview);
        // The first notice loads its own page address into the web view.
        assertEquals("http://school-portal.example/safety/1.html", shadowOf(web).getLastLoadedUrl());
    }
}
