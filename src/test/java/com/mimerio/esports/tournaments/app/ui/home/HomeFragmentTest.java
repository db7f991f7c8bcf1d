/*
 * Tests the home screen of the main activity: the header, the game cards that reveal team-size
 * buttons, routing from a team-size button, and the social carousel. home logs a user in and
 * starts MainActivity fully; assertStarted checks a started intent's class and its two id extras.
 * Where a team-size button leads depends on the server's answer about the user's saved accounts
 * for that game, so each press waits for the next started activity. Other tests swap the server
 * reply with answerWith, or hold it back with a latch until the screen is gone.
 */
package com.mimerio.esports.tournaments.app.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.games.accounts.PlayersAccountActivity;
import com.mimerio.esports.tournaments.app.games.accounts.SingleAccountActivity;
import com.mimerio.esports.tournaments.app.login.LoginActivity;
import com.mimerio.esports.tournaments.app.login.LoginData;
import com.mimerio.esports.tournaments.app.matches.MatchesActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

public class HomeFragmentTest extends AppTestCase {

    private Activity home(String userId, String name) {
        logIn(userId, name);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void assertStarted(Intent intent, Class<?> activity, String teamTypeId, String gameTypeId) {
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        assertEquals(teamTypeId, intent.getStringExtra("team_type_id"));
        assertEquals(gameTypeId, intent.getStringExtra("game_type_id"));
    }

    @Test
    public void headerShowsNameAndBalance() throws Exception {
        Activity activity = home("1", "Arjun Mehta");
        TextView balance = activity.findViewById(R.id.tv_balance);
        assertEquals("Arjun Mehta", ((TextView) activity.findViewById(R.id.tv_username)).getText().toString());
        // The balance arrives from a server call after startup, so the text is polled until it
        // reads 500.
        waitFor(() -> balance.getText().toString().equals("Balance : \u20b9 500"));
    }

    @Test
    public void lockedAccountClearsLoginAndGoesToLogin() throws Exception {
        home("2", "Kabir Locked");
        // A locked account must do three things: clear the stored login, show the lock toast and
        // open the login screen.
        assertEquals(LoginActivity.class.getName(), waitStarted().getComponent().getClassName());
        assertFalse(new LoginData(RuntimeEnvironment.getApplication()).getIsLogin());
        assertEquals("Your Account is locked by admin", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void gameCardsSwapTeamSizeRows() {
        Activity activity = home("1", "Arjun Mehta");
        View pubgSizes = activity.findViewById(R.id.la_pubg_btns);
        View codSizes = activity.findViewById(R.id.la_cod_btns);
        activity.findViewById(R.id.card_btn_pubg).performClick();
        assertEquals(View.VISIBLE, pubgSizes.getVisibility());
        assertEquals(View.GONE, codSizes.getVisibility());
        activity.findViewById(R.id.card_btn_cod).performClick();
        assertEquals(View.GONE, pubgSizes.getVisibility());
        assertEquals(View.VISIBLE, codSizes.getVisibility());
        // Showing the COD row moves the right card down by a top margin of 250. The value is read
        // as LinearLayout params, so the card must sit inside a LinearLayout.
        assertEquals(250, ((LinearLayout.LayoutParams) activity.findViewById(R.id.card_right).getLayoutParams()).topMargin);
        activity.findViewById(R.id.card_btn_freefire).performClick();
        // Freefire and Fortnite only show a toast, and the trailing space is part of the expected
        // text.
        assertEquals("Freefire Currently Locked for You..! ", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.card_btn_fortnite).performClick();
        assertEquals("Fortnite Currently Locked for You..! ", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void teamSizeRoutesByCountOfSavedAccounts() throws Exception {
        // Arjun has two PUBG accounts and no COD account.
        Activity activity = home("1", "Arjun Mehta");
        // Solo PUBG needs only the user's own account, which Arjun has, so it goes straight to
        // matches.
        activity.findViewById(R.id.card_btn_pubg_solo).performClick();
        assertStarted(waitStarted(), MatchesActivity.class, "1", "1");
        activity.findViewById(R.id.card_btn_pubg_squad).performClick();
        Intent team = waitStarted();
        // A squad needs more than the two PUBG accounts saved, so the team screen opens and
        // receives 2 as existing_players, which hides card 1 there.
        assertStarted(team, PlayersAccountActivity.class, "3", "1");
        assertEquals(2, team.getIntExtra("existing_players", -1));
        activity.findViewById(R.id.card_btn_cod_solo).performClick();
        Intent single = waitStarted();
        // With no COD account, solo opens the single-account screen, which is how update_id "0"
        // reaches it.
        assertStarted(single, SingleAccountActivity.class, "1", "2");
        assertEquals("0", single.getStringExtra("update_id"));
        activity.findViewById(R.id.card_btn_cod_duo).performClick();
        // Duo COD likewise opens the team screen, with team type 2.
        assertStarted(waitStarted(), PlayersAccountActivity.class, "2", "2");
    }

    @Test
    public void codSquadWithFullTeamOpensMatches() throws Exception {
        Activity activity = home("3", "Riya Sharma");
        activity.findViewById(R.id.card_btn_cod_squad).performClick();
        // Riya's saved COD accounts fill a squad, so the button skips account entry.
        assertStarted(waitStarted(), MatchesActivity.class, "3", "2");
    }

    @Test
    public void otherStatusShowsServerMessage() throws Exception {
        Activity activity = home("99", "Nobody");
        // User 99 gets a status the routing does not handle, and the server's message is shown as
        // an alert.
        assertEquals("Unknown user", alertAfter(() -> activity.findViewById(R.id.card_btn_pubg_duo).performClick()));
    }

    @Test
    public void unreadableAnswerClosesLoader() throws Exception {
        Activity activity = home("1", "Arjun Mehta");
        TextView balance = activity.findViewById(R.id.tv_balance);
        // Waiting for the balance ensures the startup request has been answered before the reply
        // is swapped.
        waitFor(() -> balance.getText().toString().equals("Balance : \u20b9 500"));
        answerWith("Service Unavailable", new CountDownLatch(0));
        alertAfter(() -> activity.findViewById(R.id.card_btn_pubg_solo).performClick());
        assertNoLoader();
    }

    @Test
    public void balanceAnswerAfterLeavingHomeIsDropped() throws Exception {
        // The latch holds the reply until the screen is destroyed. The test passes if idling the
        // looper afterwards throws nothing, so a late answer must not touch the torn-down views.
        CountDownLatch release = new CountDownLatch(1);
        answerWith("Service Unavailable", release);
        logIn("1", "Arjun Mehta");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        home.pause().stop().destroy();
        release.countDown();
        // The answer reaches the main looper well within this second.
        for (int i = 0; i < 50; i++) {
            // 50 rounds of 20 ms give about one second of looper idling.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void carouselTapOpensAppOrElseBrowser() throws Exception {
        Activity activity = home("1", "Arjun Mehta");
        // The carousel's pages sit two view levels below it, and three pages are expected.
        ViewGroup pages = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(R.id.carouselView)).getChildAt(0)).getChildAt(0);
        assertEquals(3, pages.getChildCount());
        assertEquals(R.drawable.teitter, shadowOf(((ImageView) pages.getChildAt(1)).getDrawable()).getCreatedFromResId());
        pages.getChildAt(1).performClick();
        Intent app = nextStarted();
        // Page 1, built from R.drawable.teitter, targets the Twitter app package with the channel
        // URL.
        assertEquals("com.twitter.android", app.getPackage());
        assertEquals(Uri.parse("https://twitter.com/samplechannel_hq"), app.getData());

        // Without the app installed, the browser opens the channel.
        Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/samplechannel_hq"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "browser";
        info.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(browser, info);
        // A resolver is registered only for the plain browser intent, and activity checks are
        // switched on, so the Instagram tap falls back to an intent with no package and the http
        // URL.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        pages.getChildAt(2).performClick();
        Intent opened = nextStarted();
        assertEquals(null, opened.getPackage());
        assertEquals(browser.getData(), opened.getData());
    }
}
