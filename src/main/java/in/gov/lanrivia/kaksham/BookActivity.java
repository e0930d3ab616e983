/*
 * Shows the books for the class and subject passed in the intent extras in a spinner, and lists
 * the chapters of whichever book is picked. onCreate reads the extras and calls myLoadBookSpinner,
 * and the spinner's selection listener calls myLoadChapter. myLoadChapter turns the chosen name
 * back into a book code, fills itemList from mydb and attaches a new GrammarAdapter whose
 * callbacks read itemList by position. A chapter tap opens GrammarMcqActivity, either because the
 * chapter's question data is stored on the device or because a network is connected. The two row
 * buttons open the drive link in WebViewActivity and the video link through ACTION_VIEW. Names
 * come from the Hindi column when the default locale's ISO3 language is "hin".
 */
package in.gov.lanrivia.kaksham;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class BookActivity extends AppCompatActivity {
    private static final String TAG = "BookActivity";

    /**
     * mSelected_book_code is set by myLoadChapter and is -1 when no book row matched the selected
     * name; it is passed on to GrammarMcqActivity.
     */
    private int mSelectedClassCode, mSelected_book_code;
    private String mSelectedSubjectCode, mSelectedClassSubjectName;
    /**
     * Each loader reassigns and closes this cursor within a single pass, so no cursor stays open
     * between calls.
     */
    private Cursor book_master_cursor = null;
    private DatabaseHelper mydb = null;
    private RecyclerView mRecyclerView;
    private GrammarAdapter grammarAdapter;
    private RecyclerView.LayoutManager mLayoutManager;

    private Spinner mBookname_spinner;
    /**
     * Replaced on every chapter load and handed to the adapter as the same list object, so the
     * click callbacks' positions index it directly.
     */
    ArrayList<GramChapRecyclerViewItem> itemList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book);

        getSupportActionBar().setTitle(getResources().getString(R.string.app_name));

        mydb = new DatabaseHelper(this);
        mBookname_spinner = this.findViewById(R.id.select_book_spinner);
        mRecyclerView = findViewById(R.id.book_chapter_RecyclerView);

        // Fields are filled and the spinner built from the extras, which a recreated activity
        // gets again; with no extras, the codes stay at their defaults and no listener is set.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSelectedClassCode = extras.getInt("SELECTED_CLASS_CODE");
            mSelectedSubjectCode = extras.getString("SELECTED_SUBJECT_CODE");
            mSelectedClassSubjectName = extras.getString("SELECTED_SUBJECT_NAME");

            myLoadBookSpinner();

            mBookname_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                    // Every selection rebuilds the chapter list. The prompt entry at position 0
                    // matches no book name, so choosing it queries chapters for book code -1.
                    myLoadChapter();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                    // Do nothing.
                }
            });
        }
    }

    /**
     * Builds the spinner labels with the prompt string at position 0, followed by one name per row
     * of getBook in cursor order. For example, two books give three entries.
     */
    private void myLoadBookSpinner() {
        // Spinner Drop down elements
        List<String> lables = new ArrayList<String>();
        lables.add(getString(R.string.spinner_choose_book));

        book_master_cursor = mydb.getBook(mSelectedClassCode, mSelectedSubjectCode);
        while (book_master_cursor.moveToNext()) {
            // The locale is checked per row. Column 2 is used under "hin", column 1 otherwise, so
            // the spinner shows one language only.
            if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                lables.add(book_master_cursor.getString(2));
            } else {
                lables.add(book_master_cursor.getString(1));
            }
        }
        book_master_cursor.close();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, lables);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mBookname_spinner.setAdapter(dataAdapter);
    }

    /**
     * Looks up the book code for the selected spinner text, reads its chapters into itemList and
     * attaches a fresh adapter and listener to the RecyclerView.
     */
    private void myLoadChapter() {
        // Resolve the book code by matching the selected name against either language column
        mSelected_book_code = -1;
        String book_name = mBookname_spinner.getSelectedItem().toString();

        book_master_cursor = mydb.getBook(mSelectedClassCode, mSelectedSubjectCode);
        while (book_master_cursor.moveToNext()) {
            // Both name columns are compared because the label may come from either one. The match
            // ignores case, and the break keeps the first matching row when two books share a
            // name.
            if (book_name.equalsIgnoreCase(book_master_cursor.getString(1)) || book_name.equalsIgnoreCase(book_master_cursor.getString(2))) {
                mSelected_book_code = book_master_cursor.getInt(0);
                break;
            }
        }
        book_master_cursor.close();

        // i gives 1-based serial strings, so the third chapter row gets "3", which getmChapterNum
        // parses back to 3.
        int i = 0;
        itemList = new ArrayList<GramChapRecyclerViewItem>();
        Cursor chapter_cursor = mydb.getChapter(mSelected_book_code);
        while (chapter_cursor.moveToNext()) {
            i++;
            if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                // Under the five-argument constructor, column 0 is the chapter code, column 3 the
                // YouTube link and column 4 the drive link. Only the name column differs between
                // the branches.
                itemList.add(new GramChapRecyclerViewItem(""+i,chapter_cursor.getString(0), chapter_cursor.getString(2),  chapter_cursor.getString(3), chapter_cursor.getString(4)));
            } else {
                itemList.add(new GramChapRecyclerViewItem(""+i, chapter_cursor.getString(0), chapter_cursor.getString(1), chapter_cursor.getString(3), chapter_cursor.getString(4)));
            }
        }
        chapter_cursor.close();

        // A new layout manager and adapter are set on each selection, replacing the previous ones
        // along with their listener.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        grammarAdapter = new GrammarAdapter(itemList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(grammarAdapter);

        grammarAdapter.mySetOnItemClickListener(new GrammarAdapter.MyOnItemClickListener() {
            @Override
            public void myOnItemClick(int pos) {
                String chapter_code = itemList.get(pos).getmChapterCode();
                String chapter_name = itemList.get(pos).getmChapterName();
                boolean offline_status = false;
                Cursor mCursor;
                // If the query returns at least one row, offline_status is true and no network
                // check is made.
                mCursor = mydb.getChapterCodeByChapterCodeFromQuestionMasterToCheck(chapter_code);
                if (mCursor.moveToNext()) {
                    mCursor.close();
                    offline_status = true;
                } else {
                    mCursor.close();
                    // With no stored row, a connected network is required. Otherwise the toast is
                    // shown and no activity starts, so offline_status reaches the intent as false
                    // only when a network is present.
                    try {
                        if (!haveNetwork()) {
                            offline_status = false;
                            Toast.makeText(BookActivity.this, getResources().getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (InterruptedException | IOException e) {
                        e.printStackTrace();
                        return;
                    }
                }

                Log.d(TAG, "myOnItemClick: OFFLINE STATUS : " + offline_status);

                // FLAG_VALUE "BOOK_ACTIVITY" tells the target which screen launched it, alongside
                // the class, subject, book and chapter identifiers.
                Intent call = new Intent(BookActivity.this, GrammarMcqActivity.class);
                call.putExtra("SELECTED_CLASS_CODE", mSelectedClassCode);
                call.putExtra("SELECTED_SUBJECT_CODE", mSelectedSubjectCode);
                call.putExtra("SELECTED_BOOK_CODE", mSelected_book_code);
                call.putExtra("SELECTED_CHAPTER_CODE", chapter_code);
                call.putExtra("SELECTED_SUBJECT_NAME", mSelectedClassSubjectName);
                call.putExtra("SELECTED_CHAPTER_NAME", chapter_name);
                call.putExtra("OFFLINE_STATUS", offline_status);
                call.putExtra("FLAG_VALUE", "BOOK_ACTIVITY");
                startActivity(call);
            }

            @Override
            public void myOnGoogleLinkButtonClick(int pos) {
                // This is column 4 of the chapter row. A null link shows the same toast message as
                // the video button.
                String driveLink = itemList.get(pos).getmDriveLink();
                Log.d(TAG, "onResponse: GRAMMAR DRIVE LINK : " + driveLink);
                if (driveLink != null) {
                    Intent call = new Intent(BookActivity.this, WebViewActivity.class);
                    call.putExtra("URL_STRING", driveLink);
                    startActivity(call);
                } else {
                    Toast.makeText(BookActivity.this, getResources().getString(R.string.toast_no_youtube_link_msg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void myOnYouTubeButtonClick(int pos) {
                String youTubeLink;
                Intent intent;

                youTubeLink = itemList.get(pos).getmYouTubeLink();
                Log.d(TAG, "onResponse: YOUTUBE LINK : " + youTubeLink);
                // Only null counts as missing. Any other string, including an empty one, is parsed
                // into an ACTION_VIEW intent.
                if (youTubeLink != null) {
                    Uri videoUri = Uri.parse(youTubeLink);
                    intent = new Intent(Intent.ACTION_VIEW, videoUri);
                    startActivity(intent);
                } else {
                    Toast.makeText(BookActivity.this, getResources().getString(R.string.toast_no_youtube_link_msg), Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    /**
     * Returns true only when an active network exists and reports itself connected. A null
     * NetworkInfo, meaning no active network, gives false.
     */
    private boolean haveNetwork() throws InterruptedException, IOException {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }


}
