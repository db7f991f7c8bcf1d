package com.mimerio.esports.tournaments.app.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.mimerio.esports.tournaments.app.Common.Constants;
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
        btn_submit.setText(label());
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                amount = et_amount.getText().toString().trim();
                if (amount.equals("")) {
                    et_amount.setError("Amount Must Not be empty");
                } else {
                    submit();
                }
            }
        });
    }

    private void submit() {
        displayLoader();
        StringRequest postRequest = new StringRequest(Request.Method.POST, Constants.api_url + call(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        pDialog.dismiss();
                        try {
                            alert_dialog(new JSONObject(response).getString("message"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        pDialog.dismiss();
                        alert_dialog(error.toString());
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("user_id", new LoginData(AddMoneyActivity.this).getUserId());
                params.put("amount", amount);
                return params;
            }
        };
        postRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        Volley.newRequestQueue(this).add(postRequest);
    }
}
