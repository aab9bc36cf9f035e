/*
 * Builds the personal-center screen: rows that open a web page, another activity, the feedback
 * screen or an update dialog, plus a label for the chosen audience type. onCreateView finds the
 * rows and registers the fragment as their click listener. onResume refreshes the label from
 * preferences. onClick dispatches on the view id and logs an analytics event for each row it
 * handles. The four shopping rows open CommonActivity with a page address and a title as extras.
 */
package com.solrara.taoke.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solrara.base.BaseFragment;
import com.solrara.taoke.R;
import com.solrara.taoke.activity.CommonActivity;
import com.solrara.taoke.activity.ControllActivity;
import com.solrara.taoke.activity.CopyrightActivity;
import com.solrara.taoke.activity.SelectSexTypeActivity;
import com.solrara.util.LogTag;
import com.solrara.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.FeedbackAgent;
import com.umeng.update.UmengUpdateAgent;

public class PersonalCenterFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = LogTag.makeLogTag(PersonalCenterFragment.class);
    private RelativeLayout managerLayout;
    private RelativeLayout checkUpdateItem;
    private RelativeLayout feedbackItem;
    private RelativeLayout aboutItem;
    private ImageButton titleLeftButton;
    private View titleLeftLayout;
    /**
     * Set from getActivity() in onCreate and used by onResume and every click branch; onCreate
     * runs before onCreateView, so it is set before any listener can fire.
     */
    private Context context;
    private View shoppingCartLayout;
    private View logisticsLayout;
    private View buyHistoryLayout;
    private View myCollectLayout;

    private View selectSexTypeItem;
    private TextView sexTypeText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.wuyou_more_main_view, container, false);
        managerLayout = (RelativeLayout) v.findViewById(R.id.ManagerMain);
        checkUpdateItem = (RelativeLayout) v.findViewById(R.id.more_main_item_checkupdate);
        feedbackItem = (RelativeLayout) v.findViewById(R.id.more_main_item_feedback);
        aboutItem = (RelativeLayout) v.findViewById(R.id.more_main_item_about);
        selectSexTypeItem = v.findViewById(R.id.more_main_item_selectsextype);
        sexTypeText = (TextView) v.findViewById(R.id.wuyou_more_main_sextype_text);

        titleLeftButton = (ImageButton) v.findViewById(R.id.title_left_btn);
        titleLeftLayout = v.findViewById(R.id.public_title_left_layout);

        shoppingCartLayout = v.findViewById(R.id.wuyou_personcenter_shoppingcart_layout);
        // These four layouts are registered here; the other rows are registered in
        // bindClickListeners, which has to run after the lookups above.
        shoppingCartLayout.setOnClickListener(this);

        logisticsLayout = v.findViewById(R.id.wuyou_personcenter_logistics_layout);
        logisticsLayout.setOnClickListener(this);

        buyHistoryLayout = v.findViewById(R.id.wuyou_personcenter_buyhistory_layout);
        buyHistoryLayout.setOnClickListener(this);

        myCollectLayout = v.findViewById(R.id.wuyou_personcenter_mycollect_layout);
        myCollectLayout.setOnClickListener(this);

        bindClickListeners();
        setupTitleBar(v, getResources().getString(R.string.tab_text_personcenter)); // 设置标题
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Read on every resume, so the label updates after returning from SelectSexTypeActivity; a
        // missing or unrecognised value leaves the current text unchanged.
        String sexTypeString = PrefsUtil.getString(context,
                "select_sextype");

        // Matching ignores case, so "Female" and "female" give the same label.
        if ("hotmother"
                .equalsIgnoreCase(sexTypeString)) {
            sexTypeText.setText("辣妈");
        } else if ("female"
                .equalsIgnoreCase(sexTypeString)) {
            sexTypeText.setText("女生");
        } else if ("male"
                .equalsIgnoreCase(sexTypeString)) {
            sexTypeText.setText("男生");
        }

    }

    public void bindClickListeners() {
        checkUpdateItem.setOnClickListener(PersonalCenterFragment.this);
        feedbackItem.setOnClickListener(PersonalCenterFragment.this);
        aboutItem.setOnClickListener(PersonalCenterFragment.this);
        // onClick has no case for the ids of these two title-bar views, so their taps fall through
        // the switch.
        titleLeftButton.setOnClickListener(PersonalCenterFragment.this);
        titleLeftLayout.setOnClickListener(PersonalCenterFragment.this);
        selectSexTypeItem.setOnClickListener(PersonalCenterFragment.this);
    }

    @Override
    public void onClick(View v) {
        Intent i;
        Log.d(TAG, "onclick");
        switch (v.getId()) {
            case R.id.wuyou_personcenter_shoppingcart_layout:
                // 购物车
                i = new Intent();
                // CommonActivity gets the page address as taoke_url and the screen title as
                // detail_name; the other three shopping rows follow the same pattern with a
                // different page, title and event id.
                i.putExtra("taoke_url",
                        "http://h5.m.taobao.com/awp/base/cart.htm");
                i.putExtra("detail_name",
                        "购物车");
                i.setClass(context, CommonActivity.class);
                MobclickAgent.onEvent(context,
                        "my_cart");
                startActivity(i);
                break;

            case R.id.wuyou_personcenter_logistics_layout:
                // 物流查询
                i = new Intent();
                // The logistics and order-history rows open the same order-list page and differ
                // only in the sta query value, 5 here and 4 below.
                i.putExtra("taoke_url",
                        "http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=5");
                i.putExtra("detail_name",
                        "查物流");
                i.setClass(context, CommonActivity.class);
                MobclickAgent.onEvent(context, "my_express");
                startActivity(i);

                break;

            case R.id.wuyou_personcenter_buyhistory_layout:
                // 历史订单
                i = new Intent();
                i.putExtra("taoke_url",
                        "http://h5.m.taobao.com/awp/mtb/mtb.htm?#!/awp/mtb/olist.htm?sta=4");
                i.putExtra("detail_name",
                        "查订单");
                i.setClass(context, CommonActivity.class);
                MobclickAgent.onEvent(context, "my_history");
                startActivity(i);

                break;

            case R.id.wuyou_personcenter_mycollect_layout:
                // 我的收藏
                i = new Intent();
                i.putExtra("taoke_url",
                        "http://h5.m.taobao.com/fav/index.htm");
                i.putExtra("detail_name",
                        "收藏夹");
                i.setClass(context, CommonActivity.class);
                MobclickAgent.onEvent(context, "my_collection");
                startActivity(i);
                break;

            case R.id.more_main_item_selectsextype:
                // 选择性别
                Intent selectSexTypeIntent = new Intent(context,
                        SelectSexTypeActivity.class);
                // The activity is started first and the event is logged after it; the same order
                // is used for feedback and about.
                startActivity(selectSexTypeIntent);
                MobclickAgent.onEvent(context,
                        "my_selectsextype");
                break;

            case R.id.more_main_item_feedback:
                new FeedbackAgent(context).startFeedbackActivity();
                MobclickAgent.onEvent(context, "my_feedback");
                break;
            case R.id.more_main_item_checkupdate:
                Log.d(TAG, "ControllActivity.s_updateInfo "
                        + ControllActivity.updateResponse);
                // No request is made here: the dialog appears only if
                // ControllActivity.updateResponse already holds a response, otherwise a toast says
                // there is no update; my_check is logged either way.
                if (ControllActivity.updateResponse != null) {
                    UmengUpdateAgent.showUpdateDialog(context,
                            ControllActivity.updateResponse);
                } else {

                    Toast.makeText(context, "没有更新", Toast.LENGTH_SHORT)
                            .show();
                }
                MobclickAgent.onEvent(context, "my_check");
                break;

            case R.id.more_main_item_about:
                startActivity(new Intent(context, CopyrightActivity.class));
                MobclickAgent.onEvent(context, "my_about");
                break;

        }
    }

    /**
     * 返回来源activity提供的参数
     */
    @Override
    public Bundle provideBundle(boolean back) {
        // Returns null: this fragment needs no arguments from its activity.
        return null;
    }

}
