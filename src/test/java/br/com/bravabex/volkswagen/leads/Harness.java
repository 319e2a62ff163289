package br.com.bravabex.volkswagen.leads;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.bravabex.volkswagen.leads.api.base.BaseAPI;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: runs the stand-in back end (stubs/server) on a free port of this machine, points
 * the app at it, launches the app as its manifest does, and waits on the paused main looper.
 */
public final class Harness {

    private static int port;

    private static Process process;

    /**
     * Every line that the back end printed, such as each batch of leads it received.
     */
    public static final List<String> backendOutput = Collections.synchronizedList(new ArrayList<>());

    private Harness() {
    }

    public static synchronized void startBackend() throws Exception {
        if (process != null && process.isAlive()) {
            return;
        }
        if (port == 0) {
            try (ServerSocket socket = new ServerSocket(0)) {
                port = socket.getLocalPort();
            }
            Runtime.getRuntime().addShutdownHook(new Thread(Harness::stopBackend));
        }
        process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                "stubs/server/LeadsServer.java", String.valueOf(port))
                .redirectErrorStream(true)
                .start();
        BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = reader.readLine();
        if (line == null || !line.contains("listening")) {
            throw new IllegalStateException("The back end did not start: " + line);
        }
        Thread thread = new Thread(() -> {
            try {
                for (String next; (next = reader.readLine()) != null; ) {
                    backendOutput.add(next);
                }
            } catch (Exception ignored) {
                // The process ended.
            }
        });
        thread.setDaemon(true);
        thread.start();
        System.setProperty(BaseAPI.URL_PROPERTY, "http://localhost:" + port + "/");
    }

    public static synchronized void stopBackend() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Starts the activity that the manifest launches.
     */
    public static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /**
     * Runs the main looper, letting time pass, until the condition holds (at most about 10 s).
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(30);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Lets the main looper run for a few frames, as layout and selection callbacks need.
     */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * True while one of the activity's snackbars shows the text.
     */
    public static boolean snackbarShows(Activity activity, int stringRes) {
        return shows(activity.getWindow().getDecorView(), activity.getString(stringRes));
    }

    private static boolean shows(View view, String text) {
        if (view.getId() == android.support.design.R.id.snackbar_text) {
            return text.equals(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
