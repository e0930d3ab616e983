/*
 * Row model shared by the chapter and extracurricular lists. Each of the five constructors fills a
 * different subset of fields, and anything a constructor leaves out stays at its Java default: 0,
 * false or null. The link fields are non-null only when passed to the five-argument constructor.
 * The getters only return stored values, apart from getmChapterNum, which parses the serial.
 */
package in.gov.lanrivia.kaksham;

public class GramChapRecyclerViewItem {
    /**
     * The class, subject and book codes are set only by the six-argument constructor and read as 0
     * or null otherwise.
     */
    private int mClassCode;
    private String mSubjectCode, mSerialNo, mChapterCode, mChapterName, mDriveLink, mYouTubeLink;
    private int mBookCode;
    /**
     * This flag is set only by the constructor that takes a boolean and is false for every other
     * constructor.
     */
    private boolean mVideoLinkFlag;

    public GramChapRecyclerViewItem(int classcode, String subjectcode, int bookcode, String chaptercode, String serialno, String chaptername) {
        // Assigning null here gives the same values as the Java defaults.
        mYouTubeLink = null;
        mDriveLink = null;

        this.mClassCode = classcode;
        this.mSubjectCode = subjectcode;
        this.mBookCode = bookcode;
        this.mChapterCode = chaptercode;
        this.mSerialNo = serialno;
        this.mChapterName = chaptername;
    }

    public GramChapRecyclerViewItem(String serial_no, String chaptername) {
        mYouTubeLink = null;
        mDriveLink = null;
        this.mSerialNo = serial_no;
        this.mChapterName = chaptername;
    }

    /**
     * ExtracurricularFragment uses this constructor and passes a link in the chaptercode position.
     */
    public GramChapRecyclerViewItem(String serial_no, String chaptercode, String chaptername) {
        mYouTubeLink = null;
        mDriveLink = null;
        this.mSerialNo = serial_no;
        this.mChapterCode = chaptercode;
        this.mChapterName = chaptername;
    }

    public GramChapRecyclerViewItem(String serial_no, String chaptername, boolean videoLinkFlag) {
        mYouTubeLink = null;
        mDriveLink = null;
        this.mSerialNo = serial_no;
        this.mChapterName = chaptername;
        this.mVideoLinkFlag = videoLinkFlag;
    }

    /**
     * The YouTube link comes before the drive link, and BookActivity passes cursor columns 3 and 4
     * in that order.
     */
    public GramChapRecyclerViewItem(String serial_no, String chaptercode, String chaptername, String youtube_link, String drive_link) {
        this.mSerialNo = serial_no;
        this.mChapterCode = chaptercode;
        this.mChapterName = chaptername;
        this.mYouTubeLink = youtube_link;
        this.mDriveLink = drive_link;
    }

    public int getmClassCode() {
        return mClassCode;
    }

    public String getmSubjectCode() {
        return mSubjectCode;
    }

    public int getmBookCode() {
        return mBookCode;
    }

    public String getmChapterCode() {
        return mChapterCode;
    }

    public String getmSerialNo() {
        return mSerialNo;
    }

    /**
     * The chapter's number in its list, which is the row's serial.
     */
    public int getmChapterNum() {
        // Integer.parseInt throws NumberFormatException when the serial is null or not numeric.
        // Serials built as ""+i, such as "3", parse to 3.
        return Integer.parseInt(mSerialNo);
    }

    public String getmChapterName() {
        return mChapterName;
    }

    public boolean ismVideoLinkFlag() {
        return mVideoLinkFlag;
    }

    public String getmYouTubeLink() {
        return mYouTubeLink;
    }

    public String getmDriveLink() {
        return mDriveLink;
    }
}
