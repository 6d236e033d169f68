/*
 * Runs once per instance. doInBackground walks the given list and asks ActivityManager to kill the
 * background processes of each selected package. onPostExecute then tells the callback on the main
 * thread.
 */
package com.ralvovel.turboexpressvpn.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.AsyncTask;

import java.util.List;

/**
 * Kills the background processes of the selected apps off the main thread, then reports on the
 * main thread.
 */
public class BoostTask extends AsyncTask<Void, Void, Void> {

    public interface Callback {
        void onBoostDone();
    }

    private final Context context;
    private final List<BoostAppInfo> apps;
    private final Callback callback;

    public BoostTask(Context context, List<BoostAppInfo> apps, Callback callback) {
        this.context = context;
        this.apps = apps;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (BoostAppInfo app : apps) {
            // Unselected apps are skipped, and each flag is read when the loop reaches that app.
            if (app.isSelected()) activityManager.killBackgroundProcesses(app.getPackageName());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        callback.onBoostDone();
    }
}
