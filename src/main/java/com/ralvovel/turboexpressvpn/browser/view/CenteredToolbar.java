/*
 * Draws the toolbar title and subtitle in its own centered vertical container instead of the
 * built-in title views. setTitle and setSubtitle write to these views without calling Toolbar's
 * versions, and getTitle and getSubtitle read them back, so callers keep using the normal Toolbar
 * API.
 */
package com.ralvovel.turboexpressvpn.browser.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.widget.Toolbar;

import com.ralvovel.turboexpressvpn.R;

public class CenteredToolbar extends Toolbar {

    private LinearLayout titleContainer;
    private TextView titleView;
    private TextView subtitleView;

    /**
     * This is the only constructor and it takes attributes, so the view is built by inflation from
     * layout XML.
     */
    public CenteredToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        subtitleView = new TextView(getContext());

        titleView = new TextView(getContext());
        titleView.setSingleLine();
        // Marquee scrolling runs only while the view is selected, hence setSelected(true) next.
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setSelected(true);
        titleView.setTextAppearance(getContext(), R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
        titleView.setGravity(Gravity.CENTER);

        titleContainer = new LinearLayout(getContext());
        titleContainer.setGravity(Gravity.CENTER);
        titleContainer.setOrientation(LinearLayout.VERTICAL);
        titleContainer.addView(titleView);
        titleContainer.addView(subtitleView);

        subtitleView.setSingleLine();
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextAppearance(getContext(), R.style.TextAppearance_AppCompat_Widget_ActionBar_Subtitle);
        // Hidden until setSubtitle is first called; no method here hides it again.
        subtitleView.setVisibility(GONE);

        LayoutParams params = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Toolbar.LayoutParams gravity centers the container within the toolbar rather than
        // placing it at the start.
        params.gravity = Gravity.CENTER;
        titleContainer.setLayoutParams(params);

        addView(titleContainer);
    }

    @Override
    public CharSequence getSubtitle() {
        // Returns plain text, dropping any styling spans the subtitle had.
        return subtitleView.getText().toString();
    }

    @Override
    public CharSequence getTitle() {
        return titleView.getText().toString();
    }

    @Override
    public void setSubtitle(int resId) {
        setSubtitle(getResources().getString(resId));
    }

    @Override
    public void setSubtitle(CharSequence subtitle) {
        // Any call shows the subtitle, even with empty text.
        subtitleView.setVisibility(VISIBLE);
        subtitleView.setText(subtitle);
    }


    @Override
    public void setTitle(@StringRes int resId) {
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The super method is not called, so Toolbar's own title view stays empty.
        titleView.setText(title);
    }
}
