/*
 * Read-only holder for a school's code and name, both Strings.
 */
package in.gov.lanrivia.kaksham;

public class GetSchoolDetailPost {
    private String school_code, school_name;

    public String getSchool_code() {
        return school_code;
    }

    public String getSchool_name() {
        return school_name;
    }
}
