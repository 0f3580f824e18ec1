/*
 * Checks which screen the class-home tile opens, depending on how many classes the logged-in
 * parent's children attend. With one class it goes straight to the class page; with two classes or
 * none it opens the class list. lastUrl reads the URL last loaded into the page's WebView through
 * its Robolectric shadow.
 */
package com.vallador.wfs.androidforparents;

import android.app.Activity;
import android.webkit.WebView;
import android.widget.ListView;

import com.vallador.wfs.androidforparents.activity.ClassHomeActivity;
import com.vallador.wfs.androidforparents.activity.ClassListActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tile 班级主页 → the class page, or the class list first when the children are in two classes. */
public class ClassHomeTest extends AppTestBase {

    @Test
    public void oneClassOpensItsPage() {
        Activity page = openTile(loginRiverside(), "班级主页");
        assertTrue(page instanceof ClassHomeActivity);
        assertEquals("http://school-portal.example/class/3.html", lastUrl(page));
    }

    @Test
    public void twoClassesListTheirNamesThenOpenTheChosenPage() {
        Activity list = openTile(login(), "班级主页");
        assertTrue(list instanceof ClassListActivity);
        ListView lv = list.findViewById(R.id.lv_class_list);
        // Compared as sets because the list order is not part of the expectation.
        assertEquals(new HashSet<>(Arrays.asList("三年级(1)班", "五年级(2)班")),
                new HashSet<>(Arrays.asList(lv.getAdapter().getItem(0), lv.getAdapter().getItem(1))));
        assertEquals(2, lv.getAdapter().getCount());

        // Finds whichever position holds the fifth-grade class, since the order is not fixed.
        int second = lv.getAdapter().getItem(0).equals("五年级(2)班") ? 0 : 1;
        shadowOf(lv).performItemClick(second);
        Activity page = next(list);
        assertTrue(page instanceof ClassHomeActivity);
        assertEquals("http://school-portal.example/class/2.html", lastUrl(page));
    }

    @Test
    public void noClassOpensTheEmptyClassList() {
        Activity list = openTile(loginNoChildren(), "班级主页");
        assertTrue(list instanceof ClassListActivity);
        // A parent without children still gets the list screen, with an empty adapter.
        assertEquals(0, ((ListView) list.findViewById(R.id.lv_class_list)).getAdapter().getCount());
    }

    private static String lastUrl(Activity page) {
        return shadowOf((WebView) page.findViewById(R.id.web_class_home)).getLastLoadedUrl();
    }
}
