/*
 * Checks the launch split. With no stored login the app starts LoginActivity and finishes; with
 * one, the Home fragment fills the container first.
 */
package com.mimerio.esports.tournaments.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.mimerio.esports.tournaments.app.login.LoginActivity;
import com.mimerio.esports.tournaments.app.ui.home.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

    @Test
    public void withoutLoginOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // nextStarted takes the oldest started intent, which here is the login screen.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withLoginShowsHomeFirst() {
        // Must run before the activity is built, because onCreate reads the login flag.
        logIn("1", "Arjun Mehta");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment) instanceof HomeFragment);
    }
}
