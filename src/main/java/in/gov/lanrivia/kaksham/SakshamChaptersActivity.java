/*
 * Shows the chapters of one class and subject, taken from the launching intent, as a list built
 * from a local database query. Each row's values are copied out of the cursor into itemList, which
 * the adapter displays and the click handlers index by position. Tapping a row checks whether
 * questions for that chapter are already stored locally and opens the MCQ screen with that result.
 * A row's two link buttons open a drive link in an in-app web view, or a video link through
 * whatever app handles it.
 */
package in.gov.lanrivia.kaksham;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public class SakshamChaptersActivity extends AppCompatActivity {

    private static final String TAG = "SakshamChaptersActivity";

    DatabaseHelper mydb;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private GrammarAdapter grammarAdapter;
    /**
     * Without extras these keep their defaults, so the query runs with class code 0 and an empty
     * subject code.
     */
    private int mSelectedClassCode;
    private String mSelectedSubjectCode = "";
    private String mSelectedClassSubjectName = "";
    ArrayList<GramChapRecyclerViewItem> itemList = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saksham_chapters);
        mydb = new DatabaseHelper(this);

        mRecyclerView = findViewById(R.id.saksham_chapter_RecyclerView);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mSelectedClassCode = extras.getInt("SELECTED_CLASS_CODE");
            // Bundle.getString returns null for an absent key, and that null replaces the
            // empty-string default.
            mSelectedSubjectCode = extras.getString("SELECTED_SUBJECT_CODE");
            mSelectedClassSubjectName = extras.getString("SELECTED_SUBJECT_NAME");

        }

        // Must follow the extras block, since the query reads the selected class and subject
        // codes.
        myLoadChapterRecyclerView();
    }

    private void myLoadChapterRecyclerView() {
        itemList = new ArrayList<>();
        Cursor res = mydb.getChaptersFromChapterMasterWhereChapterCodeIn(mSelectedClassCode, mSelectedSubjectCode);
        // Running row number used as the displayed serial: the first row gets "1", the third gets
        // "3".
        int i = 0;
        while (res.moveToNext()) {
            i++;
            // Picks the name column by device language. When the default locale's ISO 639-2 code
            // is "hin", column 2 is used, otherwise column 1. Columns 0, 3 and 4 are passed the
            // same way in both cases.
            if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")){
                itemList.add(new GramChapRecyclerViewItem("" + i, res.getString(0), res.getString(2), res.getString(3), res.getString(4)));
            }
            else
            {
                itemList.add(new GramChapRecyclerViewItem("" + i, res.getString(0), res.getString(1), res.getString(3), res.getString(4)));
            }

        }
        // The cursor can be closed here because every value the list needs has already been copied
        // into the items.
        res.close();
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        grammarAdapter = new GrammarAdapter(itemList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(grammarAdapter);

        // Positions from the adapter index itemList, the same list given to the adapter, so the
        // two must not diverge.
        grammarAdapter.mySetOnItemClickListener(new GrammarAdapter.MyOnItemClickListener() {
            @Override
            public void myOnItemClick(int position) {

                String chapterCode = itemList.get(position).getmChapterCode();
                String chapterName = itemList.get(position).getmChapterName();
                Cursor resOfflineStatus = mydb.getChapterCodeByChapterCodeFromQuestionMasterToCheck(chapterCode);
                // True when the question table returns at least one row for this chapter code,
                // false when it returns none.
                boolean isOffline = resOfflineStatus.moveToNext();
                resOfflineStatus.close();

                Log.d(TAG, "myOnItemClick: OFFLINE STATUS : " +isOffline);

                Intent intent = new Intent(SakshamChaptersActivity.this, GrammarMcqActivity.class);
                intent.putExtra("SELECTED_CHAPTER_CODE", chapterCode);
                intent.putExtra("SELECTED_CHAPTER_NAME", chapterName);
                intent.putExtra("OFFLINE_STATUS",isOffline);
                intent.putExtra("FLAG_VALUE", "SAKSHAM_CHAPTERS_ACTIVITY");
                startActivity(intent);

            }

            @Override
            public void myOnGoogleLinkButtonClick(int position) {
                String driveLink;

                driveLink = itemList.get(position).getmDriveLink();

                Log.d(TAG, "onResponse: GRAMMAR DRIVE LINK : " + driveLink);
                // Only null is rejected; an empty string still opens the web view.
                if (driveLink != null) {

                    Intent intent = new Intent(SakshamChaptersActivity.this, WebViewActivity.class);
                    intent.putExtra("URL_STRING", driveLink);
                    startActivity(intent);

                } else {
                    Toast.makeText(SakshamChaptersActivity.this, getResources().getString(R.string.toast_no_youtube_link_msg), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void myOnYouTubeButtonClick(int position) {
                String youTubeLink;

                youTubeLink = itemList.get(position).getmYouTubeLink();

                Log.d(TAG, "onResponse: YOUTUBE LINK : " + youTubeLink);

                if (youTubeLink != null) {

                    Uri webpage = Uri.parse(youTubeLink);
                    Intent myWebLink = new Intent(Intent.ACTION_VIEW, webpage);
                    startActivity(myWebLink);
                } else {
                    Toast.makeText(SakshamChaptersActivity.this, getResources().getString(R.string.toast_no_youtube_link_msg), Toast.LENGTH_LONG).show();
                }

            }
        });
    }


}
