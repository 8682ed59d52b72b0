/*
 * Stand-in for the Mi game-center sign-in service (not the real SDK): a plain dialog. Login answers
 * 0 with an account, Cancel answers -12, a login before the user agreed answers -102 and a login
 * while the dialog is still open answers -18006.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public class MiCommplatform {
    private static MiCommplatform instance;
    private boolean agreed;
    private AlertDialog dialog;

    public static MiCommplatform getInstance() {
        if (instance == null) {
            instance = new MiCommplatform();
        }
        return instance;
    }

    public void onUserAgreed(Activity activity) {
        agreed = true;
    }

    public void miLogin(Activity activity, final OnLoginProcessListener listener) {
        if (!agreed) {
            listener.finishLoginProcess(-102, null);
            return;
        }
        if (dialog != null && dialog.isShowing()) {
            listener.finishLoginProcess(-18006, null);
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Mi account")
                .setCancelable(false)
                .setPositiveButton("Login", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.finishLoginProcess(0, new MiAccountInfo(System.currentTimeMillis()));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.finishLoginProcess(-12, null);
                    }
                })
                .show();
    }
}
