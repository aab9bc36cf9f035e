/*
 * Base for fragments that keeps the hosting activity as a context and closes that activity when a
 * title bar back control is tapped. A subclass passes its inflated view to initView to wire the
 * back button and its surrounding layout to onClick, and to setupTitleBar to fill the title text.
 * Both methods look views up by id inside the view they are given.
 */
package com.solrara.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.solrara.taoke.R;
import com.solrara.taoke.fragment.BundleProvider;

public abstract class BaseFragment extends Fragment implements BundleProvider, View.OnClickListener {

    protected Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is taken from getActivity here, so it is null until onCreate has run.
        context = getActivity();
    }

    /** Wires the title bar's back button to onClick. */
    public void initView(View view) {
        View back = view.findViewById(R.id.title_left_btn);
        if (back != null) {
            back.setOnClickListener(this);
        }
        View backLayout = view.findViewById(R.id.public_title_left_layout);
        if (backLayout != null) {
            backLayout.setOnClickListener(this);
        }
    }

    /**
     * The layout passed in must contain the title text view, because the lookup result is used
     * directly.
     */
    public void setupTitleBar(View view, String title) {
        ((TextView) view.findViewById(R.id.wuyou_public_title_textview)).setText(title);
    }

    @Override
    public void onClick(View v) {
        // Both ids finish the host activity, so the button and the layout around it act as one
        // back control.
        if (v.getId() == R.id.title_left_btn || v.getId() == R.id.public_title_left_layout) {
            getActivity().finish();
        }
    }
}
