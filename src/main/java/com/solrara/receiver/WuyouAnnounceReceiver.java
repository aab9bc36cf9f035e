/*
 * Broadcast receiver that passes the intent's untyped "announcekey" extra, with the receiving
 * context, to AnnouncementHelper to show an announcement.
 */
package com.solrara.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.solrara.taoke.helper.AnnouncementHelper;

public class WuyouAnnounceReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d("WuyouAnnounceReceiver", "onRecive");
		AnnouncementHelper.showAnnouncement(context, intent.getExtras().get("announcekey"));
	}

}
