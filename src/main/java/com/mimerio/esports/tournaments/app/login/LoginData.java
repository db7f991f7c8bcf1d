/*
 * Wraps the private "login" preferences file with one getter or setter per key. Every LoginData
 * that an activity or test creates therefore sees the same stored values.
 */
package com.mimerio.esports.tournaments.app.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user, kept in SharedPreferences. Getters give "" when nothing is stored.
 */
public class LoginData {
    SharedPreferences preferences;

    public LoginData(Context context) {
        preferences = context.getSharedPreferences("login", Context.MODE_PRIVATE);
    }

    public boolean getIsLogin() {
        return preferences.getBoolean("is_login", false);
    }

    public void putIsLogin(boolean is_login) {
        // apply changes the in-memory values at once and writes to disk in the background, so a
        // read right after a put already sees the new value.
        preferences.edit().putBoolean("is_login", is_login).apply();
    }

    public String getUserId() {
        return preferences.getString("user_id", "");
    }

    public void putUserId(String user_id) {
        preferences.edit().putString("user_id", user_id).apply();
    }

    public String getName() {
        return preferences.getString("name", "");
    }

    public void putName(String name) {
        preferences.edit().putString("name", name).apply();
    }

    public void putUserPhone(String phone) {
        preferences.edit().putString("phone", phone).apply();
    }
}
