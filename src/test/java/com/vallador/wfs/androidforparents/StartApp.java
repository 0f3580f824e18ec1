package com.vallador.wfs.androidforparents;

import android.app.Activity;

import com.vallador.wfs.androidforparents.activity.WelcomActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command: MyApplication, then the launcher WelcomActivity under Robolectric,
 * against the school API replacement with the sample data; prints the screen that it reaches.
 * Not a test of its own (its name keeps it out of the test run).
 */
public class StartApp extends AppTestBase {

    @Test
    public void start() {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity welcome = Robolectric.buildActivity(WelcomActivity.class).setup().get();
        System.out.println("Started: " + welcome.getClass().getSimpleName());
        Activity reached = next(welcome);
        System.out.println("Reached: " + reached.getClass().getSimpleName());
    }
}
