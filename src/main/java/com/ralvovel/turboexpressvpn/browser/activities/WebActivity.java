package com.ralvovel.turboexpressvpn.browser.activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.ralvovel.turboexpressvpn.R;
import com.ralvovel.turboexpressvpn.browser.view.CenteredToolbar;
import com.ralvovel.turboexpressvpn.ui.theme.ThemeHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The browser: shows the "page_url" extra, or the home page without one, in a WebView under the
 * toolbar. Its menu adds the shown page to the bookmarks and opens the bookmarks and the settings.
 */
public class WebActivity extends AppCompatActivity {

    public static final String HOME_PAGE = "https://www.google.com/";

    private CenteredToolbar toolbar;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The browser is entered here, so this gives ThemeHelper the context it reads "night" with.
        ThemeHelper.context = getApplicationContext();
        setTheme(ThemeHelper.currentTheme());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        toolbar = findViewById(R.id.toolbar);
        // The action bar shows the options menu; it leaves the title to the toolbar.
        setSupportActionBar(toolbar);

        String url = getIntent().getStringExtra("page_url");
        if (url == null) {
            url = HOME_PAGE;
        }
        toolbar.setTitle(url);

        webView = findViewById(R.id.webView);
        // A WebViewClient keeps the links followed inside this WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                toolbar.setTitle(TextUtils.isEmpty(view.getTitle()) ? url : view.getTitle());
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.web, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.add_bookmark) {
            addBookmark();
        } else if (item.getItemId() == R.id.bookmarks) {
            startActivity(new Intent(this, BookmarksActivity.class));
        } else if (item.getItemId() == R.id.settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        }
        return true;
    }

    /**
     * Appends the page's link and title (empty when it has none) to the "links" and "title" lists
     * that BookmarksActivity reads.
     */
    private void addBookmark() {
        SharedPreferences sharedPrefs = getSharedPreferences("PREFERENCES_NAME", MODE_PRIVATE);
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        ArrayList<String> links = gson.fromJson(sharedPrefs.getString("links", "[]"), type);
        ArrayList<String> titles = gson.fromJson(sharedPrefs.getString("title", "[]"), type);
        String title = webView.getTitle();
        links.add(webView.getUrl());
        titles.add(title == null ? "" : title);
        sharedPrefs.edit().putString("links", gson.toJson(links)).putString("title", gson.toJson(titles)).apply();
    }
}
