/*
 * Holds one boolean status flag, false until code in this package sets it.
 */
package in.gov.lanrivia.kaksham;

public class SaveResultStatus {

    boolean flag;

    public boolean isFlag() {
        return flag;
    }
}
