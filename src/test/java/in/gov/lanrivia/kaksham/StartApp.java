package in.gov.lanrivia.kaksham;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command (see README): launches the app through its launcher activity against the
 * server stand-in, waits out the splash, prints the screen it lands on and saves it as
 * target/screen.png. With -Dstart.login=MOBILE it then logs in with that number and the OTP the
 * server shows; with -Dstart.open=ENTRY (a drawer entry such as nav_mcq_content) it opens that
 * screen of the main screen's drawer.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        Activity screen = followNextActivity(splash);
        String mobile = System.getProperty("start.login", "");
        // Logs in only when the app lands on registration and start.login gave a number; otherwise
        // the landing screen is kept.
        if (screen instanceof RegisterActivity && !mobile.isEmpty()) {
            Activity sendOtp = followNextActivity(LoginTest.login(mobile));
            RegisterTest.enterOtp(sendOtp, true);
            screen = followNextActivity(sendOtp);
        }
        String entry = System.getProperty("start.open", "");
        if (screen instanceof MainActivity && !entry.isEmpty()) {
            MainActivityTest.startSynced();
            // The entry is looked up as an id resource name; getIdentifier gives 0 for an unknown
            // name, so no menu item is found.
            MenuItem item = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu()
                    .findItem(screen.getResources().getIdentifier(entry, "id", screen.getPackageName()));
            ((MainActivity) screen).onNavigationItemSelected(item);
        }
        idleUntil(() -> true);
        System.out.println("Landed on: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + ")");
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // createBitmap throws when the decor view has zero width or height, so the screen must
        // already be laid out.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream fails when the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            // PNG is lossless, so the quality value of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved as target/screen.png");
    }

    /**
     * Skips an invisible or gone view together with all its children; only non-empty texts are
     * printed.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
