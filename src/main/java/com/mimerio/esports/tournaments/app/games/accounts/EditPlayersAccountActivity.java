/*
 * Lets a signed-in user view and edit up to three player accounts, each an in-game name plus a
 * numeric character ID, for the game chosen by the "game_type_id" intent extra. onCreate labels
 * the screen from that id, wires the inputs and save buttons, then calls get_game_detail, which
 * POSTs user_id and game_id to get_user_players and pre-fills each slot whose server id is not
 * "0". Each save button checks its own pair of inputs and calls save_data, which POSTs them to
 * update_game_data with that slot's server id from p_1_id, p_2_id or p_3_id. Both requests work
 * the same way: a loader, a form-encoded POST, a 5-second first timeout, and an alert for any
 * status other than 1, for a JSON error or for a network error. Back and the toolbar arrow both
 * add a ProfileFragment instead of closing the screen.
 */
package com.mimerio.esports.tournaments.app.games.accounts;

import android.content.ClipData;
import android.content.ClipDescription;
import android.content.ClipboardManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentManager;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.mimerio.esports.tournaments.app.Common.Constants;
import com.mimerio.esports.tournaments.app.CommonActivity;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.login.LoginData;
import com.mimerio.esports.tournaments.app.ui.profile.ProfileFragment;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditPlayersAccountActivity extends CommonActivity {
    /**
     * These EditTexts are the inputs for the three slots, despite the tv_ prefix; the TextView
     * fields on the next line are their labels.
     */
    EditText tv_player_1_name,tv_player_1_id,tv_player_2_name,tv_player_2_id,tv_player_3_name,tv_player_3_id;
    TextView tv_p_1_name,tv_p_2_name,tv_p_3_name,tv_p_1_id,tv_p_2_id,tv_p_3_id;
    LoginData loginData;
    /**
     * player_N_name and player_N_id hold the trimmed input last read by each save button.
     * game_type_id comes from the intent and is sent with both requests. default_user is set to
     * "0" in onCreate and sent unchanged with every save.
     */
    String game_name,game_type_id,player_1_id,player_1_name,player_2_id,player_2_name,player_3_id,player_3_name,default_user;
    Button btn_player_1_save,btn_player_2_save,btn_player_3_save;
    CardView card_player_1,card_player_2,card_player_3;
    /**
     * Server ids of the three slots, filled from the get_game_detail response. They stay null
     * until that response arrives, and "0" means the slot has no saved account. Each value is
     * passed as update_id when its slot is saved.
     */
    String p_1_id,p_2_id,p_3_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_players_account);
        loginData = new LoginData(EditPlayersAccountActivity.this);
        tv_p_1_name = findViewById(R.id.tv_p_1_name);
        tv_p_2_name = findViewById(R.id.tv_p_2_name);
        tv_p_3_name = findViewById(R.id.tv_p_3_name);

        tv_p_1_id = findViewById(R.id.tv_p_1_id);
        tv_p_2_id = findViewById(R.id.tv_p_2_id);
        tv_p_3_id = findViewById(R.id.tv_p_3_id);

        // Only "1" and "2" set game_name below; any other id leaves it unassigned.
        game_type_id = getIntent().getExtras().getString("game_type_id");
        default_user = "0";
        // The name chosen here prefixes every label and the toolbar title, e.g. id "2" gives "COD
        // Player 1 In-game Name*" and "COD Account Details".
        if (game_type_id.equals("1"))
        {
            game_name = "PUBG";
        }
        else if(game_type_id.equals("2"))
        {
            game_name = "COD";
        }

        tv_p_1_name.setText(game_name+" Player 1 In-game Name*");
        tv_p_2_name.setText(game_name+" Player 2 In-game Name*");
        tv_p_3_name.setText(game_name+" Player 3 In-game Name*");

        tv_p_1_id.setText(game_name+" Player 1 Character ID*");
        tv_p_2_id.setText(game_name+" Player 2 Character ID*");
        tv_p_3_id.setText(game_name+" Player 3 Character ID*");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(game_name+" Account Details");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        // The arrow does not finish the activity; it adds a fresh ProfileFragment to the
        // nav_host_fragment container, the same as onBackPressed.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                ProfileFragment fragment = new ProfileFragment();
                fragmentManager.beginTransaction()
                        .add(R.id.nav_host_fragment, fragment)
                        .commit();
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

        // Each save button reads only its own slot. The id is checked before the name, so with
        // both empty only the id input shows an error; e.g. name "Ace" with an empty id sets the
        // id error and sends nothing. Values are trimmed, so an input holding only spaces counts
        // as empty.
        btn_player_1_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player_1_name = tv_player_1_name.getText().toString().trim();
                player_1_id = tv_player_1_id.getText().toString().trim();
                if (player_1_id.equals(""))
                {
                    tv_player_1_id.setError("Player 1 Id Must Not be empty");
                }
                else if (player_1_name.equals(""))
                {
                    tv_player_1_name.setError("Player 1 Name Must Not be empty");
                }
                else
                {
                    // p_1_id is whatever get_game_detail stored, and it becomes update_id in the
                    // request.
                    save_data(player_1_name,player_1_id,p_1_id);
                }
            }
        });

        btn_player_2_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player_2_name = tv_player_2_name.getText().toString().trim();
                player_2_id = tv_player_2_id.getText().toString().trim();
                if (player_2_id.equals(""))
                {
                    tv_player_2_id.setError("Player 2 Id Must Not be empty");
                }
                else if (player_2_name.equals(""))
                {
                    tv_player_2_name.setError("Player 2 Name Must Not be empty");
                }
                else
                {
                    save_data(player_2_name,player_2_id,p_2_id);
                }
            }
        });


        btn_player_3_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                player_3_name = tv_player_3_name.getText().toString().trim();
                player_3_id = tv_player_3_id.getText().toString().trim();
                if (player_3_id.equals(""))
                {
                    tv_player_3_id.setError("Player 3 Id Must Not be empty");
                }
                else if (player_3_name.equals(""))
                {
                    tv_player_3_name.setError("Player 3 Name Must Not be empty");
                }
                else
                {
                    save_data(player_3_name,player_3_id,p_3_id);
                }
            }
        });

        // The input fields are filled only by pasting from the clipboard on click.
        tv_player_1_name.setFocusable(false);
        // Tapping pastes the first clip item's text over the input. With no primary clip nothing
        // happens, and a clip that is not plain text only shows an alert, leaving the input as it
        // was.
        tv_player_1_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    } else {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        // Gets the clipboard as text.
                        String pasteData = item.getText().toString();
                        tv_player_1_name.setText(pasteData);
                    }
                }
            }
        });

        tv_player_2_name.setFocusable(false);
        tv_player_2_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    } else {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        // Gets the clipboard as text.
                        String pasteData = item.getText().toString();
                        tv_player_2_name.setText(pasteData);
                    }
                }
            }
        });

        tv_player_3_name.setFocusable(false);
        tv_player_3_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    } else {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        // Gets the clipboard as text.
                        String pasteData = item.getText().toString();
                        tv_player_3_name.setText(pasteData);
                    }
                }
            }
        });


        tv_player_1_id.setFocusable(false);
        // ID inputs paste like the name inputs but also require digits only.
        // TextUtils.isDigitsOnly tests each character with Character.isDigit, so "51234" is
        // pasted, while "5123a" shows the alert and clears the input. An empty clip text passes
        // the test and empties the input.
        tv_player_1_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    } else {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        // Gets the clipboard as text.
                        String pasteData = item.getText().toString();
                        if (TextUtils.isDigitsOnly(pasteData))
                        {
                            tv_player_1_id.setText(pasteData);
                        }
                        else
                        {
                            alert_dialog("Char ID Must be Numaric");
                            tv_player_1_id.setText("");
                        }
                    }
                }
            }
        });

        tv_player_2_id.setFocusable(false);
        tv_player_2_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    } else {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        // Gets the clipboard as text.
                        String pasteData = item.getText().toString();
                        if (TextUtils.isDigitsOnly(pasteData))
                        {
                            tv_player_2_id.setText(pasteData);
                        }
                        else
                        {
                            alert_dialog("Char ID Must be Numaric");
                            tv_player_2_id.setText("");
                        }
                    }
                }
            }
        });

        tv_player_3_id.setFocusable(false);
        tv_player_3_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                if (clipboard.hasPrimaryClip()) {
                    if (!(clipboard.getPrimaryClipDescription().hasMimeType(ClipDescription.MIMETYPE_TEXT_PLAIN))) {
                        alert_dialog("Clipboard contain data which is not plain text ");
                    } else {
                        ClipData.Item item = clipboard.getPrimaryClip().getItemAt(0);
                        // Gets the clipboard as text.
                        String pasteData = item.getText().toString();
                        if (TextUtils.isDigitsOnly(pasteData))
                        {
                            tv_player_3_id.setText(pasteData);
                        }
                        else
                        {
                            alert_dialog("Char ID Must be Numaric");
                            tv_player_3_id.setText("");
                        }
                    }
                }
            }
        });
        // Called last, after every input and listener is bound, so the response can write into
        // inputs that are already looked up.
        get_game_detail();
    }

    /**
     * Loads the user's saved players for this game. The response is read as one flat object:
     * status, then for each slot N a player_N_id and, when that id is not "0", player_N_name and
     * player_char_N_id, which fill that slot's name and ID inputs. A status other than 1 shows the
     * server's message instead.
     */
    private void get_game_detail()
    {
        final String url = Constants.api_url+"get_user_players";

        // The loader is dismissed on every answer and on a network error.
        displayLoader();

        RequestQueue queue = queue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                Log.i("data",response);
                try {
                    JSONObject obj = new JSONObject(response);
                    // A missing or non-numeric "status", or any missing key below, ends in the
                    // catch, which shows the error. Slots filled before the failing key keep their
                    // new text.
                    int msg_status = obj.getInt("status");
                    if (msg_status == 1) {
                        pDialog.dismiss();
                        // A player id of "0" means that slot has no saved account yet.
                        p_1_id = obj.getString("player_1_id");
                        if (!p_1_id.equals("0"))
                        {
                            tv_player_1_name.setText(obj.getString("player_1_name"));
                            tv_player_1_id.setText(obj.getString("player_char_1_id"));
                        }

                        p_2_id = obj.getString("player_2_id");
                        if (!p_2_id.equals("0"))
                        {
                            tv_player_2_name.setText(obj.getString("player_2_name"));
                            tv_player_2_id.setText(obj.getString("player_char_2_id"));
                        }

                        p_3_id = obj.getString("player_3_id");
                        if (!p_3_id.equals("0"))
                        {
                            tv_player_3_name.setText(obj.getString("player_3_name"));
                            tv_player_3_id.setText(obj.getString("player_char_3_id"));
                        }
                    }
                    else {
                        pDialog.dismiss();
                        // Any status other than 1 needs a "message" key; without it the catch
                        // shows the JSON error instead.
                        String result = obj.getString("message");
                        alert_dialog(result);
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
                        // Runs for timeouts after the retry, for connection failures and for HTTP
                        // error codes; the alert shows the VolleyError's toString text.
                        pDialog.dismiss();
                        alert_dialog(error.toString());
                        error.printStackTrace();
                    }
                }
        ) {
            // Volley calls getParams when it builds the form-encoded body, so the user id is read
            // from LoginData at send time, not when the request is created.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("user_id", loginData.getUserId());
                params.put("game_id", game_type_id);
                return params;
            }
        };
        // The first attempt gets 5000 ms. With Volley's default of one retry and a backoff
        // multiplier of 1, a timed-out attempt is retried once with 5000 + 5000 × 1 = 10000 ms
        // before onErrorResponse runs.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }
    /**
     * Sends one slot's name and character ID to update_game_data. update_id is that slot's server
     * id: "0" when the server reported no account, or null if the load had not answered yet. The
     * response only reports success or a message, and p_1_id to p_3_id are not refreshed
     * afterwards, so a second save of the same slot sends the same update_id.
     */
    public void save_data(final String player_name, final String player_id, final String update_id) {

        final String url = Constants.api_url+"update_game_data";
        displayLoader();

        // Every save goes through the app's one request queue.
        RequestQueue queue = queue(this);

        StringRequest postRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>()
        {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    int msg_status = obj.getInt("status");
                    // Success only shows the alert; the inputs keep what was typed and no reload
                    // is made.
                    if (msg_status == 1) {
                        pDialog.dismiss();
                        alert_dialog("Detail Saved Successfully, Add Next Player Detail");
                    }
                    else {
                        pDialog.dismiss();
                        // As in get_game_detail, a missing "message" key sends control to the
                        // catch, which shows the JSON error.
                        String result = obj.getString("message");
                        alert_dialog(result);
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
                        pDialog.dismiss();
                        alert_dialog(error.toString());
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // All six values are strings; default_user is always "0" here.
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
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(postRequest);
    }

    /**
     * super is not called, so Back does not finish the activity; each press adds another
     * ProfileFragment to the nav_host_fragment container.
     */
    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        ProfileFragment fragment = new ProfileFragment();
        fragmentManager.beginTransaction()
                .add(R.id.nav_host_fragment, fragment)
                .commit();
    }
}
