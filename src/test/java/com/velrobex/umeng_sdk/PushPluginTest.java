/*
 * Tests how a tapped push notification is routed, under Robolectric. The click helper can fake an
 * already running app, then clears the shared static message slot, creates the click activity and
 * hands it an intent with a body extra. The three click tests check whether the body is stored and
 * whether the launcher is restarted. The last test checks that the push broadcast reaches the
 * receiver declared in the manifest.
 */
package com.velrobex.umeng_sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import io.flutter.embedding.android.FlutterActivity;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import push.PushMessageHandler;

@RunWith(RobolectricTestRunner.class)
public class PushPluginTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private OfflineNotifyClickActivity click(String body, boolean launcherRunning) {
        // When true, the task list becomes one task with FlutterActivity at its base and the click
        // activity on top, so the app looks already running.
        if (launcherRunning) {
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = new ComponentName(app, FlutterActivity.class);
            task.topActivity = new ComponentName(app, OfflineNotifyClickActivity.class);
            shadowOf(app.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(task));
        }
        // Reset because lastMessage is static and outlives each test; otherwise a null check could
        // see an earlier test's body.
        PushMessageHandler.lastMessage = null;
        OfflineNotifyClickActivity activity = Robolectric.buildActivity(OfflineNotifyClickActivity.class).create().get();
        // onMessage is called directly, skipping real push delivery.
        activity.onMessage(new Intent().putExtra("body", body));
        return activity;
    }

    @Test
    public void clickHandsBodyOnAndRestartsLauncher() {
        OfflineNotifyClickActivity activity = click("{\"go_app\":1}", false);
        assertEquals("{\"go_app\":1}", PushMessageHandler.lastMessage);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlutterActivity.class.getName(), started.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        // Masking keeps just the two flags, so other flags don't fail the check, yet both must be
        // set.
        assertEquals(flags, started.getFlags() & flags);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void clickWithoutGoAppWhileLauncherRunsStillRestarts() {
        OfflineNotifyClickActivity activity = click("{}", true);
        assertEquals("{}", PushMessageHandler.lastMessage);
        assertNotNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goAppClickWhileLauncherRunsOnlyFinishes() {
        OfflineNotifyClickActivity activity = click("{\"go_app\":1}", true);
        // Null proves the body was not handed on, since click cleared it first.
        assertNull(PushMessageHandler.lastMessage);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void meizuPushBroadcastReachesReceiverFromManifest() {
        Intent intent = new Intent("com.meizu.flyme.push.intent.MESSAGE");
        assertTrue(shadowOf(app).getReceiversForIntent(intent).get(0) instanceof SimpleMeizuPushReceiver);
        app.sendBroadcast(intent);
        // Broadcasts are delivered on the main looper, so it must be idled before the receiver's
        // log entry exists.
        shadowOf(Looper.getMainLooper()).idle();
        // A first entry under this tag that starts with the action shows onReceive ran.
        assertTrue(ShadowLog.getLogsForTag("MeizuPushReceiver").get(0).msg.startsWith(intent.getAction()));
    }
}
