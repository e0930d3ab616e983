/*
 * Holds the string flag of a signup reply; SendOtp treats only an exact "TRUE" as success.
 */
package in.gov.lanrivia.kaksham;

public class SignupStatus {

    private String flag;

    public SignupStatus(String flag){
        this.flag=flag;
    }

    public String getFlag() {
        return flag;
    }
}
