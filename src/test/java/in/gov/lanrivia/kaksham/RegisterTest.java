/*
 * Drives registration. fillRegistration fills RegisterActivity's form and submits it, a valid new
 * number leads to SendOtp, and the OTP printed on that screen is typed into the Pinview to reach
 * MainActivity and store the user. enterOtp and sendOtp are also used by LoginTest.
 * zeroOtpIsRefused is the shared check that a screen without a server OTP refuses a code of zeros.
 * Failure cases must show a toast, start no next activity and, where checked, leave checkStatus
 * false.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.EditText;

import com.goodiebag.pinview.Pinview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends AppTest {

    static RegisterActivity fillRegistration(String first, String last, String mobile, boolean parent) {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        ((EditText) register.findViewById(R.id.firstname)).setText(first);
        ((EditText) register.findViewById(R.id.lastname)).setText(last);
        ((EditText) register.findViewById(R.id.mobileno)).setText(mobile);
        // The user-type option is clicked before submitting: true picks the parent option and
        // false the teacher option, which is stored as "Teacher".
        register.findViewById(parent ? R.id.parent : R.id.teacher).performClick();
        register.findViewById(R.id.register).performClick();
        return register;
    }

    /** Waits for the OTP the server sent and types it, or a wrong one, into the Pinview. */
    static void enterOtp(Activity sendOtp, boolean correct) {
        // Waits until the prompt holds the OTP, then parses the digits after the prefix.
        idleUntil(() -> text(sendOtp.getWindow().getDecorView(), R.id.print_otp_tv).startsWith("Your OTP is : "));
        int otp = Integer.parseInt(text(sendOtp.getWindow().getDecorView(), R.id.print_otp_tv).replace("Your OTP is : ", ""));
        ((Pinview) sendOtp.findViewById(R.id.otp)).setText(String.valueOf(correct ? otp : 1000 + (otp - 999) % 9000));
    }

    @Test
    public void newUserRegistersWithOtpAndReachesMainScreen() {
        Activity sendOtp = followNextActivity(fillRegistration("Meena", "Kumari", "9000000001", false));
        assertEquals(SendOtp.class, sendOtp.getClass());
        enterOtp(sendOtp, true);
        assertEquals(MainActivity.class, followNextActivity(sendOtp).getClass());
        Cursor user = db().myGetUser();
        assertTrue(user.moveToNext());
        // Columns 0 to 3 of the user row are first name, last name, mobile number and user type.
        assertEquals("Meena Kumari 9000000001 Teacher",
                user.getString(0) + " " + user.getString(1) + " " + user.getString(2) + " " + user.getString(3));
    }

    @Test
    public void registrationRefusesIncompleteOrInvalidDetails() {
        RegisterActivity register = fillRegistration("Meena", "", "9000000002", true);
        // The main looper is idled before the incomplete-details toast is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Please fill all details", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());

        // A five-digit number is refused as invalid, and this toast is read straight away.
        register = fillRegistration("Meena", "Kumari", "90000", true);
        assertEquals("Enter valid mobileNo no", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void registeredNumberCannotRegisterAgain() {
        RegisterActivity register = fillRegistration("Asha", "Devi", "9876543210", true);
        // The already-registered toast is awaited rather than read at once.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(register.getString(R.string.check_registration_msg), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    /** SendOtp as the app opens it, for a registration or a login. */
    static SendOtp sendOtp(String type, String mobile) {
        // Builds the intent the app sends, with fixed names and user type, so SendOtp can be
        // tested without RegisterActivity. Under a server error, RegisterActivity never opens
        // SendOtp.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendOtp.class).putExtra("type", type)
                .putExtra("mobile_no", mobile).putExtra("fname", "Ravi").putExtra("lname", "Kumar").putExtra("usertype", "Teacher");
        return Robolectric.buildActivity(SendOtp.class, intent).setup().get();
    }

    /** Without an OTP from the server, a code of zeros must not pass. */
    static void zeroOtpIsRefused(SendOtp sendOtp) {
        // String.valueOf turns a missing toast into "null", so the wait does not throw before any
        // toast exists. The 500 toast shows that SendOtp's own OTP request failed.
        idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Response code : 500"));
        ((Pinview) sendOtp.findViewById(R.id.otp)).setText("0000");
        // A short idle lets the entered code be checked before the toast is read.
        idleFor(300);
        assertEquals("Enter correct OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sendOtp).getNextStartedActivity());
        assertFalse(db().checkStatus());
    }

    @Test
    public void serverErrorsOnRegistrationAreShownAndNoOtpPasses() throws IOException {
        withServerError(() -> {
            RegisterActivity register = fillRegistration("Ravi", "Kumar", "9000000004", true);
            idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("Response code : 500"));
            assertNull(shadowOf(register).getNextStartedActivity());
            // Clears the toast from the registration attempt, so the wait in zeroOtpIsRefused can
            // only be met by SendOtp's own failed request.
            ShadowToast.reset();
            zeroOtpIsRefused(sendOtp("Register", "9000000004"));
        });
    }

    @Test
    public void wrongOtpIsRefused() {
        Activity sendOtp = followNextActivity(fillRegistration("Ravi", "Kumar", "9000000003", true));
        enterOtp(sendOtp, false);
        // The refusal toast is awaited before it is compared.
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Enter correct OTP", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(sendOtp).getNextStartedActivity());
        assertFalse(db().checkStatus());
    }
}
