/*
 * Drives the login path: RegisterActivity's existing-user form opens SendOtp, the OTP shown on
 * that screen is typed back, and on success MainActivity shows the stored profile and picture. The
 * failure tests check that a wrong OTP, a server error or an unknown number starts no further
 * activity and records no login.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.EditText;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTest {

    /**
     * Switches the form to the existing-user view before typing the number, then submits. The
     * returned activity is the one callers follow onward or inspect for toasts.
     */
    static RegisterActivity login(String mobile) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.existingUser).performClick();
        ((EditText) register.findViewById(R.id.loginmobileno)).setText(mobile);
        register.findViewById(R.id.login).performClick();
        return register;
    }

    @Test
    public void existingUserLogsInWithProfileAndPicture() {
        Activity sendOtp = followNextActivity(login("9876543210"));
        RegisterTest.enterOtp(sendOtp, true);
        // The picture is saved in the app's private directory, named after the mobile number with
        // a .jpg suffix. Waiting for the file ensures the header check below sees the downloaded
        // picture.
        File picture = new File(RuntimeEnvironment.getApplication().getDir(SendOtp.mProfileImageDir, Context.MODE_PRIVATE), "9876543210.jpg");
        idleUntil(picture::exists);
        Activity main = followNextActivity(sendOtp);
        assertEquals(MainActivity.class, main.getClass());
        View header = ((NavigationView) main.findViewById(R.id.nav_view)).getHeaderView(0);
        assertEquals("Asha Devi", text(header, R.id.user_name_tv));
        assertTrue(((ImageView) header.findViewById(R.id.nav_header_imageView)).getDrawable() instanceof BitmapDrawable);
        Cursor user = db().myGetUser();
        assertTrue(user.moveToNext());
        // Columns 0, 1, 2, 7 and 9 of the user row are joined with spaces: first name, last name,
        // mobile number, then the class and school values returned for this number.
        assertEquals("Asha Devi 9876543210 6 Government School, Ambala",
                user.getString(0) + " " + user.getString(1) + " " + user.getString(2) + " " + user.getString(7) + " " + user.getString(9));
    }

    @Test
    public void wrongOtpDoesNotLogIn() {
        Activity sendOtp = followNextActivity(login("9812345678"));
        RegisterTest.enterOtp(sendOtp, false);
        assertEquals("Enter correct OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sendOtp).getNextStartedActivity());
        // checkStatus stays false, so no logged-in state was recorded.
        assertEquals(false, db().checkStatus());
    }

    @Test
    public void serverErrorOnOtpIsShownAndNoOtpPasses() throws IOException {
        // Reuses the registration check: under a server error, SendOtp opened for "Login" must
        // still refuse a code of zeros.
        withServerError(() -> RegisterTest.zeroOtpIsRefused(RegisterTest.sendOtp("Login", "9812345678")));
    }

    @Test
    public void unregisteredNumberCannotLogIn() {
        RegisterActivity register = login("9000000099");
        // The not-registered toast is awaited rather than read at once.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Mobile No. not registered", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
