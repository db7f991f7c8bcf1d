/*
 * Decides at launch whether the user is logged in, then acts as a tab host. Without a stored login
 * flag it starts LoginActivity and closes itself before any layout is set. Otherwise it inflates
 * the main layout and swaps a fresh Home, Joined or Profile fragment into one container for each
 * tab button. Each tap builds a new fragment instance, so a tab's state is not kept between
 * switches.
 */
package com.mimerio.esports.tournaments.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mimerio.esports.tournaments.app.login.LoginActivity;
import com.mimerio.esports.tournaments.app.login.LoginData;
import com.mimerio.esports.tournaments.app.ui.home.HomeFragment;
import com.mimerio.esports.tournaments.app.ui.joined.JoinedFragment;
import com.mimerio.esports.tournaments.app.ui.profile.ProfileFragment;

/**
 * The launcher. Without a stored login it hands over to LoginActivity; with one it shows the
 * Home, Joined and Profile tabs in nav_host_fragment, Home first.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LoginData gives false when nothing has been stored, so a first launch always takes this
        // branch.
        if (!new LoginData(this).getIsLogin()) {
            startActivity(new Intent(this, LoginActivity.class));
            // Finishing and returning ends onCreate here, so the tab buttons are never looked up
            // on a layout that was not set.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        // On recreation the fragment manager restores the shown tab itself; replacing it here
        // would reset the user to Home.
        if (savedInstanceState == null) {
            show(new HomeFragment());
        }
        findViewById(R.id.btn_home).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new HomeFragment());
            }
        });
        findViewById(R.id.btn_joined).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new JoinedFragment());
            }
        });
        findViewById(R.id.btn_profile).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                show(new ProfileFragment());
            }
        });
    }

    /**
     * replace removes whatever fragment the container held, so this method leaves one tab attached
     * there.
     */
    private void show(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.nav_host_fragment, fragment)
                .commit();
    }
}
