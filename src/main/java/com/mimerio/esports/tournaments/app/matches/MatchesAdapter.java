/*
 * Shows the match list in a RecyclerView and lets the user join a match. onBindViewHolder fills
 * each row from a MatchesServerResponse. A click listener, set once per holder, reads that row's
 * match when clicked and either opens JoinMatchDialog or calls join_match, which POSTs with
 * Volley. While the request runs, the ProgressDialog from displayLoader is kept in pDialog, and
 * each reply branch dismisses it. The branch then shows alert_dialog, whose OK reopens
 * MatchesActivity with t_id and g_id, or opens AddMoneyActivity.
 */
package com.mimerio.esports.tournaments.app.matches;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.mimerio.esports.tournaments.app.wallet.AddMoneyActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MatchesAdapter extends RecyclerView.Adapter<MatchesAdapter.MyViewHolder> {
    private List<MatchesServerResponse> serverdata;
    private Context context;
    LoginData loginData;
    /**
     * Loader for the join in flight; displayLoader replaces it on each join, and the callbacks
     * dismiss whatever it holds when they run.
     */
    public ProgressDialog pDialog;
    FragmentManager fragmentManager;

    /**
     * context must be an AppCompatActivity, because the cast takes its support FragmentManager for
     * JoinMatchDialog; any other Context throws ClassCastException here.
     */
    public MatchesAdapter(List<MatchesServerResponse> serverdata, Context context) {
        this.serverdata = serverdata;
        this.context = context;
        loginData = new LoginData(context);
        fragmentManager = ((AppCompatActivity)context).getSupportFragmentManager();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_match_list, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(itemView);
        // Attached once per holder rather than per bind, so the row is found with
        // getAdapterPosition at click time and a recycled holder acts on the match it currently
        // shows.
        viewHolder.btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String match_id = serverdata.get(viewHolder.getAdapterPosition()).getId();
                String team_type_id = serverdata.get(viewHolder.getAdapterPosition()).getTeam_type_id();
                String game_id = serverdata.get(viewHolder.getAdapterPosition()).getGame_id();
                // Duo matches ("2") go through JoinMatchDialog with the user id; every other team
                // type joins at once without a dialog.
                if (team_type_id.equals("2")){
                    JoinMatchDialog.display(fragmentManager, game_id, team_type_id, loginData.getUserId(), match_id);

                } else {
                    join_match(viewHolder.btn_join, match_id, team_type_id, game_id);
                }



            }
        });

        return viewHolder;
    }

    /**
     * Team type and game ids that alert_dialog puts in the Intent reopening MatchesActivity; they
     * are assigned only when a join returns status 1.
     */
    String t_id, g_id;

    /**
     * Non-cancelable, so only OK closes it; OK starts MatchesActivity with extras team_type_id =
     * t_id and game_type_id = g_id, then dismisses.
     */
    public void alert_dialog(String message){
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent i = new Intent(context, MatchesActivity.class);
                        i.putExtra("team_type_id", t_id);
                        i.putExtra("game_type_id", g_id);
                        context.startActivity(i);
                        dialog.dismiss();

                    }
                }).show();

    }
    /**
     * Creates a fresh ProgressDialog on each call and overwrites pDialog; non-cancelable, so it
     * stays until a join callback dismisses it.
     */
    public void displayLoader() {
        pDialog = new ProgressDialog(context, R.style.ProgressbarTheme);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

    }
    /**
     * Sends user_id, match_id, team_type_id and game_id as POST form fields. The integer status in
     * the reply picks the outcome: 1 joins, 2 toasts the server message and opens
     * AddMoneyActivity, and any other value shows the message in alert_dialog.
     */
    private void join_match(final Button btnjoin, final String match_id, final String team_type_id, final String game_id) {
        displayLoader();
        final String URL = Constants.api_url+"join_match";

        // Post params to be sent to the server
        RequestQueue queue = CommonActivity.queue(context);
        StringRequest request = new StringRequest(Request.Method.POST, URL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getInt throws JSONException when status is missing or not a number, which
                    // lands in the catch. Example: status 1 with team_type_id "1" and game_id "2"
                    // stores t_id "1" and g_id "2", shows the success dialog and hides the clicked
                    // button.
                    if (jsonObject.getInt("status")==1){
                        pDialog.dismiss();
                        t_id = team_type_id;
                        g_id = game_id;
                        alert_dialog("Match Successfully Joined, Room ID & Password will be show in app joined tab 15 Minute Before the match.");

                        btnjoin.setVisibility(View.GONE);
                    } else if (jsonObject.getInt("status")==2) {
                        pDialog.dismiss();
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                        Intent i = new Intent(context, AddMoneyActivity.class);
                        context.startActivity(i);
                    }

                    else {
                        pDialog.dismiss();
                        alert_dialog(jsonObject.getString("message"));

                    }


                } catch (JSONException e) {
                    // A body that is not JSON, or that lacks status or message, ends here; the
                    // exception text goes into the same dialog used for server messages.
                    e.printStackTrace();
                    pDialog.dismiss();
                    alert_dialog(e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Timeouts, connection errors and non-2xx replies arrive here, once the retries
                // are used up.
                pDialog.dismiss();
                alert_dialog(error.toString());
                error.printStackTrace();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley form-encodes this map as the POST body when it builds the request to
                // send.
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", loginData.getUserId());
                params.put("match_id", match_id);
                params.put("team_type_id", team_type_id);
                params.put("game_id", game_id);

                return params;
            }
        };
        // 5000 ms initial timeout; a timed-out attempt is resent up to Volley's default retry
        // count, with its default backoff multiplier, before onErrorResponse runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        queue.add(request);

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Every field is set on each call because holders are recycled. Example: entry_fee "50"
        // shows "₹50" and rank_1_amount "500" shows "1.₹500". team_type_id, game_id, join_status
        // and status are compared by calling equals on the value, so they must be non-null.
        String name = serverdata.get(position).getName();
        String schedule = serverdata.get(position).getSchedule();
        String entry_fee = "₹" + serverdata.get(position).getEntry_fee();
        String team_type_id = serverdata.get(position).getTeam_type_id();
        String game_id = serverdata.get(position).getGame_id();
        String join_status = serverdata.get(position).getJoin_status();
        String map = serverdata.get(position).getMap();
        String mode = serverdata.get(position).getMode();
        String per_kill = "₹" + serverdata.get(position).getPer_kill();
        String status = serverdata.get(position).getStatus();
        String rank_1_amount = "1."+"₹" + serverdata.get(position).getRank_1_amount();
        String rank_2_amount = "2."+"₹" + serverdata.get(position).getRank_2_amount();
        String rank_3_amount = "3."+"₹" + serverdata.get(position).getRank_3_amount();
        String rank_4_amount = "4."+"₹" + serverdata.get(position).getRank_4_amount();
        String rank_5_amount = "5."+"₹" + serverdata.get(position).getRank_5_amount();

        holder.tv_game_name.setText(name);
        holder.tv_time.setText(schedule);
        holder.tv_entry_fee.setText(entry_fee);
        holder.tv_mode.setText(mode);
        holder.tv_map.setText(map);
        holder.tv_per_kill.setText(per_kill);
        holder.tv_rank_1.setText(rank_1_amount);
        holder.tv_rank_2.setText(rank_2_amount);
        holder.tv_rank_3.setText(rank_3_amount);
        holder.tv_rank_4.setText(rank_4_amount);
        holder.tv_rank_5.setText(rank_5_amount);

        // Team type ids "1", "2" and "3" map to Solo, Duo and Squad. Any other value leaves
        // tv_game_type unchanged.
        if(team_type_id.equals("1")){
            holder.tv_game_type.setText("Solo");
        }else if(team_type_id.equals("2")){
            holder.tv_game_type.setText("Duo");
        }
        else if(team_type_id.equals("3")){
            holder.tv_game_type.setText("Squad");
        }
        // Game "2" shows img_cod and hides img_pubg; other games show img_pubg.
        if(game_id.equals("2")){
            holder.img_cod.setVisibility(View.VISIBLE);
            holder.img_pubg.setVisibility(View.GONE);

        } else {
            holder.img_cod.setVisibility(View.GONE);
            holder.img_pubg.setVisibility(View.VISIBLE);
        }
        // A joined match swaps the button for tv_joined, which shows "Entry Closed" when status is
        // "start" and the raw status text otherwise. Any other match shows the button.
        if (join_status.equals("1")){
            holder.btn_join.setVisibility(View.GONE);
            holder.tv_joined.setVisibility(View.VISIBLE);
            if (status.equals("start")){
                holder.tv_joined.setText("Entry Closed");
            } else {
                holder.tv_joined.setText(status);
            }
        } else {
            holder.btn_join.setVisibility(View.VISIBLE);
            holder.tv_joined.setVisibility(View.GONE);
        }




    }

    @Override
    public int getItemCount() {
        return serverdata.size();
    }

    /**
     * Looks up each row view once when the holder is created, so binding only sets text and
     * visibility.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tv_game_name, tv_time, tv_game_type, tv_entry_fee, tv_joined, tv_map, tv_mode, tv_per_kill, tv_rank_1, tv_rank_2, tv_rank_3, tv_rank_4, tv_rank_5;
        Button btn_join;
        ImageView img_cod,img_pubg;


        public MyViewHolder(View itemView) {
            super(itemView);

            this.tv_game_name = itemView.findViewById(R.id.tv_game_name);
            this.tv_time = itemView.findViewById(R.id.tv_time);
            this.tv_game_type = itemView.findViewById(R.id.tv_game_type);
            this.tv_entry_fee = itemView.findViewById(R.id.tv_entry_fee);
            this.btn_join = itemView.findViewById(R.id.btn_join);
            this.img_cod = itemView.findViewById(R.id.img_cod);
            this.img_pubg = itemView.findViewById(R.id.img_pubg);
            this.tv_joined = itemView.findViewById(R.id.tv_joined);
            this.tv_map = itemView.findViewById(R.id.tv_map);
            this.tv_mode = itemView.findViewById(R.id.tv_mode);
            this.tv_per_kill = itemView.findViewById(R.id.tv_per_kill);
            this.tv_rank_1 = itemView.findViewById(R.id.tv_rank_1);
            this.tv_rank_2 = itemView.findViewById(R.id.tv_rank_2);
            this.tv_rank_3 = itemView.findViewById(R.id.tv_rank_3);
            this.tv_rank_4 = itemView.findViewById(R.id.tv_rank_4);
            this.tv_rank_5 = itemView.findViewById(R.id.tv_rank_5);

        }
    }
}
