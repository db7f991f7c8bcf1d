/*
 * Tests the team account editor for game type 1 against the seeded backend. It checks that
 * existing accounts load into the slot fields and that a changed slot and a new one come back when
 * a fresh screen loads. It also checks that a blank slot is refused field by field, that a failed
 * save or load leaves no loader, and that back shows the profile tab.
 */
package com.mimerio.esports.tournaments.app.games.accounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.ui.profile.ProfileFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class EditPlayersAccountActivityTest extends AppTestCase {

    /** Arjun's PUBG team accounts, once they have loaded: Dev_PUBG in slot 1, the others empty. */
    private static EditPlayersAccountActivity pubgAccounts() throws InterruptedException {
        logIn("1", "Arjun Mehta");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPlayersAccountActivity.class);
        intent.putExtra("game_type_id", "1");
        EditPlayersAccountActivity activity = Robolectric.buildActivity(EditPlayersAccountActivity.class, intent).setup().get();
        EditText name = activity.findViewById(R.id.tv_player_1_name);
        waitFor(() -> !name.getText().toString().isEmpty());
        return activity;
    }

    private static String text(EditPlayersAccountActivity activity, int id) {
        return ((EditText) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void loadsUpdatesAndAddsTeamAccounts() throws Exception {
        EditPlayersAccountActivity activity = pubgAccounts();
        assertEquals("Dev_PUBG", text(activity, R.id.tv_player_1_name));
        assertEquals("51234002", text(activity, R.id.tv_player_1_id));
        assertEquals("", text(activity, R.id.tv_player_2_name));
        // The text goes on the clipboard and the field is tapped; the test expects the tap to
        // paste it in, as the reload below confirms.
        paste("Dev_Pro");
        activity.findViewById(R.id.tv_player_1_name).performClick();
        String saved = "Detail Saved Successfully, Add Next Player Detail";
        assertEquals(saved, alertAfter(activity.findViewById(R.id.btn_player_1_save)::performClick));
        // Slot 2 is filled with the helper from the other accounts test.
        PlayersAccountActivityTest.fill(activity.findViewById(R.id.tv_player_2_name), "Sam_PUBG",
                activity.findViewById(R.id.tv_player_2_id), "51234003");
        assertEquals(saved, alertAfter(activity.findViewById(R.id.btn_player_2_save)::performClick));

        // A second screen reloads from the same backend, so its values must come from the server,
        // not from the first screen's fields.
        EditPlayersAccountActivity again = pubgAccounts();
        assertEquals("Dev_Pro", text(again, R.id.tv_player_1_name));
        assertEquals("Sam_PUBG", text(again, R.id.tv_player_2_name));
        assertEquals("51234003", text(again, R.id.tv_player_2_id));
    }

    @Test
    public void emptySlotIsRefused() throws Exception {
        EditPlayersAccountActivity activity = pubgAccounts();
        // With both fields blank the id is flagged first; once an id is pasted, the name is
        // flagged instead.
        activity.findViewById(R.id.btn_player_3_save).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.tv_player_3_id)).getError());
        paste("51234009");
        activity.findViewById(R.id.tv_player_3_id).performClick();
        activity.findViewById(R.id.btn_player_3_save).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.tv_player_3_name)).getError());
    }

    @Test
    public void failedSaveOrLoadClosesLoader() throws Exception {
        EditPlayersAccountActivity activity = pubgAccounts();
        // Stopping the backend makes both the save and a fresh load fail; each must still dismiss
        // its loader once the error dialog appears.
        server.stop();
        alertAfter(activity.findViewById(R.id.btn_player_1_save)::performClick);
        assertNoLoader();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditPlayersAccountActivity.class);
        intent.putExtra("game_type_id", "1");
        alertAfter(() -> Robolectric.buildActivity(EditPlayersAccountActivity.class, intent).setup());
        assertNoLoader();
    }

    @Test
    public void backShowsProfile() throws Exception {
        EditPlayersAccountActivity activity = pubgAccounts();
        // Back is expected to show ProfileFragment in this activity's own nav_host_fragment rather
        // than close the screen.
        activity.onBackPressed();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof ProfileFragment);
    }
}
