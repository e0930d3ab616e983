/*
 * Holds one element of the checkMobileno.php reply: a flag plus the profile the server stores for
 * that mobile number, from names and user type to school and profile picture link. Every field is
 * a String, including dob and last_updated, so callers do any parsing themselves.
 */
package in.gov.lanrivia.kaksham;

public class MobileNoStatus {

    private String flag;
    private String first_name;
    private String last_name;
    private String user_type;
    private String father_name;
    private String gender;
    private String dob;
    private String s_class;
    private String school_code;
    private String school_name;
    private String last_updated;
    private String profile_pic_link;

    /**
     * Positional constructor taking all twelve fields in declaration order. Swapping two String
     * arguments still compiles, so argument order needs care.
     */
    public MobileNoStatus(String flag, String first_name, String last_name, String user_type, String father_name, String gender, String dob, String s_class, String school_code, String school_name, String last_updated, String profile_pic_link) {
        this.flag = flag;
        this.first_name = first_name;
        this.last_name = last_name;
        this.user_type = user_type;
        this.father_name = father_name;
        this.gender = gender;
        this.dob = dob;
        this.s_class = s_class;
        this.school_code = school_code;
        this.school_name = school_name;
        this.last_updated = last_updated;
        this.profile_pic_link = profile_pic_link;
    }


    /**
     * Read-only accessors; the class has no setters.
     */
    public String getFlag() {
        return flag;
    }
    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getGender() {
        return gender;
    }

    public String getDob() {
        return dob;
    }

    public String getS_class() {
        return s_class;
    }

    public String getSchool_code() {
        return school_code;
    }

    public String getSchool_name() {
        return school_name;
    }

    public String getLast_updated() {
        return last_updated;
    }

    public String getProfile_pic_link() {
        return profile_pic_link;
    }

}
