/*
 * Shows the progress bar, then lists the running processes on a worker thread and asks
 * ActivityManager for the memory of all of them in one call. The processes are folded into one
 * BoostAppInfo per package, and each process's PSS is added to that app's size and to totalSize.
 * onPostExecute hides the bar and hands the list and the total to the callback on the main thread.
 */
package com.ralvovel.turboexpressvpn.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Debug;
import android.view.View;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Finds, off the main thread, the running apps other than this one, each sized by the memory (PSS)
 * of its processes, and shows the progress bar meanwhile.
 */
public class ScanAppsTask extends AsyncTask<Void, Void, ArrayList<BoostAppInfo>> {

    public interface Callback {
        void onScanFinished(ArrayList<BoostAppInfo> appInfos, long totalSize);
    }

    private final Context context;
    private final ProgressBar progressBar;
    private final Callback callback;
    /**
     * Written only in doInBackground and read in onPostExecute, which AsyncTask runs after the
     * background work ends.
     */
    private long totalSize;

    public ScanAppsTask(Context context, ProgressBar progressBar, Callback callback) {
        this.context = context;
        this.progressBar = progressBar;
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    protected ArrayList<BoostAppInfo> doInBackground(Void... voids) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        PackageManager packageManager = context.getPackageManager();
        // Keyed by package, so several processes of one app add into one entry; LinkedHashMap
        // keeps the order in which packages are first met.
        Map<String, BoostAppInfo> apps = new LinkedHashMap<>();
        // Null when no process runs.
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) return new ArrayList<>();
        // pids follow the order of processes, so memoryInfos[i] belongs to processes.get(i).
        int[] pids = new int[processes.size()];
        for (int i = 0; i < pids.length; i++) {
            pids[i] = processes.get(i).pid;
        }
        Debug.MemoryInfo[] memoryInfos = activityManager.getProcessMemoryInfo(pids);
        for (int i = 0; i < pids.length; i++) {
            String packageName = processes.get(i).pkgList[0];
            if (packageName.equals(context.getPackageName())) continue;
            BoostAppInfo app = apps.get(packageName);
            if (app == null) {
                try {
                    ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
                    app = new BoostAppInfo(info.loadLabel(packageManager).toString(), packageName, info.loadIcon(packageManager));
                } catch (PackageManager.NameNotFoundException e) {
                    // A package that PackageManager cannot find is dropped, and its memory is
                    // counted neither in an app nor in totalSize.
                    continue;
                }
                apps.put(packageName, app);
            }
            // PSS comes in kB.
            long size = memoryInfos[i].getTotalPss() * 1024L;
            // A PSS of 2048 kB gives a size of 2,097,152 bytes; the 1024L factor does the product
            // in long.
            app.setSize(app.getSize() + size);
            totalSize += size;
        }
        return new ArrayList<>(apps.values());
    }

    @Override
    protected void onPostExecute(ArrayList<BoostAppInfo> appInfos) {
        progressBar.setVisibility(View.GONE);
        callback.onScanFinished(appInfos, totalSize);
    }
}
