package com.mimerio.esports.tournaments.app.retrofit;

import com.squareup.otto.Bus;

/**
 * The one event bus that the list calls post their failures on.
 */
public class BusProvider {
    private static final Bus BUS = new Bus();

    public static Bus getInstance() {
        return BUS;
    }
}
