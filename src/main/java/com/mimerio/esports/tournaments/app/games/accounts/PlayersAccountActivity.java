/*
 * Lets the user fill in in-game names and numeric character IDs for up to three players of one
 * game, and posts each player on its own to the server's user_game_data endpoint. onCreate reads
 * team_type_id, game_type_id and existing_players from the launching intent, labels the fields
 * with the game name, and hides the cards for players already stored. Each save button checks its
 * own name and ID pair, then calls save_data. save_data's response handler may then open
 * MatchesActivity, depending on the team type and the redirect flag the button passes.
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
import androidx.cardview.widget.CardView;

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

public class PlayersAccountActivity extends CommonActivity {

    /**
     * Input fields for each player's name and ID. The save buttons read them, and they are filled
     * only by the paste-on-tap listeners set up in onCreate.
     */
    EditText  tv_player_1_name, tv_player_1_id, tv_player_2_name, tv_player_2_id, tv_player_3_name, tv_player_3_id;
    Button btn_player_1_save, btn_player_2_save, btn_player_3_save;
    CardView card_player_1, card_player_2, card_player_3;
    /**
     * Label views whose text is built from game_name, so they must be set after game_name is
     * chosen.
     */
    TextView tv_p_1_name, tv_p_1_id, tv_p_2_name, tv_p_2_id, tv_p_3_name, tv_p_3_id;

    /**
     * The player_N_name and player_N_id fields hold the trimmed values from the last time that
     * player's save button was tapped. default_user is fixed once from team_type_id and is sent
     * with every save from this screen.
     */
    String game_name, player_1_name, player_2_name, player_3_name, player_1_id, player_2_id, player_3_id,
    default_user, team_type_id, game_type_id;
    /**
     * Read with Bundle.getInt, so it is 0 when the extra is absent. In that case, and for any
     * value other than 2 or 3, all three cards stay visible.
     */
    int existing_players;
    LoginData loginData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_account);
        loginData = new LoginData(this);
        tv_p_1_name = findViewById(R.id.tv_p_1_name);
        tv_p_2_name = findViewById(R.id.tv_p_2_name);
        tv_p_3_name = findViewById(R.id.tv_p_3_name);
        tv_p_1_id = findViewById(R.id.tv_p_1_id);
        tv_p_2_id = findViewById(R.id.tv_p_2_id);
        tv_p_3_id = findViewById(R.id.tv_p_3_id);

        // The intent must carry the team_type_id and game_type_id strings, since equals is called
        // on both just below.
        Bundle bundle = getIntent().getExtras();
        team_type_id = bundle.getString("team_type_id");
        game_type_id = bundle.getString("game_type_id");
        existing_players = bundle.getInt("existing_players");

        // Only team type "1" marks the saved player as the default user. For example, team type
        // "2" sends default_user "0" for every player.
        if(team_type_id.equals("1")){
            default_user = "1";
        }else{
            default_user = "0";
        }

        // Game ids other than "1" or "2" leave game_name null, and Java string concatenation then
        // prints it as the word null in the labels and title.
        if(game_type_id.equals("1")){
            game_name = "PUBG";
        }else if(game_type_id.equals("2")){
            game_name = "COD";
        }
        tv_p_1_name.setText(game_name + " Player 1 In-game Name*");
        tv_p_2_name.setText(game_name + " Player 2 In-game Name*");
        tv_p_3_name.setText(game_name + " Player 3 In-game Name*");
        tv_p_1_id.setText(game_name + " Player 1 Character ID*");
        tv_p_2_id.setText(game_name + " Player 2 Character ID*");
        tv_p_3_id.setText(game_name + " Player 3 Character ID*");
        Toolbar myToolbar = findViewById(R.id.toolbar);
        myToolbar.setTitle(game_name + " Account Details");
        myToolbar.setTitleTextColor(Color.WHITE);
        myToolbar.setSubtitleTextColor(Color.WHITE);
        myToolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The toolbar arrow opens MainActivity and finishes this screen, while the system back
        // button only runs the default onBackPressed.
        myToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(),MainActivity.class);
                startActivity(i);
                finish();
            }
        });

        tv_player_1_name = findViewById(R.id.tv_player_1_name);
        tv_player_1_id = findViewById(R.id.tv_player_1_id);
        tv_player_2_name = findViewById(R.id.tv_player_2_name);
        tv_player_2_id = findViewById(R.id.tv_player_2_id);
        tv_player_3_name = findViewById(R.id.tv_player_3_name);
        tv_player_3_id = findViewById(R.id.tv_player_3_id);

        btn_player_1_save = findViewById(R.id.btn_player_1_save);
        btn_player_2_save = findViewById(R.id.btn_player_2_save);
        btn_player_3_save = findViewById(R.id.btn_player_3_save);

        card_player_1 = findViewById(R.id.card_player_1);
        card_player_2 = findViewById(R.id.card_player_2);
        card_player_3 = findViewById(R.id.card_player_3);

        btn_player_1_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a value of only spaces count as empty. The ID is checked first,
                // so when both fields are empty only the ID error shows.
                player_1_name =  tv_player_1_name.getText().toString().trim();
                player_1_id =  tv_player_1_id.getText().toString().trim();
                if(player_1_id.equals("")){
                    tv_player_1_id.setError("Player 1 Id Must Not be empty");
                }else if(player_1_name.equals("")){
                    tv_player_1_name.setError("Player 1 Name Must Not be empty");
                }else{
                    // Players 1 and 2 pass redirect "0", so for team types other than "2" their
                    // saves stay on this screen so the next player can be entered.
                    save_data(player_1_name,player_1_id,"0");
                }
            }
        });
        btn_player_2_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player_2_name =  tv_player_2_name.getText().toString().trim();
                player_2_id =  tv_player_2_id.getText().toString().trim();
                if(player_2_id.equals("")){
                    tv_player_2_id.setError("Player 2 Id Must Not be empty");
                }else if(player_2_name.equals("")){
                    tv_player_2_name.setError("Player 2 Name Must Not be empty");
                }else{
                    save_data(player_2_name,player_2_id,"0");
                }

            }
        });
        btn_player_3_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                player_3_name =  tv_player_3_name.getText().toString().trim();
                player_3_id =  tv_player_3_id.getText().toString().trim();
                if(player_3_id.equals("")){
                    tv_player_3_id.setError("Player 3 Id Must Not be empty");
                }else if(player_3_name.equals("")){
                    tv_player_3_name.setError("Player 3 Name Must Not be empty");
                }else{
                    // Only player 3 passes redirect "1", which moves on to MatchesActivity after a
                    // successful save whatever the team type.
                    save_data(player_3_name,player_3_id,"1");
                }

            }
        });
        // With focus turned off, the keyboard never opens for this field, so tapping it and
        // pasting from the clipboard through the listener below is the only way to fill it.
        tv_player_1_name.setFocusable(false);
        tv_player_1_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // With an empty clipboard the tap does nothing and the field keeps its current
                // text.
                if (clipboard.hasPrimaryClip()) {
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData cp = clipboard.getPrimaryClip();
                        // Only the first item of the clip is used. Any further items are ignored.
                        ClipData.Item item = cp.getItemAt(0);
                        data = item.getText().toString();
                        tv_player_1_name.setText(data);
                    } else {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    }
                }

            }
        });
        tv_player_2_name.setFocusable(false);
        tv_player_2_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData cp = clipboard.getPrimaryClip();
                        ClipData.Item item = cp.getItemAt(0);
                        data = item.getText().toString();
                        tv_player_2_name.setText(data);
                    } else {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    }
                }

            }
        });
        tv_player_3_name.setFocusable(false);
        tv_player_3_name.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData cp = clipboard.getPrimaryClip();
                        ClipData.Item item = cp.getItemAt(0);
                        data = item.getText().toString();
                        tv_player_3_name.setText(data);
                    } else {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    }
                }

            }
        });
        // ID fields paste like the name fields but also require the clip to be digits only.
        tv_player_1_id.setFocusable(false);
        tv_player_1_id.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData cp = clipboard.getPrimaryClip();
                        ClipData.Item item = cp.getItemAt(0);
                        data = item.getText().toString();
                        // For example, "51234" is pasted as is, while "51a34" shows the alert and
                        // clears the field. TextUtils.isDigitsOnly returns true for an empty
                        // string, so an empty clip also passes and empties the field.
                        if(TextUtils.isDigitsOnly(data)){
                            tv_player_1_id.setText(data);
                        }else{
                            alert_dialog("Char ID Must be Numaric");
                            tv_player_1_id.setText("");
                        }

                    } else {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    }
                }

            }
        });
        tv_player_2_id.setFocusable(false);
        tv_player_2_id.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData cp = clipboard.getPrimaryClip();
                        ClipData.Item item = cp.getItemAt(0);
                        data = item.getText().toString();
                        if(TextUtils.isDigitsOnly(data)){
                            tv_player_2_id.setText(data);
                        }else{
                            alert_dialog("Char ID Must be Numaric");
                            tv_player_2_id.setText("");
                        }
                    } else {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    }
                }

            }
        });
        tv_player_3_id.setFocusable(false);
        tv_player_3_id.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String data = "";
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN)) {
                        ClipData cp = clipboard.getPrimaryClip();
                        ClipData.Item item = cp.getItemAt(0);
                        data = item.getText().toString();
                        if(TextUtils.isDigitsOnly(data)){
                            tv_player_3_id.setText(data);
                        }else{
                            alert_dialog("Char ID Must be Numaric");
                            tv_player_3_id.setText("");
                        }
                    } else {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    }
                }

            }
        });


        Log.i("existing_players", "" + existing_players);

        // Hides the cards of players the server already has. For example, 2 hides card 1 and
        // leaves cards 2 and 3 visible, and 3 hides cards 1 and 2 and leaves only card 3.
        if(existing_players == 2){
            card_player_1.setVisibility(View.GONE);
        }
        else if(existing_players == 3){
            card_player_1.setVisibility(View.GONE);
            card_player_2.setVisibility(View.GONE);
        }

    }

    /**
     * Posts one player's name and ID. redirect "1" asks for a move to MatchesActivity after a
     * successful save.
     */
    public void save_data(final String player_name ,final  String player_id ,final String redirect) {
            String url = Constants.api_url + "user_game_data";
            // Shows the loader before the request is queued. Every branch of both listeners below
            // dismisses pDialog before showing its dialog.
            displayLoader();
            RequestQueue requestQueue = queue(PlayersAccountActivity.this);
                StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                    new Response.Listener<String>()
                    {
                        @Override
                        public void onResponse(String response) {

                            try {
                                JSONObject obj = new JSONObject(response);
                                int status = obj.getInt("status");
                                // Status 1 means saved. Any other status shows the server's
                                // "message" text. A response with no "status" key, or one that is
                                // not JSON, goes to the catch, which shows the error.
                                if (status == 1) {
                                    pDialog.dismiss();
                                    alert_dialog("Detail Saved Successfully, Add Next Player Detail");
                                    // Team type "2" moves to MatchesActivity after any successful
                                    // save, whatever the redirect value. Other team types move
                                    // only when redirect is "1". This activity is not finished, so
                                    // back from MatchesActivity returns here.
                                    if(team_type_id.equals("2")){
                                        Intent i = new Intent(getApplicationContext(),MatchesActivity.class);
                                        i.putExtra("team_type_id",team_type_id);
                                        i.putExtra("game_type_id",game_type_id);
                                        startActivity(i);
                                    } else if(redirect.equals("1")){
                                        Intent i = new Intent(getApplicationContext(),MatchesActivity.class);
                                        i.putExtra("team_type_id",team_type_id);
                                        i.putExtra("game_type_id",game_type_id);
                                        startActivity(i);
                                    }

                                } else {
                                    pDialog.dismiss();
                                    // getString throws JSONException when the failure response has
                                    // no "message" key. That exception lands in the catch below,
                                    // and its text is shown instead.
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
                            // Volley calls this for failures that produce no usable response, such
                            // as timeouts, lost connections or error status codes. The error's
                            // text is shown to the user.
                            alert_dialog(error.toString());
                            error.printStackTrace();

                        }
                    }
                ) {

                    @Override
                    protected Map<String, String> getParams()
                    {
                        // These are sent as form fields of the POST. user_id comes from the stored
                        // login, and game_id and default_user are the same for all three players
                        // on this screen.
                        Map<String, String>  params = new HashMap<String, String>();
                        params.put("user_id", loginData.getUserId());
                        params.put("player_name", player_name);
                        params.put("player_id", player_id);
                        params.put("game_id", game_type_id);
                        params.put("default_user", default_user);
                        return params;
                    }

                };
                // Each attempt waits 5000 ms at first, and Volley's default retry count and
                // backoff multiplier decide how many times the post is re-sent and how the wait
                // grows.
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
