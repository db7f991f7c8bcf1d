/*
 * Checks that the amount field is not empty, posts it with the stored user id through
 * CommonActivity.post, then shows the "message" from the JSON answer in a dialog. The endpoint and
 * the button text come from call() and label(). A subclass can therefore reuse the whole form and
 * flow by overriding just those two.
 */
package com.mimerio.esports.tournaments.app.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.mimerio.esports.tournaments.app.CommonActivity;
import com.mimerio.esports.tournaments.app.R;
import com.mimerio.esports.tournaments.app.login.LoginData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adds money to the wallet: posts the amount to the server's add_money (payment is the billing
 * service's) and shows its message. WithdrawActivity posts to withdraw the same way.
 */
public class AddMoneyActivity extends CommonActivity {
    EditText et_amount;
    String amount;

    /**
     * Read on each submit, so an override changes the endpoint without touching submit().
     */
    protected String call() {
        return "add_money";
    }

    protected String label() {
        return "Add Money";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        et_amount = findViewById(R.id.et_amount);
        Button btn_submit = findViewById(R.id.btn_submit);
        // The label is set in code, replacing the layout's text, because subclasses share this
        // layout.
        btn_submit.setText(label());
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = et_amount.getText().toString().trim();
                // Only emptiness is checked; the trimmed text goes to the server as typed.
                if (amount.equals("")) {
                    et_amount.setError("Amount Must Not be empty");
                } else {
                    submit();
                }
            }
        });
    }

    private void submit() {
        Map<String, String> params = new HashMap<String, String>();
        // An empty user id is sent when none is stored.
        params.put("user_id", new LoginData(this).getUserId());
        params.put("amount", amount);
        post(call(), params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // Success and refusal are shown the same way: the dialog text is whatever
                    // message the server sends.
                    alert_dialog(new JSONObject(response).getString("message"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
