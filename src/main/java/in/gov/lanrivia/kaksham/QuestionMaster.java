package in.gov.lanrivia.kaksham;

/**
 * One question as the server sends it. Fields are read by name from server data, so their names
 * must match the keys sent; answer is "a" to "d", question_type is "1" (text), "2" (one image) or
 * "3" (four images), and image1 to image4 are the URLs of its images.
 */
public class QuestionMaster {
    /**
     * Codes keep the server's types: class and book codes are numbers, subject and chapter codes
     * are text, e.g. class 6, subject "MATH", book 601, chapter "601Ch1".
     */
    private int class_code;
    private String subject_code;
    private int book_code;
    private String chapter_code;
    private int question_id;
    private String question;
    private String option1;
    private String option2;
    private String option3;
    private String option4;
    /**
     * Holds the letter of the correct option, not the option's text.
     */
    private String answer;
    private String image1;
    private String image2;
    private String image3;
    private String image4;
    /**
     * Text, so compare it with "1", "2" or "3", not with the numbers.
     */
    private String question_type;
    private int difficulty_level;
    private String youtube_link;
    /**
     * Kept as the server's text and never parsed here.
     */
    private String last_updated;

    public int getClass_code() {
        return class_code;
    }

    public String getSubject_code() {
        return subject_code;
    }

    public int getBook_code() {
        return book_code;
    }

    public String getChapter_code() {
        return chapter_code;
    }

    public int getQuestion_id() {
        return question_id;
    }

    public String getQuestion() {
        return question;
    }

    public String getOption1() {
        return option1;
    }

    public String getOption2() {
        return option2;
    }

    public String getOption3() {
        return option3;
    }

    public String getOption4() {
        return option4;
    }

    public String getAnswer() {
        return answer;
    }

    public String getImage1() {
        return image1;
    }

    public String getImage2() {
        return image2;
    }

    public String getImage3() {
        return image3;
    }

    public String getImage4() {
        return image4;
    }

    public String getQuestion_type() {
        return question_type;
    }

    public int getDifficulty_level() {
        return difficulty_level;
    }

    public String getYoutube_link() {
        return youtube_link;
    }

    public String getLast_updated() {
        return last_updated;
    }
}
