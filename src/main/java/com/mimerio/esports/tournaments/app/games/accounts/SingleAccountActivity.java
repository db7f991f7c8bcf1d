/*
 * Collects one player's in-game name and numeric character ID for a game and posts them to either
 * the user_game_data or the update_game_data endpoint, chosen by update_id from the launching
 * intent. onCreate reads team_type_id, game_type_id and update_id, sets the labels, and turns off
 * focus on both inputs so they are filled only by tapping to paste plain clipboard text. The save
 * button checks both fields and calls save_data. save_data opens MatchesActivity when the server
 * returns status 1 and otherwise shows the server's message.
 */
package com.mimerio.esports.tournaments.app.games.accounts;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mimerio.esports.tournaments.app.Common.Constants;
import com.mimerio.esports.tournaments.app.CommonActivity;
import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.login.LoginData;
import com.mimerio.esports.tournaments.app.matches.MatchesActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SingleAccountActivity extends CommonActivity {
    Button btn_pubg;
    EditText et_pubg_id, et_pubg_name;
    /**
     * player_id and player_name hold the trimmed input from the last save tap. update_id picks the
     * endpoint and is also sent to the server.
     */
    String player_id, player_name, game_name, default_user, team_type_id, game_type_id, update_id;
    LoginData loginData;
    TextView tv_game_name, tv_char_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_player_account);
        Bundle bundle = getIntent().getExtras();
        team_type_id = bundle.getString("team_type_id");
        game_type_id = bundle.getString("game_type_id");
        // update_id must be present, since save_data calls equals on it. The value "0" selects
        // creating a new record.
        update_id = bundle.getString("update_id");

        // Only team type "1" marks this player as the default user. Any other team type sends "0".
        if(team_type_id.equals("1")){
            default_user = "1";
        }else{
            default_user = "0";
        }

        tv_game_name = findViewById(R.id.tv_game_name);
        tv_char_id = findViewById(R.id.tv_char_id);

        // Game ids other than "1" or "2" leave game_name null and keep the layout's own label
        // text.
        if(game_type_id.equals("1")){
            game_name = "PUBG";
            tv_game_name.setText("PUBG In-game Name*");
            tv_char_id.setText("PUBG Character ID*");
        }else if(game_type_id.equals("2")){
            game_name = "COD";
            tv_game_name.setText("COD In-game Name*");
            tv_char_id.setText("COD Character ID*");
        }
        loginData = new LoginData(this);
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle(game_name + " Squad Details");
        myToolbar.setTitleTextColor(Color.WHITE);
        myToolbar.setSubtitleTextColor(Color.WHITE);
        myToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar arrow goes to MainActivity and finishes this screen, unlike the system back
        // button.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
                finish();
            }
        });
        et_pubg_id = findViewById(R.id.et_pubg_id);
        et_pubg_name = findViewById(R.id.et_pubg_name);

        // With focus turned off, the keyboard never opens, so tapping to paste plain text from the
        // clipboard is the only way to fill the name.
        et_pubg_name.setFocusable(false);
        et_pubg_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData cp = clipboard.getPrimaryClip();
                        ClipData.Item item = cp.getItemAt(0);
                        data = item.getText().toString();
                        et_pubg_name.setText(data);
                    } else {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    }
                }

            }
        });
        et_pubg_id.setFocusable(false);
        et_pubg_id.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData cp = clipboard.getPrimaryClip();
                        ClipData.Item item = cp.getItemAt(0);
                        data = item.getText().toString();
                        // For example, "88012" is accepted, while "88-012" shows the alert and
                        // clears the field. An empty clip passes isDigitsOnly and empties the
                        // field.
                        if(TextUtils.isDigitsOnly(data)){
                            et_pubg_id.setText(data);
                        }else{
                            alert_dialog("Char ID Must be Numaric");
                            et_pubg_id.setText("");
                        }

                    } else {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    }
                }

            }
        });
        btn_pubg = findViewById(R.id.btn_pubg);
        btn_pubg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player_id =  et_pubg_id.getText().toString().trim();
                player_name =  et_pubg_name.getText().toString().trim();
                // Here the name is checked before the ID, and errors appear as dialogs rather than
                // as field errors.
                if(player_name.equals("")){
                    alert_dialog("Player Name Must Not be empty");
                }
                else if(player_id.equals("")){
                    alert_dialog("Player Id Must Not be empty");
                }else{
                    save_data();
                }
            }
        });
    }
    public void save_data() {
        String url = "";
        // For example, update_id "0" posts to user_game_data, while any other value, such as "7",
        // posts to update_game_data. Both cases also send update_id as a form field.
        if(update_id.equals("0")){
            url = Constants.api_url + "user_game_data";
        }else{
            url = Constants.api_url + "update_game_data";
        }

        displayLoader();
        RequestQueue requestQueue = queue(SingleAccountActivity.this);
            StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {

                            // Logs the raw response body before it is parsed.
                            Log.i("data", response);
                            try {
                                JSONObject obj = new JSONObject(response);
                                int status = obj.getInt("status");
                                // Success always opens MatchesActivity, without finishing this
                                // screen. Any other status shows the "message" text, and a missing
                                // key or a body that is not JSON goes to the catch, which shows
                                // the exception.
                                if (status == 1) {
                                    pDialog.dismiss();
                                    Intent i = new Intent(getApplicationContext(),MatchesActivity.class);
                                    i.putExtra("team_type_id",team_type_id);
                                    i.putExtra("game_type_id",game_type_id);
                                    startActivity(i);
                                } else {
                                    pDialog.dismiss();
                                    String message = obj.getString("message");
                                    alert_dialog(message);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                pDialog.dismiss();
                                alert_dialog(e.toString());
                            }

                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Error handling
                            pDialog.dismiss();
                            // Timeouts, lost connections and error status codes end here, showing
                            // the error's text after the loader is dismissed.
                            alert_dialog(error.toString());
                            error.printStackTrace();

                        }
                    }
                ) {

                    @Override
                    protected Map<String, String> getParams()
                    {
                        // Form fields for the POST. The user id comes from the stored login, and
                        // default_user was fixed in onCreate.
                        Map<String, String>  params = new HashMap<String, String>();
                        params.put("user_id", loginData.getUserId());
                        params.put("player_name", player_name);
                        params.put("player_id", player_id);
                        params.put("game_id", game_type_id);
                        params.put("default_user", default_user);
                        params.put("update_id", update_id);
                        return params;
                    }

                };
                // Each attempt waits 5000 ms at first, and Volley's default retry count and
                // backoff multiplier control any re-sends.
                postRequest.setRetryPolicy(new DefaultRetryPolicy(
                        5000,
                        DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                        DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                requestQueue.add(postRequest);
    }

    /**
     * Adds nothing to the default back behaviour.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
