/*
 * Holds one index record of class code, subject code, chapter code and last-updated value behind
 * read-only getters. With no constructor or setters, the fields can only be filled by reflection,
 * and otherwise keep their defaults.
 */
package in.gov.lanrivia.kaksham;

public class SakshamIndexPost {

    private int class_code;
    private String subject_code;
    private String chapter_code;
    private String last_updated;

    public int getClass_code() {
        return this.class_code;
    }

    public String getSubject_code() {
        return this.subject_code;
    }

    public String getChapter_code() {
        return this.chapter_code;
    }

    public String getLast_updated() {
        return this.last_updated;
    }


}
