package com.mimerio.esports.tournaments.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.login.LoginActivity;
import com.mimerio.esports.tournaments.app.login.LoginData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class HomeFragmentTest extends AppTestCase {

    private Activity home(String userId, String name) {
        logIn(userId, name);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void headerShowsNameAndBalance() throws Exception {
        Activity activity = home("1", "Arjun Mehta");
        TextView balance = activity.findViewById(R.id.tv_balance);
        assertEquals("Arjun Mehta", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        waitFor(() -> balance.getText().toString().equals("Balance : \u20b9 500"));
    }
}
