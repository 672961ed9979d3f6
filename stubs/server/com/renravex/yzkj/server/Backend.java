package com.renravex.yzkj.server;

import java.io.IOException;
import java.io.UncheckedIOException;

/**
 * 后台替身: stands in for the app's backend (the yp_* servlets), its cloud file store, the APK
 * download and the express-tracking query. Data lives in memory, seeded from seed.json.
 */
public class Backend extends TeamRoutes {
    private Backend(int port) throws IOException {
        super(port);
    }

    @Override
    void routes() {
        accountRoutes();
        homeRoutes();
        shopRoutes();
        walletRoutes();
        profileRoutes();
        teamRoutes();
    }

    /** Starts on 127.0.0.1 (port 0 = a free port) with freshly seeded state. */
    public static Backend start(int port) {
        try {
            return new Backend(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[Backend] http://127.0.0.1:" + b.port() + "/");
    }
}
