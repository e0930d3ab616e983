/*
 * Holds the data for one subject row shown by SubjectAdapter. The three constructors differ only
 * in which boolean flags they set, and any flag they omit stays false. After construction only the
 * image id can change, through setmImageId. getmImageId and getImageId both return the same field.
 */
package in.gov.lanrivia.kaksham;

public class SubjectRecyclerViewItem
{
    private int mClassCode;
    private Integer mImageId;
    private String mSubjectCode;
    private String mSubjectName;
    /**
     * Kept as text, but SubjectAdapter passes it to Integer.parseInt, so it must hold a decimal
     * integer.
     */
    private String mSerialNo;
    /**
     * Left false by constructor1, so the adapter shows this item's image id instead of the
     * next-arrow icon.
     */
    private boolean mDownloadedMode;
    /**
     * Only constructor3 can set this; while it is false the adapter shows the YouTube button.
     */
    private boolean mSakshamFlag = false;

    // constructor1
    public SubjectRecyclerViewItem(String mSerialNo, int mClassCode, String mSubjectCode, String mSubjectName, Integer mImageId)
    {
        this.mClassCode = mClassCode;
        this.mSerialNo = mSerialNo;
        this.mSubjectCode = mSubjectCode;
        this.mSubjectName = mSubjectName;
        this.mImageId = mImageId;
    }

    // constructor2
    public SubjectRecyclerViewItem(String mSerialNo, int mClassCode, String mSubjectCode, String mSubjectName, Integer mImageId, boolean mDownloadedMode)
    {
        this.mClassCode = mClassCode;
        this.mSerialNo = mSerialNo;
        this.mSubjectCode = mSubjectCode;
        this.mSubjectName = mSubjectName;
        this.mImageId = mImageId;
        this.mDownloadedMode = mDownloadedMode;
    }

    // constructor3
    public SubjectRecyclerViewItem(String mSerialNo, int mClassCode, String mSubjectCode, String mSubjectName, Integer mImageId, boolean mDownloadedMode, boolean mSakshamFlag)
    {
        this.mClassCode = mClassCode;
        this.mSerialNo = mSerialNo;
        this.mSubjectCode = mSubjectCode;
        this.mSubjectName = mSubjectName;
        this.mImageId = mImageId;
        this.mDownloadedMode = mDownloadedMode;
        this.mSakshamFlag = mSakshamFlag;
    }

    public int getmClassCode() {
        return mClassCode;
    }

    public Integer getmImageId() {
        return mImageId;
    }

    public String getmSerialNo() {
        return mSerialNo;
    }

    public String getmSubjectCode() {
        return mSubjectCode;
    }

    public String getmSubjectName() {
        return mSubjectName;
    }

    public Integer getImageId() {
        return mImageId;
    }

    public boolean ismDownloadedMode() {
        return mDownloadedMode;
    }

    /**
     * This is the only setter, and the adapter reads the new id the next time the row is bound.
     */
    public void setmImageId(Integer mImageId) {
        this.mImageId = mImageId;
    }

    public boolean ismSakshamFlag() {
        return mSakshamFlag;
    }
}
