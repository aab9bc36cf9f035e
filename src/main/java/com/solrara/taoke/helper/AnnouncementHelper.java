package com.solrara.taoke.helper;

import android.content.Context;
import android.widget.Toast;

public class AnnouncementHelper {

    /** Shows the announcement's text; the context may be a receiver's, not an activity. */
    public static void showAnnouncement(Context context, Object announcement) {
        Toast.makeText(context.getApplicationContext(), String.valueOf(announcement), Toast.LENGTH_LONG).show();
    }
}
