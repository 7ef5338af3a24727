/*
 * Checks RouteManager against the route table ActivityPathManger builds from @ClassPath: a known
 * path starts its activity, a second start within 500 ms is dropped, and an unknown path shows a
 * toast. The test first waits until app/webview is registered, then drives starts from a plain
 * activity whose started intents Host can read.
 */
package com.talvetra.basemodel.apublic.route;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.jallerex.jinlipin.Host;
import com.jallerex.jinlipin.ui.activity.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RouteManagerTest {

    /** Routes come from @ClassPath; a second start within 500 ms is dropped; unknown paths toast. */
    @Test
    public void routesStartTheirActivityOnce() throws Exception {
        // The route table is polled until app/webview resolves; no start is tried before that.
        Host.waitUntil("routes", () -> ActivityPathManger.getInstance().getActivity("app/webview") != null);
        // A bare Activity is on screen, so intents started by the router can be read from it.
        Activity current = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.getInstance().builder().setRoute("app/webview").start();
        // An immediate second start falls inside 500 ms, so only one intent is recorded.
        RouteManager.getInstance().builder().setRoute("app/webview").start();
        Intent started = Host.nextIntent(current);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertNull(Host.nextIntent(current));

        // Sleeping 600 ms passes the 500 ms window, so the unknown-path start reaches the lookup
        // and toasts instead of being dropped.
        Thread.sleep(600);
        RouteManager.getInstance().builder().setRoute("app/nowhere").start();
        assertEquals("路由未找到 路径是否正确", ShadowToast.getTextOfLatestToast());
    }
}
