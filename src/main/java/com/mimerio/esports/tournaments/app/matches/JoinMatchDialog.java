/*
 * Shows a confirm dialog for joining a match and, on Join, posts the user, match, team type and
 * game ids as a form, without CommonActivity's loader. The ids travel in the fragment's arguments,
 * set by display(), so they survive the dialog being recreated. The answer is read as JSON and
 * routed by its status: a message dialog, a toast followed by the add-money screen, or the
 * server's message.
 */
package com.mimerio.esports.tournaments.app.matches;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mimerio.esports.tournaments.app.Common.Constants;
import com.mimerio.esports.tournaments.app.CommonActivity;
import com.mimerio.esports.tournaments.app.wallet.AddMoneyActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Joins a duo match. Its Join button posts join_match and answers as MatchesAdapter does:
 * 1 joined, 2 not enough money (opens AddMoneyActivity), else the server's message.
 */
public class JoinMatchDialog extends DialogFragment {

    /**
     * All four ids are stored as strings under the same keys that getParams reads back, so the two
     * lists of keys must stay in step.
     */
    public static void display(FragmentManager fragmentManager, String game_id, String team_type_id, String user_id, String match_id) {
        JoinMatchDialog dialog = new JoinMatchDialog();
        Bundle args = new Bundle();
        args.putString("game_id", game_id);
        args.putString("team_type_id", team_type_id);
        args.putString("user_id", user_id);
        args.putString("match_id", match_id);
        dialog.setArguments(args);
        dialog.show(fragmentManager, "join_match");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setTitle("Join Duo Match")
                .setMessage("The entry fee is taken from your wallet.")
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton("Join", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The activity and arguments are read here, while the fragment is still
                        // attached, and handed on, because the dialog closes on this tap, long
                        // before the server answers.
                        join_match(getActivity(), getArguments());
                    }
                }).create();
    }

    /**
     * Static and given only the activity and the bundle, so the callbacks below hold no reference
     * to the dismissed fragment.
     */
    private static void join_match(final Activity activity, final Bundle args) {
        StringRequest request = new StringRequest(Request.Method.POST, Constants.api_url + "join_match", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-numeric status throws JSONException and ends in the printed
                    // stack trace, with nothing shown.
                    int status = jsonObject.getInt("status");
                    if (status == 1) {
                        message(activity, "Match Successfully Joined, Room ID & Password will be show in app joined tab 15 Minute Before the match.");
                    } else if (status == 2) {
                        // The server's message is shown as a toast, and the add-money screen opens
                        // straight after without waiting for the user.
                        Toast.makeText(activity, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        activity.startActivity(new Intent(activity, AddMoneyActivity.class));
                    } else {
                        message(activity, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Network failures and timeouts show Volley's error text as it is.
                message(activity, error.toString());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The keys double as the form field names; a key absent from the bundle gives a
                // null value.
                for (String key : new String[]{"user_id", "match_id", "team_type_id", "game_id"}) {
                    params.put(key, args.getString(key));
                }
                return params;
            }
        };
        // Each attempt may wait 5 seconds, with Volley's default retry count and backoff, the same
        // policy that CommonActivity.post uses.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Uses the shared queue, so this request runs on the same dispatcher threads as the
        // activities' posts.
        CommonActivity.queue(activity).add(request);
    }

    /**
     * The OK button has no listener and the dialog just closes on tap; setCancelable(false) keeps
     * the back button from dismissing it.
     */
    private static void message(Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
