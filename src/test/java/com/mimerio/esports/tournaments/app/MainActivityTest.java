package com.mimerio.esports.tournaments.app;

import static org.junit.Assert.assertEquals;

import com.mimerio.esports.tournaments.app.login.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainActivityTest extends AppTestCase {

    @Test
    public void withoutLoginOpensLogin() {
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
