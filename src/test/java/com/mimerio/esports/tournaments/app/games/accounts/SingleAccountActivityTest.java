/*
 * Tests the single-account screen used for solo play. codSolo starts it for user 1 with team type
 * 1, game type 2 and update_id "0". Values reach the name and id fields by pasting and then
 * tapping each field. Pressing the button saves through the test server and opens the matches list
 * with the same ids. The failure test reuses the team screen's fill helper and stops the server to
 * check that the loader closes.
 */
package com.mimerio.esports.tournaments.app.games.accounts;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.matches.MatchesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SingleAccountActivityTest extends AppTestCase {

    private static SingleAccountActivity codSolo() {
        logIn("1", "Arjun Mehta");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SingleAccountActivity.class);
        intent.putExtra("team_type_id", "1");
        intent.putExtra("game_type_id", "2");
        // The string "0" matches the update_id the home screen sends when a user has no saved COD
        // account.
        intent.putExtra("update_id", "0");
        return Robolectric.buildActivity(SingleAccountActivity.class, intent).setup().get();
    }

    @Test
    public void savesPastedAccountAndOpensMatches() throws Exception {
        SingleAccountActivity activity = codSolo();
        paste("Arjun_COD");
        activity.findViewById(R.id.et_pubg_name).performClick();
        paste("71234001");
        activity.findViewById(R.id.et_pubg_id).performClick();
        activity.findViewById(R.id.btn_pubg).performClick();
        Intent matches = waitStarted();
        assertEquals(MatchesActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals("1", matches.getStringExtra("team_type_id"));
        assertEquals("2", matches.getStringExtra("game_type_id"));
    }

    @Test
    public void failedSaveClosesLoader() throws Exception {
        SingleAccountActivity activity = codSolo();
        PlayersAccountActivityTest.fill(activity.findViewById(R.id.et_pubg_name), "Arjun_COD",
                activity.findViewById(R.id.et_pubg_id), "71234001");
        server.stop();
        alertAfter(activity.findViewById(R.id.btn_pubg)::performClick);
        assertNoLoader();
    }

    @Test
    public void refusesEmptyFieldsAndNonNumericId() throws Exception {
        SingleAccountActivity activity = codSolo();
        EditText id = activity.findViewById(R.id.et_pubg_id);
        // Checks run name first, then id. Unlike the team screen, each one is reported as an
        // alert, not as a field error.
        assertEquals("Player Name Must Not be empty", alertAfter(activity.findViewById(R.id.btn_pubg)::performClick));
        paste("Arjun_COD");
        activity.findViewById(R.id.et_pubg_name).performClick();
        assertEquals("Player Id Must Not be empty", alertAfter(activity.findViewById(R.id.btn_pubg)::performClick));
        paste("71234001");
        id.performClick();
        // A pasted id containing a dash or letters is refused on the tap, and the field is left
        // empty instead of keeping the earlier valid 71234001.
        paste("7123-abc");
        assertEquals("Char ID Must be Numaric", alertAfter(id::performClick));
        assertEquals("", id.getText().toString());
    }
}
