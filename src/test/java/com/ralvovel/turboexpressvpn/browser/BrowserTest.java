/*
 * Robolectric tests for the in-app browser: saving pages as bookmarks and reopening them, deleting
 * bookmarks by long press, and the night-mode setting. setUp opens WebActivity through
 * MainActivity's browser button, and open follows an options-menu item to the activity it starts.
 * Bookmarks persist in shared preferences, which the second test writes directly. TitledWebView
 * lets a test choose the page title through a static field.
 */
package com.ralvovel.turboexpressvpn.browser;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;

import com.ralvovel.turboexpressvpn.R;
import com.ralvovel.turboexpressvpn.activity.MainActivity;
import com.ralvovel.turboexpressvpn.browser.activities.BookmarksActivity;
import com.ralvovel.turboexpressvpn.browser.activities.SettingsActivity;
import com.ralvovel.turboexpressvpn.browser.activities.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowWebView;

/**
 * Every WebView in these tests reports the title held in TitledWebView.title rather than its URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = BrowserTest.TitledWebView.class)
public class BrowserTest {

    /** Robolectric's WebView gives its URL as the title; this one gives the title the test sets. */
    @Implements(WebView.class)
    public static class TitledWebView extends ShadowWebView {
        /**
         * Static, so a value set in one test stays for the next. Null makes getTitle return null,
         * which is how the first test saves a page without a title.
         */
        static String title;

        @Implementation
        protected String getTitle() {
            return title;
        }
    }

    /**
     * The browser opened in setUp; tests add bookmarks from its menu and open other screens from
     * it.
     */
    WebActivity web;

    @Before
    public void setUp() {
        // AsyncTask background work now runs at once on the calling thread; its results are still
        // delivered through the main looper, which the tests idle.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.browser_btn).performClick();
        web = Robolectric.buildActivity(WebActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    <T extends Activity> ActivityController<T> open(Class<T> type, Activity from, int menuId) {
        // Clicks the menu item on from, then builds and sets up the activity that click started.
        // Idling afterwards lets work the new activity posted finish before the caller inspects
        // it.
        shadowOf(from).clickMenuItem(menuId);
        ActivityController<T> controller = Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup();
        shadowOf(getMainLooper()).idle();
        return controller;
    }

    /**
     * Reads a row by child index, which equals its position only while every row is laid out, as
     * with the short lists here.
     */
    String rowTitle(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void addedPagesAreListedAndOpen() {
        // The first bookmark, on the page WebActivity opened with, is saved under the title Home.
        TitledWebView.title = "Home";
        shadowOf(web).clickMenuItem(R.id.add_bookmark);
        ((WebView) web.findViewById(R.id.webView)).loadUrl("https://example.org/b");
        // With no title the bookmark gets a numbered name, Bookmark 2 for the second entry, as
        // asserted below.
        TitledWebView.title = null;
        shadowOf(web).clickMenuItem(R.id.add_bookmark);

        BookmarksActivity bookmarks = open(BookmarksActivity.class, web, R.id.bookmarks).get();
        ListView list = bookmarks.findViewById(R.id.listView);
        assertEquals(2, list.getChildCount());
        assertEquals("Home", rowTitle(list, 0));
        assertEquals("Bookmark 2", rowTitle(list, 1));

        // Tapping row 1 opens that bookmark's URL in a new WebActivity, whose toolbar shows the
        // URL while the title is still null.
        shadowOf(list).performItemClick(1);
        WebActivity page = Robolectric.buildActivity(WebActivity.class, shadowOf(bookmarks).getNextStartedActivity()).setup().get();
        assertEquals("https://example.org/b", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals("https://example.org/b", ((Toolbar) page.findViewById(R.id.toolbar)).getTitle());
    }

    void longPress(ListView list, int row, int button) {
        // Calls the long-click listener directly, with row as both position and id. It then
        // presses the given button on the dialog that opened and idles the looper so deletion and
        // list refresh run.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(row), row, row);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void longPressDeletesOnYesEvenWithFewerTitles() {
        // Two links but one title: the second row has no title and falls back to Bookmark 2, and
        // deleting it must still work. apply() updates the in-memory preferences at once, so
        // BookmarksActivity sees both lists when it opens.
        web.getSharedPreferences("PREFERENCES_NAME", 0).edit()
                .putString("links", "[\"a\",\"b\"]").putString("title", "[\"A\"]").apply();
        BookmarksActivity bookmarks = open(BookmarksActivity.class, web, R.id.bookmarks).get();
        ListView list = bookmarks.findViewById(R.id.listView);
        assertEquals("Bookmark 2", rowTitle(list, 1));

        // The neutral button keeps both rows, and positive deletes the pressed row, leaving A
        // alone. Deleting the last row swaps the list for the empty view.
        longPress(list, 1, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(2, list.getChildCount());
        longPress(list, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals("A", rowTitle(list, 0));
        assertEquals(1, list.getChildCount());
        longPress(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(View.VISIBLE, bookmarks.findViewById(R.id.emptyList).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void nightSwitchDarkensSettings() {
        ActivityController<SettingsActivity> settings = open(SettingsActivity.class, web, R.id.settings);
        // The settings screen holds a PreferenceFragmentCompat in R.id.container; its first
        // preference row is the night switch.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.get().getSupportFragmentManager().findFragmentById(R.id.container);
        // The light theme shows the black back arrow.
        assertEquals(R.drawable.ic_arrow_back_black_24dp, arrow(settings.get()));

        // Tapping the first row turns night mode on; the idle lets the change take effect before
        // the arrow and theme are read again.
        fragment.getListView().getChildAt(0).performClick();
        shadowOf(getMainLooper()).idle();
        assertEquals(R.drawable.ic_arrow_back_white_24dp, arrow(settings.get()));
        TypedValue isLight = new TypedValue();
        settings.get().getTheme().resolveAttribute(R.attr.isLightTheme, isLight, true);
        // isLightTheme resolving to 0 means the activity now uses a dark theme.
        assertEquals(0, isLight.data);
    }

    /**
     * Returns the drawable resource the toolbar's navigation icon was created from, so the black
     * and white arrows can be told apart.
     */
    int arrow(Activity activity) {
        return shadowOf(((Toolbar) activity.findViewById(R.id.toolbar)).getNavigationIcon()).getCreatedFromResId();
    }
}
