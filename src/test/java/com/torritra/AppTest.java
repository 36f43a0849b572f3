package com.torritra;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.Signature;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.torritra.activity.SplashActivity;
import com.torritra.api.AllApiCalls;
import com.torritra.api.ServerSettings;
import com.torritra.application.ChatApplication;
import com.torritra.volleyapi.SingletonRequestQueue;

import io.realm.Realm;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.robolectric.Shadows.shadowOf;

/** Test base (a 720x1280 phone): the backend stand-in (stubs/server) listening where ServerSettings points, and waits that run the main looper. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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

    /** Robolectric makes a new Application and app data for each test: what the process kept for the last one goes too. */
    @After
    public void endProcess() throws Exception {
        ((ChatApplication) RuntimeEnvironment.getApplication()).getSocket().disconnect();
        ((Map<?, ?>) field(Realm.class, "STORES").get(null)).clear();
        ((ThreadLocal<?>) field(Realm.class, "OPEN").get(null)).remove();
        field(AllApiCalls.class, "apiCalls").set(null, null);
        SingletonRequestQueue queue = (SingletonRequestQueue) field(SingletonRequestQueue.class, "instance").get(null);
        if (queue != null) queue.getRequestQueue().stop();
        field(SingletonRequestQueue.class, "instance").set(null, null);
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", PORT), 500);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the main looper, moving the app's clock on, until done holds (Retrofit/Volley answer on other threads).
     * The app's own services it starts (the upload service) run as the system would; Robolectric only records them.
     */
    protected static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            for (Intent service; (service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
                if (service.getComponent() != null) Robolectric.buildService(component(service, Service.class), service).create().startCommand(0, 1);
            }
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
        return Robolectric.buildActivity(component(intent, Activity.class), intent).setup().get();
    }

    private static <T> Class<? extends T> component(Intent intent, Class<T> type) {
        try {
            return Class.forName(intent.getComponent().getClassName()).asSubclass(type);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the introduction's SKIP that shows: the screen's own, drawn over the pages' hidden ones. */
    protected static void skipIntroduction() {
        ViewGroup intro = next().findViewById(R.id.relMain);
        for (int i = 0; i < intro.getChildCount(); i++) if (intro.getChildAt(i).getId() == R.id.tvSkip) intro.getChildAt(i).performClick();
    }

    /** From the launcher to the main screen as a person goes: splash, introduction (skip), consents (tick, accept), log in. */
    protected static Activity signIn(String email, String password) {
        Robolectric.buildActivity(SplashActivity.class).setup();
        skipIntroduction();
        Activity terms = next();
        RecyclerView consents = terms.findViewById(R.id.rvUserConsent);
        for (int i = 0; i < consents.getChildCount(); i++) {
            CheckBox box = consents.getChildAt(i).findViewById(R.id.cbUserConsent);
            if (box.getVisibility() == View.VISIBLE && !box.isChecked()) box.performClick();
        }
        terms.findViewById(R.id.btnAccept).performClick();
        Activity login = next();
        ((EditText) login.findViewById(R.id.etEmailLogin)).setText(email);
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(() -> login.findViewById(R.id.linear_Password).getVisibility() == View.VISIBLE);
        ((EditText) login.findViewById(R.id.etPasswordLogin)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return next();
    }

    /** Opens a section of the main screen by its title in the side menu (a row or an entry of one of its groups). */
    protected static void openSection(Activity main, String title) {
        menuRowWhere(main, title, row -> tap(row, title));
    }

    /** The first side menu row, scrolled into view, that match accepts (match may act on it); fails naming title when none does. */
    protected static View menuRowWhere(Activity main, String title, Predicate<View> match) {
        RecyclerView menu = main.findViewById(R.id.rvSideMenu);
        for (int i = 0; i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            RecyclerView.ViewHolder row = menu.findViewHolderForAdapterPosition(i);
            if (row != null && match.test(row.itemView)) {
                shadowOf(Looper.getMainLooper()).idle();
                return row.itemView;
            }
        }
        throw new AssertionError("no side menu entry " + title);
    }

    /** A Retrofit client for a local port that nothing listens on, so every call through it fails. */
    protected static Retrofit unreachable() throws IOException {
        int closed;
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        return new Retrofit.Builder().baseUrl("http://127.0.0.1:" + closed + "/").addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** Clicks the view showing text (or the nearest parent that listens for clicks); false if none shows it. */
    protected static boolean tap(View root, String text) {
        for (View v = find(root, text); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) return v.performClick();
        }
        return false;
    }

    /** The first TextView under root whose text is text (case and outer blanks aside), or null. */
    protected static TextView find(View root, String text) {
        if (root instanceof TextView && text.equalsIgnoreCase(((TextView) root).getText().toString().trim())) return (TextView) root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The colour of a picture the stand-in seeds (stubs/server/data/media/<path>, one plain colour each). */
    protected static int seeded(String path) {
        return BitmapFactory.decodeFile("stubs/server/data/media/" + path).getPixel(0, 0);
    }

    /** Writes a one-colour photo to file, as a device's album or camera hands one to the app. */
    protected static void picture(File file, int colour) throws IOException {
        Bitmap picture = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        picture.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** Waits until the view shows colour at its centre: a picture the stand-in served, not a placeholder. */
    protected static void shows(View picture, int colour) {
        idleUntil(() -> {
            if (picture.getWidth() == 0 || picture.getHeight() == 0) return false;
            Bitmap drawn = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(), Bitmap.Config.ARGB_8888);
            picture.draw(new Canvas(drawn));
            int c = drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2);
            return Math.abs(Color.red(c) - Color.red(colour)) + Math.abs(Color.green(c) - Color.green(colour)) + Math.abs(Color.blue(c) - Color.blue(colour)) < 12;
        });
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
