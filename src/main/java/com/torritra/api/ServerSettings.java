package com.torritra.api;

/**
 * Where the app finds its backend, socket server and S3 store: all on this machine (the stand-in in
 * stubs/server). The port comes from the system property "server.port", 8765 when unset.
 */
public class ServerSettings {
    public static final String HOST = "http://127.0.0.1:" + System.getProperty("server.port", "8765");
    public static final String BASE_URL = HOST + "/";
    public static final String SOCKET_URL = HOST;
    public static final String S3_ENDPOINT = HOST;
}
