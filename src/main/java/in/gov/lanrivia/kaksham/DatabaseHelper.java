/*
 * Stores the app's offline learning content and its user profile in one SQLite database,
 * kaksham.db, through an SQLiteOpenHelper subclass. onCreate builds eleven tables from literal
 * SQL. onUpgrade drops and rebuilds every table except Details1, then copies the first stored user
 * from an older Details table. Each insert, update and delete method opens the writable database
 * and writes one table. The query methods return live cursors that the caller must close, while a
 * few checks close their own cursor and return a boolean, count or string. Tables are linked only
 * by shared class, subject, book and chapter codes, joined through subselects, with indexmaster
 * and saksham_index1 mapping a class and subject to books and chapters.
 */
package in.gov.lanrivia.kaksham;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

/**
 * No table declares a primary key, unique constraint or index. Every insert method therefore
 * appends a new row even when the same code is already stored. Reloading a table without first
 * calling its delete method leaves duplicate rows, and the subselect queries below will then
 * return them.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * SQLiteOpenHelper opens or creates this file by name, so a different name points the helper
     * at a separate, empty database.
     */
    public static final String DATABASE_NAME = "kaksham.db";
    /**
     * tempquestionmaster has the same columns as questionmaster except LAST_UPDATED. It is written
     * by insertIntoTempQuestionMaster, read by getTempMcqData and getTempMcqDataByChapterName, and
     * emptied by deleteTempQuestionMasterData.
     */
    public static final String TABLE0_NAME = "tempquestionmaster";
    public static final String TABLE1_NAME = "classmaster";
    public static final String TABLE2_NAME = "subjectmaster";
    public static final String TABLE3_NAME = "bookmaster";
    public static final String TABLE4_NAME = "chaptermaster";
    public static final String TABLE5_NAME = "indexmaster";
    public static final String TABLE6_NAME = "questionmaster";
    public static final String TABLE_A_NAME = "extracurricular_data";
    /**
     * saksham_index1 lists chapters by class and subject, with a DOWNLOAD_STATUS flag.
     * insertIntoSakshamIndexMaster sets the flag, updateSakshamKakshaIndexDownloadStatus changes
     * it and checkWhereSakshamDataDownloaded reads it.
     */
    public static final String SAKSHAM_INDEX_TABLE = "saksham_index1";

    /**
     * These column constants are used only when building ContentValues and update clauses. The
     * CREATE statements in onCreate and onUpgrade spell each column name out literally. Renaming a
     * constant without editing both DDL copies makes inserts target a column that does not exist,
     * and insert then returns -1.
     */
    public static final String T0_COL_1 = "CLASS_CODE";
    public static final String T0_COL_2 = "SUBJECT_CODE";
    public static final String T0_COL_3 = "BOOK_CODE";
    public static final String T0_COL_4 = "CHAPTER_CODE";
    public static final String T0_COL_5 = "QUESTION_ID";
    public static final String T0_COL_6 = "QUESTION";
    public static final String T0_COL_7 = "OPTION1";
    public static final String T0_COL_8 = "OPTION2";
    public static final String T0_COL_9 = "OPTION3";
    public static final String T0_COL_10 = "OPTION4";
    public static final String T0_COL_11 = "ANSWER";
    public static final String T0_COL_12 = "IMAGE1";
    public static final String T0_COL_13 = "IMAGE2";
    public static final String T0_COL_14 = "IMAGE3";
    public static final String T0_COL_15 = "IMAGE4";
    public static final String T0_COL_16 = "QUESTION_TYPE";
    public static final String T0_COL_17 = "DIFFICULTY_LEVEL";
    public static final String T0_COL_18= "YOUTUBE_LINK";

    public static final String T1_COL_1 = "CLASS_CODE";
    public static final String T1_COL_2 = "CLASS_NAME";
    public static final String T1_COL_3 = "CLASS_NAME_H";
    public static final String T1_COL_4= "LAST_UPDATED";

    public static final String T2_COL_1 = "SUBJECT_CODE";
    public static final String T2_COL_2 = "SUBJECT_NAME";
    public static final String T2_COL_3 = "SUBJECT_NAME_H";
    public static final String T2_COL_4= "LAST_UPDATED";

    public static final String T3_COL_1 = "BOOK_CODE";
    public static final String T3_COL_2 = "BOOK_NAME";
    public static final String T3_COL_3 = "BOOK_NAME_H";
    public static final String T3_COL_4 = "YOUTUBE_LINK";
    public static final String T3_COL_5 = "DRIVE_LINK";
    public static final String T3_COL_6= "LAST_UPDATED";

    /**
     * Unlike the other tables, every chaptermaster column carries the CHAPTER_ prefix, including
     * the last-updated column.
     */
    public static final String T4_COL_1 = "CHAPTER_CODE";
    public static final String T4_COL_2 = "CHAPTER_NAME";
    public static final String T4_COL_3 = "CHAPTER_NAME_H";
    public static final String T4_COL_4 = "CHAPTER_YOUTUBE_LINK";
    public static final String T4_COL_5 = "CHAPTER_DRIVE_LINK";
    public static final String T4_COL_6 = "CHAPTER_LAST_UPDATED";

    public static final String A_COL_1 = "TOPIC_NO";
    public static final String A_COL_2 = "TOPIC_NAME";
    public static final String A_COL_3 = "TOPIC_NAME_H";
    public static final String A_COL_4= "YOUTUBE_LINK";
    public static final String A_COL_5= "LAST_UPDATED";

    public static final String T5_COL_1 = "CLASS_CODE";
    public static final String T5_COL_2 = "SUBJECT_CODE";
    public static final String T5_COL_3 = "BOOK_CODE";
    public static final String T5_COL_4= "LAST_UPDATED";

    public static final String T6_COL_1 = "CLASS_CODE";
    public static final String T6_COL_2 = "SUBJECT_CODE";
    public static final String T6_COL_3 = "BOOK_CODE";
    public static final String T6_COL_4 = "CHAPTER_CODE";
    public static final String T6_COL_5 = "QUESTION_ID";
    public static final String T6_COL_6 = "QUESTION";
    public static final String T6_COL_7 = "OPTION1";
    public static final String T6_COL_8 = "OPTION2";
    public static final String T6_COL_9 = "OPTION3";
    public static final String T6_COL_10 = "OPTION4";
    public static final String T6_COL_11 = "ANSWER";
    public static final String T6_COL_12 = "IMAGE1";
    public static final String T6_COL_13 = "IMAGE2";
    public static final String T6_COL_14 = "IMAGE3";
    public static final String T6_COL_15 = "IMAGE4";
    public static final String T6_COL_16 = "QUESTION_TYPE";
    public static final String T6_COL_17 = "DIFFICULTY_LEVEL";
    public static final String T6_COL_18 = "YOUTUBE_LINK";
    public static final String T6_COL_19 = "LAST_UPDATED";

    /**
     * DOWNLOAD_STATUS holds "N" from insertIntoSakshamIndexMaster until a caller replaces it
     * through updateSakshamKakshaIndexDownloadStatus.
     */
    public static final String SAKSHAM_INDEX_COL_1 = "CLASS_CODE";
    public static final String SAKSHAM_INDEX_COL_2 = "SUBJECT_CODE";
    public static final String SAKSHAM_INDEX_COL_3 = "CHAPTER_CODE";
    public static final String SAKSHAM_INDEX_COL_4 = "DOWNLOAD_STATUS";
    public static final String SAKSHAM_INDEX_COL_5 = "LAST_UPDATED";


    /**
     * The profile table is Details1. onUpgrade reads the earlier table, Details, to move a stored
     * user into it.
     */
    public static final String USER_TABLE_NAME = "Details1";
    public static final String USER_TABLE_COL1 = "FIRST_NAME";
    public static final String USER_TABLE_COL2 = "LAST_NAME";
    public static final String USER_TABLE_COL3 = "MOBILE_NO";
    public static final String USER_TABLE_COL4 = "USER_TYPE";

    public static final String USER_TABLE_COL5 = "FATHER_NAME";
    public static final String USER_TABLE_COL6 = "GENDER";
    public static final String USER_TABLE_COL7 = "DOB";
    public static final String USER_TABLE_COL8 = "CLASS";
    public static final String USER_TABLE_COL9 = "SCHOOL_CODE";
    public static final String USER_TABLE_COL10 = "SCHOOL_NAME";
    public static final String USER_TABLE_COL11 = "LAST_UPDATED";

    /**
     * STUDENT_NAME holds first and last name already joined by insertIntoTopperDetail, so the two
     * parts cannot be read back separately.
     */
    public static final String TOPPERS_TABLE = "ToppersDetail";
    public static final String TOPPERS_TABLE_COL1 = "SCORE";
    public static final String TOPPERS_TABLE_COL2 = "STUDENT_NAME";
    public static final String TOPPERS_TABLE_COL3 = "FATHER_NAME";
    public static final String TOPPERS_TABLE_COL4 = "CLASS";
    public static final String TOPPERS_TABLE_COL5 = "SCHOOL";
    public static final String TOPPERS_TABLE_COL6 = "LAST_UPDATED";


    public DatabaseHelper(Context context) {
        // The schema version is 3. When an installed database has a lower version, onUpgrade runs
        // on the first getWritableDatabase call. That call empties every content table and, from
        // versions below 3, migrates the user row.
        super(context, DATABASE_NAME, null, 3);
    }

    /**
     * Runs only when the database file does not yet exist. The table definitions here are repeated
     * in onUpgrade, so a schema change has to be made in both places to keep fresh installs and
     * upgraded installs alike.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE_A_NAME + " (TOPIC_NO INTEGER, " +
                "TOPIC_NAME TEXT, " +
                "TOPIC_NAME_H TEXT, "+
                "YOUTUBE_LINK TEXT, "+
                "LAST_UPDATED TEXT)");
        // CHAPTER_CODE is INTEGER here but TEXT in chaptermaster and questionmaster. Under SQLite
        // type affinity, a code that looks like a number is stored as an integer and any other
        // code stays text.
        db.execSQL("create table " + SAKSHAM_INDEX_TABLE + " (CLASS_CODE INTEGER," +
                "SUBJECT_CODE TEXT," +
                "CHAPTER_CODE INTEGER," +
                "DOWNLOAD_STATUS TEXT," +
                "LAST_UPDATED TEXT)");
        db.execSQL("create table " + TABLE1_NAME + " (CLASS_CODE INTEGER," +
                "CLASS_NAME TEXT," +
                "CLASS_NAME_H TEXT," +
                "LAST_UPDATED TEXT)");
        db.execSQL("create table " + TABLE2_NAME + " (SUBJECT_CODE TEXT," +
                "SUBJECT_NAME TEXT," +
                "SUBJECT_NAME_H TEXT," +
                "LAST_UPDATED TEXT)");
        db.execSQL("create table " + TABLE3_NAME + " (BOOK_CODE INTEGER," +
                "BOOK_NAME TEXT," +
                "BOOK_NAME_H TEXT," +
                "YOUTUBE_LINK TEXT," +
                "DRIVE_LINK TEXT,"+
                "LAST_UPDATED TEXT)");
        db.execSQL("create table " + TABLE4_NAME + " (CHAPTER_CODE TEXT," +
                "CHAPTER_NAME TEXT," +
                "CHAPTER_NAME_H TEXT," +
                "CHAPTER_YOUTUBE_LINK TEXT," +
                "CHAPTER_DRIVE_LINK TEXT," +
                "CHAPTER_LAST_UPDATED TEXT)");
        db.execSQL("create table " + TABLE5_NAME + " (CLASS_CODE INTEGER," +
                "SUBJECT_CODE TEXT," +
                "BOOK_CODE INTEGER," +
                "LAST_UPDATED TEXT)");
        db.execSQL("create table " + TABLE6_NAME + " (CLASS_CODE INTEGER," +
                "SUBJECT_CODE TEXT," +
                "BOOK_CODE INTEGER," +
                "CHAPTER_CODE TEXT," +
                "QUESTION_ID INTEGER," +
                "QUESTION TEXT," +
                "OPTION1 TEXT," +
                "OPTION2 TEXT," +
                "OPTION3 TEXT," +
                "OPTION4 TEXT," +
                "ANSWER TEXT," +
                "IMAGE1 TEXT," +
                "IMAGE2 TEXT," +
                "IMAGE3 TEXT," +
                "IMAGE4 TEXT," +
                "QUESTION_TYPE TEXT," +
                "DIFFICULTY_LEVEL INTEGER," +
                "YOUTUBE_LINK TEXT," +
                "LAST_UPDATED TEXT)");
        // Unlike questionmaster, tempquestionmaster has no LAST_UPDATED column, so
        // insertIntoTempQuestionMaster takes no last-updated argument.
        db.execSQL("create table " + TABLE0_NAME + " (CLASS_CODE INTEGER," +
                "SUBJECT_CODE TEXT," +
                "BOOK_CODE INTEGER," +
                "CHAPTER_CODE TEXT," +
                "QUESTION_ID INTEGER," +
                "QUESTION TEXT," +
                "OPTION1 TEXT," +
                "OPTION2 TEXT," +
                "OPTION3 TEXT," +
                "OPTION4 TEXT," +
                "ANSWER TEXT," +
                "IMAGE1 TEXT," +
                "IMAGE2 TEXT," +
                "IMAGE3 TEXT," +
                "IMAGE4 TEXT," +
                "QUESTION_TYPE TEXT," +
                "DIFFICULTY_LEVEL INTEGER," +
                "YOUTUBE_LINK TEXT)");

        // SCORE is TEXT, so any comparison on it is textual; for example, "9" sorts after "10".
        db.execSQL("create table "+USER_TABLE_NAME+" (FIRST_NAME TEXT,LAST_NAME TEXT,MOBILE_NO TEXT,USER_TYPE TEXT,FATHER_NAME TEXT,GENDER TEXT,DOB TEXT,CLASS TEXT,SCHOOL_CODE TEXT,SCHOOL_NAME TEXT,LAST_UPDATED TEXT)");
        db.execSQL("create table "+TOPPERS_TABLE+" (SCORE TEXT,STUDENT_NAME TEXT,FATHER_NAME TEXT,CLASS TEXT,SCHOOL TEXT,LAST_UPDATED TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+TOPPERS_TABLE);
        db.execSQL("create table "+TOPPERS_TABLE+" (SCORE TEXT,STUDENT_NAME TEXT,FATHER_NAME TEXT,CLASS TEXT,SCHOOL TEXT,LAST_UPDATED TEXT)");
        db.execSQL("DROP TABLE IF EXISTS "+ SAKSHAM_INDEX_TABLE);
        db.execSQL("create table " + SAKSHAM_INDEX_TABLE + " (CLASS_CODE INTEGER," +
                "SUBJECT_CODE TEXT," +
                "CHAPTER_CODE INTEGER," +
                "DOWNLOAD_STATUS TEXT," +
                "LAST_UPDATED TEXT)");
        db.execSQL("DROP TABLE IF EXISTS "+TABLE_A_NAME);
        db.execSQL("create table " + TABLE_A_NAME + " (TOPIC_NO INTEGER, " +
                "TOPIC_NAME TEXT, " +
                "TOPIC_NAME_H TEXT, "+
                "YOUTUBE_LINK TEXT, "+
                "LAST_UPDATED TEXT)");
        db.execSQL("DROP TABLE IF EXISTS "+TABLE1_NAME);
        db.execSQL("create table " + TABLE1_NAME + " (CLASS_CODE INTEGER," +
                "CLASS_NAME TEXT," +
                "CLASS_NAME_H TEXT," +
                "LAST_UPDATED TEXT)");

        db.execSQL("DROP TABLE IF EXISTS "+TABLE2_NAME);
        db.execSQL("create table " + TABLE2_NAME + " (SUBJECT_CODE TEXT," +
                "SUBJECT_NAME TEXT," +
                "SUBJECT_NAME_H TEXT," +
                "LAST_UPDATED TEXT)");
        db.execSQL("DROP TABLE IF EXISTS "+TABLE3_NAME);
        db.execSQL("create table " + TABLE3_NAME + " (BOOK_CODE INTEGER," +
                "BOOK_NAME TEXT," +
                "BOOK_NAME_H TEXT," +
                "YOUTUBE_LINK TEXT," +
                "DRIVE_LINK TEXT,"+
                "LAST_UPDATED TEXT)");
        db.execSQL("DROP TABLE IF EXISTS "+TABLE4_NAME);
        db.execSQL("create table " + TABLE4_NAME + " (CHAPTER_CODE TEXT," +
                "CHAPTER_NAME TEXT," +
                "CHAPTER_NAME_H TEXT," +
                "CHAPTER_YOUTUBE_LINK TEXT," +
                "CHAPTER_DRIVE_LINK TEXT," +
                "CHAPTER_LAST_UPDATED TEXT)");

        db.execSQL("DROP TABLE IF EXISTS "+TABLE5_NAME);
        db.execSQL("create table " + TABLE5_NAME + " (CLASS_CODE INTEGER," +
                "SUBJECT_CODE TEXT," +
                "BOOK_CODE INTEGER," +
                "LAST_UPDATED TEXT)");

        db.execSQL("DROP TABLE IF EXISTS "+TABLE6_NAME);
        db.execSQL("create table " + TABLE6_NAME + " (CLASS_CODE INTEGER," +
                "SUBJECT_CODE TEXT," +
                "BOOK_CODE INTEGER," +
                "CHAPTER_CODE TEXT," +
                "QUESTION_ID INTEGER," +
                "QUESTION TEXT," +
                "OPTION1 TEXT," +
                "OPTION2 TEXT," +
                "OPTION3 TEXT," +
                "OPTION4 TEXT," +
                "ANSWER TEXT," +
                "IMAGE1 TEXT," +
                "IMAGE2 TEXT," +
                "IMAGE3 TEXT," +
                "IMAGE4 TEXT," +
                "QUESTION_TYPE TEXT," +
                "DIFFICULTY_LEVEL INTEGER," +
                "YOUTUBE_LINK TEXT," +
                "LAST_UPDATED TEXT)");

        db.execSQL("DROP TABLE IF EXISTS "+TABLE0_NAME);
        db.execSQL("create table " + TABLE0_NAME + " (CLASS_CODE INTEGER," +
                "SUBJECT_CODE TEXT," +
                "BOOK_CODE INTEGER," +
                "CHAPTER_CODE TEXT," +
                "QUESTION_ID INTEGER," +
                "QUESTION TEXT," +
                "OPTION1 TEXT," +
                "OPTION2 TEXT," +
                "OPTION3 TEXT," +
                "OPTION4 TEXT," +
                "ANSWER TEXT," +
                "IMAGE1 TEXT," +
                "IMAGE2 TEXT," +
                "IMAGE3 TEXT," +
                "IMAGE4 TEXT," +
                "QUESTION_TYPE TEXT," +
                "DIFFICULTY_LEVEL INTEGER," +
                "YOUTUBE_LINK TEXT)");


        // Move the stored user from the old Details table into Details1
        if(newVersion>=2){
            // With the helper at version 3, this branch runs only for databases at version 1 or 2.
            // Version-3 databases skip it and keep Details1 as it is.
            if(oldVersion<3){
                // The columns are read by position, so this assumes Details holds first name, last
                // name, mobile number and user type as its first four columns. Only the first row
                // returned is migrated.
                Cursor userCursor = db.rawQuery("select * from Details ",null);
                if(userCursor.moveToNext()) {
                    // The copy is made only when the target version is exactly 3. A row found for
                    // any other target leaves Details1 untouched.
                    if(newVersion==3) {
                        Log.d("DB_UPGRADE : ", "onUpgrade: " + userCursor.getString(0) + " : " + userCursor.getString(1) + " : " + userCursor.getString(2) + " : " + userCursor.getString(3));
                        String firstName = userCursor.getString(0);
                        String lastName = userCursor.getString(1);
                        String mobileNo = userCursor.getString(2);
                        String userType = userCursor.getString(3);
                        // The old values are read into locals before Details1 is dropped and
                        // recreated. The drop lets the CREATE succeed whether or not a Details1
                        // table already exists.
                        db.execSQL("DROP TABLE IF EXISTS "+USER_TABLE_NAME);
                        db.execSQL("create table "+USER_TABLE_NAME+" (FIRST_NAME TEXT,LAST_NAME TEXT,MOBILE_NO TEXT,USER_TYPE TEXT,FATHER_NAME TEXT,GENDER TEXT,DOB TEXT,CLASS TEXT,SCHOOL_CODE TEXT,SCHOOL_NAME TEXT,LAST_UPDATED TEXT)");

                        // Only four of the eleven Details1 columns are carried over. Father name,
                        // gender, date of birth, class, school and LAST_UPDATED stay null until
                        // updateUserDetail fills them, matching the row by MOBILE_NO.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(USER_TABLE_COL1,firstName);
                        contentValues.put(USER_TABLE_COL2,lastName);
                        contentValues.put(USER_TABLE_COL3,mobileNo);
                        contentValues.put(USER_TABLE_COL4,userType);

                        // A failed insert only produces a log line. The upgrade still completes,
                        // and checkStatus will then report that no user is stored.
                        long result = db.insert(USER_TABLE_NAME, null, contentValues);
                        if(result!=-1){
                            Log.d("DB_UPGRADE", "onUpgrade: USER DETAIL MIGRATED TO NEW TABLE");
                        }else{
                            Log.d("DB_UPGRADE", "onUpgrade: USER DETAIL MIGRATED FAILED TO NEW TABLE");
                        }
                    }
                }else{
                    // With no old user, an empty Details1 is still created so that checkStatus,
                    // myGetUser and myGetUserMobileNumber have a table to query.
                    db.execSQL("DROP TABLE IF EXISTS "+USER_TABLE_NAME);
                    db.execSQL("create table "+USER_TABLE_NAME+" (FIRST_NAME TEXT,LAST_NAME TEXT,MOBILE_NO TEXT,USER_TYPE TEXT,FATHER_NAME TEXT,GENDER TEXT,DOB TEXT,CLASS TEXT,SCHOOL_CODE TEXT,SCHOOL_NAME TEXT,LAST_UPDATED TEXT)");
                }
                // The cursor is closed on both paths. The old Details table itself is never
                // dropped here.
                userCursor.close();
            }
        }
    }

    /**
     * The insert methods all follow this pattern. SQLiteDatabase.insert returns the new row id, or
     * -1 on error, so true means one row was appended. There is no duplicate check, so repeating a
     * classCode adds a second row.
     */
    public boolean insertIntoClassMaster(int classCode, String className, String classNameH, String lastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(T1_COL_1, classCode);
        contentValues.put(T1_COL_2, className);
        contentValues.put(T1_COL_3, classNameH);
        contentValues.put(T1_COL_4, lastUpdated);
        long result = db.insert(TABLE1_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * The subject code is a string, and getSubject, getBook and the saksham queries bind it as a
     * parameter rather than concatenating it.
     */
    public boolean insertIntoSubjectMaster(String subjectCode, String subjectName, String subjectNameH, String lastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(T2_COL_1, subjectCode);
        contentValues.put(T2_COL_2, subjectName);
        contentValues.put(T2_COL_3, subjectNameH);
        contentValues.put(T2_COL_4, lastUpdated);
        long result = db.insert(TABLE2_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * The YouTube and Drive links are stored as given. getYouTubeLinkFromBookMaster later selects
     * the first of them by class and subject through indexmaster.
     */
    public boolean insertIntoBookMaster(int bookCode, String bookName, String bookNameH,String youtubeLink,String driveLink,String lastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(T3_COL_1, bookCode);
        contentValues.put(T3_COL_2, bookName);
        contentValues.put(T3_COL_3, bookNameH);
        contentValues.put(T3_COL_4, youtubeLink);
        contentValues.put(T3_COL_5, driveLink);
        contentValues.put(T3_COL_6, lastUpdated);
        long result = db.insert(TABLE3_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * Chapter codes are expected to begin with the book code followed by "Ch", because getChapter
     * and getGrammarChaptersGroupByChapterName find chapters by that prefix.
     */
    public boolean insertIntoChapterMaster(String chapterCode, String chapterName, String chapterNameH,String chapterYoutubeLink,String chapterDriveLink,String chapterLastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(T4_COL_1, chapterCode);
        contentValues.put(T4_COL_2, chapterName);
        contentValues.put(T4_COL_3, chapterNameH);
        contentValues.put(T4_COL_4, chapterYoutubeLink);
        contentValues.put(T4_COL_5, chapterDriveLink);
        contentValues.put(T4_COL_6, chapterLastUpdated);
        long result = db.insert(TABLE4_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * Each indexmaster row ties one book to a class and subject. getSubject and getBook derive
     * their lists from these rows, so a book missing here never appears under any class.
     */
    public boolean insertIntoIndexMaster(int classCode, String subjectCode, int bookCode, String lastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(T5_COL_1, classCode);
        contentValues.put(T5_COL_2, subjectCode);
        contentValues.put(T5_COL_3, bookCode);
        contentValues.put(T5_COL_4, lastUpdated);
        long result = db.insert(TABLE5_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * The arguments follow the questionmaster column order. Nothing prevents two rows with the
     * same questionId. checkExistenceOfQuestion tells whether an id is already stored, and
     * updateQuestionMaster rewrites existing rows by that id.
     */
    public boolean insertIntoQuestionMaster(int classCode, String subjectCode, int bookCode, String chapterCode, int questionId,
                                            String question, String option1, String option2, String option3, String option4,
                                            String answer, String image1, String image2, String image3, String image4,
                                            String question_type, int difficultyLevel,String youtubeLink,String lastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(T6_COL_1, classCode);
        contentValues.put(T6_COL_2, subjectCode);
        contentValues.put(T6_COL_3, bookCode);
        contentValues.put(T6_COL_4, chapterCode);
        contentValues.put(T6_COL_5, questionId);
        contentValues.put(T6_COL_6, question);
        contentValues.put(T6_COL_7, option1);
        contentValues.put(T6_COL_8, option2);
        contentValues.put(T6_COL_9, option3);
        contentValues.put(T6_COL_10, option4);
        contentValues.put(T6_COL_11, answer);
        contentValues.put(T6_COL_12, image1);
        contentValues.put(T6_COL_13, image2);
        contentValues.put(T6_COL_14, image3);
        contentValues.put(T6_COL_15, image4);
        contentValues.put(T6_COL_16, question_type);
        contentValues.put(T6_COL_17, difficultyLevel);
        contentValues.put(T6_COL_18, youtubeLink);
        contentValues.put(T6_COL_19,lastUpdated);
        long result = db.insert(TABLE6_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * Same layout as insertIntoQuestionMaster without lastUpdated, writing to tempquestionmaster
     * instead.
     */
    public boolean insertIntoTempQuestionMaster(int classCode, String subjectCode, int bookCode, String chapterCode, int questionId,
                                            String question, String option1, String option2, String option3, String option4,
                                            String answer, String image1, String image2, String image3, String image4,
                                            String question_type, int difficultyLevel,String youtubeLink) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(T0_COL_1, classCode);
        contentValues.put(T0_COL_2, subjectCode);
        contentValues.put(T0_COL_3, bookCode);
        contentValues.put(T0_COL_4, chapterCode);
        contentValues.put(T0_COL_5, questionId);
        contentValues.put(T0_COL_6, question);
        contentValues.put(T0_COL_7, option1);
        contentValues.put(T0_COL_8, option2);
        contentValues.put(T0_COL_9, option3);
        contentValues.put(T0_COL_10, option4);
        contentValues.put(T0_COL_11, answer);
        contentValues.put(T0_COL_12, image1);
        contentValues.put(T0_COL_13, image2);
        contentValues.put(T0_COL_14, image3);
        contentValues.put(T0_COL_15, image4);
        contentValues.put(T0_COL_16, question_type);
        contentValues.put(T0_COL_17, difficultyLevel);
        contentValues.put(T0_COL_18, youtubeLink);
        long result = db.insert(TABLE0_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    public boolean insertIntoExtraCurricularData(int topic_no, String topic_name, String topic_name_h,String youtube_link, String lastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(A_COL_1, topic_no);
        contentValues.put(A_COL_2, topic_name);
        contentValues.put(A_COL_3, topic_name_h);
        contentValues.put(A_COL_4,youtube_link);
        contentValues.put(A_COL_5,lastUpdated);
        // The table is named by a literal that equals TABLE_A_NAME, so renaming that constant
        // would not redirect this insert.
        long result = db.insert("extracurricular_data", null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * New rows start with DOWNLOAD_STATUS "N", which checkWhereSakshamDataDownloaded treats as not
     * yet downloaded. chapter_code is stored through INTEGER affinity: a numeric-looking code
     * becomes an integer and anything else stays text.
     */
    public boolean insertIntoSakshamIndexMaster(int class_code, String subject_code, String chapter_code, String last_updated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SAKSHAM_INDEX_COL_1, class_code);
        contentValues.put(SAKSHAM_INDEX_COL_2, subject_code);
        contentValues.put(SAKSHAM_INDEX_COL_3, chapter_code);
        contentValues.put(SAKSHAM_INDEX_COL_4, "N");
        contentValues.put(SAKSHAM_INDEX_COL_5, last_updated);
        long result = db.insert(SAKSHAM_INDEX_TABLE, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * This appends a row and does not replace one. After two calls Details1 holds two users, and
     * myGetUser and myGetUserMobileNumber work from whichever row the query returns first.
     */
    public boolean inputDetails(String firstName, String lastName, String mobileNo, String userType, String fatherName, String gender, String dob,String studentClass,String schoolCode,String schoolName,String lastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(USER_TABLE_COL1, firstName);
        contentValues.put(USER_TABLE_COL2, lastName);
        contentValues.put(USER_TABLE_COL3, mobileNo);
        contentValues.put(USER_TABLE_COL4, userType);
        contentValues.put(USER_TABLE_COL5, fatherName);
        contentValues.put(USER_TABLE_COL6, gender);
        contentValues.put(USER_TABLE_COL7, dob);
        contentValues.put(USER_TABLE_COL8, studentClass);
        contentValues.put(USER_TABLE_COL9, schoolCode);
        contentValues.put(USER_TABLE_COL10, schoolName);
        contentValues.put(USER_TABLE_COL11, lastUpdated);
        long result = db.insert(USER_TABLE_NAME, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * Tells whether a user is stored in Details1.
     */
    public boolean checkStatus(){
        // moveToNext returns true only if at least one row exists. The finally block closes the
        // cursor even when the query or the move throws.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+USER_TABLE_NAME,null);
        try {
            return cursor.moveToNext();
        } finally {
            cursor.close();
        }
    }

    /**
     * The two name parts are joined with one space; for example, "first" and "last" give "first
     * last". A null last name follows Java string concatenation and gives "first null".
     */
    public boolean insertIntoTopperDetail(String score, String studentFirstName, String studentLastName,String fatherName, String  className, String school, String lastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(TOPPERS_TABLE_COL1, score);
        contentValues.put(TOPPERS_TABLE_COL2, studentFirstName+" "+studentLastName);
        contentValues.put(TOPPERS_TABLE_COL3, fatherName);
        contentValues.put(TOPPERS_TABLE_COL4, className);
        contentValues.put(TOPPERS_TABLE_COL5, school);
        contentValues.put(TOPPERS_TABLE_COL6, lastUpdated);
        long result = db.insert(TOPPERS_TABLE, null, contentValues);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * CLASS_CODE is an INTEGER column, so the ordering is numeric and class 10 comes after class
     * 9.
     */
    public Cursor getClassMaster() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from classmaster order by CLASS_CODE ", null);
        return cursor;
    }

    /**
     * The ToCheckInitialData methods each return one code column from a single table. An empty
     * cursor means that table has not been filled since creation, an upgrade or a delete call. The
     * caller must close the cursor.
     */
    public Cursor getClassCodeFromClassMasterToCheckInitialData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select CLASS_CODE from classmaster", null);
        return cursor;
    }

    public Cursor getSubjectCodeFromSubjectMasterToCheckInitialData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select SUBJECT_CODE from subjectmaster", null);
        return cursor;
    }

    public Cursor getBookCodeFromBookMasterToCheckInitialData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select BOOK_CODE from bookmaster", null);
        return cursor;
    }

    public Cursor getChapterCodeFromChapterMasterToCheckInitialData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select CHAPTER_CODE from chaptermaster", null);
        return cursor;
    }

    public Cursor getClassCodeFromIndexMasterToCheckInitialData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select CLASS_CODE from indexmaster", null);
        return cursor;
    }

    public Cursor getTopicNoFromExtraCurricularToCheckInitialData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select TOPIC_NO from extracurricular_data", null);
        return cursor;
    }

    public Cursor getClassCodeFromSakshamIndexToCheckInitialData() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select CLASS_CODE from saksham_index1", null);
        return cursor;
    }

    /**
     * The subselect collapses indexmaster to distinct subject codes for the class. Rows
     * (6,"MA",1), (6,"MA",2) and (6,"SC",3) give "MA" and "SC", so two subjectmaster rows come
     * back, or more if subjectmaster repeats a code. classCode is an int concatenated into the
     * SQL, while string codes are bound as parameters.
     */
    public Cursor getSubject(int classCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * " +
                "from subjectmaster where SUBJECT_CODE in " +
                "(select SUBJECT_CODE from indexmaster where CLASS_CODE = " + classCode + " group by SUBJECT_CODE)", null);
        return cursor;
    }

    /**
     * This overload ignores indexmaster and returns every subject row in storage order.
     */
    public Cursor getSubject() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from subjectmaster", null);
        return cursor;
    }

    /**
     * This works like getSubject(int), narrowed by the bound subject code to the distinct books
     * that indexmaster lists for the pair.
     */
    public Cursor getBook(int classCode, String subjectCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * " +
                "from bookmaster where BOOK_CODE in " +
                "(select BOOK_CODE from indexmaster where CLASS_CODE = " + classCode + " AND SUBJECT_CODE = ? group by BOOK_CODE)", new String[]{subjectCode});
        return cursor;
    }

    /**
     * Chapter codes are expected to start with the book code followed by "Ch". For example,
     * book 6 matches "6Ch%", which also matches a code such as "6Ch12". A book such as 1 does
     * not match "10Ch..", because the "Ch" must follow the digit directly.
     */
    public Cursor getChapter(int bookCode) {
        // The ordering compares text, so "6Ch10" sorts before "6Ch2".
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * " +
                "from chaptermaster " +
                "where CHAPTER_CODE like '" + bookCode + "Ch%' order by CHAPTER_CODE", null);
        return cursor;
    }

    public Cursor getGrammarChaptersGroupByChapterName(int bookCode){
        // GROUP BY CHAPTER_NAME returns one row per distinct name. Under SQLite, the other columns
        // in each row come from one chapter of that group. getTempMcqDataByChapterName then
        // collects questions from every chapter sharing the name.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * " +
                "from chaptermaster " +
                "where CHAPTER_CODE like '" + bookCode + "Ch%'  group by CHAPTER_NAME", null);
        return cursor;
    }

    public Cursor getMcqData(String chapterCode) {
        // Questions come back by DIFFICULTY_LEVEL ascending. Rows with equal level have no
        // guaranteed order between them.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * " +
                "from questionmaster where CHAPTER_CODE  = ? order by DIFFICULTY_LEVEL", new String[]{chapterCode});
        return cursor;
    }

    public Cursor getTempMcqData(String chapterCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * " +
                "from tempquestionmaster where CHAPTER_CODE  = ? order by DIFFICULTY_LEVEL", new String[]{chapterCode});
        return cursor;
    }

    public Cursor getTempMcqDataByChapterName(String chapterName) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The name is bound twice so that it matches either name column. Questions from every
        // chapter code carrying that name are returned together, ordered by difficulty.
        Cursor cursor = db.rawQuery("select * " +
                "from tempquestionmaster where CHAPTER_CODE  in (select CHAPTER_CODE from chaptermaster where CHAPTER_NAME = ? or CHAPTER_NAME_H = ?) order by DIFFICULTY_LEVEL", new String[]{chapterName, chapterName});
        return cursor;
    }

    public Cursor getBookCodeFromIndexMasterBySubjectCode(String subjectCode) {
        // No class filter is applied, so books for the subject in every class come back, one row
        // per indexmaster row.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select BOOK_CODE " +
                "from indexmaster where SUBJECT_CODE = ? ", new String[]{subjectCode});
        return cursor;
    }

    public Cursor checkWhereDataDownloaded(int class_code, String subject_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        // There is one row per stored question for the class and subject. An empty cursor means no
        // questions for that pair are in questionmaster yet.
        Cursor cursor = db.rawQuery("select CLASS_CODE " +
                "from questionmaster where CLASS_CODE = " + class_code + " and SUBJECT_CODE = ? ", new String[]{subject_code});
        return cursor;
    }
    /**
     * Returns true when no index row for the class and subject still has status "N", including
     * when there are no index rows at all. Rows (chapter A, "N") and (chapter B, "Y") give false.
     * Once every row is changed away from "N", the result is true. Rows from
     * insertIntoEngGramTopic have a null status and never count as pending.
     */
    public boolean checkWhereSakshamDataDownloaded(int class_code, String subject_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select CHAPTER_CODE " +
                "from saksham_index1 where CLASS_CODE = " + class_code + " and SUBJECT_CODE = ? and DOWNLOAD_STATUS = 'N'", new String[]{subject_code});

        try {
            if(cursor.moveToNext()){
                return false;
            }else{
                return true;

            }
        } finally {
            cursor.close();
        }
    }


    public Cursor getChapterCodeByChapterCodeFromQuestionMasterToCheck(String chapter_code) {
        // There is one row per question stored for the chapter, so a non-empty cursor means that
        // chapter's questions are present.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select CHAPTER_CODE from questionmaster where CHAPTER_CODE = ?", new String[]{chapter_code});
        return cursor;
    }

    public Cursor getGrammarWhereGrammarCodeLike() {
        SQLiteDatabase db = this.getWritableDatabase();
        // SQLite LIKE ignores case for ASCII letters, so codes starting with "gm" also match.
        Cursor cursor = db.rawQuery("select * from subjectmaster where SUBJECT_CODE like 'GM%'", null);
        return cursor;
    }

    public Cursor getExtracurricular() {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from extracurricular_data order by TOPIC_NO ", null);
        return cursor;
    }
    public Cursor getClassFromClassMasterWhereClassCodein() {
        // This lists only the classes that have at least one saksham_index1 row, each once,
        // however many index rows they have.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from classmaster where CLASS_CODE  in " +
                "(select CLASS_CODE from saksham_index1 group by CLASS_CODE)", null);
        return cursor;
    }
    public Cursor getSubjectFromSubjectMasterWhereSubjectCodein(int class_code) {
        // This is the saksham counterpart of getSubject(int), driven by saksham_index1 instead of
        // indexmaster.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from subjectmaster " +
                "where SUBJECT_CODE in " +
                "(select SUBJECT_CODE from saksham_index1 where CLASS_CODE = "+class_code+" group by SUBJECT_CODE)", null);
        return cursor;
    }

    public Cursor getChaptersFromChapterMasterWhereChapterCodeIn(int class_code,String subjectCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        // This matches chaptermaster TEXT codes against the saksham_index1 codes stored under
        // INTEGER affinity for the class and bound subject.
        Cursor cursor = db.rawQuery("select * from chaptermaster " +
                "where CHAPTER_CODE in ( select CHAPTER_CODE from saksham_index1 where CLASS_CODE = "+class_code+" and SUBJECT_CODE = ?)", new String[]{subjectCode});
        return cursor;
    }
    public Cursor getYouTubeLinkFromBookMaster(int class_code, String subjectCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Without a grouping, the result has one YOUTUBE_LINK row per bookmaster row whose code
        // indexmaster lists for the class and subject.
        Cursor cursor = db.rawQuery("select YOUTUBE_LINK " +
                "from bookmaster where BOOK_CODE in " +
                "(select BOOK_CODE from indexmaster where CLASS_CODE = " + class_code + " AND SUBJECT_CODE = ?)", new String[]{subjectCode});
        return cursor;
    }
    public Cursor getLastUpdatedByChapterCode(String chapterCode) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The cursor holds at most one row. date() keeps only the year-month-day part of a stored
        // date-time string and gives null if the value cannot be parsed. The sort is textual, so
        // it finds the newest value only when LAST_UPDATED is stored in a year-first format.
        Cursor cursor = db.rawQuery("select date(LAST_UPDATED) " +
                "from questionmaster where CHAPTER_CODE = ? order by LAST_UPDATED desc limit 1", new String[]{chapterCode});
        return cursor;
    }
    /**
     * Returns true if at least one questionmaster row has this id. The cursor is closed before the
     * method returns.
     */
    public boolean checkExistenceOfQuestion(int questionId){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select QUESTION_ID from questionmaster where QUESTION_ID = "+questionId,null);
        try {
            if(cursor.moveToNext()) return true;
            else return false;
        } finally {
            cursor.close();
        }
    }

    public Cursor myGetUser(){
        // Returns every Details1 column for every stored user. The caller must close the cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+USER_TABLE_NAME,null);
        return cursor;
    }

    public String myGetUserMobileNumber(){
        // The first row's MOBILE_NO is returned. When Details1 is empty, a fixed ten-digit string
        // is returned instead of null.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select MOBILE_NO from "+USER_TABLE_NAME,null);
        try {
            if(cursor.moveToNext()) {
                return cursor.getString(0);
            }else{
                return "1234567891";
            }
        } finally {
            cursor.close();
        }

    }

    public Cursor myGetToppersDetail(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from "+TOPPERS_TABLE,null);
        return cursor;
    }

    /**
     * The caller supplies the complete SQL text, and the result is a cursor the caller must close.
     */
    public Cursor getAllFromTopic(String query){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,null);
        return cursor;
    }

    /**
     * The caller supplies both the SQL and the bound arguments. columnArgs fills the "?"
     * placeholders in order.
     */
    public Cursor getParticularFromTransactionTable(String query,String[] columnArgs){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query,columnArgs);
        return cursor;
    }

    public Cursor getBookCodeFromIndexMasterByClassAndSubjectCode(int class_code, String subjectCode) {
        // Unlike getBook, this returns bare book codes and does not collapse repeated indexmaster
        // rows.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select BOOK_CODE " +
                "from indexmaster where CLASS_CODE = " + class_code + " and SUBJECT_CODE = ? ", new String[]{subjectCode});
        return cursor;
    }
    public Cursor getChapterCodeByChapterFromChapterMasterToCheck(String chapter_code) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Despite returning whole chaptermaster rows, it is used for existence checks: an empty
        // cursor means the code is not stored.
        Cursor cursor = db.rawQuery("select * from chaptermaster where CHAPTER_CODE = ?", new String[]{chapter_code});
        return cursor;
    }

    /**
     * Counts by loading every row into the cursor, which is closed once the count is taken.
     */
    public int getSubjectCount(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from subjectmaster",null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public int getBookCount(){
        // As with getSubjectCount, an empty table gives 0.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from bookmaster",null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public int getChapterCount(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from chaptermaster",null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public int getIndexCount(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from indexmaster",null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public int getSakshamIndexCount(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from saksham_index1",null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public int getExtracurricularCount(){
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from extracurricular_data",null);
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }

    public int deleteClassMasterData(){
        // The delete methods all follow this pattern. A null where clause removes every row and
        // returns the number removed, so 0 means the table was already empty. A caught exception
        // becomes -1, so the result tells failure apart from an empty table.
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            return db.delete(TABLE1_NAME,null,null);
        }catch (Exception e){
            return -1;
        }
    }

    public int deleteSubjectMasterData(){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            return db.delete(TABLE2_NAME,null,null);
        }catch (Exception e){
            return -1;
        }
    }

    public int deleteBookMasterData(){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            return db.delete(TABLE3_NAME,null,null);
        }catch (Exception e){
            return -1;
        }
    }

    public int deleteChapterMasterData(){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            return db.delete(TABLE4_NAME,null,null);
        }catch (Exception e){
            return -1;
        }
    }

    public int deleteIndexMasterData(){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            return db.delete(TABLE5_NAME,null,null);
        }catch (Exception e){
            return -1;
        }
    }

    /**
     * Only the temporary question table is cleared; questionmaster has no delete method in this
     * helper.
     */
    public int deleteTempQuestionMasterData(){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            return db.delete(TABLE0_NAME,null,null);
        }catch (Exception e){
            return -1;
        }
    }

    public int deleteExtracrricularData(){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            return db.delete(TABLE_A_NAME,null,null);
        }catch (Exception e){
            return -1;
        }
    }

    public int deleteSakshamIndexData(){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            return db.delete(SAKSHAM_INDEX_TABLE,null,null);
        }catch (Exception e){
            return -1;
        }
    }

    public int deleteToppersDetail(){
        SQLiteDatabase db = this.getWritableDatabase();
        try{
            return db.delete(TOPPERS_TABLE,null,null);
        }catch (Exception e){
            return -1;
        }
    }

    public boolean updateQuestionMaster(int classCode, String subjectCode, int bookCode, String chapterCode, int questionId,
                                            String question, String option1, String option2, String option3, String option4,
                                            String answer, String image1, String image2, String image3, String image4,
                                            String question_type, int difficultyLevel,String youtubeLink,String lastUpdated) {
        // This rewrites every column, including QUESTION_ID with the same value, for all rows
        // whose QUESTION_ID equals questionId. The id is bound as text, and INTEGER affinity
        // converts it for the comparison, so "42" matches 42. update returns the number of rows
        // changed, so a missing id gives 0.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(T6_COL_1, classCode);
        contentValues.put(T6_COL_2, subjectCode);
        contentValues.put(T6_COL_3, bookCode);
        contentValues.put(T6_COL_4, chapterCode);
        contentValues.put(T6_COL_5, questionId);
        contentValues.put(T6_COL_6, question);
        contentValues.put(T6_COL_7, option1);
        contentValues.put(T6_COL_8, option2);
        contentValues.put(T6_COL_9, option3);
        contentValues.put(T6_COL_10, option4);
        contentValues.put(T6_COL_11, answer);
        contentValues.put(T6_COL_12, image1);
        contentValues.put(T6_COL_13, image2);
        contentValues.put(T6_COL_14, image3);
        contentValues.put(T6_COL_15, image4);
        contentValues.put(T6_COL_16, question_type);
        contentValues.put(T6_COL_17, difficultyLevel);
        contentValues.put(T6_COL_18, youtubeLink);
        contentValues.put(T6_COL_19,lastUpdated);
        int result = db.update(TABLE6_NAME, contentValues,T6_COL_5+" = ?",new String[]{""+questionId});
        Log.d("DatabaseHelper", "updateQuestionMaster: RESULT CODE = "+result);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * Rows are matched on CHAPTER_CODE alone, so one call updates that chapter under every class
     * and subject it appears with in saksham_index1.
     */
    public boolean updateSakshamKakshaIndexDownloadStatus(String chapterCode,String downloadStatus) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SAKSHAM_INDEX_COL_4, downloadStatus);
        int result = db.update(SAKSHAM_INDEX_TABLE, contentValues,SAKSHAM_INDEX_COL_3+" = ?",new String[]{chapterCode});
        Log.d("DatabaseHelper", "updateQuestionMaster: RESULT CODE = "+result);
        if (result == -1)
            return false;
        else
            return true;
    }

    /**
     * MOBILE_NO is the match key and is not itself rewritten. Every Details1 row with that number
     * gets the other ten fields, and an unknown number changes no rows.
     */
    public boolean updateUserDetail(String firstName, String lastName, String fatherName, String mobileNo, String dob, String gender, String userType,String studentClass,String schoolCode,String schoolName,String lastUpdated) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(USER_TABLE_COL1, firstName);
        contentValues.put(USER_TABLE_COL2, lastName);
        contentValues.put(USER_TABLE_COL4, userType);
        contentValues.put(USER_TABLE_COL5, fatherName);
        contentValues.put(USER_TABLE_COL6, gender);
        contentValues.put(USER_TABLE_COL7, dob);
        contentValues.put(USER_TABLE_COL8, studentClass);
        contentValues.put(USER_TABLE_COL9, schoolCode);
        contentValues.put(USER_TABLE_COL10, schoolName);
        contentValues.put(USER_TABLE_COL11, lastUpdated);
        int result = db.update(USER_TABLE_NAME, contentValues,USER_TABLE_COL3+" = ?",new String[]{mobileNo});
        Log.d("DatabaseHelper", "updateQuestionMaster: RESULT CODE = "+result);
        if (result == -1)
            return false;
        else
            return true;

    }

    /**
     * Only the class and subject codes are set. CHAPTER_CODE, DOWNLOAD_STATUS and LAST_UPDATED
     * stay null, so the row is never seen as pending by checkWhereSakshamDataDownloaded and never
     * matches a chapter in getChaptersFromChapterMasterWhereChapterCodeIn.
     */
    public boolean insertIntoEngGramTopic(int class_code,String subject_code){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(SAKSHAM_INDEX_COL_1,class_code);
        contentValues.put(SAKSHAM_INDEX_COL_2,subject_code);
        long result = db.insert(SAKSHAM_INDEX_TABLE, null, contentValues);
        if(result==-1) return false;
        else return true;

    }

    /**
     * topicNo arrives as a string. INTEGER affinity stores and compares it numerically, so "5"
     * matches and rewrites the row with TOPIC_NO 5.
     */
    public boolean updateData(String topicNo,String topic,String topicNameH,String youtubeLink,int lastUpdated){
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(A_COL_1,topicNo);
        contentValues.put(A_COL_2,topic);
        contentValues.put(A_COL_3,topicNameH);
        contentValues.put(A_COL_4,youtubeLink);
        db.update(TABLE_A_NAME, contentValues, A_COL_1+" = ?",new String[] { topicNo });
        return true;
    }

    public Cursor getSakshamIndexWhereClassandSubjectCode(int classCode,String subjectCode){
        // Returns every saksham_index1 column for the class and bound subject, including
        // DOWNLOAD_STATUS, so the caller can see each chapter's status. The caller must close the
        // cursor.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("select * from saksham_index1 " +
                "where CLASS_CODE = "+classCode+" and SUBJECT_CODE = ? ", new String[]{subjectCode});
        return cursor;
    }

}
