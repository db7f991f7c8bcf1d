/*
 * Binds a list of MatchesHistoryServerResponse entries into row_match_history views for a
 * RecyclerView. onCreateViewHolder inflates a row and caches its views in MyViewHolder.
 * onBindViewHolder copies one entry's fields into those views, putting currency text before money
 * values and turning team type, game and join-status codes into labels and visibility. The
 * constructor keeps the caller's list reference, so getItemCount follows its size. alert_dialog
 * and displayLoader show a message dialog and a modal progress dialog on the adapter's context.
 */
package com.mimerio.esports.tournaments.app.MatchHistory;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.login.LoginData;

import java.util.List;

public class MatchesHistoryAdapter extends RecyclerView.Adapter<MatchesHistoryAdapter.MyViewHolder> {

    /**
     * Rows appear in list order, and the adapter position indexes this list directly.
     */
    private List<MatchesHistoryServerResponse> serverdata;

    private Context context;
    /**
     * Static, so it is shared across all adapters, and each displayLoader call overwrites the
     * reference held before.
     */
    public static ProgressDialog pDialog;
    LoginData loginData;

    public MatchesHistoryAdapter(List<MatchesHistoryServerResponse> serverdata, Context context) {
        this.serverdata = serverdata;
        this.context = context;
        loginData = new LoginData(context);
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_history, parent, false);
        final MyViewHolder holder = new MyViewHolder(view);

        // The listener is set once, when the holder is created. It stays with that row view across
        // every later rebind.
        holder.btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return holder;
    }

    public void alert_dialog(String message) {
        // Not cancelable, so back presses and outside touches do nothing. Only the OK button
        // closes it.
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    public void displayLoader() {
        // Non-cancelable, so the dialog stays on screen until code dismisses it through pDialog.
        pDialog = new ProgressDialog(context, R.style.ProgressbarTheme);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Values are formatted by string concatenation. For example, entry_fee "50" shows "Rs.50",
        // per_kill "5" shows "₹5", and rank_1_amount "100" shows "1.₹100". A null field shows as
        // the text "null", for example "Rs.null".
        String name = serverdata.get(position).getName();
        String schedule = serverdata.get(position).getSchedule();
        String entry_fee = "Rs." + serverdata.get(position).getEntry_fee();
        String team_type_id = serverdata.get(position).getTeam_type_id();
        String game_id = serverdata.get(position).getGame_id();
        String join_status = serverdata.get(position).getJoin_status();
        String map = serverdata.get(position).getMap();
        String mode = serverdata.get(position).getMode();
        String per_kill = "₹" + serverdata.get(position).getPer_kill();
        String room_id = serverdata.get(position).getRoom_id();
        String room_pass = serverdata.get(position).getRoom_pass();
        String status = serverdata.get(position).getStatus();
        String rank_1_amount = "1.₹" + serverdata.get(position).getRank_1_amount();
        String rank_2_amount = "2.₹" + serverdata.get(position).getRank_2_amount();
        String rank_3_amount = "3.₹" + serverdata.get(position).getRank_3_amount();
        String rank_4_amount = "4.₹" + serverdata.get(position).getRank_4_amount();
        String rank_5_amount = "5.₹" + serverdata.get(position).getRank_5_amount();
        String win_amount = serverdata.get(position).getWin_amount();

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
        // A win_amount of "250" shows "You Win ₹ 250".
        holder.tv_win_amount.setText("You Win ₹ " + win_amount);


        // Team type codes are compared as text: "1" is Solo, "2" is Duo, "3" is Squad. Any other
        // code leaves tv_game_type unchanged. team_type_id, game_id and join_status must be
        // non-null, because equals on null throws a NullPointerException.
        if (team_type_id.equals("1")) {
            holder.tv_game_type.setText("Solo");
        } else if (team_type_id.equals("2")) {
            holder.tv_game_type.setText("Duo");
        } else if (team_type_id.equals("3")) {
            // There is no else branch, so on a recycled holder an unknown code keeps the label of
            // the row last bound to it.
            holder.tv_game_type.setText("Squad");

        }
        // game_id "2" shows the img_cod image; other values show img_pubg.
        if (game_id.equals("2")) {
            // Both images are set on every bind, so a recycled row never shows both or neither.
            holder.img_cod.setVisibility(View.VISIBLE);
            holder.img_pubg.setVisibility(View.GONE);
        } else {
            holder.img_cod.setVisibility(View.GONE);
            holder.img_pubg.setVisibility(View.VISIBLE);
        }

        // join_status "1" hides the join button; any other value shows it.
        if (join_status.equals("1")) {
            // GONE also removes the button's space from the row layout.
            holder.btn_join.setVisibility(View.GONE);
        } else {
            holder.btn_join.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must be non-null. The communicator only builds this adapter from a non-null
        // response body.
        return serverdata.size();
    }

    /**
     * Each view is looked up once per row view rather than on every bind. An id that is missing
     * from row_match_history gives a null field.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_game_name, tv_time, tv_game_type, tv_entry_fee, tv_joined, tv_map, tv_mode,
                tv_per_kill, tv_rank_1, tv_rank_2, tv_rank_3, tv_rank_4, tv_rank_5, tv_room_id, tv_room_pass;
        Button btn_join;
        ImageView img_cod, img_pubg;
        LinearLayout ll_room_id;
        TextView tv_win_amount;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_game_name = itemView.findViewById(R.id.tv_game_name);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_game_type = itemView.findViewById(R.id.tv_game_type);
            tv_entry_fee = itemView.findViewById(R.id.tv_entry_fee);
            btn_join = itemView.findViewById(R.id.btn_join);
            img_cod = itemView.findViewById(R.id.img_cod);
            img_pubg = itemView.findViewById(R.id.img_pubg);
            tv_joined = itemView.findViewById(R.id.tv_joined);
            tv_map = itemView.findViewById(R.id.tv_map);
            tv_mode = itemView.findViewById(R.id.tv_mode);
            tv_per_kill = itemView.findViewById(R.id.tv_per_kill);
            tv_rank_1 = itemView.findViewById(R.id.tv_rank_1);
            tv_rank_2 = itemView.findViewById(R.id.tv_rank_2);
            tv_rank_3 = itemView.findViewById(R.id.tv_rank_3);
            tv_rank_4 = itemView.findViewById(R.id.tv_rank_4);
            tv_rank_5 = itemView.findViewById(R.id.tv_rank_5);
            ll_room_id = itemView.findViewById(R.id.ll_room_id);
            tv_room_id = itemView.findViewById(R.id.tv_room_id);
            tv_room_pass = itemView.findViewById(R.id.tv_room_pass);

            tv_win_amount = itemView.findViewById(R.id.tv_win_amount);

        }
    }
}
