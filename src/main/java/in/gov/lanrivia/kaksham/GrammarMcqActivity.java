/*
 * Runs a multiple-choice quiz for one chapter, one question at a time, reading each question from
 * a row of a local database cursor. The rows come from a permanent store when the caller asks for
 * offline mode, or from a temporary store that is filled from a web service when the caller asks
 * for online mode; offline mode can also merge newer rows from the service first. onCreate reads
 * the intent extras and hands off to myLoadData, which picks a path. The network paths chain
 * callbacks in a fixed order: an image count, then the question list, then a DownloadTask for the
 * images, then a cursor query, then mySetData. All methods share the current row in mCursor, the
 * shown number in question_count, the answering gate mColorSetterFlag and the score counters,
 * which are sent to the server when the user leaves.
 */
package in.gov.lanrivia.kaksham;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Activity that holds the whole quiz: its views, the Retrofit client, the database cursor and the
 * image download bookkeeping live in fields shared by the handlers and callbacks below.
 */
public class GrammarMcqActivity extends AppCompatActivity {

    private static final String TAG = "GrammarMcqActivity";
    private TextView  question_tv, zoom_in_tv, zoom_out_tv, prev_text_view, next_text_view, topic_tv, questionType2_tv, questionType3_tv;
    private ImageButton reportError_img_btn, youTubeLink_img_btn, shareScreenshot_img_btn;
    /**
     * One-based number of the question on screen, kept in step with the cursor position by the
     * next and previous handlers. mySetData uses it for the "n/total" text and for showing or
     * hiding the arrows.
     */
    private int question_count = 1;
    private Button option1_btn;
    private Button option2_btn;
    private Button option3_btn;
    private Button option4_btn;
    private CardView option1_cv, option2_cv, option3_cv, option4_cv, questionType1_cv, questionType2_cv, questionType3_cv;
    private ImageView questionType2_imageView, questionType3_imageView1, questionType3_imageView2, questionType3_imageView3, questionType3_imageView4;
    private DatabaseHelper mydb = null;
    private Cursor mCursor = null;
    /**
     * True while the question on screen can still be answered. mySetColor does nothing while it is
     * false. Being static, it is shared by every instance of this activity in the process.
     */
    private static boolean mColorSetterFlag = false;
    /**
     * Cursor positions of questions already answered in this session. The navigation handlers use
     * it to keep a question from being scored a second time.
     */
    private final Set<Integer> mAnsweredPositions = new HashSet<>();
    private String mSelectedChapterCode, mFlagValue;
    /**
     * mLastUpdated starts empty and myLoadData appends the compact form of the chapter's stored
     * update date to it. The server calls that fetch changed rows then send it.
     */
    private String mChapterName = "", mLastUpdated = "";
    private View first_view, mNoInternetLayout, mMCQLinearLayout;
    private ProgressDialog mProgressDialog;
    private TextView attempted_out_of_Tv;
    /**
     * Factor that turns a pixel size read from a TextView into the SP value to pass to
     * setTextSize. It is set once by calculateTextSize and used by both zoom handlers.
     */
    private float textSize = 0;
    Retrofit retrofit;
    JsonPlaceHolderApi jsonPlaceHolderApi;
    /**
     * Running score for this visit, raised only by mySetColor. sendResultToServer sends both
     * counts as strings.
     */
    private int correct_answer_count = 0, wrong_answer_count = 0;
    /**
     * Private app directories for question images. tempImageDir holds images for online mode and
     * originalImageDir holds images for offline mode. Readers and the writer pick between them
     * with the same offline_status test, so they agree on one directory.
     */
    public static final String mTempImageDir = "tempImageDir", mOriginalImageDir = "originalImageDir";
    /**
     * mImageToBeDownloadedCounter and urlCounter are the next free slots in mImageName and urls
     * while a response is parsed. mImageDownloadedCounter counts images written to disk.
     * mGetImagesCount is the server's image count, and it sets the array sizes.
     */
    private int mImageToBeDownloadedCounter, urlCounter, mImageDownloadedCounter, mGetImagesCount;
    /**
     * Parallel arrays: slot i of urls is the address of the image to be saved under the name in
     * slot i of mImageName. DownloadTask returns its bitmaps in the same order, so slot i of the
     * result is saved under mImageName[i].
     */
    private String[] urls;
    private String[] mImageName;
    private AsyncTask mMyTask;
    /**
     * Taken from the intent. When true, the permanent question table and originalImageDir are
     * used; when false, the temporary table and tempImageDir are used.
     */
    private boolean offline_status;
    /**
     * Cursor column indexes for the question text, the four options and the answer letter. Other
     * code reads column 4 as the question id, 15 as the question type and 17 as the video link.
     */
    public static final int mQuestionColumn = 5, mOption1Column = 6, mOption2Column = 7, mOption3Column = 8, mOption4Column = 9, mAnswerColumn = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The saved language is applied before the layout is inflated, so the views get strings
        // from the chosen locale.
        loadLocale();

        setContentView(R.layout.activity_grammar_mcq);
        getSupportActionBar().hide();
        mNoInternetLayout = findViewById(R.id.no_internetLinearLayout);
        mMCQLinearLayout = findViewById(R.id.mcqLinearLayout);
        // The quiz area stays hidden until a question row has been loaded and drawn.
        mMCQLinearLayout.setVisibility(View.GONE);
        topic_tv = findViewById(R.id.topic_tv);
        questionType1_cv = findViewById(R.id.question_type1_cv);
        questionType2_cv = findViewById(R.id.question_type2_cv);
        questionType3_cv = findViewById(R.id.question_type3_cv);
        question_tv = findViewById(R.id.question_tv);
        questionType2_tv = findViewById(R.id.question_type2_tv);
        questionType3_tv = findViewById(R.id.question_type3_tv);
        questionType2_imageView = findViewById(R.id.question_type2_imageView);
        questionType3_imageView1 = findViewById(R.id.question_type3_imageView1);
        questionType3_imageView2 = findViewById(R.id.question_type3_imageView2);
        questionType3_imageView3 = findViewById(R.id.question_type3_imageView3);
        questionType3_imageView4 = findViewById(R.id.question_type3_imageView4);
        zoom_in_tv = findViewById(R.id.zoom_in_button);
        zoom_out_tv = findViewById(R.id.zoom_out_button);
        option1_cv = findViewById(R.id.option1_card_view);
        option2_cv = findViewById(R.id.option2_card_view);
        option3_cv = findViewById(R.id.option3_card_view);
        option4_cv = findViewById(R.id.option4_card_view);
        option1_btn = findViewById(R.id.option1_btn);
        option2_btn = findViewById(R.id.option2_btn);
        option3_btn = findViewById(R.id.option3_btn);
        option4_btn = findViewById(R.id.option4_btn);
        next_text_view = findViewById(R.id.next_text_view);
        prev_text_view = findViewById(R.id.previous_text_view);
        reportError_img_btn = findViewById(R.id.report_error_image_btn);
        first_view = findViewById(R.id.first_view);
        youTubeLink_img_btn = findViewById(R.id.play_youtube_video_image_btn);
        attempted_out_of_Tv = findViewById(R.id.attempted_out_of_tv);
        shareScreenshot_img_btn = findViewById(R.id.share_screenshot_image_btn);

        // One progress dialog is reused by every network step and by DownloadTask. Its horizontal
        // style lets the download show a percentage, and it is made non-cancelable so the user
        // waits for each step to end.
        mProgressDialog = new ProgressDialog(GrammarMcqActivity.this);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle(getResources().getString(R.string.dialog_connecting));
        mProgressDialog.setMessage(getResources().getString(R.string.dialog_prepare_wait_message));
        mProgressDialog.setCancelable(false);

        Log.d(TAG, "onCreate: I M HERE");

        Bundle bundle = getIntent().getExtras();
        Log.d(TAG, "onCreate: savedInstanceState == NULL");

        // The database helper must exist before myLoadData, which queries it on every path.
        mydb = new DatabaseHelper(this);

        // Without extras no mode or chapter is set, nothing is loaded and the quiz area stays
        // hidden.
        if (bundle != null) {
            Log.d(TAG, "onCreate: bundle != NULL");
            mFlagValue = bundle.getString("FLAG_VALUE");
            offline_status = bundle.getBoolean("OFFLINE_STATUS");

            Log.d(TAG, "onCreate: offline_status = " + offline_status);

            // Online mode needs a network from the start. Without one, the no-internet layout is
            // shown and onCreate returns before any click listener is attached.
            if (!offline_status) {
                if (haveNetwork()) {
                    retrofit = new Retrofit.Builder()
                            .baseUrl("http://203.0.113.10/api/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();
                    jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
                } else {
                    mNoInternetLayout.setVisibility(View.VISIBLE);
                    return;
                }
            }

            // The caller's flag decides how the chapter is identified. The grammar caller gets the
            // fixed code "GMR", and later calls fetch its data by chapter name. The other two
            // callers supply a chapter code. A flag matching none of these leaves the code unset.
            if (mFlagValue.equalsIgnoreCase("GRAMMAR_FRAGMENT")) {
                mSelectedChapterCode = "GMR";
                mChapterName = bundle.getString("SELECTED_CHAPTER_NAME");
            } else if (mFlagValue.equalsIgnoreCase("BOOK_ACTIVITY")) {
                mSelectedChapterCode = bundle.getString("SELECTED_CHAPTER_CODE");
                mChapterName = bundle.getString("SELECTED_CHAPTER_NAME");
            } else if (mFlagValue.equalsIgnoreCase("SAKSHAM_CHAPTERS_ACTIVITY")) {
                mSelectedChapterCode = bundle.getString("SELECTED_CHAPTER_CODE");
                mChapterName = bundle.getString("SELECTED_CHAPTER_NAME");
            }
            myLoadData();
        }

        // Each option button passes its own view id, and mySetColor compares it against the four
        // option ids to learn which option was tapped.
        option1_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySetColor(v.getId());
            }
        });

        option2_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySetColor(v.getId());
            }
        });

        option3_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySetColor(v.getId());
            }
        });

        option4_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mySetColor(v.getId());
            }
        });

        next_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When moveToNext succeeds, the next row is drawn with fresh colours, and
                // answering is reopened unless that position is already in mAnsweredPositions.
                if (mCursor.moveToNext()) {
                    question_count++;
                    mySetDefaultColor();
                    mySetData();
                    // For example, after answering question 1 and moving on, returning to it finds
                    // position 0 in the set. The flag stays false, so taps on it change neither
                    // the colours nor the score.
                    mColorSetterFlag = !mAnsweredPositions.contains(mCursor.getPosition());
                } else {
                    // A failed moveToNext leaves the cursor past the last row, so this step back
                    // puts it on the last row again. Reads from the cursor keep working after
                    // that.
                    mCursor.moveToPrevious();
                }
            }
        });

        prev_text_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the next handler. A failed moveToPrevious leaves the cursor before
                // the first row, and the moveToNext below restores the first row.
                if (mCursor.moveToPrevious()) {
                    question_count--;
                    mySetDefaultColor();
                    mySetData();
                    mColorSetterFlag = !mAnsweredPositions.contains(mCursor.getPosition());
                } else {
                    mCursor.moveToNext();
                }
            }
        });

        reportError_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An error report is sent to the server, so the dialog is offered only when a
                // network is active.
                if (haveNetwork()) {
                    mySendErrorReport();
                } else {
                    Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                }
            }
        });

        youTubeLink_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Column 17 holds the question's video link. A null link opens nothing, and
                // mySetData already hides this button for such rows.
                String mYouTubeLink = mCursor.getString(17);
                Log.d(TAG, "onClick: YOUTUBE LINK " + mYouTubeLink);

                if (mYouTubeLink != null) {
                    Uri uri = Uri.parse(mYouTubeLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            }
        });

        shareScreenshot_img_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myShareQuestion();
            }
        });
        // This must run before a zoom tap can happen, because both zoom handlers multiply by the
        // factor it sets.
        calculateTextSize();
        zoom_in_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTextSize returns pixels, so 2 pixels are added and the result is scaled back
                // to SP. With a factor of 1/3, a 42 px question becomes 44 × 1/3 ≈ 14.67 sp, which
                // shows as 44 px. Each tap therefore grows the text by 2 pixels.
                float ts_q = question_tv.getTextSize();
                if (mCursor.getString(15).equalsIgnoreCase("1")) {
                    ts_q = question_tv.getTextSize() + 2;
                    ts_q = ts_q * textSize;
                } else if (mCursor.getString(15).equalsIgnoreCase("2")) {
                    ts_q = questionType2_tv.getTextSize() + 2;
                    ts_q = ts_q * textSize;
                } else if (mCursor.getString(15).equalsIgnoreCase("3")) {
                    ts_q = questionType3_tv.getTextSize() + 2;
                    ts_q = ts_q * textSize;
                }
                // All three question views get the same size, so the chosen zoom carries over when
                // the next question has another type.
                question_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ts_q);
                questionType2_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ts_q);
                questionType3_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ts_q);
            }
        });

        zoom_out_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors zoom in: 2 pixels are taken off the current question view's size
                // before it is scaled back to SP. Repeated taps keep shrinking the text, since
                // there is no lower bound.
                float ts_q = question_tv.getTextSize();
                if (mCursor.getString(15).equalsIgnoreCase("1")) {
                    ts_q = question_tv.getTextSize() - 2;
                    ts_q = ts_q * textSize;
                } else if (mCursor.getString(15).equalsIgnoreCase("2")) {
                    ts_q = questionType2_tv.getTextSize() - 2;
                    ts_q = ts_q * textSize;
                } else if (mCursor.getString(15).equalsIgnoreCase("3")) {
                    ts_q = questionType3_tv.getTextSize() - 2;
                    ts_q = ts_q * textSize;
                }
                question_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ts_q);
                questionType2_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ts_q);
                questionType3_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, ts_q);
            }
        });
    }

    /**
     * Chooses where the questions come from. In offline mode the stored rows are shown, first
     * checking with the server for newer rows when a network exists. In online mode the temporary
     * rows are shown, and they are downloaded first if the chapter has none yet.
     */
    private void myLoadData() {
        // The first question shown is open for answering.
        mColorSetterFlag = true;
        Log.d(TAG, "myLoadData: OFFLINE STATUS " + offline_status);

        if (offline_status) {
            // Grammar questions are kept only in the temporary table, so offline mode has nothing
            // to show for them and loads no rows.
            if (mFlagValue.equalsIgnoreCase("GRAMMAR_FRAGMENT")) {
                Toast.makeText(GrammarMcqActivity.this, "GRAMMAR DATA NOT AVAILABLE IN OFFLINE MODE", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    if (haveNetwork()) {
                        // In offline mode onCreate built no client, so one is built here before
                        // the update check.
                        retrofit = new Retrofit.Builder()
                                .baseUrl("http://203.0.113.10/api/")
                                .addConverterFactory(GsonConverterFactory.create())
                                .build();
                        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

                        Cursor mCursorDate = mydb.getLastUpdatedByChapterCode(mSelectedChapterCode);

                        if (mCursorDate.moveToNext()) {
                            String mLastUpdatedDate = mCursorDate.getString(0);
                            // The stored date is reduced to its digits. A value shaped like
                            // "YYYY-MM-DD..." gives "YYYYMMDD", read from characters 0–3, 5–6 and
                            // 8–9.
                            mLastUpdated = mLastUpdated + mLastUpdatedDate.substring(0, 4);
                            mLastUpdated = mLastUpdated + mLastUpdatedDate.substring(5, 7);
                            mLastUpdated = mLastUpdated + mLastUpdatedDate.substring(8, 10);
                            Log.d(TAG, "myLoadData: LAST UPDATED DATE = " + mLastUpdated);
                            myGetUpdateDataCount();
                        } else {
                            Log.d(TAG, "myLoadData: NO LAST UPDATED FOUND");
                        }
                        mCursorDate.close();
                    } else {
                        Log.d(TAG, "myLoadData: OFFLINE MODE");
                        myShowStoredQuestions();
                    }
                } catch (Exception ex) {
                    // Any failure on the update path, such as a date string shorter than ten
                    // characters, falls back to the stored rows. The exception message is shown
                    // only when no stored row exists either.
                    ex.printStackTrace();
                    Log.d(TAG, "myLoadData: OFFLINE MODE");
                    mCursor = null;
                    mCursor = mydb.getMcqData(mSelectedChapterCode);
                    if (mCursor.moveToNext()) {
                        Log.d(TAG, "myLoadData: I M INSIDE IF OF OFFLINE");
                        mMCQLinearLayout.setVisibility(View.VISIBLE);
                        topic_tv.setText(mChapterName);
                        mySetData();
                    } else {
                        Toast.makeText(GrammarMcqActivity.this, ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                }
            }

        } else {
            Log.d(TAG, "myLoadData: ONLINE MODE");
            mCursor = null;
            // Temporary rows left from an earlier download of this chapter are reused, so the
            // network is contacted only when the table has none.
            mCursor = mydb.getTempMcqData(mSelectedChapterCode);
            if (mCursor.moveToNext()) {
                Log.d(TAG, "myLoadData: TEMP ONLINE");
                mMCQLinearLayout.setVisibility(View.VISIBLE);
                topic_tv.setText(mChapterName);
                mySetData();
            } else {
                Log.d(TAG, "myLoadData: ONLINE");
                if (haveNetwork()) {
                    // Grammar data is counted and fetched by chapter name, while book chapters are
                    // counted and fetched by chapter code.
                    if (mFlagValue.equalsIgnoreCase("GRAMMAR_FRAGMENT")) {
                        myGetGrammarImagesCount();
                    } else {
                        myGetImagesCount(mSelectedChapterCode);
                    }
                } else {
                    Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Undoes the green and red marks that mySetColor leaves. It runs before another question is
     * drawn so the old marks don't carry over.
     */
    private void mySetDefaultColor() {
        option1_cv.setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
        option1_btn.setBackground(getDrawable(R.drawable.option_button_color));
        option2_cv.setCardBackgroundColor(getResources().getColor(android.R.color.transparent));
        option2_btn.setBackground(getDrawable(R.drawable.option_button_color));
        option3_cv.setCardBackgroundColor(Color.TRANSPARENT);
        option3_btn.setBackground(getDrawable(R.drawable.option_button_color));
        option4_cv.setCardBackgroundColor(Color.TRANSPARENT);
        option4_btn.setBackground(getDrawable(R.drawable.option_button_color));
    }

    /**
     * Marks an answer once per question. The correct option's card is painted green first. If the
     * tapped option differs, its card turns red, the wrong count rises and the miss is reported.
     * Otherwise the correct count rises. For example, with answer "b" and a tap on option 1, card
     * 2 turns green, card 1 turns red and the wrong count goes up by 1. Answer letters are
     * compared ignoring case. An answer letter other than a–d paints nothing green, and every tap
     * then counts as wrong.
     */
    public void mySetColor(int flag) {

        if (mColorSetterFlag) {
            String mAnswerIs = mCursor.getString(mAnswerColumn);

            if (mAnswerIs.equalsIgnoreCase("a")) {
                option1_cv.setCardBackgroundColor(Color.GREEN);
                option1_btn.setBackgroundColor(Color.TRANSPARENT);
            } else if (mAnswerIs.equalsIgnoreCase("b")) {
                option2_cv.setCardBackgroundColor(Color.GREEN);
                option2_btn.setBackgroundColor(Color.TRANSPARENT);
            } else if (mAnswerIs.equalsIgnoreCase("c")) {
                option3_cv.setCardBackgroundColor(Color.GREEN);
                option3_btn.setBackgroundColor(Color.TRANSPARENT);
            } else if (mAnswerIs.equalsIgnoreCase("d")) {
                option4_cv.setCardBackgroundColor(Color.GREEN);
                option4_btn.setBackgroundColor(Color.TRANSPARENT);
            }

            if (flag == R.id.option1_btn) {
                if (!mAnswerIs.equalsIgnoreCase("a")) {
                    option1_cv.setCardBackgroundColor(Color.RED);
                    option1_btn.setBackgroundColor(Color.TRANSPARENT);
                    wrong_answer_count++;
                    mySetDifficulty();
                } else {
                    correct_answer_count++;
                }
            } else if (flag == R.id.option2_btn) {
                if (!mAnswerIs.equalsIgnoreCase("b")) {
                    option2_cv.setCardBackgroundColor(Color.RED);
                    option2_btn.setBackgroundColor(Color.TRANSPARENT);
                    wrong_answer_count++;
                    mySetDifficulty();
                } else {
                    correct_answer_count++;
                }
            } else if (flag == R.id.option3_btn) {
                if (!mAnswerIs.equalsIgnoreCase("c")) {
                    option3_cv.setCardBackgroundColor(Color.RED);
                    option3_btn.setBackgroundColor(Color.TRANSPARENT);
                    wrong_answer_count++;
                    mySetDifficulty();
                } else {
                    correct_answer_count++;
                }
            } else if (flag == R.id.option4_btn) {
                if (!mAnswerIs.equalsIgnoreCase("d")) {
                    option4_cv.setCardBackgroundColor(Color.RED);
                    option4_btn.setBackgroundColor(Color.TRANSPARENT);
                    wrong_answer_count++;
                    mySetDifficulty();
                } else {
                    correct_answer_count++;
                }
            }

            // Closing the gate and recording the position together keep this question from being
            // scored again, even after the user navigates away and back.
            mColorSetterFlag = false;
            mAnsweredPositions.add(mCursor.getPosition());
        }
    }

    /**
     * Draws the current row. The type in column 15 chooses the question layout; a value that isn't
     * an integer makes parseInt throw. A value outside 1–3 leaves the layouts as they were.
     */
    private void mySetData() {
        int questionType = Integer.parseInt(mCursor.getString(15));
        Log.d(TAG, "mySetData: I M INSIDE SET DATA [ QUESTION TYPE = " + questionType);
        if (questionType == 1) {
            questionType1SetData();
        } else if (questionType == 2) {
            questionType2SetData();
        } else if (questionType == 3) {
            questionType3setData();
        }

        // Options are stored as HTML markup, so they are rendered through Html.fromHtml rather
        // than shown as raw text.
        option1_btn.setText(Html.fromHtml(mCursor.getString(mOption1Column)));
        option2_btn.setText(Html.fromHtml(mCursor.getString(mOption2Column)));
        option3_btn.setText(Html.fromHtml(mCursor.getString(mOption3Column)));
        option4_btn.setText(Html.fromHtml(mCursor.getString(mOption4Column)));

        // The divider and video button appear only for rows that have a link in column 17.
        if (mCursor.getString(17) != null) {
            first_view.setVisibility(View.VISIBLE);
            youTubeLink_img_btn.setVisibility(View.VISIBLE);
        } else {
            first_view.setVisibility(View.GONE);
            youTubeLink_img_btn.setVisibility(View.GONE);
        }
        attempted_out_of_Tv.setText(question_count + "/" + mCursor.getCount());
        // The previous arrow is hidden on question 1. It is shown again only at question 2, the
        // only number reached straight from 1. With a single-row cursor, both arrows end up
        // hidden.
        if (question_count - 1 == 0) {
            prev_text_view.setVisibility(View.INVISIBLE);
        } else if (question_count == 2) {
            prev_text_view.setVisibility(View.VISIBLE);
        }

        // The next arrow works the same way at the other end. With 5 rows it is hidden at question
        // 5 and shown again at question 4, one step back from the end.
        if (question_count == mCursor.getCount()) {
            next_text_view.setVisibility(View.INVISIBLE);
        } else if (question_count + 1 == mCursor.getCount()) {
            next_text_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Type 1 is a text-only question, so only the first card is shown and no image is read.
     */
    private void questionType1SetData() {
        question_tv.setText(Html.fromHtml(mCursor.getString(mQuestionColumn)));
        questionType1_cv.setVisibility(View.VISIBLE);
        questionType2_cv.setVisibility(View.GONE);
        questionType3_cv.setVisibility(View.GONE);
    }

    /**
     * Type 2 shows the question text with one image, read from the file named after the question
     * id in column 4 plus "_img1".
     */
    private void questionType2SetData() {
        questionType1_cv.setVisibility(View.GONE);
        questionType3_cv.setVisibility(View.GONE);
        questionType2_cv.setVisibility(View.VISIBLE);

        questionType2_tv.setText(Html.fromHtml(mCursor.getString(mQuestionColumn)));

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory;
        // The directory must match the one saveTempImagesToInternalStorage wrote to, and both make
        // the choice from offline_status.
        if (offline_status) {
            directory = cw.getDir(mOriginalImageDir, Context.MODE_PRIVATE);
        } else {
            directory = cw.getDir(mTempImageDir, Context.MODE_PRIVATE);
        }
        String path = directory.getAbsolutePath();
        String imageName = mCursor.getInt(4) + "_img1";
        // The placeholder goes in first, so a missing file leaves the placeholder instead of the
        // previous question's picture.
        questionType2_imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_background));
        loadImageFromStorage(path, imageName, questionType2_imageView);
    }

    /**
     * Type 3 shows the question text with four images, named after the question id with "_img1" to
     * "_img4", one per image view.
     */
    private void questionType3setData() {
        questionType1_cv.setVisibility(View.GONE);
        questionType2_cv.setVisibility(View.GONE);
        questionType3_cv.setVisibility(View.VISIBLE);

        questionType3_tv.setText(Html.fromHtml(mCursor.getString(mQuestionColumn)));

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory;
        if (offline_status) {
            directory = cw.getDir(mOriginalImageDir, Context.MODE_PRIVATE);
        } else {
            directory = cw.getDir(mTempImageDir, Context.MODE_PRIVATE);
        }

        String path = directory.getAbsolutePath();
        // All four views are reset to the placeholder before loading, for the same reason as in
        // type 2.
        questionType3_imageView1.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_background));
        questionType3_imageView2.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_background));
        questionType3_imageView3.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_background));
        questionType3_imageView4.setImageDrawable(getResources().getDrawable(R.drawable.ic_launcher_background));
        String imageName = null;
        for (int counter = 1; counter <= 4; counter++) {
            imageName = mCursor.getInt(4) + "_img" + counter;
            switch (counter) {
                case 1:
                    loadImageFromStorage(path, imageName, questionType3_imageView1);
                    break;
                case 2:
                    loadImageFromStorage(path, imageName, questionType3_imageView2);
                    break;
                case 3:
                    loadImageFromStorage(path, imageName, questionType3_imageView3);
                    break;
                case 4:
                    loadImageFromStorage(path, imageName, questionType3_imageView4);
                    break;
            }
        }
    }

    /**
     * Loads "<name>.jpg" from the given directory into the view. A missing file is only logged,
     * and the view keeps what it showed before.
     */
    private void loadImageFromStorage(String path, String imageName, ImageView imageView) {
        try {
            File image = new File(path, imageName + ".jpg");
            imageView.setImageBitmap(BitmapFactory.decodeStream(new FileInputStream(image)));
            Log.d(TAG, ": IMAGE LOADED");
            Log.d(TAG, ": IMAGE LOADED question type = " + Integer.parseInt(mCursor.getString(15)));
        } catch (FileNotFoundException e) {
            Log.d(TAG, "loadImageFromStorage: " + e);
        }
    }

    /**
     * Fetches one chapter's questions by chapter code into the temporary table and collects their
     * image addresses. Type 3 adds four slots, type 2 adds one, and other types add none. Two type
     * 3 questions and one type 2 question fill 9 slots. The arrays are sized from mGetImagesCount,
     * so a smaller server count ends the loop with an index exception, which the catch below
     * reports.
     */
    private void myDownloadData() {
        // The slot indexes start at zero again, because this runs once per download and fills
        // freshly sized arrays.
        mImageToBeDownloadedCounter = 0;
        urlCounter = 0;
        mImageDownloadedCounter = 0;
        Log.d(TAG, "myDownloadData: GETIMAGECOUNT " + mGetImagesCount);
        urls = new String[mGetImagesCount];
        mImageName = new String[mGetImagesCount];

        JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
        Call<List<QuestionMaster>> call = jsonPlaceHolderApi.getQuestionMasterByChapterCode(mSelectedChapterCode);
        call.enqueue(new Callback<List<QuestionMaster>>() {
            @Override
            public void onResponse(Call<List<QuestionMaster>> call, Response<List<QuestionMaster>> response) {
                // A non-success status stops the chain here. The dialog is dismissed and the
                // status code is shown.
                if (!response.isSuccessful()) {
                    Log.d("KIRAN", "onResponse: " + response.code());
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    return;
                }

                try {
                    List<QuestionMaster> myPosts = response.body();
                    int mIntApiSuccessCount = 0, mIntApiFailCount = 0;

                    for (QuestionMaster post : myPosts) {
                        // Each insert's success or failure is counted only for the log line below;
                        // a failed insert doesn't stop the loop or the image collection.
                        if (mydb.insertIntoTempQuestionMaster(post.getClass_code(), post.getSubject_code(), post.getBook_code(), post.getChapter_code(), post.getQuestion_id(), post.getQuestion(), post.getOption1(), post.getOption2(), post.getOption3(), post.getOption4(), post.getAnswer(), post.getImage1(), post.getImage2(), post.getImage3(), post.getImage4(), post.getQuestion_type(), post.getDifficulty_level(), post.getYoutube_link())) {
                            mIntApiSuccessCount++;
                        } else {
                            mIntApiFailCount++;
                        }
                        int mQuestionId = post.getQuestion_id();
                        int mQuestionType = Integer.parseInt(post.getQuestion_type());
                        if (mQuestionType == 3) {
                            for (int index = 1; index <= 4; index++) {
                                // Each image name is its question id plus "_img" and its index.
                                // This is the same pattern the setData methods use to find the
                                // file later.
                                mImageName[mImageToBeDownloadedCounter++] = mQuestionId + "_img" + index;
                                Log.d(TAG, "onResponse: INSIDE QUESTION TYPE 3 LOOP QUESTION_CODE = " + mQuestionId);
                                switch (index) {
                                    case 1:
                                        urls[urlCounter++] = post.getImage1();
                                        Log.d(TAG, "onResponse: HELLO 1");
                                        break;
                                    case 2:
                                        urls[urlCounter++] = post.getImage2();
                                        Log.d(TAG, "onResponse: HELLO 2");
                                        break;
                                    case 3:
                                        urls[urlCounter++] = post.getImage3();
                                        Log.d(TAG, "onResponse: HELLO 3");
                                        break;
                                    case 4:
                                        urls[urlCounter++] = post.getImage4();
                                        Log.d(TAG, "onResponse: HELLO 4");
                                        break;
                                }
                            }

                        } else if (mQuestionType == 2) {
                            mImageName[mImageToBeDownloadedCounter++] = mQuestionId + "_img1";
                            urls[urlCounter++] = post.getImage1();
                        }
                    }
                    Log.d(TAG, "onResponse: TEMP QUESTION MASTER : " + mIntApiSuccessCount + ": item inserted " + mIntApiFailCount + ": item failed to insert");


                    // With images to fetch, the chain continues in DownloadTask, which loads the
                    // cursor when it ends. With none, the temporary rows are loaded right here.
                    if (mGetImagesCount > 0) {
                        myDownloadImage();
                    } else {
                        mProgressDialog.dismiss();
                        mCursor = null;
                        mCursor = mydb.getTempMcqData(mSelectedChapterCode);
                        if (mCursor.moveToNext()) {
                            mMCQLinearLayout.setVisibility(View.VISIBLE);
                            topic_tv.setText(mChapterName);
                            mySetData();
                        } else {
                            Log.d(TAG, "onPostExecute: NO RECORD EXISTS " + mSelectedChapterCode);
                        }
                    }
                } catch (Exception e) {
                    Log.d("KIRAN", "onFailure: " + e.getMessage());
                    Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<List<QuestionMaster>> call, Throwable t) {
                Log.d("KIRAN", "onFailure: " + t.getMessage());
                Toast.makeText(getApplicationContext(), t.getMessage(), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Starts the image download for the first urlCounter addresses.
     */
    private void myDownloadImage() {
        if (!haveNetwork()) {
            Toast.makeText(getApplicationContext(), "NO Internet Connection\n Test Data have been Prepared but not the image", Toast.LENGTH_SHORT).show();
            // The questions are shown without their images, as after a download that got none
            new DownloadTask().onPostExecute(new ArrayList<Bitmap>());
        } else {
            // Only urlCounter addresses are passed on, even when the arrays are larger, so unused
            // slots at the end are never requested.
            Log.d(TAG, "myDownloadImage2: urlCounter = " + urlCounter);
            URL[] imageUrl = new URL[urlCounter];

            for (int index = 0; index < urlCounter; index++) {
                // Addresses that can't be parsed become null, and DownloadTask keeps a null in
                // their place.
                imageUrl[index] = stringToURL(urls[index]);
                Log.d(TAG, "myDownloadImage2: URL " + imageUrl[index]);
            }
            mMyTask = new DownloadTask().execute(imageUrl);
        }
    }

    /**
     * Downloads the images in order on a background thread. On the UI thread it saves them under
     * the matching names and then loads and draws the questions. Every download path ends in its
     * onPostExecute.
     */
    private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {
        @Override
        protected void onPreExecute() {
            // The shared dialog is shown from zero again, because it may still show progress from
            // an earlier step.
            mProgressDialog.show();
            mProgressDialog.setProgress(0);
        }

        @Override
        protected List<Bitmap> doInBackground(URL... urls) {
            List<Bitmap> images = new ArrayList<>();
            HttpURLConnection connection = null;
            int urlLength = urls.length;
            // Each address adds exactly one entry to the result, except when the network is lost
            // or the task is cancelled. Entry i therefore belongs to mImageName[i].
            for (int counter = 0; counter < urlLength; counter++) {
                URL myUrl = urls[counter];
                if (myUrl == null) {
                    // A missing image link keeps its place, so later images keep their names
                    images.add(null);
                } else if (haveNetwork()) {
                    try {
                        connection = (HttpURLConnection) myUrl.openConnection();
                        connection.connect();
                        InputStream input = connection.getInputStream();

                        BufferedInputStream bufferedStream = new BufferedInputStream(input); // For Buffering the inputStream
                        Bitmap urlImage = BitmapFactory.decodeStream(bufferedStream); // Decode the input stream to an Image
                        images.add(urlImage);
                        // The progress is the share of addresses handled so far. After the 3rd of
                        // 9 it is (3 / 9.0) × 100 = 33.
                        publishProgress(((int) ((counter + 1) / (float) urlLength * 100)));
                        // After a cancel the partial list is returned; AsyncTask then calls
                        // onCancelled instead of onPostExecute.
                        if (isCancelled()) {
                            return images;
                        }
                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        images.add(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        images.add(null);
                    } finally {
                        try {
                            connection.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    Log.d(TAG, "doInBackground: CONNECTION LOST WHILE DOWNLOADING IMAGES");
                    return images;
                }
            }
            return images;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Progress is published from the background thread, but this runs on the UI thread,
            // where the dialog can be updated.
            mProgressDialog.setProgress(values[0]);
        }

        @Override
        protected void onCancelled() {

        }

        @Override
        protected void onPostExecute(List<Bitmap> result) {
            // Each entry is saved under the name in the same slot. Null entries are handed on as
            // they are, and the save method's catch absorbs the failure.
            for (int counter = 0; counter < result.size(); counter++) {
                Bitmap image = result.get(counter);
                saveTempImagesToInternalStorage(image, counter);
            }
            mProgressDialog.dismiss();
            // The same cursor choice serves all three download paths. Grammar reads the temporary
            // rows by chapter name. The offline update path reads the permanent rows by code.
            // Online reads the temporary rows by code.
            if(mFlagValue.equalsIgnoreCase("GRAMMAR_FRAGMENT")){
                mCursor = null;
                mCursor = mydb.getTempMcqDataByChapterName(mChapterName);
            }else if(offline_status) {
                Log.d(TAG, "onPostExecute: I M IN WITH OFFLINE STATUS " + offline_status);
                mCursor = null;
                mCursor = mydb.getMcqData(mSelectedChapterCode);
            }else{
                Log.d(TAG, "onPostExecute: I M IN WITH OFFLINE STATUS1 " + offline_status);
                mCursor = null;
                mCursor = mydb.getTempMcqData(mSelectedChapterCode);
            }
            // moveToNext on a fresh cursor lands on the first row, so false means the query found
            // no question to show.
            if (mCursor.moveToNext()) {
                mMCQLinearLayout.setVisibility(View.VISIBLE);
                topic_tv.setText(mChapterName);
                mySetData();
            } else {
                Log.d(TAG, "onPostExecute: NO RECORD EXISTS " + mSelectedChapterCode);
                Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.toast_empty_msg), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Writes one bitmap to the directory chosen by offline_status, under mImageName[counter] plus
     * ".jpg", which is the name loadImageFromStorage looks for. The data is PNG-encoded despite
     * the extension; BitmapFactory detects the format from the bytes. The returned path isn't used
     * by onPostExecute.
     */
    private String saveTempImagesToInternalStorage(Bitmap myBitmap, int counter) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(offline_status ? mOriginalImageDir : mTempImageDir, Context.MODE_PRIVATE);
        File imageFile = new File(directory, mImageName[counter] + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // The counter rises only after compress returns without throwing, so it counts the
            // files that were written.
            mImageDownloadedCounter++;
            Log.d(TAG, ": IMAGE SAVED TO INTERNAL STORAGE = " + mImageDownloadedCounter + ": Complete Path = " + directory.getAbsolutePath() + ": IMAGE NAME = " + mImageName);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Returns null instead of throwing when the string can't be parsed as a URL. DownloadTask then
     * keeps that slot as a null image.
     */
    protected URL stringToURL(String p_urlString) {
        URL l_url = null;
        try {
            l_url = new URL(p_urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return l_url;
    }

    /**
     * Reports whether an active network exists and is connected. It is used as a gate before each
     * server call and before each image download.
     */
    private boolean haveNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * First step of the online chapter download. It shows the dialog and asks the server for the
     * chapter's image count. The answer sizes the arrays in myDownloadData.
     */
    public void myGetImagesCount(String chapterCode) {
        mProgressDialog.show();
        mProgressDialog.setProgress(0);

        Call<List<CountImagesPost>> call = jsonPlaceHolderApi.getImagesCount(chapterCode);

        call.enqueue(new Callback<List<CountImagesPost>>() {
            @Override
            public void onResponse(Call<List<CountImagesPost>> call, Response<List<CountImagesPost>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    Log.d(TAG, "onResponse: response code: " + response.code());
                    return;
                }

                List<CountImagesPost> myPosts = response.body();

                // Each element of the response sets the count and starts a download, so a response
                // with one element starts exactly one download.
                for (CountImagesPost countImagesPost : myPosts) {
                    Log.d(TAG, "\n\nonResponse: TOTAL NUMBER OF IMAGES : " + countImagesPost.getCount());
                    mGetImagesCount = countImagesPost.getCount();
                    myDownloadData();
                }
            }

            @Override
            public void onFailure(Call<List<CountImagesPost>> call, Throwable t) {
                Log.d(TAG, "onFailure: TOTAL NUMBER OF IMAGE FETCH FAILED");
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();
            }
        });

    }

    /**
     * Grammar counterpart of myGetImagesCount. The count is requested by chapter name, and the
     * chain continues in myDownloadGrammarData.
     */
    public void myGetGrammarImagesCount() {
        mProgressDialog.show();
        mProgressDialog.setProgress(0);

        Call<List<CountImagesPost>> call = jsonPlaceHolderApi.getGrammarDataImageCount(mChapterName);

        call.enqueue(new Callback<List<CountImagesPost>>() {
            @Override
            public void onResponse(Call<List<CountImagesPost>> call, Response<List<CountImagesPost>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    Log.d(TAG, "onResponse: response code: " + response.code());
                    return;
                }

                List<CountImagesPost> myPosts = response.body();

                for (CountImagesPost countImagesPost : myPosts) {
                    Log.d(TAG, "\n\nonResponse: TOTAL NUMBER OF IMAGES : " + countImagesPost.getCount());
                    mGetImagesCount = countImagesPost.getCount();
                    myDownloadGrammarData();
                }
            }

            @Override
            public void onFailure(Call<List<CountImagesPost>> call, Throwable t) {
                Log.d(TAG, "onFailure: TOTAL NUMBER OF IMAGE FAILED " + t.getMessage());
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();
            }
        });

    }

    /**
     * Grammar counterpart of myDownloadData. Questions are fetched by chapter name into the
     * temporary table, and image slots are collected the same way. The bookkeeping for each
     * question has its own try, so one question with a bad type or an overrun slot is logged and
     * the loop moves on.
     */
    private void myDownloadGrammarData() {
        try {
            mImageToBeDownloadedCounter = 0;
            urlCounter = 0;
            mImageDownloadedCounter = 0;
            Log.d(TAG, "myDownloadData: GETIMAGECOUNT " + mGetImagesCount);
            urls = new String[mGetImagesCount];
            mImageName = new String[mGetImagesCount];

            JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
            Log.d("Chapter", "onResponse: "+mChapterName);

            Call<List<QuestionMaster>> call = jsonPlaceHolderApi.getGrammarDataByChapterName(mChapterName);

            call.enqueue(new Callback<List<QuestionMaster>>() {
                @Override
                public void onResponse(Call<List<QuestionMaster>> call, Response<List<QuestionMaster>> response) {
                    try {
                        if (!response.isSuccessful()) {
                            Log.d("KIRAN", "onResponse: " + response.code());
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                            mProgressDialog.dismiss();
                            return;
                        }

                        List<QuestionMaster> myPosts = response.body();
                        int mIntApiSuccessCount = 0, mIntApiFailCount = 0;

                        for (QuestionMaster post : myPosts) {
                            Log.d(TAG, "onResponse: " + post.getClass_code() + " : " + post.getSubject_code() + " : " + post.getBook_code() + " : " + post.getChapter_code() + " : " + post.getQuestion_id());
                            if (mydb.insertIntoTempQuestionMaster(post.getClass_code(), post.getSubject_code(), post.getBook_code(), post.getChapter_code(), post.getQuestion_id(), post.getQuestion(), post.getOption1(), post.getOption2(), post.getOption3(), post.getOption4(), post.getAnswer(), post.getImage1(), post.getImage2(), post.getImage3(), post.getImage4(), post.getQuestion_type(), post.getDifficulty_level(), post.getYoutube_link())) {
                                mIntApiSuccessCount++;
                            } else {
                                mIntApiFailCount++;
                            }

                            try {
                                int mQuestionId = post.getQuestion_id();
                                int mQuestionType = Integer.parseInt(post.getQuestion_type());
                                if (mQuestionType == 3) {
                                    for (int index = 1; index <= 4; index++) {
                                        mImageName[mImageToBeDownloadedCounter++] = mQuestionId + "_img" + index;
                                        Log.d(TAG, "onResponse: INSIDE QUESTION TYPE 3 LOOP QUESTION_CODE = " + mQuestionId);
                                        switch (index) {
                                            case 1:
                                                urls[urlCounter++] = post.getImage1();
                                                Log.d(TAG, "onResponse: HELLO 1");
                                                break;
                                            case 2:
                                                urls[urlCounter++] = post.getImage2();
                                                Log.d(TAG, "onResponse: HELLO 2");
                                                break;
                                            case 3:
                                                urls[urlCounter++] = post.getImage3();
                                                Log.d(TAG, "onResponse: HELLO 3");
                                                break;
                                            case 4:
                                                urls[urlCounter++] = post.getImage4();
                                                Log.d(TAG, "onResponse: HELLO 4");
                                                break;
                                        }
                                    }

                                } else if (mQuestionType == 2) {
                                    mImageName[mImageToBeDownloadedCounter++] = mQuestionId + "_img1";
                                    urls[urlCounter++] = post.getImage1();
                                }
                            }catch(Exception e){
                                Log.e(TAG, "Error processing images: " + e.getMessage(), e);
                            }
                        }
                        Log.d(TAG, "onResponse: QUESTION MASTER : " + mIntApiSuccessCount + ": item inserted " + mIntApiFailCount + " : item failed to insert");


                        if (mGetImagesCount > 0) {
                            myDownloadImage();
                        } else {
                            mProgressDialog.dismiss();
                            mCursor = null;
                            // With no images to fetch, the grammar rows are read back by chapter
                            // name, the same key DownloadTask uses for grammar.
                            mCursor = mydb.getTempMcqDataByChapterName(mChapterName);
                            if (mCursor.moveToNext()) {
                                mMCQLinearLayout.setVisibility(View.VISIBLE);
                                topic_tv.setText(mChapterName);
                                mySetData();
                            } else {
                                Log.d(TAG, "onPostExecute: NO RECORD EXISTS " + mSelectedChapterCode);
                                Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.toast_empty_msg), Toast.LENGTH_LONG).show();
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Error processing response: " + e.getMessage(), e);
                        Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG).show();
                        mProgressDialog.dismiss();
                    }
                }

                @Override
                public void onFailure(Call<List<QuestionMaster>> call, Throwable t) {
                    Log.e("KIRAN", "onFailure: " + t.getMessage(), t);
                    mProgressDialog.dismiss();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception e) {
            // This catches failures while building or queueing the call. Errors inside the
            // callbacks are handled by their own try blocks.
            Log.e(TAG, "Error in myDownloadGrammarData: " + e.getMessage(), e);
        }
    }

    /**
     * Turns on the root view's drawing cache and returns its bitmap, a capture of the whole window
     * as currently drawn.
     */
    public Bitmap takeScreenshot() {
        View rootView = findViewById(android.R.id.content).getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    /**
     * Shares the current question as plain text, with options lettered A to D. The raw column text
     * is sent, so any HTML markup in it goes out as is. Questions with images, types 2 and 3, are
     * not shared, and a toast says so instead.
     */
    private void shareIt(String uri) {
        if (mCursor.getString(15).equalsIgnoreCase("1")) {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/*");
            String shareBody = " " + mCursor.getString(mQuestionColumn) +
                    "\n (A) " + mCursor.getString(mOption1Column) +
                    "\n (B) " + mCursor.getString(mOption2Column) +
                    "\n (C) " + mCursor.getString(mOption3Column) +
                    "\n (D) " + mCursor.getString(mOption4Column);
            sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My Question");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(Intent.createChooser(sharingIntent, "Share Question via"));
        } else {
            Toast.makeText(this, "This question cannot be send ", Toast.LENGTH_SHORT).show();
        }
    }

    private void myShareQuestion() {
        shareIt("");
    }

    /**
     * Writes a bitmap PNG-encoded to the private screenshot directory as "<name>.jpeg" and returns
     * the directory path.
     */
    private String saveScreenShotToInternalStorage(Bitmap myBitmap, String imageName) {
        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("screenshotDir", Context.MODE_PRIVATE);
        File imageFile = new File(directory, imageName + ".jpeg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            myBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Log.d(TAG, ": IMAGE SAVED TO INTERNAL STORAGE");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return directory.getAbsolutePath();
    }

    /**
     * Decodes "<name>.jpg" from the given directory. The bitmap is neither stored nor returned;
     * only a missing file is logged.
     */
    private void loadScreenFromStorage(String path, String imageName) {
        try {
            File image = new File(path, imageName + ".jpg");
            BitmapFactory.decodeStream(new FileInputStream(image));
            Log.d(TAG, ": IMAGE LOADED");
        } catch (FileNotFoundException e) {
            Log.d(TAG, "loadScreenFromStorage: " + e);
        }
    }

    /**
     * Asks the server how many of the chapter's rows changed after mLastUpdated. If the last
     * element's count is above zero, the update chain starts. A zero count, an error status or a
     * failed call all show the stored questions instead.
     */
    public void myGetUpdateDataCount() {

        Call<List<CountUpdateDataPost>> call = jsonPlaceHolderApi.getUpdateDataCount(mSelectedChapterCode, mLastUpdated);

        call.enqueue(new Callback<List<CountUpdateDataPost>>() {
            @Override
            public void onResponse(Call<List<CountUpdateDataPost>> call, Response<List<CountUpdateDataPost>> response) {
                if (!response.isSuccessful()) {
                    Log.d(TAG, "onResponse: response code: " + response.code());
                    myShowStoredQuestions();
                    return;
                }
                List<CountUpdateDataPost> myPosts = response.body();
                int dataCount = 0;
                for (CountUpdateDataPost countImagesPost : myPosts) {
                    dataCount = countImagesPost.getCount();
                }
                if (dataCount > 0) {
                    myGetImagesCountToUpdateData();
                } else {
                    myShowStoredQuestions();
                }
            }

            @Override
            public void onFailure(Call<List<CountUpdateDataPost>> call, Throwable t) {
                Log.d(TAG, "onFailure: TOTAL NUMBER OF UPDATE DATA FETCH FAILED");
                myShowStoredQuestions();
            }
        });
    }

    /**
     * Shows the questions stored for the chapter: offline, when none are newer, or when the check
     * for newer ones can't be made.
     */
    private void myShowStoredQuestions() {
        mCursor = mydb.getMcqData(mSelectedChapterCode);
        if (mCursor.moveToNext()) {
            Log.d(TAG, "myShowStoredQuestions: STORED QUESTIONS SHOWN");
            mMCQLinearLayout.setVisibility(View.VISIBLE);
            topic_tv.setText(mChapterName);
            mySetData();
        } else {
            Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.toast_empty_msg), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * First step of the update chain. The shared dialog is retitled for updating, and the server
     * is asked for the image count of the changed rows only.
     */
    public void myGetImagesCountToUpdateData() {
        mProgressDialog.setTitle(getResources().getString(R.string.dialog_update_title));
        mProgressDialog.setMessage(getResources().getString(R.string.dialog_update_msg));
        mProgressDialog.show();
        mProgressDialog.setProgress(0);

        Call<List<CountImagesPost>> call = jsonPlaceHolderApi.myGetImagesCountToUpdateData(mSelectedChapterCode, mLastUpdated);

        call.enqueue(new Callback<List<CountImagesPost>>() {
            @Override
            public void onResponse(Call<List<CountImagesPost>> call, Response<List<CountImagesPost>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    Log.d(TAG, "onResponse: response code: " + response.code());
                    return;
                }

                List<CountImagesPost> myPosts = response.body();

                for (CountImagesPost countImagesPost : myPosts) {
                    Log.d(TAG, "\n\nonResponse: TOTAL NUMBER OF IMAGES : " + countImagesPost.getCount());
                    mGetImagesCount = countImagesPost.getCount();
                    myDownloadDataToUpdate();
                }
            }

            @Override
            public void onFailure(Call<List<CountImagesPost>> call, Throwable t) {
                Log.d(TAG, "onFailure: TOTAL NUMBER OF IMAGE FETCH FAILED");
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();
            }
        });
    }

    /**
     * Merges the changed rows into the permanent table: question ids already present are updated,
     * and new ones are inserted with their last-updated value. Images are collected as in
     * myDownloadData. This path runs only with offline_status true, so DownloadTask saves into
     * originalImageDir and then reloads the permanent rows.
     */
    private void myDownloadDataToUpdate() {
        mImageToBeDownloadedCounter = 0;
        urlCounter = 0;
        mImageDownloadedCounter = 0;
        Log.d(TAG, "myDownloadData: GETIMAGECOUNT " + mGetImagesCount);
        urls = new String[mGetImagesCount];
        mImageName = new String[mGetImagesCount];

        Call<List<QuestionMaster>> call = jsonPlaceHolderApi.getQuestionMasterToUpdate(mSelectedChapterCode, mLastUpdated);
        call.enqueue(new Callback<List<QuestionMaster>>() {
            @Override
            public void onResponse(Call<List<QuestionMaster>> call, Response<List<QuestionMaster>> response) {
                if (!response.isSuccessful()) {
                    Log.d("KIRAN", "onResponse: " + response.code());
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    mProgressDialog.dismiss();
                    return;
                }

                List<QuestionMaster> myPosts = response.body();
                int mIntApiSuccessCount = 0, mIntApiFailCount = 0, mIntApiUpdateSuccessCount = 0, mIntApiUpdateFailCount = 0;

                for (QuestionMaster post : myPosts) {
                    Log.d(TAG, "onResponse: " + post.getClass_code() + " : " + post.getSubject_code() + " : " + post.getBook_code() + " : " + post.getChapter_code() + " : " + post.getQuestion_id() + " : " + post.getQuestion() + " : " + post.getOption1() + " : " + post.getOption2() + " : " + post.getOption3() + " : " + post.getOption4() + " : " + post.getAnswer() + " : " + post.getImage1() + " : " + post.getImage2() + " : " + post.getImage3() + " : " + post.getImage4() + " : " + post.getQuestion_type());
                    // Whether a question id already exists decides between update and insert, so a
                    // changed question replaces its stored copy instead of appearing twice.
                    boolean mQuestionCodePresent = mydb.checkExistenceOfQuestion(post.getQuestion_id());
                    if (mQuestionCodePresent) {
                        if (mydb.updateQuestionMaster(post.getClass_code(), post.getSubject_code(), post.getBook_code(), post.getChapter_code(), post.getQuestion_id(), post.getQuestion(), post.getOption1(), post.getOption2(), post.getOption3(), post.getOption4(), post.getAnswer(), post.getImage1(), post.getImage2(), post.getImage3(), post.getImage4(), post.getQuestion_type(), post.getDifficulty_level(), post.getYoutube_link(), post.getLast_updated())) {
                            mIntApiUpdateSuccessCount++;
                        } else {
                            mIntApiUpdateFailCount++;
                        }
                    } else {
                        if (mydb.insertIntoQuestionMaster(post.getClass_code(), post.getSubject_code(), post.getBook_code(), post.getChapter_code(), post.getQuestion_id(), post.getQuestion(), post.getOption1(), post.getOption2(), post.getOption3(), post.getOption4(), post.getAnswer(), post.getImage1(), post.getImage2(), post.getImage3(), post.getImage4(), post.getQuestion_type(), post.getDifficulty_level(), post.getYoutube_link(), post.getLast_updated())) {
                            mIntApiSuccessCount++;
                        } else {
                            mIntApiFailCount++;
                        }
                    }
                    int mQuestionId = post.getQuestion_id();
                    int mQuestionType = Integer.parseInt(post.getQuestion_type());
                    if (mQuestionType == 3) {
                        for (int index = 1; index <= 4; index++) {
                            mImageName[mImageToBeDownloadedCounter++] = mQuestionId + "_img" + index;
                            Log.d(TAG, "onResponse: INSIDE QUESTION TYPE 3 LOOP QUESTION_CODE = " + mQuestionId);
                            switch (index) {
                                case 1:
                                    urls[urlCounter++] = post.getImage1();
                                    Log.d(TAG, "onResponse: HELLO 1");
                                    break;
                                case 2:
                                    urls[urlCounter++] = post.getImage2();
                                    Log.d(TAG, "onResponse: HELLO 2");
                                    break;
                                case 3:
                                    urls[urlCounter++] = post.getImage3();
                                    Log.d(TAG, "onResponse: HELLO 3");
                                    break;
                                case 4:
                                    urls[urlCounter++] = post.getImage4();
                                    Log.d(TAG, "onResponse: HELLO 4");
                                    break;
                            }
                        }

                    } else if (mQuestionType == 2) {
                        mImageName[mImageToBeDownloadedCounter++] = mQuestionId + "_img1";
                        urls[urlCounter++] = post.getImage1();
                    }
                }
                Log.d(TAG, "onResponse: QUESTION MASTER : " + mIntApiSuccessCount + ": item inserted " + mIntApiFailCount + " : item failed to inserted");
                Log.d(TAG, "onResponse: QUESTION MASTER : " + mIntApiUpdateSuccessCount + ": item updated " + mIntApiUpdateFailCount + " : item failed to update");


                // With no images to fetch, the merged permanent rows are shown directly.
                if (mGetImagesCount > 0) {
                    myDownloadImage();
                } else {
                    mProgressDialog.dismiss();
                    mCursor = null;
                    mCursor = mydb.getMcqData(mSelectedChapterCode);
                    if (mCursor.moveToNext()) {
                        mMCQLinearLayout.setVisibility(View.VISIBLE);
                        topic_tv.setText(mChapterName);
                        mySetData();
                    } else {
                        Log.d(TAG, "onPostExecute: NO RECORD EXISTS " + mSelectedChapterCode);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<QuestionMaster>> call, Throwable t) {
                Log.d("KIRAN", "onFailure: " + t.getMessage());
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                mProgressDialog.dismiss();

            }
        });
    }

    /**
     * Reports a wrongly answered question, by its id in column 4, to the server. Only online mode
     * with an active network sends it, and the response is only logged.
     */
    private void mySetDifficulty() {
        if (!offline_status && haveNetwork()) {
            Call<List<CountImagesPost>> call = jsonPlaceHolderApi.setDifficultyLevel(mCursor.getInt(4));
            call.enqueue(new Callback<List<CountImagesPost>>() {
                @Override
                public void onResponse(Call<List<CountImagesPost>> call, Response<List<CountImagesPost>> response) {
                    Log.d(TAG, "onResponse: CODE " + response.code());
                }

                @Override
                public void onFailure(Call<List<CountImagesPost>> call, Throwable t) {
                    Log.d(TAG, "onFailure: CODE " + t.getMessage());
                }
            });
        }
    }


    /**
     * Applies a language to the default locale and to the base context's resources. It stores the
     * language under "My_Lang" in the "Settings" preferences; commit writes synchronously.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Locale.setDefault(myLocale);
        Configuration config = new Configuration();
        config.locale = myLocale;
        getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        SharedPreferences.Editor editor = getSharedPreferences("Settings", MODE_PRIVATE).edit();
        editor.putString("My_Lang", lang);
        editor.commit();
    }

    /**
     * Reapplies the stored language, falling back to the code "hi" when none has been saved.
     */
    public void loadLocale() {
        SharedPreferences prefs = getSharedPreferences("Settings", Context.MODE_PRIVATE);
        String language = prefs.getString("My_Lang", "hi");
        setLocale(language);
    }

    /**
     * Finds the pixel-to-SP factor without reading the display metrics. A 42 px size set back as
     * 42 sp reads 126 px at a scale of 3, so the factor is 42 / 126 = 1/3. Setting 42 × 1/3 = 14
     * sp then restores the original 42 px.
     */
    private void calculateTextSize() {
        float textSize1 = question_tv.getTextSize();
        question_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize1);
        textSize = textSize1 / question_tv.getTextSize();
        textSize1 = textSize1 * textSize;
        question_tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize1);
    }

    @Override
    public void onBackPressed() {
        // The system back action isn't passed on, so the screen closes only through the finish
        // calls in sendResultToServer or in the dialog.
        if (haveNetwork()) {
            sendResultToServer();
        } else {
            showBackAlertDialog();
        }
    }

    /**
     * Offers three choices when back is pressed without a network. Save and exit tries to send the
     * score anyway, discard finishes without sending, and the neutral button only closes the
     * dialog.
     */
    private void showBackAlertDialog(){

        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Which signifies which button was pressed
                switch (which){
                    case DialogInterface.BUTTON_POSITIVE:
                        sendResultToServer();
                        Log.d(TAG, "onClick: YES PRESSED");
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        Log.d(TAG, "onClick: Discard button pressed");
                        finish();
                        break;

                    case DialogInterface.BUTTON_NEUTRAL:
                        Log.d(TAG, "onClick: Cancel button pressed");
                        break;
                }
            }
        };

        // Now we are building our AlertDialog
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(GrammarMcqActivity.this);

        alertDialog.setMessage(getResources().getString(R.string.alert_dialog_back_msg));
        alertDialog.setPositiveButton(getResources().getString(R.string.alert_dialog_save_and_exit), onClickListener); // Add a Positive Button
        alertDialog.setNegativeButton(getResources().getString(R.string.alert_dialog_discard), onClickListener);  // Add a Negative Button
        alertDialog.setNeutralButton(getResources().getString(R.string.alert_dialog_neutral), onClickListener); // Add a Neutral Button
        alertDialog.show();
    }

    /**
     * Sends the session's correct and wrong counts with the stored mobile number and the chapter
     * code. The screen finishes only when a returned status has its flag set; otherwise a toast
     * appears and the user stays.
     */
    private void sendResultToServer() {
        mProgressDialog.show();
        mProgressDialog.setProgress(0);

        // A client is built here because offline mode without a network never creates one.
        retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        String mPhoneNumber = mydb.myGetUserMobileNumber();

        Call<List<SaveResultStatus>> call = jsonPlaceHolderApi.getSaveResultStatus(mPhoneNumber, mSelectedChapterCode, "" + correct_answer_count, "" + wrong_answer_count);

        call.enqueue(new Callback<List<SaveResultStatus>>() {
            @Override
            public void onResponse(Call<List<SaveResultStatus>> call, Response<List<SaveResultStatus>> response) {
                if (!response.isSuccessful()) {
                    mProgressDialog.dismiss();
                    Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    Log.d(TAG, "onResponse: response code: " + response.code());
                    return;
                }

                // The dialog is filled and closed before the flags are checked, so a failed save
                // leaves the user on the quiz with the dialog gone.
                mProgressDialog.setProgress(100);
                mProgressDialog.dismiss();
                List<SaveResultStatus> myPosts = response.body();
                for (SaveResultStatus post : myPosts) {
                    Log.d(TAG, "onResponse: Result Saved Status : " + post.isFlag());
                    if (post.isFlag()) { //database insertion success
                        finish();
                    } else { //database insertion failed
                        Toast.makeText(GrammarMcqActivity.this, "Failed Try Again status = " + post.isFlag(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SaveResultStatus>> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                Log.d(TAG, "PROBLEM INSERTION INTO CLASS_MASTER " + t.getMessage());
            }
        });
    }
    /**
     * Asks for a one-line description of the problem with the current question. The EditText is
     * wrapped in a FrameLayout so its margin layout parameters take effect inside the dialog.
     */
    private void mySendErrorReport() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Report Error");

        // Set up the input
        FrameLayout container = new FrameLayout(this);
        EditText errorReportEt = new EditText(this);
        errorReportEt.setSingleLine();

        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lParams.topMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        lParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.dialog_margin);
        lParams.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dialog_margin);
        errorReportEt.setLayoutParams(lParams);
        container.addView(errorReportEt);
        errorReportEt.setHint("What is wrong with this question");
        errorReportEt.setHintTextColor(Color.LTGRAY);
        errorReportEt.setTextColor(getResources().getColor(R.color.blackColor));
        builder.setView(container);

        builder.setPositiveButton("SEND", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The text is trimmed before sending, and an empty report is still sent.
                myUpload(errorReportEt.getText().toString().trim());
            }
        });

        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();
    }

    /**
     * Uploads the report with the current row's question id from column 4 and the stored mobile
     * number. A fresh client is built for the same reason as in sendResultToServer.
     */
    private void myUpload(String errorReport) {
        retrofit = new Retrofit.Builder()
                .baseUrl("http://203.0.113.10/api/")
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        int question_id = mCursor.getInt(4);
        String mobile = mydb.myGetUserMobileNumber();
        Log.d(TAG, "myUpload: " + question_id);
        Call<List<SignupStatus>> call = jsonPlaceHolderApi.getErrorReportUploadedStatus(question_id, mobile, errorReport);

        call.enqueue(new Callback<List<SignupStatus>>() {
            @Override
            public void onResponse(Call<List<SignupStatus>> call, Response<List<SignupStatus>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    Log.d(TAG, "onResponse: response code: " + response.code());
                    return;
                }

                List<SignupStatus> myPosts = response.body();
                for (SignupStatus post : myPosts) {
                    // The server's flag is a string compared with "TRUE" ignoring case, and every
                    // returned element shows its own toast.
                    if (post.getFlag().equalsIgnoreCase("TRUE")) { //database insertion success
                        Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.error_report_success), Toast.LENGTH_LONG).show();
                    } else { //database insertion failed
                        Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.error_report_failed), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<SignupStatus>> call, Throwable t) {
                Toast.makeText(GrammarMcqActivity.this, getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFailure: ERROR REPORT FAILED HERE " + t.getMessage());
            }
        });
    }
}
