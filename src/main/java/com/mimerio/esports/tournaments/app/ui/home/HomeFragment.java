/*
 * Home screen fragment that shows the signed-in user's name and wallet balance, lets the user pick
 * a game and team size, and opens social pages from an image carousel. onCreateView binds the
 * views, wires every click listener and starts get_user_detail to fill in the balance. Tapping a
 * team-size card calls check_game_detail, which posts to the server and uses the returned player
 * count to open either the matches list or an account-entry screen. The three request methods
 * share loginData for the user_id parameter, use the queue from CommonActivity.queue with a
 * 5-second timeout, and report failures through alert_dialog. check_game_detail also shows the
 * blocking pDialog, and every one of its callback paths dismisses it.
 */
package com.mimerio.esports.tournaments.app.ui.home;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.synnapps.carouselview.CarouselView;
import com.synnapps.carouselview.CirclePageIndicator;
import com.synnapps.carouselview.ImageClickListener;
import com.synnapps.carouselview.ImageListener;
import com.mimerio.esports.tournaments.app.Common.Constants;
import com.mimerio.esports.tournaments.app.CommonActivity;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.games.accounts.PlayersAccountActivity;
import com.mimerio.esports.tournaments.app.games.accounts.SingleAccountActivity;
import com.mimerio.esports.tournaments.app.login.LoginActivity;
import com.mimerio.esports.tournaments.app.login.LoginData;
import com.mimerio.esports.tournaments.app.matches.MatchesActivity;
import com.mimerio.esports.tournaments.app.wallet.AddMoneyActivity;
import com.mimerio.esports.tournaments.app.wallet.WithdrawActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment {

    /**
     * Obtained in onCreateView but not read anywhere else in this class.
     */
    private HomeViewModel homeViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             final ViewGroup container, Bundle savedInstanceState) {

        // Assigned first because the username text below and the getParams of every request read
        // it. Any request sent before this line would have no user id.
        loginData = new LoginData(getContext());
        // Scoped to this fragment, so the same instance comes back while the fragment stays alive.
        homeViewModel =
                ViewModelProviders.of(this).get(HomeViewModel.class);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_home, container, false);

        // Each id must exist in fragment_home. A missing id leaves the field null, and the first
        // setOnClickListener or setText on it throws.
        tv_username=root.findViewById(R.id.tv_username);
        card_right=root.findViewById(R.id.card_right);
        card_btn_pubg=root.findViewById(R.id.card_btn_pubg);
        card_btn_cod=root.findViewById(R.id.card_btn_cod);
        card_btn_fortnite=root.findViewById(R.id.card_btn_fortnite);
        card_btn_freefire=root.findViewById(R.id.card_btn_freefire);
        la_pubg_btns=root.findViewById(R.id.la_pubg_btns);
        la_cod_btns=root.findViewById(R.id.la_cod_btns);
        card_btn_pubg_solo=root.findViewById(R.id.card_btn_pubg_solo);
        card_btn_pubg_duo=root.findViewById(R.id.card_btn_pubg_duo);
        card_btn_pubg_squad=root.findViewById(R.id.card_btn_pubg_squad);
        card_btn_cod_solo=root.findViewById(R.id.card_btn_cod_solo);
        card_btn_cod_duo=root.findViewById(R.id.card_btn_cod_duo);
        card_btn_cod_squad=root.findViewById(R.id.card_btn_cod_squad);
        tv_balance=root.findViewById(R.id.tv_balance);
        btn_withdraw=root.findViewById(R.id.btn_withdraw);

        btn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), WithdrawActivity.class);
                startActivity(intent);
            }
        });

        // Opening the first game's panel sizes its card at 170 px and shrinks the other card to
        // 140 px, so only one panel is open at a time. The card_btn_cod handler below does the
        // mirror image.
        card_btn_pubg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                la_pubg_btns.setVisibility(View.VISIBLE);
                // LayoutParams sizes are raw pixels, not dp, so the visible size changes with
                // screen density.
                card_btn_pubg.getLayoutParams().height = 170;
                card_btn_pubg.getLayoutParams().width = 170;
                // Changing the params object in place does not trigger a new layout pass, so
                // requestLayout is needed before the new size shows.
                card_btn_pubg.requestLayout();
                la_cod_btns.setVisibility(View.GONE);
                card_btn_cod.getLayoutParams().height = 140;
                card_btn_cod.getLayoutParams().width = 140;
                card_btn_cod.requestLayout();

                // The cast assumes card_right sits directly inside a LinearLayout. Under any other
                // parent this throws ClassCastException.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)card_right.getLayoutParams();
                // A top margin of 0 here and 250 px in the other handler moves card_right up or
                // down to make room for whichever panel is open.
                params.setMargins(0, 0, 0, 0); //substitute parameters for left, top, right, bottom
                // Setting the params back is what makes the margin change take effect.
                card_right.setLayoutParams(params);
            }
        });
        card_btn_cod.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Closing this panel and opening la_cod_btns reverses the sizes: 140 px for
                // card_btn_pubg, 170 px for card_btn_cod.
                la_pubg_btns.setVisibility(View.GONE);
                card_btn_pubg.getLayoutParams().height = 140;
                card_btn_pubg.getLayoutParams().width = 140;
                card_btn_pubg.requestLayout();
                la_cod_btns.setVisibility(View.VISIBLE);
                card_btn_cod.getLayoutParams().height = 170;
                card_btn_cod.getLayoutParams().width = 170;
                card_btn_cod.requestLayout();

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)card_right.getLayoutParams();
                params.setMargins(0, 250, 0, 0); //substitute parameters for left, top, right, bottom
                card_right.setLayoutParams(params);
            }
        });
        // These two cards only show a toast and never reach the server.
        card_btn_freefire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"Freefire Currently Locked for You..! ",Toast.LENGTH_LONG).show();
            }
        });
        card_btn_fortnite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(getContext(),"Fortnite Currently Locked for You..! ",Toast.LENGTH_SHORT).show();
            }
        });
        // The first argument is the team size sent as game_players ("1", "2" or "4"), and the
        // second is the game id ("1" or "2"). The five handlers below follow the same pattern.
        card_btn_pubg_solo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_game_detail("1","1");
            }
        });
        card_btn_pubg_duo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_game_detail("2","1");
            }
        });
        card_btn_pubg_squad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_game_detail("4","1");
            }
        });
        card_btn_cod_solo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_game_detail("1","2");
            }
        });
        card_btn_cod_duo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_game_detail("2","2");
            }
        });
        card_btn_cod_squad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                check_game_detail("4","2");
            }
        });

        // The wallet row opens the add-money screen, and btn_withdraw opens the withdraw screen.
        ll_wallet=root.findViewById(R.id.ll_wallet);
        ll_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getContext(), AddMoneyActivity.class);
                startActivity(intent);
            }
        });

        // The name comes from locally stored login data, so it shows at once. The balance shows
        // only after get_user_detail answers.
        tv_username.setText(loginData.getName());
        // The request is asynchronous, so tv_balance keeps its layout text until the response
        // arrives, or for good if the status is not "1".
        get_user_detail();


        carouselView = root.findViewById(R.id.carouselView);
        // The page count comes from sampleImages, so imageListener and the click positions 0 to 2
        // below must match that array's order and length.
        carouselView.setPageCount(sampleImages.length);
        carouselView.setImageListener(imageListener);
        // The indicator is looked up inside the carousel's own view tree. The null check allows
        // layouts that have no indicator.
        CirclePageIndicator indicator = carouselView.findViewById(R.id.indicator);
        if(indicator!=null){
            indicator.setVisibility(View.GONE);
        }
        // Positions 0, 1 and 2 each open a profile page. Any other position does nothing.
        carouselView.setImageClickListener(new ImageClickListener() {
            @Override
            public void onClick(int position) {
                // try the native app first, fall back to the browser
                if (position == 0) {
                    Uri uri = Uri.parse("http://youtube.com/_u/samplechannel");
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // setPackage limits the intent to that one installed app. If the app is
                    // missing, startActivity throws ActivityNotFoundException.
                    appIntent.setPackage("com.youtube.android");
                    try{
                        startActivity(appIntent);
                    }catch (ActivityNotFoundException e){
                        // The fallback drops the package restriction, so any browser can handle
                        // the plain web address.
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://youtube.com/samplechannel")));
                    }
                }
                // This is the same app-first, browser-second pattern as position 0.
                if (position == 1) {
                    Uri uri = Uri.parse("https://twitter.com/samplechannel_hq");
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                    appIntent.setPackage("com.twitter.android");
                    try{
                        startActivity(appIntent);
                    }catch (ActivityNotFoundException e){
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/samplechannel_hq")));
                    }
                                    }
                // This is the same app-first, browser-second pattern again, for the third image.
                if (position == 2) {
                    Uri uri = Uri.parse("http://instagram.com/_u/samplechannel_hq");
                    Intent appIntent = new Intent(Intent.ACTION_VIEW, uri);
                    appIntent.setPackage("com.instagram.android");
                    try{
                        startActivity(appIntent);
                    }catch (ActivityNotFoundException e){
                        startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse("http://instagram.com/samplechannel_hq")));
                    }
                }
            }
        });
        return root;
    }

    /**
     * Shows a dialog the user can close only with OK, since back and outside taps are blocked. The
     * request callbacks use it to show server messages and exception text.
     */
    public void alert_dialog( String message){
        // This needs a live context. When the fragment is detached, getContext() returns null and
        // the dialog cannot be built.
        new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                })
                .show();

    }

    /**
     * These view fields are set in onCreateView. They are only valid while the fragment has a
     * view.
     */
    CardView card_right,card_btn_pubg,card_btn_cod,card_btn_fortnite,card_btn_freefire;
    LinearLayout la_pubg_btns,la_cod_btns;
    CardView card_btn_pubg_solo,card_btn_pubg_duo,card_btn_pubg_squad;
    CardView card_btn_cod_solo,card_btn_cod_duo,card_btn_cod_squad;
    TextView tv_balance;
    CarouselView carouselView;
    /**
     * Field initializers run when the fragment is constructed, before onCreateView. So
     * sampleImages and imageListener are ready when the carousel is set up.
     */
    int[] sampleImages = {R.drawable.youtube, R.drawable.teitter, R.drawable.instagram};
    /**
     * The carousel calls this once per page. The position indexes sampleImages directly, so it
     * must stay below the array length, which is 3.
     */
    ImageListener imageListener = new ImageListener() {
        @Override
        public void setImageForPosition(int position, ImageView imageView) {
            imageView.setImageResource(sampleImages[position]);

        }
    };
    LinearLayout ll_wallet;
    Button btn_withdraw;

    /**
     * Shared by check_game_detail and its callbacks. It is null until displayLoader runs for the
     * first time.
     */
    public ProgressDialog pDialog;
    public void displayLoader() {
        // The user can't cancel this dialog; it stays up until a request callback calls
        // pDialog.dismiss(). Each call replaces the reference.
        pDialog = new ProgressDialog(getContext(), R.style.ProgressbarTheme);
        pDialog.setMessage("Please wait...");
        // A non-indeterminate dialog with no progress ever set just shows the message with a
        // spinner style from the theme.
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * A relative path that is appended to Constants.base_url on each call.
     */
    String check_game_detail_url="app/check_game_detail";
    /**
     * Asks the server how many player accounts the user has for game_id, then routes the user by
     * comparing that count with the team size game_players. Only user_id and game_id are sent.
     * game_players is used only on the client side to choose a branch.
     */
    private void check_game_detail(final String game_players, final String game_id){
        String check_game_detail= Constants.base_url+check_game_detail_url;

        // The loader goes up before the request is queued, and every response or error path below
        // dismisses it.
        displayLoader();
        RequestQueue requestQueue = CommonActivity.queue(getContext());

        // A POST StringRequest sends the getParams map as a form-encoded body. Volley delivers
        // both listeners on the main thread, so they can touch views and start activities.
        StringRequest postRequest = new StringRequest(Request.Method.POST, check_game_detail,
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                            // getInt accepts a JSON number or a numeric string. A missing "status"
                            // throws and goes to the catch block.
                            int status=object.getInt("status");
                            if (status==1){
                                // The dialog is dismissed before branching, so it also closes when
                                // game_id or game_players matches none of the cases below. In that
                                // case nothing else happens.
                                pDialog.dismiss();
                                if (game_id.equals("1")){
                                    if (game_players.equals("1")){
                                        int count=object.getInt("count");
                                        // When there are enough accounts for the team size, the
                                        // matches list opens. Team size 1 needs count >= 1, 2
                                        // needs >= 2, and 4 needs >= 4.
                                        if (count>=1){
                                            Intent intent=new Intent(getContext(), MatchesActivity.class);
                                            // Extras are passed as strings. team_type_id is "1"
                                            // for solo, "2" for duo and "3" for a team of four,
                                            // not the player count itself.
                                            intent.putExtra("team_type_id","1");
                                            intent.putExtra("game_type_id","1");
                                            startActivity(intent);

                                        }
                                        else {
                                            // For solo with no account yet, the single-account
                                            // screen opens. update_id "0" is passed along as a
                                            // string.
                                            Intent intent = new Intent(getContext(), SingleAccountActivity.class);
                                            intent.putExtra("team_type_id", "1");
                                            intent.putExtra("game_type_id", "1");
                                            intent.putExtra("update_id", "0");
                                            startActivity(intent);
                                        }
                                    }
                                    else if (game_players.equals("2")){
                                        int count=object.getInt("count");
                                        if (count>=2){
                                            Intent intent=new Intent(getContext(), MatchesActivity.class);
                                            intent.putExtra("team_type_id","2");
                                            intent.putExtra("game_type_id","1");
                                            startActivity(intent);
                                        }
                                        else {
                                            // With too few accounts for a duo, the multi-account
                                            // screen opens and is told how many already exist. For
                                            // example, count 1 sends existing_players 1 as an int
                                            // extra with team_type_id "2", while count 2 would
                                            // have opened MatchesActivity instead.
                                            Intent intent = new Intent(getContext(), PlayersAccountActivity.class);
                                            intent.putExtra("team_type_id", "2");
                                            intent.putExtra("game_type_id", "1");
                                            // existing_players is an int extra, unlike the string
                                            // extras next to it. The receiving screen has to read
                                            // it with the int getter.
                                            intent.putExtra("existing_players",object.getInt("count"));
                                            startActivity(intent);
                                        }
                                    }
                                    else if (game_players.equals("4")){
                                        int count=object.getInt("count");
                                        // A team of four needs count >= 4. For example, count 3
                                        // opens PlayersAccountActivity with team_type_id "3" and
                                        // existing_players 3.
                                        if (count>=4){
                                            Intent intent=new Intent(getContext(), MatchesActivity.class);
                                            intent.putExtra("team_type_id","3");
                                            intent.putExtra("game_type_id","1");
                                            startActivity(intent);
                                        }
                                        else {
                                            Intent intent = new Intent(getContext(), PlayersAccountActivity.class);
                                            intent.putExtra("team_type_id", "3");
                                            intent.putExtra("game_type_id", "1");
                                            intent.putExtra("existing_players",object.getInt("count"));
                                            startActivity(intent);
                                        }
                                    }

                                }
                                // This is a separate if, not an else-if. game_id cannot be both
                                // "1" and "2", so at most one block runs. This block mirrors the
                                // one above with game_type_id "2".
                                if (game_id.equals("2")){
                                    if (game_players.equals("1")){
                                        int count=object.getInt("count");
                                        if (count>=1){
                                            Intent intent=new Intent(getContext(), MatchesActivity.class);
                                            intent.putExtra("team_type_id","1");
                                            intent.putExtra("game_type_id","2");
                                            startActivity(intent);
                                        }
                                        else {
                                            Intent intent = new Intent(getContext(), SingleAccountActivity.class);
                                            intent.putExtra("team_type_id", "1");
                                            intent.putExtra("game_type_id", "2");
                                            intent.putExtra("update_id", "0");
                                            startActivity(intent);
                                        }
                                    }
                                    else if (game_players.equals("2")){
                                        int count=object.getInt("count");
                                        if (count>=2){
                                            Intent intent=new Intent(getContext(), MatchesActivity.class);
                                            intent.putExtra("team_type_id","2");
                                            intent.putExtra("game_type_id","2");
                                            startActivity(intent);
                                        }
                                        else {
                                            Intent intent = new Intent(getContext(), PlayersAccountActivity.class);
                                            intent.putExtra("team_type_id", "2");
                                            intent.putExtra("game_type_id", "2");
                                            intent.putExtra("existing_players",object.getInt("count"));
                                            startActivity(intent);
                                        }
                                    }
                                    else if (game_players.equals("4")){
                                        int count=object.getInt("count");
                                        if (count>=4){
                                            Intent intent=new Intent(getContext(), MatchesActivity.class);
                                            intent.putExtra("team_type_id","3");
                                            intent.putExtra("game_type_id","2");
                                            startActivity(intent);
                                        }
                                        else {
                                            Intent intent = new Intent(getContext(), PlayersAccountActivity.class);
                                            intent.putExtra("team_type_id", "3");
                                            intent.putExtra("game_type_id", "2");
                                            intent.putExtra("existing_players",object.getInt("count"));
                                            startActivity(intent);
                                        }
                                    }

                                }
                            }
                            else {
                                // Any status other than 1 shows the server's "message" text. If
                                // "message" is missing, getString throws and the catch block shows
                                // the exception text instead.
                                pDialog.dismiss();
                                alert_dialog(object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // This can run after the dismiss at the start of the status-1 branch,
                            // for example when "count" is missing. In that case it dismisses the
                            // dialog a second time.
                            pDialog.dismiss();
                            alert_dialog(e.toString());
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network error, a timeout after retries, or an HTTP error status,
                        // the loader is closed and the error's toString is shown to the user.
                        pDialog.dismiss();
                        alert_dialog(error.toString());
                        error.printStackTrace();
                    }
                }
        ) {
            // Volley calls this while building the request body, after add. So
            // loginData.getUserId() is read when the request is sent, not when it is constructed.
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("user_id", loginData.getUserId());
                params.put("game_id", game_id);

                return params;
            }
        };
        // DefaultRetryPolicy with the default retry count and backoff multiplier allows one retry.
        // That retry waits longer than the first 5000 ms, because the timeout grows by the
        // multiplier each attempt.
        int socketTimeout = 5000; // milliseconds
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // set the request to the RequestQueue
        requestQueue.add(postRequest);
    }

    LoginData loginData;
    TextView tv_username;
    /**
     * Fetches the user's balance from Constants.api_url, not base_url. A status of "1" shows the
     * balance in tv_balance. A status of "2" logs the user out locally and opens the login screen.
     * Any other status changes nothing.
     */
    private void get_user_detail() {
        RequestQueue requestQueue = CommonActivity.queue(getContext());
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.api_url+"get_user_detail",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        // The full response body is logged at error level under this tag on every
                        // reply.
                        Log.e("get_user_detail resp",response);
                        // Once the user has left the home screen, there is no context to show
                        // anything in.
                        if (getContext() == null) {
                            return;
                        }

                        try {
                            JSONObject object=new JSONObject(response);
                            // Status is compared as a string here. A numeric 1 in the JSON still
                            // becomes "1" through getString.
                            String status=object.getString("status");
                            if (status.equals("1")){
                                // "data" is read as a string and parsed again. This works whether
                                // the server sends a nested object or a JSON-encoded string.
                                JSONObject account_detail=new JSONObject(object.getString("data"));
                                // An empty balance leaves the label unchanged. A missing "balance"
                                // key throws and leads to the alert.
                                if (!account_detail.getString("balance").equals("")){
                                    tv_balance.setText("Balance : \u20b9 "+ account_detail.getString("balance"));
                                }

                            }
                            else if (status.equals("2")){
                                // Clearing the login flag and stored phone means the next app
                                // start will not treat the user as signed in.
                                loginData.putIsLogin(false);
                                loginData.putUserPhone("");
                                Toast.makeText(getContext(),"Your Account is locked by admin",Toast.LENGTH_LONG).show();

                                // The login screen is started on top of the current activity.
                                // Nothing here finishes the host activity.
                                Intent intent=new Intent(getContext(), LoginActivity.class);
                                startActivity(intent);
                            }

                        } catch (JSONException e) {
                            // There is no context check here. The guard above has already returned
                            // early when the fragment is detached.
                            e.printStackTrace();
                            alert_dialog(e.toString());
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // This is the same guard as on the success path, because alert_dialog
                        // builds its dialog from getContext().
                        if (getContext() == null) {
                            return;
                        }
                        alert_dialog(error.toString());
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("user_id", loginData.getUserId());
                // This asks the server to return only the balance field inside "data".
                params.put("data", "balance");


                return params;
            }
        };
        // This is the same 5-second timeout and default retry policy as check_game_detail.
        int socketTimeout = 5000; // milliseconds
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // set the request to the RequestQueue
        requestQueue.add(postRequest);
    }

    /**
     * Posts only the user id to add_social_money. On success the parsed reply is not used further.
     * Bad JSON and network errors are shown through alert_dialog.
     */
    private void add_social_money() {
        RequestQueue requestQueue = CommonActivity.queue(getContext());
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.api_url+"add_social_money",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object=new JSONObject(response);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            alert_dialog(e.toString());
                        }

                    }
                },
                new Response.ErrorListener()
                {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        alert_dialog(error.toString());
                        error.printStackTrace();
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams()
            {
                Map<String, String>  params = new HashMap<String, String>();
                params.put("user_id", loginData.getUserId());

                return params;
            }
        };
        // This uses the same timeout and retry policy as the other two requests.
        int socketTimeout = 5000; // milliseconds
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                socketTimeout,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // set the request to the RequestQueue
        requestQueue.add(postRequest);
    }
}
