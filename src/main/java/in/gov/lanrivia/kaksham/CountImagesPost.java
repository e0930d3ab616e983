/*
 * Read-only holder for one integer, count, which has only a getter.
 */
package in.gov.lanrivia.kaksham;

public class CountImagesPost {
    private int count;

    public int getCount() {
        return count;
    }
}
