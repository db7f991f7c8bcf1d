package com.mimerio.esports.tournaments.app.wallet;

/**
 * Withdraws money from the wallet: the add-money form, posted to the server's withdraw.
 */
public class WithdrawActivity extends AddMoneyActivity {

    @Override
    protected String call() {
        return "withdraw";
    }

    @Override
    protected String label() {
        return "Withdraw";
    }
}
