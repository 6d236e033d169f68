/*
 * Lists saved bookmarks, opens one in WebActivity on tap, and deletes one after a confirmation
 * dialog on long press. Bookmarks live in the "PREFERENCES_NAME" preferences as two JSON string
 * arrays under "links" and "title". Gson reads and writes them as parallel lists matched by index.
 * LoadBookmarksTask rebuilds the ListView from those preferences at start, after each delete and
 * on pull-to-refresh. Each row is a map with TITLE_KEY and LINK_KEY, read by both the
 * SimpleAdapter and the click handlers.
 */
package com.ralvovel.turboexpressvpn.browser.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ralvovel.turboexpressvpn.R;
import com.ralvovel.turboexpressvpn.browser.view.CenteredToolbar;
import com.ralvovel.turboexpressvpn.ui.theme.ThemeHelper;
import com.safedk.android.utils.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class BookmarksActivity extends AppCompatActivity {

    private CenteredToolbar toolbar;
    /**
     * Row data for the SimpleAdapter, replaced with a new list on every load.
     */
    ArrayList<HashMap<String, String>> bookmarks;
    ListView listView;
    SimpleAdapter adapter;
    LinearLayout emptyLayout;
    SwipeRefreshLayout refreshLayout;

    /**
     * Map keys shared by the row maps, the SimpleAdapter column mapping and the click handlers.
     */
    public static String TITLE_KEY = "title";
    public static String LINK_KEY = "link";


    /**
     * Yes deletes the bookmark and reloads the list; No only closes the dialog.
     */
    private void showDeleteDialog(String title, String link) {
        new MaterialAlertDialogBuilder(this, R.style.AlertDialogTheme)
                .setTitle(R.string.delete_t)
                .setMessage(R.string.delete_s)
                .setPositiveButton(R.string.yes, (dialog, which) -> deleteBookmark(link, title, dialog, which))
                .setNeutralButton(R.string.no, (dialog, which) -> dialog.dismiss())
                .show();
    }

    /**
     * Matches the bookmark by link only; the title argument plays no part in the lookup.
     */
    private void deleteBookmark(String link, String title, DialogInterface dialog, int which) {
        SharedPreferences sharedPrefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        // Both entries must exist. If either is missing, nothing is written or reloaded, and the
        // dialog is still dismissed.
        String links = sharedPrefs.getString("links", null);
        String titles = sharedPrefs.getString("title", null);

        if (links != null && titles != null) {
            Gson gsonLocal = new Gson();

            ArrayList<String> allLinks = gsonLocal.fromJson(links, new TypeToken<ArrayList<String>>() {
            }.getType());
            ArrayList<String> allTitles = gsonLocal.fromJson(titles, new TypeToken<ArrayList<String>>() {
            }.getType());

            // Titles are kept in a list parallel to the links, so both are removed at the link's position
            int index = allLinks.indexOf(link);
            // indexOf finds the first equal link, so a link saved twice loses only one copy.
            // Example: links ["a","b","a"] with titles ["A","B","C"]; deleting "a" leaves
            // ["b","a"] and ["B","C"].
            if (index >= 0) {
                allLinks.remove(index);
                // Guards against a titles list shorter than the links list.
                if (index < allTitles.size()) {
                    allTitles.remove(index);
                }
            }

            // Both arrays are written back as JSON. apply saves to disk in the background, but the
            // in-memory preferences already hold the new values, so the reload that follows sees
            // them.
            SharedPreferences.Editor prefsEditor = sharedPrefs.edit();
            prefsEditor.putString("links", new Gson().toJson(allLinks));
            prefsEditor.putString("title", new Gson().toJson(allTitles));
            prefsEditor.apply();

            new LoadBookmarksTask().execute();
        }

        dialog.dismiss();
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void reloadBookmarks() {
        new LoadBookmarksTask().execute();
    }

    /**
     * SimpleAdapter returns the row's map, so the link comes from LINK_KEY and is passed to
     * WebActivity as "page_url".
     */
    private void openBookmark(AdapterView<?> parent, View view, int position, long id) {
        Object item = listView.getAdapter().getItem(position);
        if (item instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> bookmark = (Map<String, Object>) item;

            Intent intent = new Intent(this, WebActivity.class);
            intent.putExtra("page_url", String.valueOf(bookmark.get(LINK_KEY)));
            safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(this, intent);

            // Slides the new screen in from the right; finish below plays the reverse.
            overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        }
    }

    /**
     * Returning true consumes the long press, so the tap handler does not also open the bookmark.
     */
    private boolean onBookmarkLongClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = listView.getAdapter().getItem(position);
        if (item instanceof Map) {
            @SuppressWarnings("unchecked")
            Map<String, Object> bookmark = (Map<String, Object>) item;

            String title = String.valueOf(bookmark.get(TITLE_KEY));
            String link = String.valueOf(bookmark.get(LINK_KEY));

            showDeleteDialog(title, link);
        }
        return true;
    }

    /**
     * Overridden so the toolbar arrow and any other call to finish close the screen with the
     * slide-out animation.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Locks to portrait when the portrait_only resource is true, so resource qualifiers decide
        // whether the lock applies.
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        // Comes before setContentView so the inflated views use the chosen theme.
        setTheme(ThemeHelper.currentTheme());
        setContentView(R.layout.activity_bookmarks);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.bookmarks);
        // The "night" flag in the default preferences picks a white or black back arrow.
        boolean isNight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("night", false);
        toolbar.setNavigationIcon(isNight ? R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        listView = findViewById(R.id.listView);
        emptyLayout = findViewById(R.id.emptyList);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        refreshLayout = findViewById(R.id.refresh);
        refreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Pull-to-refresh reloads the list; the spinner is stopped in the task's onPostExecute.
        refreshLayout.setOnRefreshListener(() -> reloadBookmarks());

        // Load bookmarks
        new LoadBookmarksTask().execute();

        listView.setOnItemClickListener((parent, view, position, id) -> openBookmark(parent, view, position, id));
        listView.setOnItemLongClickListener((parent, view, position, id) -> onBookmarkLongClick(parent, view, position, id));
    }

    /**
     * Its parameter, progress and result types are unused; the actual loading is posted to the UI
     * thread.
     */
    private class LoadBookmarksTask extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        private void loadBookmarks() {
            SharedPreferences sharedPrefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
            String links = sharedPrefs.getString("links", null);
            String titles = sharedPrefs.getString("title", null);

            // Starts empty each time, so deleted bookmarks vanish and no row is added twice on
            // reload.
            bookmarks = new ArrayList<>();

            if (links != null && titles != null) {
                Gson gsonLocal = new Gson();

                ArrayList<String> allLinks = gsonLocal.fromJson(links, new TypeToken<ArrayList<String>>() {
                }.getType());
                ArrayList<String> allTitles = gsonLocal.fromJson(titles, new TypeToken<ArrayList<String>>() {
                }.getType());

                // The loop runs over the links; a link with no title at its index shows as untitled.
                for (int i = 0; i < allLinks.size(); i++) {
                    HashMap<String, String> map = new HashMap<>();
                    if (i >= allTitles.size() || allTitles.get(i).length() == 0) {
                        // Example: an empty third title shows as the bookmark string followed by
                        // 3.
                        map.put(TITLE_KEY, getString(R.string.bookmark) + (i + 1));
                    } else {
                        map.put(TITLE_KEY, allTitles.get(i));
                    }
                    map.put(LINK_KEY, allLinks.get(i));
                    bookmarks.add(map);
                }

                // Maps each row's TITLE_KEY and LINK_KEY values to the title and link TextViews of
                // bookmark_list_row.
                adapter = new SimpleAdapter(BookmarksActivity.this, bookmarks, R.layout.bookmark_list_row,
                        new String[]{TITLE_KEY, LINK_KEY}, new int[]{R.id.title, R.id.link});

                listView.setAdapter(adapter);
            }

            // setEmptyView makes the ListView show emptyLayout only while it has no adapter or its
            // adapter has no rows. When neither preference exists, no adapter is set and the empty
            // layout shows.
            emptyLayout.setVisibility(View.VISIBLE);
            listView.setEmptyView(emptyLayout);
        }

        @Override
        protected String doInBackground(String... strings) {
            // The list is built from views, so the work runs on the UI thread
            runOnUiThread(() -> loadBookmarks());
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // Ends the pull-to-refresh spinner whether or not a swipe started the load.
            refreshLayout.setRefreshing(false);
        }
    }

    
    /**
     * Logs the call through the SafeDK Logger, ignores a null intent, and otherwise starts the
     * activity.
     */
    public static void safedk_Activity_startActivity_9d898b58165fa4ba0e12c3900a2b8533(Activity activity, Intent intent){
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
