/*
 * Read-only holder for a single integer, ping_flag, which has only a getter.
 */
package in.gov.lanrivia.kaksham;

public class CheckPingPost {
    private int ping_flag;

    public int getPing_flag() {
        return ping_flag;
    }
}
