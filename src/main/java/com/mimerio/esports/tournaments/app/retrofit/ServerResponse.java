package com.mimerio.esports.tournaments.app.retrofit;

/**
 * A server answer carried by ServerEvent.
 */
public class ServerResponse {
}
