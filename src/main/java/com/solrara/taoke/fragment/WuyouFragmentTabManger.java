/*
 * Extends TabHost so each tab shows a fragment in a separate container instead of its own content
 * view. setup must run before addTab: it prepares the TabHost, stores the fragment manager and the
 * container, and registers this class as the TabHost's change listener. On a change, the current
 * tab's fragment is hidden. The new tab's fragment is then shown, or created and added on first
 * showing, and finally the outside listener is called.
 */
package com.solrara.taoke.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.HashMap;
import java.util.Map;

/**
 * A TabHost that shows one fragment of each tab's class in a container. A tab's fragment is
 * created the first time the tab shows and kept, hidden, while other tabs show.
 */
public class WuyouFragmentTabManger extends TabHost implements TabHost.OnTabChangeListener {

    private final Map<String, TabInfo> tabs = new HashMap<String, TabInfo>();
    private Context context;
    private FragmentManager fragmentManager;
    private int containerId;
    private OnTabChangeListener onTabChangeListener;
    private TabInfo currentTab;

    private static final class TabInfo {
        final String tag;
        final Class<?> fragmentClass;
        final Bundle args;
        Fragment fragment;

        TabInfo(String tag, Class<?> fragmentClass, Bundle args) {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.args = args;
        }
    }

    public WuyouFragmentTabManger(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setup(Context context, FragmentManager fragmentManager, int containerId) {
        setup();
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.containerId = containerId;
        // This superclass registration is how onTabChanged gets called; the override below keeps
        // an outside listener from replacing it.
        super.setOnTabChangedListener(this);
    }

    /** The listener hears each change after the tab's fragment is shown. */
    @Override
    public void setOnTabChangedListener(OnTabChangeListener listener) {
        onTabChangeListener = listener;
    }

    public void addTab(TabSpec spec, Class<?> fragmentClass, Bundle args) {
        spec.setContent(new TabContentFactory() {
            @Override
            public View createTabContent(String tag) {
                // The TabHost gets an empty placeholder view; the tab's real content is its
                // fragment in containerId.
                return new View(context);
            }
        });
        // The entry is keyed by the spec's tag, which is the tabId that onTabChanged receives. It
        // is stored before addTab(spec), so a change fired while adding finds it.
        tabs.put(spec.getTag(), new TabInfo(spec.getTag(), fragmentClass, args));
        addTab(spec);
    }

    @Override
    public void onTabChanged(String tabId) {
        TabInfo tab = tabs.get(tabId);
        // Reselecting the current tab, or a tag with no entry, skips the transaction, but the
        // outside listener still hears the change.
        if (tab != null && tab != currentTab) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            if (currentTab != null && currentTab.fragment != null) {
                // Hiding rather than removing keeps the fragment and its view state for the next
                // visit.
                ft.hide(currentTab.fragment);
            }
            if (tab.fragment == null) {
                // Fragment.instantiate builds the class by name with the tab's args as its
                // arguments, so the class needs a public no-argument constructor.
                tab.fragment = Fragment.instantiate(context, tab.fragmentClass.getName(), tab.args);
                ft.add(containerId, tab.fragment, tab.tag);
            } else {
                ft.show(tab.fragment);
            }
            currentTab = tab;
            ft.commit();
        }
        if (onTabChangeListener != null) {
            onTabChangeListener.onTabChanged(tabId);
        }
    }
}
