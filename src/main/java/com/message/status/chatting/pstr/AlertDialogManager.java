package com.message.status.chatting.pstr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertDialogManager {

    /**
     * Shows an alert with an OK button that closes it.
     *
     * @param status true for a success icon, false for a failure icon, null for none
     */
    public void showAlertDialog(Context context, String title, String message, Boolean status) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        if (status != null) {
            builder.setIcon(status ? android.R.drawable.ic_dialog_info
                    : android.R.drawable.ic_dialog_alert);
        }
        builder.show();
    }
}
