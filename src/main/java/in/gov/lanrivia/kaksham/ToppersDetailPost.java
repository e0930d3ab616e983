/*
 * Holds one topper record as strings: first and last name, school, class, score, father's name and
 * last-updated value. Score and class are text rather than numbers. Only getters exist and no code
 * here assigns the fields.
 */
package in.gov.lanrivia.kaksham;

public class ToppersDetailPost
{
    private String first_name;
    private String last_name;
    private String school;
    private String s_class;
    private String score;
    private String father_name;
    private String last_updated;

    //Default constructor
    public ToppersDetailPost() { }

    public String getFirst_name() {
        return first_name;
    }

    public String getLast_name() {
        return last_name;
    }

    public String getSchool() {
        return school;
    }

    public String getS_class() {
        return s_class;
    }

    public String getScore() {
        return score;
    }

    public String getFather_name() {
        return father_name;
    }

    public String getLast_updated() {
        return last_updated;
    }
}
