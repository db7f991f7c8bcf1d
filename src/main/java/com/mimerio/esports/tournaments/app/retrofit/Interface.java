/*
 * Declares the three list calls as Retrofit form-encoded posts; each sends the user id and is
 * typed to return a list of rows.
 */
package com.mimerio.esports.tournaments.app.retrofit;

import com.mimerio.esports.tournaments.app.JoinedMatches.JoinedMatchesServerResponse;
import com.mimerio.esports.tournaments.app.MatchHistory.MatchesHistoryServerResponse;
import com.mimerio.esports.tournaments.app.matches.MatchesServerResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The three list calls, form POSTs under Constants.api_url.
 */
public interface Interface {

    /**
     * Sends the user, team type and game ids; Retrofit leaves out a field whose argument is null.
     */
    @FormUrlEncoded
    @POST("matches_list")
    Call<List<MatchesServerResponse>> matches_list(@Field("user_id") String user_id,
                                                   @Field("team_type_id") String team_type_id,
                                                   @Field("game_id") String game_id);

    /**
     * Rows for the matches this user has joined.
     */
    @FormUrlEncoded
    @POST("joined_matches_list")
    Call<List<JoinedMatchesServerResponse>> joined_matches_list(@Field("user_id") String user_id);

    /**
     * Rows for this user's past matches.
     */
    @FormUrlEncoded
    @POST("matches_history")
    Call<List<MatchesHistoryServerResponse>> matches_history(@Field("user_id") String user_id);
}
