/*
 * Tests the match history list against the seeded backend. It checks the rows and their texts for
 * one user, that rebinding a recycled row switches its game icon, and that a failed call hides the
 * progress bar and shows the no-data view.
 */
package com.mimerio.esports.tournaments.app.MatchHistory;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MatchHistoryActivityTest extends AppTestCase {

    @Test
    public void showsPastMatchesWithWinningsAndBackOpensMain() throws Exception {
        logIn("3", "Riya Sharma");
        MatchHistoryActivity activity = Robolectric.buildActivity(MatchHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_joined_matches);
        // row waits for the answer, so the item count below is read after the data is in.
        View finals = row(list, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("COD Squad Finals", ((TextView) finals.findViewById(R.id.tv_game_name)).getText().toString());
        assertEquals("You Win \u20b9 300", ((TextView) finals.findViewById(R.id.tv_win_amount)).getText().toString());
        assertEquals("Squad", ((TextView) finals.findViewById(R.id.tv_game_type)).getText().toString());
        // The back arrow is expected to start MainActivity, not merely finish this screen.
        clickNavigation(activity.findViewById(R.id.toolbar));
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void recycledRowShowsItsOwnGame() throws Exception {
        logIn("1", "Arjun Mehta");
        MatchHistoryActivity activity = Robolectric.buildActivity(MatchHistoryActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_joined_matches);
        View cod = row(list, 1);
        // Binds position 0's data into the holder laid out for position 1, as recycling would; the
        // icons must flip to match the new row.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(cod), 0);
        assertEquals(View.GONE, cod.findViewById(R.id.img_cod).getVisibility());
        assertEquals(View.VISIBLE, cod.findViewById(R.id.img_pubg).getVisibility());
    }

    @Test
    public void failedCallShowsNoData() throws Exception {
        // Stopped before the activity exists, so its first call fails.
        server.stop();
        logIn("3", "Riya Sharma");
        MatchHistoryActivity activity = Robolectric.buildActivity(MatchHistoryActivity.class).setup().get();
        waitFor(() -> activity.findViewById(R.id.no_data).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
