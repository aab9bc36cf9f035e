/*
 * Stand-in for the Umeng update SDK, which can't be had here. Its check reports no update unless a
 * test's own call to setAvailableUpdate has given one; its dialog reports the user's choice to the
 * dialog listener.
 */
package com.umeng.update;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {

    private static UpdateResponse availableUpdate;
    private static UpdateListener updateListener;
    private static UpdateDialogListener dialogListener;

    /** For tests only: the update the next checks find. */
    public static void setAvailableUpdate(UpdateResponse update) {
        availableUpdate = update;
    }

    /** Checks for an update; the listener hears the result on the main thread. */
    public static void update(Context context) {
        final UpdateResponse update = availableUpdate;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (updateListener != null) {
                    updateListener.onUpdateReturned(update != null, update);
                }
            }
        });
    }

    public static void setUpdateAutoPopup(boolean autoPopup) {
    }

    public static void setDeltaUpdate(boolean deltaUpdate) {
    }

    public static void setUpdateListener(UpdateListener listener) {
        updateListener = listener;
    }

    public static void setDialogListener(UpdateDialogListener listener) {
        dialogListener = listener;
    }

    public static void showUpdateDialog(Context context, UpdateResponse response) {
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialogListener != null) {
                    dialogListener.onClick(which == DialogInterface.BUTTON_POSITIVE);
                }
            }
        };
        new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + response.version)
                .setMessage(response.updateLog)
                .setPositiveButton("立即更新", answer)
                .setNegativeButton("以后再说", answer)
                .show();
    }
}
