/*
 * Read-only holder for one class record: an int class_code, two name variants (class_name and
 * class_name_h) and last_updated.
 */
package in.gov.lanrivia.kaksham;

public class ClassMasterPost {
    private int class_code;
    private String class_name, class_name_h, last_updated;

    public int getClass_code() {
        return class_code;
    }

    public String getClass_name() {
        return class_name;
    }

    public String getClass_name_h() {
        return class_name_h;
    }

    public String getLast_updated() {
        return last_updated;
    }
}
