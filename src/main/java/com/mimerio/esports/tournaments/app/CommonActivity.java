package com.mimerio.esports.tournaments.app;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mimerio.esports.tournaments.app.Common.Constants;

import java.util.Map;

/**
 * Base of the screens that post forms: a loader the response dismisses, and a message dialog.
 */
public class CommonActivity extends AppCompatActivity {
    private static RequestQueue queue;
    public ProgressDialog pDialog;

    /** The app's one request queue, so its dispatcher threads start once and not on every request. */
    public static RequestQueue queue(Context context) {
        if (queue == null) {
            queue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return queue;
    }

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

    /**
     * Posts the form to the server's call behind the loader; the listener gets the answer once the
     * loader is dismissed, and a network error is shown in the message dialog.
     */
    public void post(String call, final Map<String, String> params, final Response.Listener<String> listener) {
        displayLoader();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.api_url + call,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        listener.onResponse(response);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        alert_dialog(error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue(this).add(postRequest);
    }
}
