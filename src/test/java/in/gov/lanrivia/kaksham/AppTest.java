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

import java.io.IOException;
import java.net.BindException;
import java.time.Duration;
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

    static final String PORT = System.getProperty("stub.port", "8765");

    static {
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", PORT);
    }

    @Before
    public void startServer() throws IOException {
        try {
            StubServer.start(Integer.parseInt(PORT));
        } catch (BindException alreadyRunning) {
            // started by an earlier test of this run
        }
    }

    /** Runs the main looper until the condition holds, letting network calls and tasks finish. */
    static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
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

    /** Waits until the activity starts another one, then launches that one as the app would. */
    static Activity followNextActivity(Activity from) {
        Intent[] next = new Intent[1];
        idleUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<? extends Activity> type = Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, next[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The view of a list row, once the list has laid it out. */
    static View row(RecyclerView list, int position) {
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The app's API at the server address the app uses, for reading or preparing the stand-in's state. */
    static JsonPlaceHolderApi api() {
        return new Retrofit.Builder().baseUrl(JsonPlaceHolderApi.mBASEURL)
                .addConverterFactory(GsonConverterFactory.create()).build().create(JsonPlaceHolderApi.class);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }
}
