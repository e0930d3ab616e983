/*
 * Element of the otp.php reply, holding the code as an int.
 */
package in.gov.lanrivia.kaksham;

public class OTP {

    int otp;

    public OTP(int otp) {
        this.otp = otp;
    }

    public int getOtp(){
        return otp;
    }

}
