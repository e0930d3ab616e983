/*
 * Read-only holder for one chapter record. Unlike BookMasterPost's int code, the chapter code is a
 * String, matching how chapter codes are handled elsewhere. It also holds two name variants, video
 * and drive links, and last_updated.
 */
package in.gov.lanrivia.kaksham;

public class ChapterMasterPost {
    private String chapter_code, chapter_name, chapter_name_h, youtube_link, drive_link, last_updated;

    public String getChapter_code() {
        return chapter_code;
    }

    public String getChapter_name() {
        return chapter_name;
    }

    public String getChapter_name_h() {
        return chapter_name_h;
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
