/*
 * Stand-in for the Umeng feedback SDK's screen, which can't be had here: a plain page that says
 * what it is.
 */
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

public class FeedbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("意见反馈");
        setContentView(text);
    }
}
