package com.solrara.taoke.fragment;

import android.os.Bundle;

import com.solrara.base.BaseFragment;

/** Listed among ControllActivity's tab classes, though no tab shows it. */
public class AnnounceFragment extends BaseFragment {

    @Override
    public Bundle provideBundle(boolean isBackAction) {
        return null;
    }
}
