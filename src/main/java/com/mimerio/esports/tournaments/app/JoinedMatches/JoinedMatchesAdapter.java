/*
 * Binds a list of joined-match records to rows of the row_match_list layout in a RecyclerView. The
 * list and context are passed to the constructor and kept as references, and getItemCount and
 * onBindViewHolder read that list by position, so it must not change size without notifying the
 * adapter. Each row shows the match text, a game type, a game icon and, once the user has joined,
 * either the room id and password or a status label. The helpers alert_dialog and displayLoader
 * show dialogs on the stored context, so that context must be able to host dialogs.
 */
package com.mimerio.esports.tournaments.app.JoinedMatches;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.login.LoginData;

import java.util.List;

public class JoinedMatchesAdapter extends RecyclerView.Adapter<JoinedMatchesAdapter.MyViewHolder>{

    /**
     * Static, so every adapter instance shares it; each displayLoader call replaces it with a new
     * dialog, and only the latest one can be reached through this field.
     */
    public static ProgressDialog pDialog;
    LoginData loginData;
    private Context context;
    private List<JoinedMatchesServerResponse> serverdata;
    public JoinedMatchesAdapter(List<JoinedMatchesServerResponse> serverdata, Context context) {
        this.serverdata = serverdata;
        this.context = context;
        this.loginData = new LoginData(context);


    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params resolve against the list.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.row_match_list,parent,false);
        MyViewHolder holder= new MyViewHolder(view);
        holder.btn_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        return holder;
    }
    /**
     * Shows a modal message that only its OK button can close, since setCancelable(false) blocks
     * the back key and outside taps.
     */
    public void alert_dialog(String message) {
        new AlertDialog.Builder(context)
                .setCancelable(false)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).show();
    }
    /**
     * Shows a spinner the user cannot cancel; nothing in this class dismisses it, so the caller
     * must dismiss pDialog.
     */
    public void displayLoader()
    {
        pDialog = new ProgressDialog(context,R.style.ProgressbarTheme);
        pDialog.setMessage("Please wait...");
        pDialog.setIndeterminate(false);
        pDialog.setCancelable(false);
        pDialog.show();

    }
    /**
     * Runs for each visible position, recycled rows included, so a view that a given branch does
     * not set keeps whatever the previous record put there.
     */
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        String name=serverdata.get(position).getName();
        String schedule=serverdata.get(position).getSchedule();
        // Values are joined as plain strings, e.g. entry_fee "50" gives "Rs.50"; a null value
        // becomes the text "null" through string concatenation.
        String entry_fee="Rs."+serverdata.get(position).getEntry_fee();
        String team_type_id=serverdata.get(position).getTeam_type_id();
        String game_id=serverdata.get(position).getGame_id();
        String join_status=serverdata.get(position).getJoin_status();
        String map=serverdata.get(position).getMap();
        String mode=serverdata.get(position).getMode();
        String per_kill="₹"+serverdata.get(position).getPer_kill();
        String room_id=serverdata.get(position).getRoom_id();
        String room_pass=serverdata.get(position).getRoom_pass();
        String status=serverdata.get(position).getStatus();
        // Each prize gets its rank and a rupee sign in front, e.g. rank_1_amount "100" gives
        // "1.₹100".
        String rank_1_prize="1."+"₹"+serverdata.get(position).getRank_1_amount();
        String rank_2_prize="2."+"₹"+serverdata.get(position).getRank_2_amount();
        String rank_3_prize="3."+"₹"+serverdata.get(position).getRank_3_amount();
        String rank_4_prize="4."+"₹"+serverdata.get(position).getRank_4_amount();
        String rank_5_prize="5."+"₹"+serverdata.get(position).getRank_5_amount();
        holder.tv_game_name.setText(name);
        holder.tv_time.setText(schedule);
        holder.tv_entry_fee.setText(entry_fee);
        holder.tv_mode.setText(mode);
        holder.tv_map.setText(map);
        holder.tv_per_kill.setText(per_kill);
        holder.tv_rank_1.setText(rank_1_prize);
        holder.tv_rank_2.setText(rank_2_prize);
        holder.tv_rank_3.setText(rank_3_prize);
        holder.tv_rank_4.setText(rank_4_prize);
        holder.tv_rank_5.setText(rank_5_prize);
        // team_type_id is compared as a string, and a null value throws here. Any value other than
        // "1", "2" or "3" leaves tv_game_type as the row last had it.
        if (team_type_id.equals("1"))
        {
            holder.tv_game_type.setText("Solo");

        }
        else if (team_type_id.equals("2"))
        {
            holder.tv_game_type.setText("Duo");

        }
        else if (team_type_id.equals("3"))
        {
            holder.tv_game_type.setText("Squad");

        }
        // game_id "2" shows the COD icon; any other value shows the PUBG icon.
        if (game_id.equals("2"))
        {
            holder.img_cod.setVisibility(View.VISIBLE);
            holder.img_pubg.setVisibility(View.GONE);

        }
        else
        {
            holder.img_cod.setVisibility(View.GONE);
            holder.img_pubg.setVisibility(View.VISIBLE);
        }
        // Only join_status "1" changes the join button and the room views; any other value leaves
        // their visibility as the row last had it. A null join_status, room_id or status throws
        // here.
        if (join_status.equals("1"))
        {
            holder.btn_join.setVisibility(View.GONE);
            // A non-empty room_id shows the room box with id and password and hides the joined
            // label; an empty one does the reverse.
            if (!room_id.equals(""))
            {
                holder.ll_room_id.setVisibility(View.VISIBLE);
                holder.tv_joined.setVisibility(View.GONE);
                holder.tv_room_id.setText(room_id);
                holder.tv_room_pass.setText(room_pass);

            }
            else{
                holder.ll_room_id.setVisibility(View.GONE);
                holder.tv_joined.setVisibility(View.VISIBLE);
                // The status "start" is shown as "Entry Closed"; any other status string is shown
                // as it is.
                if (status.equals("start"))
                {
                    holder.tv_joined.setText("Entry Closed");

                }else{
                    holder.tv_joined.setText(status);

                }


            }

        }


    }

    @Override
    public int getItemCount() {
        return serverdata.size();
    }
    /**
     * Looks up each child view once per inflated row so binding does not repeat findViewById; an
     * id missing from row_match_list leaves its field null.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{
         TextView tv_game_name,tv_time,tv_game_type,tv_entry_fee,tv_joined,tv_per_kill,
                 tv_mode,tv_map,tv_rank_1,tv_rank_2,tv_rank_3,tv_rank_4,tv_rank_5,tv_room_id,tv_room_pass;
         Button btn_join;
         ImageView img_cod,img_pubg;
         LinearLayout ll_room_id;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_game_name=itemView.findViewById(R.id.tv_game_name);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_game_type=itemView.findViewById(R.id.tv_game_type);
            tv_entry_fee=itemView.findViewById(R.id.tv_entry_fee);
            btn_join=itemView.findViewById(R.id.btn_join);
            img_cod=itemView.findViewById(R.id.img_cod);
            img_pubg=itemView.findViewById(R.id.img_pubg);
            tv_joined=itemView.findViewById(R.id.tv_joined);
            tv_map=itemView.findViewById(R.id.tv_map);
            tv_mode=itemView.findViewById(R.id.tv_mode);
            tv_per_kill=itemView.findViewById(R.id.tv_per_kill);
            tv_rank_1=itemView.findViewById(R.id.tv_rank_1);
            tv_rank_2=itemView.findViewById(R.id.tv_rank_2);
            tv_rank_3=itemView.findViewById(R.id.tv_rank_3);
            tv_rank_4=itemView.findViewById(R.id.tv_rank_4);
            tv_rank_5=itemView.findViewById(R.id.tv_rank_5);
            ll_room_id=itemView.findViewById(R.id.ll_room_id);
            tv_room_id=itemView.findViewById(R.id.tv_room_id);
            tv_room_pass=itemView.findViewById(R.id.tv_room_pass);

        }
    }
}
