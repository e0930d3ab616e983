/*
 * Read-only holder for one book record: an int code, two name variants (book_name and
 * book_name_h), video and drive links, and a last-updated string. It has no setters, so fields
 * keep Java defaults unless set by field name.
 */
package in.gov.lanrivia.kaksham;

public class BookMasterPost {
    private int book_code;
    private String book_name, book_name_h, youtube_link, drive_link, last_updated;

    public int getBook_code() {
        return book_code;
    }

    public String getBook_name() {
        return book_name;
    }

    public String getBook_name_h() {
        return book_name_h;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public String getDrive_link() {
        return drive_link;
    }

    public String getLast_updated() {
        return last_updated;
    }
}
