/*
 * Dispatches JPush broadcasts by action. Registration, unregistration, custom messages, received
 * notifications and rich-push callbacks are only logged. An opened notification is routed to a
 * screen: its JSON extra is parsed by WebActionParser into action, title and url, and the action
 * picks LaunchActivity, DetailActivity, GoodsListActivity or CommonActivity. Each started activity
 * also gets the original push extras and the NEW_TASK and CLEAR_TOP flags. NEW_TASK is needed
 * because a receiver's context is not an activity.
 */
package com.solrara.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.solrara.parser.WebActionParser;
import com.solrara.taoke.activity.CommonActivity;
import com.solrara.taoke.activity.DetailActivity;
import com.solrara.taoke.activity.GoodsListActivity;
import com.solrara.taoke.activity.LaunchActivity;

import java.util.Map;

import org.json.JSONException;

public class WuyouPushReceiver extends BroadcastReceiver {
	private static final String TAG = "MyReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// The extras are dumped before the action is checked, so every broadcast is logged in
		// full, whether it is handled or not.
		Log.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			Log.d(TAG, "接收Registration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));
		} else if (JPushInterface.ACTION_UNREGISTER.equals(intent.getAction())) {
			Log.d(TAG, "接收UnRegistration Id : " + bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
			Log.d(TAG, "接收到推送下来的通知");

			int notificationId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);

			Log.d(TAG, "接收到推送下来的通知的ID: " + notificationId);

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
			Log.d(TAG, "用户点击打开了通知");

			String msg = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Log.d(TAG, "msg = " + msg);
			// These defaults survive only when the payload is blank or cannot be parsed, and then
			// the launch screen opens.
			String type = "show_index";
			String title = "商品";
			String url = "";
			try {
				Map<String, String> params = WebActionParser.parse(msg);
				// A parsed payload without "action" leaves type null. Null matches no branch, so
				// nothing is opened. A blank payload parses to null.
				if (params != null) {
					// A payload without "title" or "url" leaves that variable null, and the null
					// is passed on as an intent extra.
					type = params.get("action");
					title = params.get("title");
					url = params.get("url");
					Log.d(TAG, "url = " + url + "   type = " + type + "  title = " + title);
				}

			} catch (JSONException e) {
				// Only JSONException is caught here, so a malformed payload is logged and does not
				// end the receiver with that exception.
				Log.e(TAG, "", e);
			}

			if ("show_index".equals(type)) {
				Log.d(TAG, "show_index");
				Intent i = new Intent(context, LaunchActivity.class);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);

			} else if ("show_detail".equals(type)) {
				Intent i = new Intent(context, DetailActivity.class);
				i.putExtra("taoke_url", url);
				// The push bundle is copied after the putExtra calls, so any bundle key with the
				// same name replaces the value taken from the payload.
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			} else if ("show_list".equals(type)) {
				Intent i = new Intent(context, GoodsListActivity.class);
				i.putExtra("cate_dir", title);
				i.putExtra("target_url", url);
				// The list_fragment_source value 4 is passed to GoodsListActivity unchanged; the
				// banner click path passes 6 instead.
				i.putExtra("list_fragment_source", 4);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			} else if ("show_anylink".equals(type)) {
				Intent i = new Intent(context, CommonActivity.class);
				i.putExtra("detail_name", title);
				i.putExtra("taoke_url", url);
				i.putExtras(bundle);
				i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}

		} else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
			Log.d(TAG, "用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else {
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
		}
	}

	// 打印所有的 intent extra 数据
	private static String bundleToString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		for (String key : bundle.keySet()) {
			// The notification ID is stored as an int, so getString would return null for it.
			// Every other key is read as a string, and a non-string value prints as null.
			if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}
}
