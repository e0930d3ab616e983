/*
 * Lists extracurricular topics read from the database in a RecyclerView backed by GrammarAdapter.
 * Each cursor row becomes a GramChapRecyclerViewItem whose chapter-code slot holds the row's link.
 * Tapping a row opens that link through ACTION_VIEW. The two button callbacks have empty bodies,
 * so those buttons do nothing on this screen. Names come from column 2 when the default locale's
 * ISO3 language is "hin" and from column 1 otherwise.
 */
package in.gov.lanrivia.kaksham;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

public class ExtracurricularFragment extends Fragment {
    public static final String TAG = "ExtracurricularFragment";

    private DatabaseHelper mydb;
    private RecyclerView mRecyclerView;
    private GrammarAdapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private ArrayList<GramChapRecyclerViewItem> itemList = null;

    /**
     * The helper is created and the list loaded on every view creation, before the view is
     * returned, so the list is rebuilt each time the fragment's view is recreated.
     */
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container, Bundle savedInstanceState) {
        mydb = new DatabaseHelper(getContext());
        View view = inflater.inflate(R.layout.fragment_extracurricular, container, false);
        mRecyclerView = view.findViewById(R.id.extracurricular_RecyclerView);

        myLoadExtracurricularRecyclerView();

        return view;
    }

    /**
     * Builds itemList from getExtracurricular in cursor order, then attaches a new layout manager,
     * adapter and click listener.
     */
    private void myLoadExtracurricularRecyclerView() {
        // Serials are 1-based strings, so the first row is "1".
        int i = 0;
        itemList = new ArrayList<GramChapRecyclerViewItem>();
        Cursor extracurricular_cursor = mydb.getExtracurricular();
        while (extracurricular_cursor.moveToNext()) {
            i++;
            // The YouTube link is stored in the chapter code slot
            if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                // The three-argument constructor takes the serial, then the chapter code, then the
                // name. Column 3 therefore fills the code slot, and both link fields stay null.
                itemList.add(new GramChapRecyclerViewItem(""+i,  extracurricular_cursor.getString(3),extracurricular_cursor.getString(2)));
            } else {
                itemList.add(new GramChapRecyclerViewItem(""+i,  extracurricular_cursor.getString(3), extracurricular_cursor.getString(1)));
            }
        }
        extracurricular_cursor.close();

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new GrammarAdapter(itemList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        mAdapter.mySetOnItemClickListener(new GrammarAdapter.MyOnItemClickListener() {
            @Override
            public void myOnItemClick(int pos) {
                // The link is read back from the code slot. A null link makes the tap do nothing,
                // with no message shown.
                String extracurricular_youtube_link = itemList.get(pos).getmChapterCode();
                Log.d("AMIT", "onClick: YOUTUBE LINK " + extracurricular_youtube_link);
                if (extracurricular_youtube_link != null) {
                    Uri extracurricular_uri = Uri.parse(extracurricular_youtube_link);
                    Intent extracurricular_youtube_intent = new Intent(Intent.ACTION_VIEW, extracurricular_uri);
                    startActivity(extracurricular_youtube_intent);
                }
            }

            @Override
            public void myOnGoogleLinkButtonClick(int pos) {

            }

            @Override
            public void myOnYouTubeButtonClick(int pos) {

            }
        });

    }
}
