/*
 * Inflates the joined-matches layout and, before returning it, passes the root view, the context
 * and the stored user id to JoinedMatchesCommunicator.match_list.
 */
package com.mimerio.esports.tournaments.app.ui.joined;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.mimerio.esports.tournaments.app.JoinedMatches.JoinedMatchesCommunicator;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.login.LoginData;

/**
 * The Joined tab: the user's joined matches, with room id and password once they are set.
 */
public class JoinedFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_joined, container, false);
        // The user id is an empty string when none is stored, and it is passed on as it is.
        new JoinedMatchesCommunicator().match_list(new LoginData(getContext()).getUserId(), root, getContext());
        return root;
    }
}
