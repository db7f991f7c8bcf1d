/*
 * Holds one joined match as sent by the server, with every value kept as a String, amounts and
 * flags included. Gson fills the private fields from the JSON keys given in @SerializedName, and
 * the adapter reads them through the getters to build each row's text and visibility. The
 * constructor builds a record by hand and sets every field except name.
 */
package com.mimerio.esports.tournaments.app.JoinedMatches;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable lets instances be written with Java serialization; since every field is a String,
 * no other type has to be serializable.
 */
public class JoinedMatchesServerResponse implements Serializable {
    /**
     * Arguments are positional and their order differs from the field order: status comes before
     * join_status and mode before map, so swapped arguments still compile but end up in the wrong
     * fields.
     */
    public JoinedMatchesServerResponse(String id, String description, String schedule, String team_type_id, String game_id,
                                       String entry_fee,
                                       String status,
                                       String join_status,
                                       String mode,
                                       String map,
                                       String per_kill,
                                       String rank_1_amount,
                                       String rank_2_amount,
                                       String rank_3_amount,
                                       String rank_4_amount,
                                       String rank_5_amount,
                                       String room_id,
                                       String room_pass) {
        this.id=id;
        this.schedule=schedule;
        this.description=description;
        this.team_type_id=team_type_id;
        this.game_id=game_id;
        this.entry_fee=entry_fee;
        this.join_status=join_status;
        this.map=map;
        this.mode=mode;
        this.per_kill=per_kill;
        this.room_id=room_id;
        this.room_pass=room_pass;
        this.rank_1_amount=rank_1_amount;
        this.rank_2_amount=rank_2_amount;
        this.rank_3_amount=rank_3_amount;
        this.rank_4_amount=rank_4_amount;
        this.rank_5_amount=rank_5_amount;
        this.status=status;

    }

    public String getId() {
        return id;
    }

    public String getSchedule() {
        return schedule;
    }

    /**
     * Set only from JSON; a record built with the constructor returns null here, and the adapter
     * passes that straight to setText as the row title.
     */
    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The adapter shows "1" as Solo, "2" as Duo and "3" as Squad.
     */
    public String getTeam_type_id() {
        return team_type_id;
    }

    public String getEntry_fee() {
        return entry_fee;
    }

    /**
     * The adapter shows the COD icon for "2" and the PUBG icon for any other value.
     */
    public String getGame_id() {
        return game_id;
    }

    /**
     * The adapter counts a match as joined only when this equals "1" exactly.
     */
    public String getJoin_status() {
        return join_status;
    }

    public String getMode() {
        return mode;
    }

    public String getMap() {
        return map;
    }

    public String getPer_kill() {
        return per_kill;
    }

    /**
     * The adapter shows the room box only when this is non-empty; a null value throws there.
     */
    public String getRoom_id() {
        return room_id;
    }

    public String getRoom_pass() {
        return room_pass;
    }

    /**
     * The adapter shows "start" as "Entry Closed" and any other value as it is.
     */
    public String getStatus() {
        return status;
    }

    /**
     * The adapter puts the rank and a rupee sign in front of each amount, e.g. a rank 5 amount of
     * "10" shows as "5.₹10".
     */
    public String getRank_1_amount() {
        return rank_1_amount;
    }

    public String getRank_2_amount() {
        return rank_2_amount;
    }

    public String getRank_3_amount() {
        return rank_3_amount;
    }

    public String getRank_4_amount() {
        return rank_4_amount;
    }

    public String getRank_5_amount() {
        return rank_5_amount;
    }

    @SerializedName("id")
    private String id;
    @SerializedName("schedule")
    private String schedule;
    @SerializedName("name")
    private String name;
    @SerializedName("description")
    private String description;

    @SerializedName("team_type_id")
    private String team_type_id;
    @SerializedName("entry_fee")
    private String entry_fee;

    @SerializedName("game_id")
    private String game_id;

    @SerializedName("join_status")
    private String join_status;

    @SerializedName("map")
    private String map;
    @SerializedName("mode")
    private String mode;
    @SerializedName("per_kill")
    private String per_kill;
    @SerializedName("room_id")
    private String room_id;
    @SerializedName("room_pass")
    private String room_pass;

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
}
