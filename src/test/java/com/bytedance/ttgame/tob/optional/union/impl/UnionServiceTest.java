/*
 * Checks UnionService's start-up steps without a started service: onPrepare sends a
 * prepare_success event with the app's header values, onInit chooses the adapter from the
 * union.cloud property on each call, and the data reporter's events reach the analytics recorder.
 * AppLog.events and AppLog.params are parallel lists, so an event's parameters sit at the same
 * index as its name.
 */
package com.bytedance.ttgame.tob.optional.union.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.bytedance.ttgame.tob.common.host.Host;

import jaldalix.optional.union.TestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UnionServiceTest {
    private UnionService service;

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        // A fresh service that nobody has prepared or started, with the analytics recording
        // emptied, so each test runs the start-up calls itself.
        Host.install(RuntimeEnvironment.getApplication());
        AppLog.events.clear();
        AppLog.params.clear();
        service = new UnionService();
    }

    @After
    public void tearDown() {
        // Cleared even when a test fails, so a set property does not put later tests into cloud
        // mode.
        System.clearProperty("union.cloud");
    }

    @Test
    public void onPrepareSendsPrepareSuccessWithHeaderValues() throws Exception {
        service.onPrepare(RuntimeEnvironment.getApplication());

        // The index of the event's name also picks out its parameters.
        int index = AppLog.events.indexOf("prepare_success");
        assertTrue(AppLog.events.toString(), index >= 0);
        JSONObject params = AppLog.params.get(index);
        assertEquals("10001", params.getString("app_id"));
        assertEquals("1.0.0", params.getString("osdk_version"));
        assertEquals("1.0.0.1", params.getString("usdk_plugin_version"));
        assertEquals(1, params.getInt("game_type"));
    }

    @Test
    public void onInitPicksTheAdapterByCloudMode() {
        service.onPrepare(RuntimeEnvironment.getApplication());
        service.onInit(RuntimeEnvironment.getApplication());
        assertFalse(service.isRunningCloud());

        System.setProperty("union.cloud", "true");
        // The same service changes adapter when onInit runs again with the property set.
        service.onInit(RuntimeEnvironment.getApplication());
        assertTrue(service.isRunningCloud());
    }

    @Test
    public void dataReporterEventsReachAnalytics() throws Exception {
        service.onInit(RuntimeEnvironment.getApplication());
        // The true flag comes out as "yes", and the 600 becomes currency_amount.
        service.getDataReporter().onEventPayRequest("gem", "60 gems", "p1", 1, "CNY", true, 600);

        int index = AppLog.events.indexOf("dt_pay_request");
        assertTrue(AppLog.events.toString(), index >= 0);
        assertEquals("yes", AppLog.params.get(index).getString("is_success"));
        assertEquals(600, AppLog.params.get(index).getInt("currency_amount"));
    }
}
