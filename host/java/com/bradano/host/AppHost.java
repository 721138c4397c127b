package com.bradano.host;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bradano.dayou.ui.FreshActivity;
import com.bradano.frame.util.SharePreFerencesUtils;
import com.bradano.stub.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of running the app under Robolectric: the backend replacement on loopback, the proxy setting
 * that points the app's hosts at it, the start from the splash as a user starts it, and waiting on replies.
 */
public final class AppHost {

    private static StubServer server;
    /** The application of the test that signed in; the app keeps its preferences in a static across tests. */
    private static Object signedIn;

    private AppHost() {
    }

    /** The running backend replacement (started by {@link #start}). */
    public static StubServer server() {
        return server;
    }

    /** Starts a backend replacement with the seed state and points the app's HTTP clients at it. */
    public static synchronized StubServer freshServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = StubServer.start(0);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        return server;
    }

    /** What a successful log-in stores: the demo account's user id (phone 13800138000, password 123456). */
    public static void signInDemo() {
        signedIn = RuntimeEnvironment.getApplication();
        SharePreFerencesUtils.putUserId("1");
    }

    /**
     * Starts the app at its launcher against a fresh backend, signed out unless this test signed in, taps "allow"
     * on the permission request, waits out the splash, and returns MainActivity.
     */
    public static <T extends Activity> T start() throws Exception {
        freshServer();
        if (signedIn != RuntimeEnvironment.getApplication()) {
            SharePreFerencesUtils.putUserId("");
        }
        FreshActivity splash = Robolectric.buildActivity(FreshActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] granted = new int[request.requestedPermissions.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            splash.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        T main = next(splash);
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // drops the permission request's intent, so that tests see only what the app starts next
        }
        return main;
    }

    /** Starts (create, start, resume) the activity that {@code from} last started. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) throws Exception {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        idle();
        return controller.get();
    }

    /** Runs the main looper until {@code done} holds (replies from the server arrive there), for 10 s at most. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.nanoTime() + Duration.ofSeconds(10).toNanos();
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.nanoTime() > end) {
                throw new AssertionError("timed out waiting for the app");
            }
            Thread.sleep(20);
        }
    }

    /** Lets replies already on their way arrive, for a short while. */
    public static void idle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown TextViews under {@code view}, in layout order. */
    public static StringBuilder texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text.length() > 0) {
                out.append(text).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
        return out;
    }
}
