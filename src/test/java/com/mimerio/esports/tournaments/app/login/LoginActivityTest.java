/*
 * Tests the login screen that the app asks for when it starts with nobody logged in. loginScreen
 * starts the main activity, takes the intent it launched and builds the login activity from it, so
 * each test follows the same route a user would. type writes phone and password straight into the
 * fields. Results are read from the next started activity, from the alert, or from stored
 * LoginData.
 */
package com.mimerio.esports.tournaments.app.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

public class LoginActivityTest extends AppTestCase {

    /** Starts the app with nobody logged in and opens the login screen it asks for. */
    private LoginActivity loginScreen() {
        // With no stored login, setup of MainActivity is expected to start the login screen at
        // once; nextStarted hands back that intent unchanged.
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent login = nextStarted();
        return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
    }

    private static void type(LoginActivity activity, String phone, String password) {
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void logsInAndOpensMain() throws Exception {
        LoginActivity activity = loginScreen();
        type(activity, "9000000001", "pass1234");
        activity.findViewById(R.id.btn_login).performClick();
        assertEquals(MainActivity.class.getName(), waitStarted().getComponent().getClassName());
        // A fresh LoginData on the application context is read back, so the login has to have been
        // stored, not just held by the activity.
        LoginData loginData = new LoginData(RuntimeEnvironment.getApplication());
        assertTrue(loginData.getIsLogin());
        assertEquals("1", loginData.getUserId());
        assertEquals("Arjun Mehta", loginData.getName());
    }

    @Test
    public void wrongPasswordShowsServerMessage() throws Exception {
        LoginActivity activity = loginScreen();
        type(activity, "9000000001", "wrong");
        assertEquals("Invalid phone number or password",
                alertAfter(() -> activity.findViewById(R.id.btn_login).performClick()));
        // A refused login must leave the stored login flag false.
        assertFalse(new LoginData(activity).getIsLogin());
    }

    @Test
    public void emptyFieldsAreMarked() {
        LoginActivity activity = loginScreen();
        EditText phone = activity.findViewById(R.id.et_phone);
        EditText password = activity.findViewById(R.id.et_password);
        // An empty phone is marked first; the password is checked only once a phone is present.
        // Neither case may show an alert.
        activity.findViewById(R.id.btn_login).performClick();
        assertNotNull(phone.getError());
        phone.setText("9000000001");
        activity.findViewById(R.id.btn_login).performClick();
        assertNotNull(password.getError());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
