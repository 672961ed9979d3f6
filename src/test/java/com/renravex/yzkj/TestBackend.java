package com.renravex.yzkj;

import com.renravex.yzkj.constants.Paths;
import com.renravex.yzkj.kdniaoorderquery.KdniaoTrackQueryAPI;
import com.renravex.yzkj.server.Backend;

import comm.freddon.upyun.api.utils.UpYunUtils;

/**
 * 测试用后台: starts the backend stand-in once per JVM on a free port, reseeds it and points the
 * app's server, file-store and tracking addresses at it.
 */
public class TestBackend {
    private static Backend backend;

    public static synchronized Backend start() {
        if (backend == null) {
            backend = Backend.start(0);
        }
        backend.reset();
        String host = "http://127.0.0.1:" + backend.port();
        Paths.HOST = host + "/";
        UpYunUtils.API_HOST = host + "/upyun";
        KdniaoTrackQueryAPI.ReqURL = host + "/kdniao/track";
        return backend;
    }
}
