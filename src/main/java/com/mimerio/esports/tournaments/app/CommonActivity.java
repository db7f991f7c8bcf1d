package com.mimerio.esports.tournaments.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that post forms: a loader the response dismisses, and a message dialog.
 */
public class CommonActivity extends AppCompatActivity {
    public static ProgressDialog pDialog;

    public void displayLoader() {
        pDialog = new ProgressDialog(this, R.style.ProgressbarTheme);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    public void alert_dialog(String message) {
        new AlertDialog.Builder(this)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }
}
