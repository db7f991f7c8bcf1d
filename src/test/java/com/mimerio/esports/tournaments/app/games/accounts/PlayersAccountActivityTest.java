/*
 * Tests the team-account screen that collects each teammate's game name and character id before
 * the matches list can open. The team helper logs in user 1 and starts the screen with a team
 * type, a game type and the count of accounts already saved, and that count decides how many
 * player cards are hidden. fill pastes a name and an id by tapping each field in turn. The tests
 * then press a card's save button and read either the alert or the next started activity. Saves go
 * through the test server, so stopping it exercises the failure path.
 */
package com.mimerio.esports.tournaments.app.games.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.matches.MatchesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PlayersAccountActivityTest extends AppTestCase {
    /**
     * Alert text expected after each successful player save on this screen.
     */
    static final String SAVED = "Detail Saved Successfully, Add Next Player Detail";

    /**
     * Runs the screen through create, start and resume with setup(). The two ids are string extras
     * but existing_players is an int extra, so the screen has to read each one with the matching
     * getter.
     */
    private static PlayersAccountActivity team(String teamTypeId, String gameTypeId, int existingPlayers) {
        logIn("1", "Arjun Mehta");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayersAccountActivity.class);
        intent.putExtra("team_type_id", teamTypeId);
        intent.putExtra("game_type_id", gameTypeId);
        intent.putExtra("existing_players", existingPlayers);
        return Robolectric.buildActivity(PlayersAccountActivity.class, intent).setup().get();
    }

    /**
     * Order matters: each pasted value is taken up by tapping the field it belongs to, so it must
     * be tapped in before the next paste replaces it.
     */
    static void fill(View name, String playerName, View id, String playerId) {
        paste(playerName);
        name.performClick();
        paste(playerId);
        id.performClick();
    }

    @Test
    public void savesEachPlayerAndLastOneOpensMatches() throws Exception {
        // Arjun has his own PUBG account and one team player: card 1 is hidden.
        PlayersAccountActivity activity = team("3", "1", 2);
        // With a squad (team type 3) and two accounts already saved, card 1 is gone and card 2 is
        // the first open card.
        assertEquals(View.GONE, activity.findViewById(R.id.card_player_1).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_player_2).getVisibility());
        fill(activity.findViewById(R.id.tv_player_2_name), "Sam_PUBG", activity.findViewById(R.id.tv_player_2_id), "51234003");
        assertEquals(SAVED, alertAfter(activity.findViewById(R.id.btn_player_2_save)::performClick));
        // No activity starts after this save because card 3 still needs a player.
        assertNull(nextStarted());
        fill(activity.findViewById(R.id.tv_player_3_name), "Kai_PUBG", activity.findViewById(R.id.tv_player_3_id), "51234004");
        assertEquals(SAVED, alertAfter(activity.findViewById(R.id.btn_player_3_save)::performClick));
        // Saving the last open card shows the same saved alert and also starts the matches list,
        // carrying the same team and game type ids forward.
        Intent matches = nextStarted();
        assertEquals(MatchesActivity.class.getName(), matches.getComponent().getClassName());
        assertEquals("3", matches.getStringExtra("team_type_id"));
        assertEquals("1", matches.getStringExtra("game_type_id"));
    }

    @Test
    public void duoOpensMatchesAfterAnySave() throws Exception {
        // A duo (team type 2) with nothing saved needs one teammate, so one save on card 1 is
        // enough to move on; the test only waits for the started activity and ignores any alert.
        PlayersAccountActivity activity = team("2", "2", 0);
        fill(activity.findViewById(R.id.tv_player_1_name), "Sam_COD", activity.findViewById(R.id.tv_player_1_id), "71234005");
        activity.findViewById(R.id.btn_player_1_save).performClick();
        assertEquals("2", waitStarted().getStringExtra("team_type_id"));
    }

    @Test
    public void failedSaveClosesLoader() throws Exception {
        PlayersAccountActivity activity = team("3", "1", 2);
        fill(activity.findViewById(R.id.tv_player_2_name), "Sam_PUBG", activity.findViewById(R.id.tv_player_2_id), "51234003");
        // With the server stopped the save request fails. The test only needs some alert to appear
        // and no progress loader to remain afterwards.
        server.stop();
        alertAfter(activity.findViewById(R.id.btn_player_2_save)::performClick);
        assertNoLoader();
    }

    @Test
    public void threeSavedPlayersHideTwoCards() {
        // Worked case: squad cards are numbered 1 to 3, and existing_players 2 hides card 1, while
        // 3 hides cards 1 and 2, leaving only card 3.
        PlayersAccountActivity activity = team("3", "1", 3);
        assertEquals(View.GONE, activity.findViewById(R.id.card_player_1).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.card_player_2).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.card_player_3).getVisibility());
    }

    @Test
    public void refusesEmptyFieldsNonNumericIdAndSavedId() throws Exception {
        PlayersAccountActivity activity = team("3", "1", 2);
        EditText name = activity.findViewById(R.id.tv_player_2_name);
        EditText id = activity.findViewById(R.id.tv_player_2_id);
        // With both fields empty the id field is marked first. The name field is marked only once
        // an id is present, so the checks run id before name.
        activity.findViewById(R.id.btn_player_2_save).performClick();
        assertNotNull(id.getError());
        paste("51234001");
        id.performClick();
        activity.findViewById(R.id.btn_player_2_save).performClick();
        assertNotNull(name.getError());
        // "51 234" contains a space, so tapping it into the id field is refused at once with the
        // numeric alert.
        paste("51 234");
        assertEquals("Char ID Must be Numaric", alertAfter(id::performClick));
        // Arjun's own account already holds this character id.
        fill(name, "Copy_PUBG", id, "51234001");
        // The duplicate check runs on save, not on the tap, because the same id was accepted into
        // the field earlier. It compares against ids already stored for this user and game.
        assertEquals("This Character ID is already saved for this game",
                alertAfter(activity.findViewById(R.id.btn_player_2_save)::performClick));
    }
}
