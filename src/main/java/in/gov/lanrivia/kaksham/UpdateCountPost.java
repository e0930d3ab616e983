/*
 * Carries six int counters, one each for subjects, books, chapters, indexes, saksham indexes and
 * extracurricular items. Only getters exist. Each field keeps Java's default of 0 unless something
 * outside this class's code sets it.
 */
package in.gov.lanrivia.kaksham;

public class UpdateCountPost {
    private int subject_count_flag;
    private int book_count_flag;
    private int chapter_count_flag;
    private int index_count_flag;
    private int saksham_index_count_flag;
    private int extracurricular_count_flag;

    public UpdateCountPost() {
    }

    public int getSubject_count_flag() {
        return subject_count_flag;
    }

    public int getBook_count_flag() {
        return book_count_flag;
    }

    public int getChapter_count_flag() {
        return chapter_count_flag;
    }

    public int getIndex_count_flag() {
        return index_count_flag;
    }

    public int getSaksham_index_count_flag() {
        return saksham_index_count_flag;
    }

    public int getExtracurricular_count_flag() {
        return extracurricular_count_flag;
    }
}
