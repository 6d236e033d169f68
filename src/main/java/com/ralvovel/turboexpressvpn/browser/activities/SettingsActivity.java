/*
 * Hosts the browser settings screen. It applies the current theme, locks portrait when the
 * resource asks for it, and sets up a centered toolbar whose back arrow closes the screen. The
 * settings fragment from SettingsFragmentFactory is placed into R.id.container, and closing plays
 * a slide-out animation.
 */
package com.ralvovel.turboexpressvpn.browser.activities;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceManager;

import com.ralvovel.turboexpressvpn.R;
import com.ralvovel.turboexpressvpn.browser.view.CenteredToolbar;
import com.ralvovel.turboexpressvpn.ui.settings.SettingsFragmentFactory;
import com.ralvovel.turboexpressvpn.ui.theme.ThemeHelper;

public class SettingsActivity extends AppCompatActivity {

    private CenteredToolbar toolbar;

    private void onBackClicked(View view) {
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so the theme is in place before any view or restored fragment
        // is created.
        setTheme(ThemeHelper.currentTheme());
        super.onCreate(savedInstanceState);

        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        setContentView(R.layout.activity_settingsbrowser);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.settings);
        // The "night" preference picks a white or black back arrow.
        boolean isNight = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean("night", false);
        toolbar.setNavigationIcon(isNight ? R.drawable.ic_arrow_back_white_24dp : R.drawable.ic_arrow_back_black_24dp);
        toolbar.setNavigationOnClickListener(v -> onBackClicked(v));

        // replace runs on every onCreate, so after a configuration change a fresh settings
        // fragment takes the place of the restored one.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, SettingsFragmentFactory.create())
                .commit();
    }

}
