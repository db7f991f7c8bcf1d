/*
 * Tests that the profile tab opens the account-editing screen once per game, with game type 1 for
 * PUBG and 2 for COD, and also opens match history.
 */
package com.mimerio.esports.tournaments.app.ui.profile;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.MatchHistory.MatchHistoryActivity;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.games.accounts.EditPlayersAccountActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileFragmentTest extends AppTestCase {

    @Test
    public void opensAccountEditingAndHistory() throws Exception {
        logIn("1", "Arjun Mehta");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_profile).performClick();
        // The profile buttons exist only once the tab's view is created, so the test waits for
        // them.
        waitFor(() -> activity.findViewById(R.id.btn_pubg_accounts) != null);
        activity.findViewById(R.id.btn_pubg_accounts).performClick();
        Intent pubg = nextStarted();
        assertEquals(EditPlayersAccountActivity.class.getName(), pubg.getComponent().getClassName());
        assertEquals("1", pubg.getStringExtra("game_type_id"));
        activity.findViewById(R.id.btn_cod_accounts).performClick();
        assertEquals("2", nextStarted().getStringExtra("game_type_id"));
        activity.findViewById(R.id.btn_match_history).performClick();
        assertEquals(MatchHistoryActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
