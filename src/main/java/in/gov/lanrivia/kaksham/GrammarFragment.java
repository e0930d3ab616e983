/*
 * Shows a spinner of grammar subjects read from the local database and, for the chosen subject, a
 * list of its chapters gathered across all of its books. Each spinner selection rebuilds the
 * chapter list and a new adapter. Tapping a row opens the multiple-choice screen for that chapter.
 * The two link buttons first check connectivity, then fetch a Drive or YouTube link for the
 * chapter name from a REST service through Retrofit. A non-cancelable progress dialog covers each
 * request. Spinner labels and chapter names come from one of two columns depending on whether the
 * device language is Hindi.
 */
package in.gov.lanrivia.kaksham;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GrammarFragment extends Fragment {

    /**
     * Rebuilt on every link request; no state carries over between calls.
     */
    Retrofit retrofit;
    public static final String TAG = "GrammarFragment";
    private Spinner grammar_spinner;
    /**
     * Code of the chosen subject, reset to empty before each lookup.
     */
    private String mSelected_grammar_code;
    private Button download;
    /**
     * Created once per view and reused for every link request.
     */
    private ProgressDialog mProgressDialog;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private GrammarAdapter mAdapter;
    /**
     * Replaced on each spinner selection; the click callbacks read this field at tap time, so they
     * index the list behind the adapter currently shown.
     */
    private ArrayList<GramChapRecyclerViewItem> itemList;
    private DatabaseHelper mydb;
    JsonPlaceHolderApi jsonPlaceHolderApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The helper must exist before the spinner is filled below.
        mydb = new DatabaseHelper(getContext());

        // Non-cancelable, so only the code's own dismiss calls close it.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Wait");
        mProgressDialog.setMessage("Please wait...");

        View v = inflater.inflate(R.layout.fragment_grammar, container, false);

        grammar_spinner = v.findViewById(R.id.grammar_spinner);
        mRecyclerView = v.findViewById(R.id.grammar_chapter_RecyclerView);
        download = v.findViewById(R.id.grammar_download_btn);

        // The spinner is filled before the selection listener is attached, so its adapter is
        // already in place when the first selection is reported.
        myLoadGrammarSpinner();
        loadChapterRecyclerView();

        return v;
    }


    private void myLoadGrammarSpinner() {
        List<String> mList = new ArrayList<>();

        // Position 0 is a prompt entry, not a subject; database rows start at position 1.
        mList.add(getResources().getString(R.string.spinner_choose_grammar));

        Cursor res = mydb.getGrammarWhereGrammarCodeLike();
        while (res.moveToNext()) {

            // A Hindi locale (ISO3 "hin") reads column 2 and any other locale reads column 1;
            // chapter names below use the same rule.
            if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")){
                mList.add(res.getString(2));
            }else {
                mList.add(res.getString(1));
            }

        }
        // The cursor is not managed, so it is closed here after all rows are read.
        res.close();
        ArrayAdapter mArrayAdapter = new ArrayAdapter(getContext(),android.R.layout.simple_spinner_item,mList);
        mArrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        grammar_spinner.setAdapter(mArrayAdapter);
    }

    private void loadChapterRecyclerView() {


        // A Spinner also reports its initial selection, so the chapter list is built once at start
        // for the prompt entry.
        grammar_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                myOnGrammarSelected();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    private void myOnGrammarSelected() {

        // Both branches load chapters, so the prompt entry at position 0 also triggers a load.
        if (grammar_spinner.getSelectedItemPosition() > 0) {

            myLoadGrammarChapters();
        } else {

            myLoadGrammarChapters();
        }
    }

    private void myLoadGrammarChapters() {

        itemList = new ArrayList<>();

        // Reset so that a name with no matching subject row leaves the code empty rather than
        // keeping the previous one.
        mSelected_grammar_code = "";
        String selectedGrammarName = grammar_spinner.getSelectedItem().toString();
        Cursor subjectCursor = mydb.getSubject();
        while (subjectCursor.moveToNext()) {
            // The label may be in either language, so both name columns are compared; the first
            // match wins and column 0 gives the code.
            if (selectedGrammarName.equalsIgnoreCase(subjectCursor.getString(1)) || selectedGrammarName.equalsIgnoreCase(subjectCursor.getString(2))) {
                mSelected_grammar_code = subjectCursor.getString(0);
                break;
            }
        }
        subjectCursor.close();

        List<String> ChapterList = new ArrayList<>();

        // One subject can map to several books; chapters from all of them are merged into one
        // list.
        Cursor bookCodeCursor = mydb.getBookCodeFromIndexMasterBySubjectCode(mSelected_grammar_code);
        while (bookCodeCursor.moveToNext()) {

            // Each inner cursor is closed after its rows are read, before the outer cursor moves
            // on.
            Cursor chapterCursor = mydb.getGrammarChaptersGroupByChapterName(bookCodeCursor.getInt(0));


            while (chapterCursor.moveToNext()) {
                String chapterName = "";
                if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")){
                    chapterName = chapterCursor.getString(2);
                }else {
                    chapterName = chapterCursor.getString(1);
                }

                // add the chapter name only if it is not already in the list
                int counter = 0;
                // Case-insensitive linear search: counter reaches the list size only when nothing
                // matched. For example, "Noun" followed by "noun" from another book keeps only
                // "Noun", the first spelling seen.
                for (counter = 0; counter < ChapterList.size(); counter++){
                    if (chapterName.equalsIgnoreCase(ChapterList.get(counter))){
                        break;
                    }
                }
                if (counter == ChapterList.size() ){
                    ChapterList.add(chapterName);
                }

            }
            chapterCursor.close();

        }
        bookCodeCursor.close();

        // Serials follow list order starting at 1, so the first chapter gets "1", which the
        // adapter shows as "01".
        int serialNo = 0;

        for (int i = 0; i < ChapterList.size(); i++){
            itemList.add(new GramChapRecyclerViewItem(""+(++serialNo),ChapterList.get(i),true));
        }

        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        // A fresh adapter and layout manager on every selection replace the previous ones entirely
        // instead of updating them.
        mAdapter = new GrammarAdapter(itemList);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        // Set immediately after the adapter is attached; holders capture this listener when they
        // are created.
        mAdapter.mySetOnItemClickListener(new GrammarAdapter.MyOnItemClickListener() {
            @Override
            public void myOnItemClick(int position) {
                // The chapter name, not an id, identifies the chapter to the next screen.
                String myChapterName = itemList.get(position).getmChapterName();
                Intent intent = new Intent(getContext(), GrammarMcqActivity.class);
                // The receiving activity reads these three extras by these exact keys.
                intent.putExtra("SELECTED_CHAPTER_NAME", myChapterName);
                intent.putExtra("OFFLINE_STATUS" ,false);
                intent.putExtra("FLAG_VALUE" ,"GRAMMAR_FRAGMENT");
                startActivity(intent);
            }

            @Override
            public void myOnGoogleLinkButtonClick(int position) {
                // Connectivity is checked first, so no request is started and no dialog is shown
                // while offline.
                if (haveNetwork()) {
                    String myChapterName = itemList.get(position).getmChapterName();
                    myGetGoogleDriveLink(myChapterName);
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void myOnYouTubeButtonClick(int position) {
                if (haveNetwork()) {
                    String myChapterName = itemList.get(position).getmChapterName();
                    myGetYouTubeLink(myChapterName);
                } else {
                    Toast.makeText(getContext(), getResources().getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void myGetGoogleDriveLink(String myChapterName){

        // Shown before the request is queued; each callback below dismisses it, unless the
        // fragment is no longer attached.
        mProgressDialog.show();
        mProgressDialog.setProgress(0);

        // Retrofit resolves the interface's relative paths against this base, which must end with
        // a slash.
        String myBaseUrl = "http://203.0.113.10/api/";

        retrofit = new Retrofit.Builder()
                .baseUrl(myBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        // The chapter name is the lookup key sent to the service.
        Call<List<GrammarGoogleDriveLinkPost>> call = jsonPlaceHolderApi.getGrammarGoogleDriveLink(myChapterName);

        // On Android, enqueue runs the request off the main thread and delivers callbacks on the
        // main thread, so the UI can be touched directly inside them.
        call.enqueue(new Callback<List<GrammarGoogleDriveLinkPost>>() {
            @Override
            public void onResponse(Call<List<GrammarGoogleDriveLinkPost>> call, Response<List<GrammarGoogleDriveLinkPost>> response) {
                // The reply can arrive after the fragment is detached, when getContext() is null
                // and getResources() would throw; returning early skips all UI work.
                if (!isAdded()) {
                    return;
                }
                // A non-2xx status shows and logs the code, and no link is opened.
                if (!response.isSuccessful()) {
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                                Log.d(TAG, "onResponse: response code: " + response.code());
                    return;
                }

                mProgressDialog.setProgress(100);
                mProgressDialog.dismiss();

                List<GrammarGoogleDriveLinkPost> postList = response.body();

                String myGoogleDriveLink = null;

                // Each row overwrites the previous one, so the last row's link is used; an empty
                // list leaves it null and shows the no-link message.
                for (GrammarGoogleDriveLinkPost grammarGoogleDriveLinkPost : postList) {

                    myGoogleDriveLink = grammarGoogleDriveLinkPost.getGrammar_drive_link();
                }
                Log.d(TAG, "onResponse: GRAMMAR DRIVE LINK : "+myGoogleDriveLink);
                if (myGoogleDriveLink != null){
                    // The Drive link opens inside the app's web view activity, while the YouTube
                    // link is handed to an external handler.
                    Intent intent = new Intent(getContext(), WebViewActivity.class);
                    intent.putExtra("URL_STRING",myGoogleDriveLink);
                    startActivity(intent);
                }else {
                    Toast.makeText(getContext(), getResources().getString(R.string.toast_no_youtube_link_msg), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<GrammarGoogleDriveLinkPost>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                mProgressDialog.dismiss();
                Toast.makeText(getContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFailure: FETCHING YOUTUBE LINK FAILED HERE " + t.getMessage());
            }
        });
    }

    /**
     * Follows the same flow as the Drive request but calls a different endpoint and opens the
     * result with ACTION_VIEW.
     */
    private void myGetYouTubeLink(String myChapterName) {

        mProgressDialog.show();
        mProgressDialog.setProgress(0);

        String myBaseUrl = "http://203.0.113.10/api/";

        retrofit = new Retrofit.Builder()
                .baseUrl(myBaseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

        Call<List<GrammarLinkPost>> call = jsonPlaceHolderApi.getGrammarYouTubeLink(myChapterName);

        call.enqueue(new Callback<List<GrammarLinkPost>>() {
            @Override
            public void onResponse(Call<List<GrammarLinkPost>> call, Response<List<GrammarLinkPost>> response) {
                // Same detachment guard as in the Drive request.
                if (!isAdded()) {
                    return;
                }
                if (!response.isSuccessful()) {
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    Log.d(TAG, "onResponse: response code: " + response.code());
                    return;
                }

                mProgressDialog.setProgress(100);
                mProgressDialog.dismiss();

                List<GrammarLinkPost> postList = response.body();

                String myYoutubeLink = null;

                // As with the Drive reply, the last row wins and an empty list gives null.
                for (GrammarLinkPost grammarLinkPost : postList) {

                    myYoutubeLink = grammarLinkPost.getGrammar_youtube_link();
                }
                Log.d(TAG, "onResponse: YOUTUBE LINK : "+myYoutubeLink);
                if (myYoutubeLink != null){
                    // ACTION_VIEW lets the system pick an app for the URI; startActivity throws
                    // ActivityNotFoundException if no app can handle it.
                    Uri webPage = Uri.parse(myYoutubeLink);
                    Intent intent = new Intent(Intent.ACTION_VIEW, webPage);
                    startActivity(intent);
                }else {
                    Toast.makeText(getContext(), getResources().getString(R.string.toast_no_youtube_link_msg), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onFailure(Call<List<GrammarLinkPost>> call, Throwable t) {
                if (!isAdded()) {
                    return;
                }
                mProgressDialog.dismiss();
                Toast.makeText(getContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFailure: FETCHING YOUTUBE LINK FAILED HERE " + t.getMessage());
            }
        });
    }

    /**
     * Uses getActivity(), so it must only run while the fragment is attached; a null active
     * network, or one not connected, counts as offline.
     */
    private boolean haveNetwork(){
        boolean connected = false;
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork!=null && activeNetwork.isConnected()){
            connected = true;
        }
        return  connected;
    }

}
