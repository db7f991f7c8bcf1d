/*
 * Reads the phone and password fields, refuses either one when blank, and posts both through
 * CommonActivity.post, which shows the loader until the server answers. The JSON answer decides
 * the outcome. On status 1 the user's id, name and phone are written to LoginData with the login
 * flag last, then MainActivity starts and this screen closes.
 */
package com.mimerio.esports.tournaments.app.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Response;
import com.mimerio.esports.tournaments.app.CommonActivity;
import com.mimerio.esports.tournaments.app.MainActivity;
import com.mimerio.esports.tournaments.app.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Phone and password login. Status 1 stores the user and opens MainActivity; any other status
 * shows the server's message.
 */
public class LoginActivity extends CommonActivity {
    /**
     * Kept as fields so that the click listener and login() share the values read at tap time.
     */
    EditText et_phone, et_password;
    String phone, password;
    LoginData loginData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        loginData = new LoginData(this);
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
        Button btn_login = findViewById(R.id.btn_login);
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a field that holds only spaces count as empty.
                phone = et_phone.getText().toString().trim();
                password = et_password.getText().toString().trim();
                // Only the first blank field gets an error, and the phone is checked before the
                // password.
                if (phone.equals("")) {
                    et_phone.setError("Phone Must Not be empty");
                } else if (password.equals("")) {
                    et_password.setError("Password Must Not be empty");
                } else {
                    login();
                }
            }
        });
    }

    private void login() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("password", password);
        post("login", params, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject obj = new JSONObject(response);
                    // getInt throws JSONException when status is missing or not a number, which
                    // lands in the catch below.
                    if (obj.getInt("status") == 1) {
                        JSONObject data = obj.getJSONObject("data");
                        loginData.putUserId(data.getString("user_id"));
                        loginData.putName(data.getString("name"));
                        loginData.putUserPhone(data.getString("phone"));
                        // Set after the user fields, so the stored login is marked valid only once
                        // id, name and phone are in place.
                        loginData.putIsLogin(true);
                        startActivity(new Intent(getApplicationContext(), MainActivity.class));
                        finish();
                    } else {
                        alert_dialog(obj.getString("message"));
                    }
                } catch (JSONException e) {
                    // A body that is not this JSON shape is only printed; no dialog appears and
                    // the screen stays as it is.
                    e.printStackTrace();
                }
            }
        });
    }
}
