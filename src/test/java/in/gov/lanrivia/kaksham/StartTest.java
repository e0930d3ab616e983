/*
 * Robolectric tests of where the splash screen leads: with no stored user it opens
 * RegisterActivity, and once inputDetails has stored a user with a mobile number it opens
 * MainActivity.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {

    @Test
    public void newUserIsSentToRegistration() {
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(RegisterActivity.class, followNextActivity(splash).getClass());
    }

    @Test
    public void registeredUserGoesToMainScreen() {
        db().inputDetails("Asha", "Devi", "9876543210", "Parent/Student", null, null, null, null, null, null, "10 Jan 2024");
        Activity splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        assertEquals(MainActivity.class, followNextActivity(splash).getClass());
    }
}
