package com.torritra.api;

/**
 * Where the app finds its backend, socket server, S3 store and the host its pictures and files are
 * read from (MEDIA_URL, followed by paths such as profile/ or gallery/): all on this machine (the
 * stand-in in stubs/server). The port comes from the system property "server.port", 8765 when unset.
 */
public class ServerSettings {
    public static final String HOST = "http://127.0.0.1:" + System.getProperty("server.port", "8765");
    public static final String BASE_URL = HOST + "/";
    public static final String SOCKET_URL = HOST;
    public static final String S3_ENDPOINT = HOST;
    public static final String MEDIA_URL = HOST + "/media/";
}
