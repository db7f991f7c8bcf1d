/*
 * Tests the matches list for a team type and game type, and the join flow started from its rows.
 * matches starts the screen with the two ids, row fetches the laid-out row view at a list
 * position, and text reads one TextView in a row. The test server answers per logged-in user, so
 * each test logs in first. Join results are read from alerts, toasts, the join button's visibility
 * and the next started activity. answerWith swaps in an unreadable server reply.
 */
package com.mimerio.esports.tournaments.app.matches;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.wallet.AddMoneyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

public class MatchesActivityTest extends AppTestCase {
    /**
     * Alert text expected after any successful join, solo or through the team dialog.
     */
    static final String JOINED = "Match Successfully Joined, Room ID & Password will be show in app joined tab 15 Minute Before the match.";

    /**
     * Unlike the account helpers this does not log in; callers must do that first so the request
     * carries the right user.
     */
    private static MatchesActivity matches(String teamTypeId, String gameTypeId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MatchesActivity.class);
        intent.putExtra("team_type_id", teamTypeId);
        intent.putExtra("game_type_id", gameTypeId);
        return Robolectric.buildActivity(MatchesActivity.class, intent).setup().get();
    }

    private static View row(MatchesActivity activity, int position) throws InterruptedException {
        return row((RecyclerView) activity.findViewById(R.id.rv_matches), position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsMatchesOfTeamTypeAndGame() throws Exception {
        logIn("3", "Riya Sharma");
        MatchesActivity activity = matches("3", "2");
        View wars = row(activity, 0);
        // Riya's squad COD list holds two matches.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.rv_matches)).getAdapter().getItemCount());
        assertEquals("COD Squad Wars", text(wars, R.id.tv_game_name));
        assertEquals("Squad", text(wars, R.id.tv_game_type));
        // Fees and prizes carry the rupee sign, and prize lines are prefixed by their rank: rank 1
        // with 800 gives "1.₹800".
        assertEquals("\u20b980", text(wars, R.id.tv_entry_fee));
        assertEquals("1.\u20b9800", text(wars, R.id.tv_rank_1));
        assertEquals(View.VISIBLE, wars.findViewById(R.id.img_cod).getVisibility());
        // Row 0 shows no join button and the status "upcoming", while row 1 shows "Entry Closed",
        // so the status text follows each match.
        assertEquals(View.GONE, wars.findViewById(R.id.btn_join).getVisibility());
        assertEquals("upcoming", text(wars, R.id.tv_joined));
        assertEquals("Entry Closed", text(row(activity, 1), R.id.tv_joined));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void answerWithoutBodyShowsNoData() throws Exception {
        // User 99 gets a reply without a body. The no-data view appears only after that answer, so
        // the test polls for it.
        logIn("99", "Nobody");
        MatchesActivity activity = matches("1", "1");
        View noData = activity.findViewById(R.id.no_data);
        waitFor(() -> noData.getVisibility() == View.VISIBLE);
    }

    @Test
    public void recycledJoinedRowOffersJoinForOpenMatch() throws Exception {
        logIn("1", "Arjun Mehta");
        MatchesActivity activity = matches("1", "1");
        RecyclerView list = activity.findViewById(R.id.rv_matches);
        View joined = row(activity, 1);
        // Rebinding the already-joined row 1's holder to position 0 acts like recycling. The bind
        // must turn the join button back on and hide the status, not only set them for joined
        // matches.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(joined), 0);
        assertEquals(View.VISIBLE, joined.findViewById(R.id.btn_join).getVisibility());
        assertEquals(View.GONE, joined.findViewById(R.id.tv_joined).getVisibility());
    }

    @Test
    public void unreadableJoinAnswerClosesLoader() throws Exception {
        logIn("1", "Arjun Mehta");
        View join = row(matches("1", "1"), 0).findViewById(R.id.btn_join);
        // A latch of zero releases at once, so the non-JSON reply arrives immediately. The join
        // must still end in an alert with the loader closed.
        answerWith("Service Unavailable", new CountDownLatch(0));
        alertAfter(join::performClick);
        assertNoLoader();
    }

    @Test
    public void joinsSoloMatch() throws Exception {
        logIn("1", "Arjun Mehta");
        MatchesActivity activity = matches("1", "1");
        View join = row(activity, 0).findViewById(R.id.btn_join);
        assertEquals(JOINED, alertAfter(join::performClick));
        // After a successful join the row's button is hidden without reloading the list.
        assertEquals(View.GONE, join.getVisibility());
    }

    @Test
    public void secondJoinShowsServerMessage() throws Exception {
        logIn("1", "Arjun Mehta");
        // This screen is loaded before the join, so its button stays shown. Pressing it after the
        // second screen's join makes the server refuse the repeat.
        MatchesActivity stale = matches("1", "1");
        View staleJoin = row(stale, 0).findViewById(R.id.btn_join);
        MatchesActivity activity = matches("1", "1");
        assertEquals(JOINED, alertAfter(row(activity, 0).findViewById(R.id.btn_join)::performClick));
        assertEquals("You have already joined this match", alertAfter(staleJoin::performClick));
    }

    @Test
    public void joinWithoutEnoughMoneyOpensAddMoney() throws Exception {
        logIn("3", "Riya Sharma");
        MatchesActivity activity = matches("1", "2");
        // Riya's balance cannot cover the solo COD match, so a toast is shown and the add-money
        // screen starts instead of an alert.
        row(activity, 0).findViewById(R.id.btn_join).performClick();
        assertEquals(AddMoneyActivity.class.getName(), waitStarted().getComponent().getClassName());
        assertEquals("Not enough balance to join, please add money", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinsDuoMatchThroughDialog() throws Exception {
        logIn("1", "Arjun Mehta");
        MatchesActivity activity = matches("2", "1");
        // Duo joins first ask for confirmation in a dialog, and the join request is sent from its
        // positive button.
        row(activity, 0).findViewById(R.id.btn_join).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(JOINED, alertAfter(dialog.getButton(AlertDialog.BUTTON_POSITIVE)::performClick));
        // the match now counts as joined
        MatchesActivity again = matches("2", "1");
        // A fresh screen loaded from the server hides the button for the joined match.
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.btn_join).getVisibility());
    }
}
