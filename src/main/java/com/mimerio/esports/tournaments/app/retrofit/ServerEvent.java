package com.mimerio.esports.tournaments.app.retrofit;

/**
 * A server answer, as an event for the bus.
 */
public class ServerEvent {
    private ServerResponse serverResponse;

    public ServerEvent(ServerResponse serverResponse) {
        this.serverResponse = serverResponse;
    }
}
