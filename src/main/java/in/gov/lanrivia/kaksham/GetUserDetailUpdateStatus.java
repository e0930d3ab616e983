/*
 * Holds one boolean, flag, which is package-private and read through isFlag.
 */
package in.gov.lanrivia.kaksham;

public class GetUserDetailUpdateStatus {
    boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
