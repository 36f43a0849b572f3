package com.torritra;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.torritra.api.ServerSettings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Test base (a 720x1280 phone): the backend stand-in (stubs/server) listening where ServerSettings points, and waits that run the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public abstract class AppTest {
    private static final int PORT = URI.create(ServerSettings.HOST).getPort();

    @BeforeClass
    public static void backend() throws Exception {
        if (listening()) return;
        ProcessBuilder pb = new ProcessBuilder("node", "stubs/server/server.js").redirectErrorStream(true)
                .redirectOutput(new File(System.getProperty("build.dir", "target"), "server.log"));
        pb.environment().put("PORT", String.valueOf(PORT));
        Process p = pb.start();
        Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
        for (int i = 0; i < 300 && p.isAlive() && !listening(); i++) Thread.sleep(50);
        if (!listening()) throw new IllegalStateException("backend stand-in did not start: see server.log in the build dir");
    }

    /** An installed APK is signed (the splash logs its hash); Robolectric's own package info has no signatures. */
    @Before
    public void signedPackage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[]{new Signature("00")};
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", PORT), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** Runs the main looper, moving the app's clock on, until done holds (Retrofit/Volley answer on other threads). */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and launches it (Robolectric records a start, it doesn't perform it). */
    protected static Activity next() {
        Intent[] started = new Intent[1];
        idleUntil(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return launch(started[0]);
    }

    protected static Activity launch(Intent intent) {
        try {
            Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(c, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The latest one-time code the backend sent to address (GET /mail/<address>), null if none. */
    protected static String mailCode(String address) throws Exception {
        URL url = new URL(ServerSettings.HOST + "/mail/" + URLEncoder.encode(address, "UTF-8"));
        try (InputStreamReader r = new InputStreamReader(url.openStream(), "UTF-8")) {
            JsonArray a = JsonParser.parseReader(r).getAsJsonArray();
            return a.size() == 0 ? null : a.get(a.size() - 1).getAsJsonObject().get("code").getAsString();
        }
    }
}
