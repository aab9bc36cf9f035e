/*
 * The base screen's onCreate fixes the order of its template steps. Subclasses set their content
 * view in initView because the TitleBar built straight after looks up its views in that content.
 * The TitleBar sends taps on both the left and the right title controls to onClick. onClick
 * finishes the screen only for the left ones, so right-side taps do nothing here unless onClick is
 * overridden.
 */
package com.solrara.base;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.solrara.taoke.R;

/**
 * A screen with the title bar of its layout. onCreate runs initView, binds the title bar, then
 * runs initTitle, initTitleText and onPostInit.
 */
public abstract class TitlebarActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Built after initView so that findViewById sees the layout initView set; built earlier,
        // every field of the bar would be null.
        titleBar = new TitleBar();
        initTitle();
        initTitleText();
        onPostInit(savedInstanceState);
    }

    public abstract void initView();

    public abstract void initTitle();

    public abstract void initTitleText();

    public abstract void onPostInit(Bundle savedInstanceState);

    /**
     * Returns null if called before onCreate has built the bar, for example from inside initView.
     */
    public TitleBar getTitleBar() {
        return titleBar;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_left_btn || v.getId() == R.id.public_title_left_layout) {
            finish();
        }
    }

    /** The title bar's views; those the layout lacks are null. */
    public class TitleBar {
        public final View titleLayout;
        public final TextView titleTextView;
        public final View leftLayout;
        public final View rightLayout;

        TitleBar() {
            titleLayout = findViewById(R.id.pubic_title_layout);
            titleTextView = (TextView) findViewById(R.id.wuyou_public_title_textview);
            leftLayout = findViewById(R.id.public_title_left_layout);
            rightLayout = findViewById(R.id.public_title_right_layout);
            listen(leftLayout);
            listen(findViewById(R.id.title_left_btn));
            listen(rightLayout);
            listen(findViewById(R.id.title_right_btn));
            // The left layout is forced visible so that the back control shows even when the
            // layout hides it by default.
            if (leftLayout != null) {
                leftLayout.setVisibility(View.VISIBLE);
            }
        }

        private void listen(View view) {
            if (view != null) {
                view.setOnClickListener(TitlebarActivity.this);
            }
        }

        /**
         * titleTextView is null when the layout lacks the title view, so call this only on screens
         * that have one.
         */
        public void setTitle(String title) {
            titleTextView.setText(title);
        }
    }
}
