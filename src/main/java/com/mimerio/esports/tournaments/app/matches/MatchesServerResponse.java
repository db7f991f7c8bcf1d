/*
 * Holds one match's fields, with a constructor for building one by hand and plain getters that
 * MatchesAdapter reads when binding rows and sending joins.
 */
package com.mimerio.esports.tournaments.app.matches;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One match as Gson reads it from the matches_list response. Every field is a String, including
 * ids, amounts and flags, and the adapter compares them as text, e.g. "1", "2", "3", "start".
 * Serializable, so instances can be put in Intent extras.
 */
public class MatchesServerResponse implements Serializable {
    @SerializedName("id")
    private String id;
    @SerializedName("schedule")
    private String schedule;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;
    /**
     * team_type_id, game_id, join_status and status drive the adapter's branches: the team label,
     * which game image shows, the join button and the join route.
     */
    @SerializedName("team_type_id")
    private String team_type_id;
    @SerializedName("entry_fee")
    private String entry_fee;
    @SerializedName("game_id")
    private String game_id;
    @SerializedName("join_status")
    private String join_status;
    @SerializedName("mode")
    private String mode;
    @SerializedName("map")
    private String map;
    @SerializedName("per_kill")
    private String per_kill;
    @SerializedName("rank_1_amount")
    private String rank_1_amount;
    @SerializedName("rank_2_amount")
    private String rank_2_amount;
    @SerializedName("rank_3_amount")
    private String rank_3_amount;
    @SerializedName("rank_4_amount")
    private String rank_4_amount;
    @SerializedName("rank_5_amount")
    private String rank_5_amount;
    @SerializedName("status")
    private String status;

    /**
     * Parameters come in a different order from the fields: description before schedule, game_id
     * before entry_fee, and status seventh. All are Strings, so a swapped argument still compiles.
     * name has no parameter and stays null on this path.
     */
    public MatchesServerResponse(String id, String description, String schedule, String team_type_id, String game_id,
                                 String entry_fee, String status, String join_status, String mode, String map, String per_kill,
                                 String rank_1_amount, String rank_2_amount, String rank_3_amount, String rank_4_amount, String rank_5_amount) {
        this.id = id;
        this.schedule = schedule;
        this.description = description;
        this.team_type_id = team_type_id;
        this.game_id = game_id;
        this.entry_fee = entry_fee;
        this.join_status = join_status;
        this.map = map;
        this.mode = mode;
        this.per_kill = per_kill;
        this.rank_1_amount = rank_1_amount;
        this.rank_2_amount = rank_2_amount;
        this.rank_3_amount = rank_3_amount;
        this.rank_4_amount = rank_4_amount;
        this.rank_5_amount = rank_5_amount;
        this.status = status;
    }

    public String getId() {
        return id;
    }
    public String getSchedule() { return schedule; }
    public String getName() {
        return name;
    }
    public String getDescription() { return description; }
    public String getTeam_type_id() {
        return team_type_id;
    }

    public String getEntry_fee() {
        return entry_fee;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getJoin_status() {
        return join_status;
    }
    public String getMode() {
        return mode;
    }
    public String getMap(){ return map;}
    public String getPer_kill(){ return per_kill;}
    public String getStatus(){ return status;}

    /**
     * Raw amounts with no currency sign; the adapter adds the rank number and "₹", e.g. "300"
     * becomes "2.₹300".
     */
    public String getRank_1_amount(){ return rank_1_amount;}
    public String getRank_2_amount(){ return rank_2_amount;}
    public String getRank_3_amount(){ return rank_3_amount;}
    public String getRank_4_amount(){ return rank_4_amount;}
    public String getRank_5_amount(){ return rank_5_amount;}
}
