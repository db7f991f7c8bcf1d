/*
 * Tests the wallet path from the home screen: a top-up, which the payment service answers as
 * unpaid, and withdrawals from Arjun's balance. submit sets an amount and returns the alert shown
 * after pressing submit. At the end a fresh main activity re-reads the balance: 500 less the 100
 * withdrawn gives 400, while the refused 1000 and the unpaid top-up leave it unchanged.
 */
package com.mimerio.esports.tournaments.app.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.mimerio.esports.tournaments.app.AppTestCase;
import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class WalletTest extends AppTestCase {

    private static String submit(AddMoneyActivity activity, String amount) throws InterruptedException {
        ((EditText) activity.findViewById(R.id.et_amount)).setText(amount);
        return alertAfter(activity.findViewById(R.id.btn_submit)::performClick);
    }

    @Test
    public void addMoneyIsUnpaidAndWithdrawTakesFromBalance() throws Exception {
        logIn("1", "Arjun Mehta");
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_wallet).performClick();
        Intent add = nextStarted();
        assertEquals(AddMoneyActivity.class.getName(), add.getComponent().getClassName());
        // The captured intent is replayed into a built activity so the screen can be driven
        // directly.
        AddMoneyActivity addMoney = Robolectric.buildActivity(AddMoneyActivity.class, add).setup().get();
        assertEquals("Payment not completed: the payment service answered unpaid", submit(addMoney, "100"));

        home.findViewById(R.id.btn_withdraw).performClick();
        Intent take = nextStarted();
        assertEquals(WithdrawActivity.class.getName(), take.getComponent().getClassName());
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class, take).setup().get();
        assertEquals("Withdrawal of 100 requested", submit(withdraw, "100"));
        // 1000 exceeds the remaining 400, so the withdrawal is refused.
        assertEquals("Not enough balance to withdraw 1000", submit(withdraw, "1000"));

        TextView balance = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.tv_balance);
        waitFor(() -> balance.getText().toString().equals("Balance : \u20b9 400"));
    }

    @Test
    public void emptyAmountIsMarked() {
        logIn("1", "Arjun Mehta");
        // Built without an intent. An empty amount gets a field error, not an alert.
        WithdrawActivity activity = Robolectric.buildActivity(WithdrawActivity.class).setup().get();
        activity.findViewById(R.id.btn_submit).performClick();
        assertNotNull(((EditText) activity.findViewById(R.id.et_amount)).getError());
    }
}
