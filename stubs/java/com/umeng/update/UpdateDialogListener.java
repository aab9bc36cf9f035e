/*
 * Stand-in for the Umeng update SDK, which can't be had here: hears the user's answer to the
 * update dialog.
 */
package com.umeng.update;

public interface UpdateDialogListener {

    void onClick(boolean update);
}
