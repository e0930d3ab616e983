/*
 * Holds one extracurricular topic as mapped by Gson. The @SerializedName annotation reads the JSON
 * key "srno" into serial_number, while the other fields map to keys of their own names. It has no
 * setters.
 */
package in.gov.lanrivia.kaksham;

import com.google.gson.annotations.SerializedName;

public class ExtracurricularPost {
    @SerializedName("srno")
    private int serial_number;
    private String topic_name, topic_name_h, youtube_link, last_updated;

    public int getSerial_number() {
        return serial_number;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public String getTopic_name_h() {
        return topic_name_h;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public String getLast_updated() {
        return last_updated;
    }
}
