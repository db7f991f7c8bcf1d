/*
 * Tests the joined tab for Riya, whose two joined matches differ: one has no room details yet and
 * one has a room id and password. After tapping the tab it waits for the list to exist and checks
 * both rows. It then rebinds each view holder to the other position to check that binding resets
 * the views both ways.
 */
package com.mimerio.esports.tournaments.app.ui.joined;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class JoinedFragmentTest extends AppTestCase {

    @Test
    public void joinedTabShowsRoomOnceSetElseStatus() throws Exception {
        logIn("3", "Riya Sharma");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.btn_joined).performClick();
        // The tab's list is created only after the tap, so the test polls until the view exists.
        waitFor(() -> activity.findViewById(R.id.rv_joined_matches) != null);
        RecyclerView list = activity.findViewById(R.id.rv_joined_matches);
        View waiting = row(list, 0);
        // Row 0 has no room yet, so the room block is hidden and its status reads "upcoming".
        assertEquals(View.GONE, waiting.findViewById(R.id.ll_room_id).getVisibility());
        assertEquals("upcoming", ((TextView) waiting.findViewById(R.id.tv_joined)).getText().toString());
        View live = row(list, 1);
        assertEquals(View.VISIBLE, live.findViewById(R.id.ll_room_id).getVisibility());
        assertEquals("889120", ((TextView) live.findViewById(R.id.tv_room_id)).getText().toString());
        assertEquals("codsq7", ((TextView) live.findViewById(R.id.tv_room_pass)).getText().toString());
        assertEquals("Squad", ((TextView) live.findViewById(R.id.tv_game_type)).getText().toString());
        // Scrolling binds each row's views to the other match.
        list.getAdapter().bindViewHolder(list.getChildViewHolder(live), 0);
        list.getAdapter().bindViewHolder(list.getChildViewHolder(waiting), 1);
        // After the swap the live row hides its room block and the waiting row hides its status,
        // so each branch of the bind must set both views.
        assertEquals(View.GONE, live.findViewById(R.id.ll_room_id).getVisibility());
        assertEquals(View.GONE, waiting.findViewById(R.id.tv_joined).getVisibility());
    }
}
