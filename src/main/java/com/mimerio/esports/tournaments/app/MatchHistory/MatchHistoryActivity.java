/*
 * Shows the match history for the user id stored in LoginData. onCreate sets the layout, then
 * passes that id and this activity to MatchesHistoryCommunicator, which loads the list in the
 * background and fills this screen's RecyclerView. It then titles the toolbar and gives it a back
 * arrow.
 */
package com.mimerio.esports.tournaments.app.MatchHistory;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.login.LoginData;

public class MatchHistoryActivity extends AppCompatActivity {
    LoginData loginData;
    MatchesHistoryCommunicator matchesHistoryCommunicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_history);

        loginData = new LoginData(MatchHistoryActivity.this);
        matchesHistoryCommunicator = new MatchesHistoryCommunicator();

        String user_id = loginData.getUserId();
        // The activity goes in twice: once as the Activity whose views the communicator looks up,
        // and once as the Context for the layout manager and adapter. setContentView must run
        // before this call, or those lookups return null.
        matchesHistoryCommunicator.match_list(user_id, MatchHistoryActivity.this, MatchHistoryActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Match History");
        toolbar.setTitleTextColor(Color.WHITE);
        toolbar.setSubtitleTextColor(Color.WHITE);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The back arrow starts a new MainActivity instead of finishing this one.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
            }
        });
    }
}
