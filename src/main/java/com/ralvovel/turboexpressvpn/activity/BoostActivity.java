/*
 * Shows device memory use and a list of scanned apps the user can pick to boost, then hands the
 * picked items to a background boost task. onCreate reads total memory from /proc/meminfo once,
 * and a handler-driven runnable refreshes the used/total text every five seconds while the screen
 * is resumed. A scan task fills the shared boostItems list, which the adapter displays and item
 * clicks toggle while keeping selectedSize in step. The boost button records the boost time, and a
 * later scan shows the empty view instead of the list until 120 seconds have passed since then.
 */
package com.ralvovel.turboexpressvpn.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.ralvovel.turboexpressvpn.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BoostActivity extends AppCompatActivity implements MaxAdViewAdListener {

    private TextView tvTotalBoost, tvType;
    private TextView tvSuggesterBoost;
    private FrameLayout recyclerContainer;
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    private BoostAppAdapter adapter;
    private Button boostButton;
    private LinearLayout emptyView;
    private Button doneButton;
    private MaxAdView adView;

    /**
     * Running total in bytes of the selected items' sizes; each item click changes it, and below
     * Android O the scan's total size sets its starting value.
     */
    private long selectedSize;

    /**
     * Shared with the adapter and the boost task; items are appended only after a scan and never
     * cleared here.
     */
    private List<BoostAppInfo> boostItems = new ArrayList<>();
    /**
     * Created in onCreate; onResume, onPause and onDestroy all use it, so it must exist before the
     * first resume.
     */
    private Handler handler = null;

    private long totalMemory, availMemory;
    private TextView tvBoosterPercent;
    /**
     * Set in onPause and cleared in onResume; a scan result arriving while it is true is dropped,
     * not deferred.
     */
    private boolean paused;


    /**
     * Refreshes the memory text and reposts itself with a 5000 ms delay, so it keeps running until
     * onPause or onDestroy removes it; onResume starts it with no delay.
     */
    Runnable refreshRunnable =
            new Runnable() {
                public void run() {
                    updateMemoryUsage();
                    handler.postDelayed(refreshRunnable, 5000);
                }
            };

    /**
     * Reads the first two lines of /proc/meminfo into one space-joined string after a "tag"
     * prefix, so splitting on whitespace puts the first line's number at index 2: "tag MemTotal:
     * 3906250 kB ..." yields 3906250. On an IOException the result stays 0.
     */
    private long readTotalMemory() {
        long startValueOfTotalMemory = 0;
        try {
            String tag = "tag";
            String line;
            FileReader fstream = new FileReader("/proc/meminfo");
            BufferedReader in = new BufferedReader(fstream, 8192);

            for (int i = 0; i < 2; ++i) {
                tag += " " + in.readLine();
            }

            line = tag.split("\\s+")[2];
            startValueOfTotalMemory = Integer.parseInt(line);

            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // /proc/meminfo reports kB; for example 3906250 kB becomes 4000000000 bytes.
        return startValueOfTotalMemory * 1024;
    }


    /**
     * Reads available memory from the ActivityManager and shows used (total minus available)
     * against total. The text is left unchanged when the available share truncates to 0 percent:
     * 30 MB free of 4000 MB gives 0.75, cast to 0, while 40 MB free gives 1 and updates the text.
     */
    private void updateMemoryUsage() {
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(memoryInfo);

        availMemory = memoryInfo.availMem;

        int memoryPercent = (int) (((float) availMemory / (float) totalMemory * 100));
        if (memoryPercent != 0) {
            tvBoosterPercent.setText(String.format(getString(R.string.index_storage), SizeUtils.formatSize(totalMemory - availMemory), SizeUtils.formatSize(totalMemory)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_boost);
        tvTotalBoost = findViewById(R.id.tvTotalBoost);
        tvType = findViewById(R.id.tvType);
        tvSuggesterBoost = findViewById(R.id.tvSuggesterBoost);

        // The list lives in a RecyclerView built in code and added to this container; the
        // container's visibility, not the RecyclerView's, switches between list and empty view.
        recyclerContainer = findViewById(R.id.recyclerViewBoost);
        recyclerView = new RecyclerView(this);
        recyclerContainer.addView(recyclerView);

        progressBar = findViewById(R.id.progressBarLoading);

        tvBoosterPercent = findViewById(R.id.tvBoosterPercent);

        boostButton = findViewById(R.id.btnBoost);
        emptyView = findViewById(R.id.viewEmpty);

        adView =  findViewById(R.id.ad_view);
        adView.loadAd();



        boostButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The time is stored before the task starts, so reopening this screen within 120
                // seconds shows the empty view even if boosting has not finished.
                BoostPrefs.setLastBoostTime(BoostActivity.this,System.currentTimeMillis());
                Toast.makeText(BoostActivity.this, "Boosting in progress", Toast.LENGTH_SHORT).show();
                new BoostTask(BoostActivity.this, boostItems, new BoostTask.Callback() {
                    @Override
                    public void onBoostDone() {
                        //update ui
                        Toast.makeText(BoostActivity.this, "Boosting Done", Toast.LENGTH_SHORT).show();
                        // The result screen replaces this one; finish() removes this activity from
                        // the back stack.
                        startActivity(new Intent(BoostActivity.this, BoostResult.class));
                        finish();
                    }
                }).execute();
            }
        });

        doneButton = findViewById(R.id.btnDone);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Total memory must be read before updateMemoryUsage, which divides by it.
        totalMemory = readTotalMemory();
        updateMemoryUsage();

        handler = new Handler();
        // Both buttons stay hidden until the scan callback decides which one applies.
        doneButton.setVisibility(View.GONE);
        boostButton.setVisibility(View.GONE);

         adapter =  new BoostAppAdapter(this, boostItems,  new BoostAppAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int pos) {
                // The old selection state is read before toggling: with an unselected 50 MB item
                // and selectedSize at 120 MB, a click makes it 170 MB, and clicking again returns
                // it to 120 MB.
                boolean isSelected = boostItems.get(pos).isSelected();

                selectedSize = isSelected ?
                        (selectedSize - boostItems.get(pos).getSize())
                        : (selectedSize + boostItems.get(pos).getSize());
                //update ui
                SizeUtils.showSize(selectedSize, tvTotalBoost, tvType);
                boostItems.get(pos).setSelected(!isSelected);
                adapter.notifyDataSetChanged();
            }
         });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        new ScanAppsTask(BoostActivity.this, progressBar, new ScanAppsTask.Callback() {
            @Override
            public void onScanFinished(ArrayList<BoostAppInfo> appInfos, long totalSize) {
                //update ui
                if (paused) return;

                // Used memory as a whole percent from the latest updateMemoryUsage values: 4000 MB
                // total with 1000 MB available gives 75.
                int percent = (int) ((double)(totalMemory-availMemory)/(double)totalMemory*100D);

                // From Android O on, the header shows the used-memory percent; below O it shows
                // the scanned apps' total size when the list is displayed.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    tvTotalBoost.setText(String.valueOf(percent));
                    tvType.setText(getString(R.string.percent_none));
                    tvSuggesterBoost.setText("Used");

                    if (appInfos.size() != 0) {

                        // Lists apps only when the last boost was more than 120 000 ms ago: a
                        // boost at time t and a scan ending at t plus 100 s takes the else branch
                        // and shows the empty view with the done button.
                        if ((BoostPrefs.getLastBoostTime(BoostActivity.this) + 120 * 1000) < System.currentTimeMillis()) {
                            emptyView.setVisibility(View.GONE);
                            recyclerContainer.setVisibility(View.VISIBLE);
                            doneButton.setVisibility(View.GONE);
                            boostButton.setVisibility(View.VISIBLE);
                            tvSuggesterBoost.setVisibility(View.VISIBLE);
                            boostItems.addAll(appInfos);
                            adapter.notifyDataSetChanged();
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerContainer.setVisibility(View.GONE);
                            doneButton.setVisibility(View.VISIBLE);
                            boostButton.setVisibility(View.GONE);
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        doneButton.setVisibility(View.VISIBLE);
                        boostButton.setVisibility(View.GONE);
                        tvTotalBoost.setText(String.valueOf(percent));
                        tvType.setText(getString(R.string.percent_none));
                    }

                } else {
                    if (appInfos.size() != 0) {
                        Log.e("CHECKTIME", "TIME "+(BoostPrefs.getLastBoostTime(BoostActivity.this) + 120 * 1000));
                        Log.e("CHECKTIME", "TIME "+System.currentTimeMillis());
                        if ((BoostPrefs.getLastBoostTime(BoostActivity.this) + 120 * 1000) < System.currentTimeMillis()) {
                            emptyView.setVisibility(View.GONE);
                            recyclerContainer.setVisibility(View.VISIBLE);
                            doneButton.setVisibility(View.GONE);
                            boostButton.setVisibility(View.VISIBLE);
                            tvSuggesterBoost.setVisibility(View.VISIBLE);
                            boostItems.addAll(appInfos);
                            adapter.notifyDataSetChanged();

                            // Below O the selection total starts from the scan's total size, so
                            // later item clicks add to or subtract from that figure.
                            selectedSize = totalSize;
                            SizeUtils.showSize(totalSize, tvTotalBoost, tvType);
                        } else {
                            emptyView.setVisibility(View.VISIBLE);
                            recyclerContainer.setVisibility(View.GONE);
                            doneButton.setVisibility(View.VISIBLE);
                            boostButton.setVisibility(View.GONE);
                            tvTotalBoost.setText(String.valueOf(percent));
                            tvType.setText(getString(R.string.percent_none));
                            tvSuggesterBoost.setText("Used");
                        }
                    } else {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerContainer.setVisibility(View.GONE);
                        doneButton.setVisibility(View.VISIBLE);
                        boostButton.setVisibility(View.GONE);
                        tvTotalBoost.setText(String.valueOf(percent));
                        tvType.setText(getString(R.string.percent_none));
                        tvSuggesterBoost.setText("Used");
                    }
                }

            }
        }).execute();

    }

    /**
     * Left empty: no banner event changes this screen.
     */
    @Override
    public void onAdLoadFailed(String s, int i) {
        
    }

    @Override
    public void onAdDisplayFailed(MaxAd maxAd, int i) {
        
    }

    @Override
    public void onAdLoaded(MaxAd maxAd) {
        
    }

    @Override
    public void onAdDisplayed(MaxAd maxAd) {
        
    }

    @Override
    public void onAdHidden(MaxAd maxAd) {
        
    }

    @Override
    public void onAdClicked(MaxAd maxAd) {
        
    }

    @Override
    public void onAdExpanded(MaxAd maxAd) {
        
    }

    @Override
    public void onAdCollapsed(MaxAd maxAd) {
        
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the refresh loop so the runnable no longer reposts after the activity is gone.
        this.handler.removeCallbacks(refreshRunnable);
    }


    @Override
    public void onPause()
    {
        super.onPause();
        this.paused = true;
        this.handler.removeCallbacks(this.refreshRunnable);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // onPause removed any pending post, so resuming starts a fresh chain of refreshes at once.
        this.handler.postDelayed(this.refreshRunnable, 0L);
        this.paused = false;

    }

}
