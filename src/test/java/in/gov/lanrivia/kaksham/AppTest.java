package in.gov.lanrivia.kaksham;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.time.Duration;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stub.StubServer;

/**
 * Runs the app as on a device against the server stand-in: Retrofit delivers its callbacks on the
 * main thread (as it does on Android), and the app's fixed address reaches the stand-in through
 * the proxy settings of the test JVM.
 */
public abstract class AppTest {

    /**
     * One port serves both StubServer and the proxy settings below; it can be changed with
     * -Dstub.port.
     */
    static final String PORT = System.getProperty("stub.port", "8765");

    static {
        // Must be set before Retrofit first picks its platform. It reads this property to choose
        // Android behaviour, posting callbacks to the main looper.
        System.setProperty("java.vm.name", "Dalvik");
        // These proxy properties apply to http URLs only, so they route the app's requests to
        // localhost only while mBASEURL is plain http.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", PORT);
    }

    @Before
    public void startServer() throws IOException {
        try {
            // The server outlives a single test; a BindException means an earlier test already
            // bound the port.
            StubServer.start(Integer.parseInt(PORT));
        } catch (BindException alreadyRunning) {
            // started by an earlier test of this run
        }
    }

    /** Runs the main looper until the condition holds, letting network calls and tasks finish. */
    static void idleUntil(BooleanSupplier condition) {
        // Gives up after 15 s of real time.
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            // Runs main-looper tasks due within 20 ms, such as Retrofit callbacks; the sleep below
            // lets real network threads progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs the step while every request of the app is answered, a second late, with a server error (HTTP 500). */
    static void withServerError(Runnable step) throws IOException {
        withLateServer(true, step);
    }

    /** Runs the step while every request of the app reaches the stand-in a second and a half late. */
    static void withSlowServer(Runnable step) throws IOException {
        withLateServer(false, step);
    }

    /**
     * Puts a delaying server between the app and StubServer by pointing the proxy port at it. The
     * finally block restores the port even when the step throws.
     */
    private static void withLateServer(boolean failing, Runnable step) throws IOException {
        HttpServer late = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        late.createContext("/", exchange -> {
            // Read before the delay so it can be forwarded unchanged.
            byte[] request = exchange.getRequestBody().readAllBytes();
            try {
                Thread.sleep(failing ? 1000 : 1500);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            if (failing) {
                // -1 sends the status with no body.
                exchange.sendResponseHeaders(500, -1);
            } else {
                // A proxied request carries the absolute URL, so opening it through StubServer as
                // a proxy reaches the same path there.
                HttpURLConnection stub = (HttpURLConnection) exchange.getRequestURI().toURL()
                        .openConnection(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", Integer.parseInt(PORT))));
                stub.setRequestMethod(exchange.getRequestMethod());
                stub.setRequestProperty("Content-Type", exchange.getRequestHeaders().getFirst("Content-Type"));
                if (request.length > 0) {
                    stub.setDoOutput(true);
                    stub.getOutputStream().write(request);
                }
                byte[] body = stub.getInputStream().readAllBytes();
                exchange.getResponseHeaders().set("Content-Type", stub.getContentType());
                exchange.sendResponseHeaders(stub.getResponseCode(), body.length);
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        // A cached pool lets concurrent requests wait in parallel instead of queuing behind each
        // other's delay.
        late.setExecutor(Executors.newCachedThreadPool());
        late.start();
        // Affects only connections opened after this point.
        System.setProperty("http.proxyPort", String.valueOf(late.getAddress().getPort()));
        try {
            step.run();
        } finally {
            System.setProperty("http.proxyPort", PORT);
            late.stop(0);
        }
    }

    /** Runs the main looper for the given real time, letting answers that nothing waits for arrive. */
    static void idleFor(long millis) {
        long end = System.currentTimeMillis() + millis;
        idleUntil(() -> System.currentTimeMillis() > end);
    }

    /** Waits until the activity starts another one, then launches that one as the app would. */
    static Activity followNextActivity(Activity from) {
        // Holder array, because the lambda can only capture effectively final variables.
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the new activity through create, start and resume.
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of a list row, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        // Looked up again because the wait's condition cannot hand the holder back.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The app's API at the server address the app uses, for reading or preparing the stand-in's state. */
    static JsonPlaceHolderApi api() {
        // Same base URL as the app, so through the proxy it reaches StubServer too.
        return new Retrofit.Builder().baseUrl(JsonPlaceHolderApi.mBASEURL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(JsonPlaceHolderApi.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static DatabaseHelper db() {
        // Opens the same database file the app uses, so rows written here are visible to the
        // screens.
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }
}
