/*
 * Main screen: a fragment tab host with four tabs, backed by GoodsListFragment, SearchFragment,
 * GuangTagFragment and PersonalCenterFragment, each with an inflated text-and-icon indicator. A
 * two-press rule guards exit. After the tabs are added, initUpdateAgent starts the update check
 * and submits an InfoCallback task. requestInfo fetches and parses server info, writes settings
 * into Constants.Settings, caches the recommended goods list, and then queues the config and
 * info-handling tasks on the TaskManager. Destroying this activity ends the whole process.
 */
package com.solrara.taoke.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.solrara.base.TitlebarActivity;
import com.solrara.net.NetworkClient;
import com.solrara.net.TaskManager;
import com.solrara.parser.GoodsRecommendParser;
import com.solrara.taoke.R;
import com.solrara.taoke.fragment.AnnounceFragment;
import com.solrara.taoke.fragment.GoodsListFragment;
import com.solrara.taoke.fragment.GuangTagFragment;
import com.solrara.taoke.fragment.PersonalCenterFragment;
import com.solrara.taoke.fragment.SearchFragment;
import com.solrara.taoke.fragment.WuyouFragmentTabManger;
import com.solrara.util.CacheUtil;
import com.solrara.util.Constants;
import com.solrara.util.LogTag;
import com.solrara.util.NetworkException;
import com.solrara.util.ServerException;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UpdateResponse;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ControllActivity extends TitlebarActivity implements View.OnClickListener, SearchFragment.OnSearchListener {

    static final String logTag = LogTag.makeLogTag(ControllActivity.class);
    public Context context;
    protected View tabHostView;
    private WuyouFragmentTabManger tabHost;
    private FragmentManager fragmentManager;
    private View[] tabIndicators;
    public static GoodsListFragment homeFragment;
    public static UpdateResponse updateResponse;

    /**
     * The tag, text, icon and fragment-class arrays are parallel: index i of each describes the
     * same tab, so reordering one means reordering all. Only indices 0 to 3 are read here.
     */
    private Class[] tabFragmentClasses = {GoodsListFragment.class, SearchFragment.class, GuangTagFragment.class, PersonalCenterFragment.class, AnnounceFragment.class};
    private String[] tabTags = {"home", "search", "guang", "center", "announce",  };
    private int[] tabTextIds = {R.string.tab_text_home, R.string.tab_text_search, R.string.tab_text_guang, R.string.tab_text_personcenter,  R.string.tab_text_topic };
    private int[] tabIconIds = {R.drawable.wuyou_tabicon_home, R.drawable.wuyou_tabicon_search, R.drawable.wuyou_tabicon_guang, R.drawable.wuyou_tabicon_personcenter, R.drawable.wuyou_tabicon_topic};
    /**
     * Time of the last back press that showed the exit toast; 0 means none yet, so the first press
     * always falls outside the 2000 ms window.
     */
    private long lastBackPressTime = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        MobclickAgent.onEvent(context, "Forward");
    }

    /**
     * 负责初始化
     */
    @Override
    public void initView() {
        Log.d(logTag, "inflateView");
        tabHostView = LayoutInflater.from(this).inflate(R.layout.wuyou_main, null);
        setContentView(tabHostView);
        tabHost = (WuyouFragmentTabManger) tabHostView.findViewById(R.id.wuyou_tab_host);
        fragmentManager = getSupportFragmentManager();
        tabHost.setup(this, fragmentManager, android.R.id.tabcontent);
        TabChangeListener tcl = new TabChangeListener(this);
        tabHost.setOnTabChangedListener(tcl);
        // The indicators must be built before the tabs are added, because each addTab call reads
        // tabIndicators[i].
        initTabIndicators();
        tabHost.addTab(tabHost.newTabSpec(tabTags[0]).setIndicator(tabIndicators[0]), tabFragmentClasses[0], null);
        tabHost.addTab(tabHost.newTabSpec(tabTags[1]).setIndicator(tabIndicators[1]), tabFragmentClasses[1], null);
        tabHost.addTab(tabHost.newTabSpec(tabTags[2]).setIndicator(tabIndicators[2]), tabFragmentClasses[2], null);
        tabHost.addTab(tabHost.newTabSpec(tabTags[3]).setIndicator(tabIndicators[3]), tabFragmentClasses[3], null);
        
      initUpdateAgent();
    }

    public void initTabIndicators() {
        // One indicator per added tab, four in all; a fresh view is inflated for each because an
        // Android view can have only one parent.
        tabIndicators = new View[4];
        for (int i = 0; i < tabIndicators.length; i++) {
            View tabIndicator = getLayoutInflater().inflate(R.layout.wuyou_main_tab_item, null);
            ((TextView) tabIndicator.findViewById(R.id.wuyo_tab_item_text)).setText(getResources().getString(tabTextIds[i]));
            ((ImageView) tabIndicator.findViewById(R.id.wuyou_tab_item_img)).setImageResource(tabIconIds[i]);
            tabIndicators[i] = tabIndicator;
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes directly; onKeyDown sees the back key first, so this is reached only when that
        // method passes the key on to super.
        finish();

    }

    @Override
    public void initTitle() {
    }

    @Override
    public void initTitleText() {
    }

    @Override
    public void onPostInit(Bundle savedInstanceState) {
    }

    public static class TabChangeListener implements TabHost.OnTabChangeListener {
        private ControllActivity controllerActivity;

        public TabChangeListener(ControllActivity controllerActivity) {
            this.controllerActivity = controllerActivity;

        }

        @Override
        public void onTabChanged(String tabId) {
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Kills this app's own process right after the activity is destroyed, so any work still
        // queued on the TaskManager stops with it.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Two-press exit: a back press more than 2000 ms after the last recorded one shows the
        // prompt toast, records the time and consumes the key. Example: presses at 5000 and 6500
        // ms; the first toasts, and the second, only 1500 ms later, goes to super and exits. A
        // second press at 8000 ms would toast again instead.
        if( keyCode == KeyEvent.KEYCODE_BACK) {
           long now = new Date().getTime();
           if(now -lastBackPressTime >2000) {
               Toast.makeText(this, getResources().getString(R.string.exit_prompt_text),Toast.LENGTH_SHORT).show();
               lastBackPressTime = now;
               return true;
           }

        }
        return super.onKeyDown(keyCode, event);
    }

    private void initUpdateAgent() {
        UmengUpdateAgent.update(this);
        // The update agent's own popup and delta updates are switched off, so the response is left
        // to UmengUpdateListener and UmengDialogListener.
        UmengUpdateAgent.setUpdateAutoPopup(false);
        UmengUpdateAgent.setDeltaUpdate(false);
        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener(this));
        UmengUpdateAgent.setDialogListener(new UmengDialogListener(this) );
        // The server info request is submitted as an InfoCallback task to the TaskManager rather
        // than run inline.
        TaskManager.getInstance().submit(new InfoCallback( this  ));
    }


    /**
     * Sends the info request, then applies the parsed map. A true isshowflag sets the mall type
     * setting, a present price-toast key overrides detailPriceToast, and a non-empty goodlist is
     * cached under goodsrecommendlist. The config fetch and the info handling are then queued as
     * further tasks. An exception from the request or the parse propagates before any setting is
     * changed.
     */
    public void requestInfo() throws NetworkException, ServerException, IOException, JSONException{
        Log.d(logTag, "sendInfo = ");
        String result = NetworkClient.getInstance(this).sendInfo( true,"", "");

        Log.d(logTag, "sendInfo result =  " + result);
        Map info = GoodsRecommendParser.parse(result);
        boolean isshowflag = (boolean)info.get("isshowflag");
        if(isshowflag){
            Constants.Settings.mallType = "taobao";
        }
        Boolean isShowToast = (Boolean) info.get(Constants.Keys.DETAIL_PRICE_TOAST);
        // A missing key yields null, which keeps the current detailPriceToast value.
        if( isShowToast !=null) {
            Constants.Settings.detailPriceToast = isShowToast;
        }
                
        List goodslist = (List) info.get("goodlist");
        // Only a non-empty list replaces the cached one.
        if( goodslist !=null && goodslist.size() !=0) {
            Log.d(logTag, "save recommend");
            CacheUtil.save(goodslist, this, "goodsrecommendlist");
        }
        Log.d(logTag, "result" + result);
        fetchConfig();
        handleInfo(info);
    }


    private void fetchConfig() throws NetworkException, ServerException, IOException, JSONException {
        TaskManager.getInstance().submit(new ConfigCallback(this));


    }

    public void handleInfo(final Map info) {
        // The map is handled by a HandleInfoTask submitted to the TaskManager rather than inline.
        TaskManager.getInstance().submit(new HandleInfoTask(this, info));
    }
    
}
