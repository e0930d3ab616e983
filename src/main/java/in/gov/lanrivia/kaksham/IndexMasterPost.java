/*
 * One row of the indexmaster.php list. Gson fills these fields from JSON keys of the same names,
 * and the class offers getters only.
 */
package in.gov.lanrivia.kaksham;

public class IndexMasterPost {

    private int class_code;
    private String subject_code;
    private int book_code;
    private String last_updated;

    public int getClass_code() {
        return class_code;
    }

    public String getSubject_code(){
        return subject_code;
    }

    public int getBook_code(){
        return book_code ;
    }

    public String getLast_updated() {
        return last_updated;
    }
}
