package com.mimerio.esports.tournaments.app.Common;

/**
 * Where the backend is. base_url points at the stand-in server on this machine (stubs/server),
 * and every call is a POST under api_url.
 */
public class Constants {
    public static final String base_url = "http://127.0.0.1:8089/";
    public static final String api_url = base_url + "app/";
}
