/*
 * Holds one subject record, with a code, a name, a second name field and a last-updated value as
 * strings. Only getters are exposed, and nothing in the class assigns the fields.
 */
package in.gov.lanrivia.kaksham;

public class SubjectMasterPost {

    private String subject_code;
    private String subject_name;
    private String subject_name_h;
    private String last_updated;

    public SubjectMasterPost() {
    }

    public String getSubject_code() {
        return subject_code;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public String getSubject_name_h() {
        return subject_name_h;
    }

    public String getLast_updated() {
        return last_updated;
    }
}
