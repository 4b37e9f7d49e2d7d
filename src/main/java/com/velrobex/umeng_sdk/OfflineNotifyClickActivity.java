/*
 * Opens the app when its Umeng offline push notification is clicked. The handler reads the message
 * body, queries this package's launcher activities and checks each one against the running tasks
 * through isActivityRunning. If that activity is running and the body contains "go_app", the click
 * screen just closes. Otherwise the body goes to PushMessageHandler and the launcher activity is
 * restarted in a fresh task.
 */
package com.velrobex.umeng_sdk;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.util.Log;

import com.umeng.message.UmengNotifyClickActivity;

import java.util.List;

import push.PushMessageHandler;

public class OfflineNotifyClickActivity extends UmengNotifyClickActivity {

    public static String logTag = OfflineNotifyClickActivity.class.getName();
    public List<ResolveInfo> launcherActivities = null;
    public ResolveInfo currentActivity = null;

    /**
     * 检测指定包名与类名的activity是否位于当前运行任务的栈顶或栈底
     */
    public boolean isActivityRunning(String packageName, String className) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        boolean state = false;
        // Only the first 100 running tasks are scanned.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(100);
        for (ActivityManager.RunningTaskInfo info : runningTaskInfos) {
            Log.i(logTag, info.topActivity.getPackageName() + " info.baseActivity.getPackageName()=" + info.baseActivity.getPackageName());
            Log.i(logTag, info.topActivity.getClassName() + " info.baseActivity.getClassName()=" + info.baseActivity.getClassName());
            // Package and class are matched separately, each against top or base, so a top package
            // match plus a base class match also counts.
            if ((info.topActivity.getPackageName().equals(packageName) || info.baseActivity.getPackageName().equals(packageName))
                    && (info.topActivity.getClassName().equals(className) || info.baseActivity.getClassName().equals(className))) {
                state = true;
                break;
            }
        }
        return state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        String rawMessageString = intent.getStringExtra("body");
        Log.i(logTag, rawMessageString);
        Intent queryAppIntent = new Intent(Intent.ACTION_MAIN, null);
        queryAppIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        queryAppIntent.setPackage(getPackageName());
        // Setting the package limits the query to this app's own launcher entries.
        launcherActivities = getPackageManager().queryIntentActivities(queryAppIntent, 0);
        for (int resolveInfoIndex = 0; resolveInfoIndex < launcherActivities.size(); resolveInfoIndex++) {
            currentActivity = launcherActivities.get(resolveInfoIndex);
            String currentPackageName = currentActivity.activityInfo.packageName;
            String currentClassName = currentActivity.activityInfo.name;
            // Both conditions must hold: "go_app" may appear anywhere in the body. When they hold,
            // the message is not handed to PushMessageHandler.
            if (this.isActivityRunning(currentPackageName, currentClassName)
                    && rawMessageString.indexOf("go_app") > -1) {
                finish();
                return;
            }
            // The message is handled before the activity is started.
            PushMessageHandler.handleMessage(rawMessageString);
            Intent startIntent = new Intent();
            startIntent.setComponent(new ComponentName(currentPackageName, currentClassName));
            // CLEAR_TASK only takes effect with NEW_TASK, so the app's existing task is cleared
            // and the launcher activity starts at its root.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(startIntent);
            finish();
        }
    }
}
