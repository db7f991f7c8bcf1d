/*
 * Wires three buttons of the profile layout. Two of them open the account editor for game type 1
 * or 2, passed as the game_type_id extra, and the third opens the match history screen. Nothing is
 * loaded here; each tap only starts an activity.
 */
package com.mimerio.esports.tournaments.app.ui.profile;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mimerio.esports.tournaments.app.MatchHistory.MatchHistoryActivity;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.games.accounts.EditPlayersAccountActivity;

/**
 * The Profile tab: edit the saved PUBG or COD team accounts, or see the match history.
 */
public class ProfileFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_profile, container, false);
        // Game type ids go as strings, "1" for this button and "2" for the next; the editor's
        // tests pass "1" the same way.
        root.findViewById(R.id.btn_pubg_accounts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_accounts("1");
            }
        });
        root.findViewById(R.id.btn_cod_accounts).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edit_accounts("2");
            }
        });
        root.findViewById(R.id.btn_match_history).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), MatchHistoryActivity.class));
            }
        });
        return root;
    }

    /**
     * Shared by both account buttons so that the extra's key is written in one place.
     */
    private void edit_accounts(String game_type_id) {
        Intent intent = new Intent(getContext(), EditPlayersAccountActivity.class);
        intent.putExtra("game_type_id", game_type_id);
        startActivity(intent);
    }
}
