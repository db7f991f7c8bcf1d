/*
 * Lists the matches for one team type and game. It reads both ids from the starting intent's
 * extras and the user id from LoginData, then leaves the call and display to
 * MatchesCommunicator.match_list, which gets this activity as its context.
 */
package com.mimerio.esports.tournaments.app.matches;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.login.LoginData;

/**
 * The matches of one team type and game, from the extras team_type_id and game_type_id.
 */
public class MatchesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matches);
        Bundle bundle = getIntent().getExtras();
        new MatchesCommunicator().match_list(new LoginData(this).getUserId(),
                bundle.getString("team_type_id"), bundle.getString("game_type_id"), this);
    }
}
