/*
 * Lets the user pick a class from a spinner filled from the local database, then lists that
 * class's subjects with an icon showing whether each subject's questions are already stored.
 * Tapping a row opens BookActivity, while the download button asks for confirmation and then runs
 * a chain: fetch the image count, fetch and insert question rows into SQLite, collect image names
 * and URLs, download the images on a background AsyncTask, save them to a private directory and
 * swap the row's icon to a check mark. The chain's steps share fields rather than return values
 * (selected class code, row position, counters and the parallel urls and mImageName arrays), so
 * each step must finish filling them before the next one reads them. One progress dialog is reused
 * across all phases.
 */
package in.gov.lanrivia.kaksham;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds both the UI wiring and the whole download pipeline, so fields below are written in one
 * callback and read in a later one.
 */
public class ClassFragment extends Fragment {
    private static final String TAG = "ClassFragment";
    /**
     * Passed to getDir, which creates or opens a private app directory with this name; downloaded
     * images are written there.
     */
    public static final String mOriginalImageDir = "originalImageDir";

    private Spinner class_spinner;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;

    private SubjectAdapter mAdapter;
    /**
     * Rebuilt from the database on every class selection; the adapter and all click callbacks
     * index into it by row position.
     */
    ArrayList<SubjectRecyclerViewItem> itemList;
    DatabaseHelper mydb = null;
    /**
     * Set when a row is clicked and read later by both Retrofit requests, so it must be assigned
     * before myGetImagesCount runs.
     */
    private int mSelectedClassCode;
    /**
     * Only a scratch value inside the subject-loading loops; each row copies it into its own item.
     */
    private boolean mDownLoadedStatus;

    //Retrofit Variables
    Retrofit retrofit;
    /**
     * Assigned in the click handlers only when a network is present; myGetImagesCount and
     * myDownloadData dereference it, so they must only run after that assignment.
     */
    JsonPlaceHolderApi jsonPlaceHolderApi;

    /**
     * A single determinate dialog reused for the count request, the question insert and the image
     * download, each resetting progress and reshowing it.
     */
    private ProgressDialog mProgressDialog;
    private AsyncTask mMyTask;

    /**
     * Image total reported by the server; it caps the size of the URL and name arrays and decides
     * whether an image download is started at all.
     */
    private int mGetImagesCount;
    /**
     * Number of filled entries in urls; myDownloadImage converts exactly this many, not
     * urls.length.
     */
    private int urlCounter;

    /**
     * Parallel to mImageName: urls[i] is saved under mImageName[i], so both must always be
     * appended together.
     */
    private String[] urls;
    private String[] mImageName;

    /**
     * Next free slot in mImageName; it advances in step with urlCounter, so the two stay equal.
     */
    private int mImageToBeDownloadedCounter;
    /**
     * Counts images actually written to storage, used only for logging.
     */
    private int mImageDownloadedCounter;

    /**
     * Row whose icon hideDownloadButton changes once the asynchronous download chain finishes.
     */
    private int mSelectedDownloadButtonPosition;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Opened once per view creation; every cursor below comes from this helper.
        mydb = new DatabaseHelper(getContext());

        // Horizontal style with indeterminate off gives a 0 to 100 bar that the phases below drive
        // via setProgress.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Not cancelable, so back presses cannot dismiss it while a download phase is running;
        // only the code dismisses it.
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Downloading...");
        mProgressDialog.setMessage("Please wait, Downloading files...");

        mProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View view = inflater.inflate(R.layout.fragment_class, container, false);
        class_spinner = view.findViewById(R.id.class_spinner);
        mRecyclerView = view.findViewById(R.id.subject_RecyclerView);

        // The spinner is filled before the listener is attached, so the first selection event
        // already sees the full list.
        myLoadClassSpinner();
        loadSubjectRecyclerView();

        return view;
    }

    private void myLoadClassSpinner() {
        List<String> classList = new ArrayList<String>();
        // A placeholder sits at index 0, so spinner positions are shifted by one from cursor rows
        // and position 0 means no class chosen.
        classList.add(getResources().getString(R.string.spinner_choose_class));
        Cursor cursor = mydb.getClassMaster();

        while (cursor.moveToNext()) {

            // The locale is read per row; a device whose ISO 639 three-letter language is "hin"
            // gets column 2, any other locale gets column 1.
            if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                classList.add(cursor.getString(2));
            }else{
                classList.add(cursor.getString(1));
            }
        }
        // Closed after the loop because only the strings copied into classList are used
        // afterwards.
        cursor.close();

        ArrayAdapter<String> sAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, classList);
        sAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        // Items are plain strings, so the spinner position, not any database id, is what later
        // identifies the class.
        class_spinner.setAdapter(sAdapter);
    }

    private void loadSubjectRecyclerView() {

        // Every selection, including reselecting the placeholder, rebuilds the subject list
        // through myOnClassSelected.
        class_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                //position is the index of the class, starting with; 1=classI, 2=classII etc..
                //SpinnerIndex = 0 = No selection
                myOnClassSelected();

            }

            // Nothing is cleared here; the list keeps showing the last loaded class.
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * The selected position is used directly as the class code, relying on the class master rows
     * coming back in class order.
     */
    private void myOnClassSelected() {
        int classCode = class_spinner.getSelectedItemPosition();
        // Position 0 is the placeholder, so it is mapped to -1, which falls to the default branch
        // below and yields an empty list.
        if (classCode > 0) {
            myLoadSubjects(classCode);
        } else {
            myLoadSubjects(-1);
        }
    }

    /**
     * Builds one list item per subject of the given class with a running serial number; for
     * example, class 3 with two subjects gives items numbered "1" and "2", each carrying class
     * code 3.
     */
    private void myLoadSubjects(int classCode) {
        int sNo = 0;
        itemList = new ArrayList<>();
        Cursor csr = null;

        // Only codes 1 to 12 query the database; the twelve cases differ only in the code passed,
        // and any other code leaves itemList empty.
        switch (classCode) {

            case 1:
                // Column 0 of each subject row is the subject code; it is used both for the
                // download check and as the item's subject code.
                csr = mydb.getSubject(1);
                while (csr.moveToNext()) {
                    // One database query per subject decides whether the row starts with the
                    // downloaded state.
                    mDownLoadedStatus = myCheckWhereDataDownloaded(1, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        // Same locale rule as the class spinner: column 2 for "hin", otherwise
                        // column 1, becomes the displayed subject name.
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 1, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 1, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 2:
                csr = mydb.getSubject(2);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(2, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 2, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 2, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 3:
                csr = mydb.getSubject(3);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(3, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 3, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 3, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 4:
                csr = mydb.getSubject(4);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(4, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 4, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 4, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 5:
                csr = mydb.getSubject(5);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(5, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 5, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 5, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 6:
                csr = mydb.getSubject(6);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(6, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 6, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 6, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 7:
                csr = mydb.getSubject(7);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(7, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 7, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 7, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 8:
                csr = mydb.getSubject(8);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(8, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 8, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 8, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 9:
                csr = mydb.getSubject(9);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(9, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 9, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 9, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 10:
                csr = mydb.getSubject(10);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(10, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 10, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 10, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 11:
                csr = mydb.getSubject(11);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(11, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 11, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 11, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;
            case 12:
                csr = mydb.getSubject(12);
                while (csr.moveToNext()) {
                    mDownLoadedStatus = myCheckWhereDataDownloaded(12, csr.getString(0));
                    if (Locale.getDefault().getISO3Language().equalsIgnoreCase("hin")) {
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 12, csr.getString(0), csr.getString(2), R.drawable.ic_file_download, mDownLoadedStatus));
                    }else{
                        itemList.add(new SubjectRecyclerViewItem(String.valueOf(++sNo), 12, csr.getString(0), csr.getString(1), R.drawable.ic_file_download, mDownLoadedStatus));
                    }
                }
                break;

            // Reached for -1 from the placeholder; csr stays null and no rows are added.
            default:
                break;

        }
        // Guarded because the default branch never opens a cursor.
        if (csr != null) {
            csr.close();
        }

        // A new adapter is built on every selection, so the click listener below is attached again
        // to each new adapter.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new SubjectAdapter(itemList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // All three callbacks receive an adapter position and read the row's data from itemList at
        // that index.
        mAdapter.mySetOnItemClickListener(new SubjectAdapter.MyOnItemClickListener() {
            @Override
            public void myOnItemClick(int position) {
                // Class code is stored in the field because the download chain, if started later,
                // reads it from there.
                mSelectedClassCode = itemList.get(position).getmClassCode();
                String selectedSubjectCode = itemList.get(position).getmSubjectCode();
                String selectedSubjectName = itemList.get(position).getmSubjectName();
                Log.d("CLASS_FRAGMENT", "myOnItemClick: " + selectedSubjectCode);

                // Subjects already stored locally open BookActivity directly with the class code,
                // subject code and subject name as extras.
                if (myCheckWhereDataDownloaded(mSelectedClassCode, selectedSubjectCode)) {
                    Intent intent = new Intent(getContext(), BookActivity.class);
                    intent.putExtra("SELECTED_CLASS_CODE", mSelectedClassCode);
                    intent.putExtra("SELECTED_SUBJECT_CODE", selectedSubjectCode);
                    intent.putExtra("SELECTED_SUBJECT_NAME", selectedSubjectName);
                    startActivity(intent);
                } else {

                    try {
                        // When not stored locally but online, BookActivity is still opened with
                        // the same three extras; offline, only a toast is shown and nothing opens.
                        if (haveNetwork()) {
                            // The client is built against the API base URL with Gson conversion,
                            // so responses are decoded into the model classes.
                            retrofit = new Retrofit.Builder()
                                    .baseUrl("http://203.0.113.10/api/")
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();

                            jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

                            Intent intent = new Intent(getContext(), BookActivity.class);
                            intent.putExtra("SELECTED_CLASS_CODE", mSelectedClassCode);
                            intent.putExtra("SELECTED_SUBJECT_CODE", selectedSubjectCode);
                            intent.putExtra("SELECTED_SUBJECT_NAME", selectedSubjectName);
                            startActivity(intent);
                        } else {
                            // Reached only when no connected network is reported.
                            Toast.makeText(getContext(), getResources().getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

            }

            @Override
            public void myOnYouTubeButtonClick(int position) {
                int classCode = itemList.get(position).getmClassCode();
                String subjectCode = itemList.get(position).getmSubjectCode();
                // The cursor's column 0 is expected to hold the link text.
                Cursor YouTubeLinkCursor = mydb.getYouTubeLinkFromBookMaster(classCode, subjectCode);
                while (YouTubeLinkCursor.moveToNext()) {
                    String youTubeLink = YouTubeLinkCursor.getString(0);
                    Log.d(TAG, "onClick: YOUTUBE LINK " + youTubeLink);
                    if (youTubeLink != null) {
                        Uri webpage = Uri.parse(youTubeLink);
                        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
                        startActivity(intent);
                        // Stops at the first usable link, so at most one viewer is started per
                        // click.
                        break;
                    } else {
                        Toast.makeText(getContext(), getResources().getString(R.string.toast_no_youtube_link_msg), Toast.LENGTH_LONG).show();
                    }
                }
                // Closed after the loop, whether or not a link was opened.
                YouTubeLinkCursor.close();

            }

            @Override
            public void myOnDownloadClick(int selected_position) {
                // Remembered before the dialog and network calls because hideDownloadButton needs
                // it after the asynchronous chain ends.
                mSelectedDownloadButtonPosition = selected_position;

                // If the subject is already stored, the download button acts like a row click and
                // opens the book instead of downloading again.
                if (myCheckWhereDataDownloaded(itemList.get(selected_position).getmClassCode(), itemList.get(selected_position).getmSubjectCode())) {
                    mSelectedClassCode = itemList.get(selected_position).getmClassCode();
                    String selectedSubjectCode = itemList.get(selected_position).getmSubjectCode();
                    String selectedSubjectName = itemList.get(selected_position).getmSubjectName();
                    Intent intent = new Intent(getContext(), BookActivity.class);
                    intent.putExtra("SELECTED_CLASS_CODE", mSelectedClassCode);
                    intent.putExtra("SELECTED_SUBJECT_CODE", selectedSubjectCode);
                    intent.putExtra("SELECTED_SUBJECT_NAME", selectedSubjectName);
                    startActivity(intent);
                } else {

                    //WE NEED TO DOWNLOAD ALL THE DATA OF A SPECIFIC CLASS AND SUBJECT ONCE
                    //IN THIS FUNCTION, WE HAVE TO CHECK WHETHER NETWORK IS AVAILABLE OF NOT
                    //IF NETWORK IS AVAILABLE, DOWNLOAD THE DATA
                    //ELSE, SHOW A TOAST MESSAGE

                    try {
                        // The network check happens before the confirmation dialog, so offline
                        // users get a toast and never see the prompt.
                        if (haveNetwork()) {
                            retrofit = new Retrofit.Builder()
                                    .baseUrl("http://203.0.113.10/api/")
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();

                            jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
                            // Stored now because myGetImagesCount and myDownloadData read the
                            // class code from this field, not from a parameter.
                            mSelectedClassCode = itemList.get(selected_position).getmClassCode();

                            // Only the positive button starts the chain; the negative button just
                            // closes the dialog.
                            DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    switch (which) {
                                        case DialogInterface.BUTTON_POSITIVE:
                                            Log.d(TAG, "onClick: YES PRESSED");
                                            // selected_position is captured from the enclosing
                                            // call, so the subject code is read from the row that
                                            // was clicked.
                                            myGetImagesCount(itemList.get(selected_position).getmSubjectCode());
                                            break;

                                        case DialogInterface.BUTTON_NEGATIVE:
                                            Log.d(TAG, "onClick: NO PRESSED");
                                            break;
                                    }
                                }
                            };

                            // The dialog is shown immediately through the chained show() call at
                            // the end.
                            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                            builder.setIcon(getResources().getDrawable(R.drawable.ic_file_download));
                            builder.setTitle(getResources().getString(R.string.alert_dialog_title));
                            builder.setMessage(getResources().getString(R.string.alert_dialog_message));
                            builder.setPositiveButton(getResources().getString(R.string.alert_dialog_yes), dialogClickListener)
                                    .setNegativeButton(getResources().getString(R.string.alert_dialog_no), dialogClickListener).show();


                        } else {
                            Toast.makeText(getContext(), getResources().getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    //GET IMAGE COUNT USING RETROFIT
    public void myGetImagesCount(String selectedSubjectCode) {

        // Shows the shared dialog from zero before the asynchronous count request; Retrofit
        // delivers these callbacks on the main thread, so the UI is touched directly.
        mProgressDialog.show();
        mProgressDialog.setProgress(0);

        Log.d(TAG, "myGetImagesCount: I M HERE, CLASS CODE = " + mSelectedClassCode + " : SUBJECT_CODE = " + selectedSubjectCode);
        // The response is a list; each element sets the count and starts a full data download, so
        // an empty list starts nothing and leaves the row icon unchanged.
        jsonPlaceHolderApi.getImagesCountByClassAndSubjectCode(mSelectedClassCode, selectedSubjectCode).enqueue(new Callback<List<CountImagesPost>>() {
            @Override
            public void onResponse(Call<List<CountImagesPost>> call, Response<List<CountImagesPost>> response) {
                // A non-2xx response stops the chain here, and the toast includes the HTTP status
                // code.
                if (!response.isSuccessful()) {
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    Log.d(TAG, "onResponse: response code: " + response.code());
                    return;
                }
                // The count phase ends at 100 and is dismissed before myDownloadData reshows the
                // dialog for the next phase.
                mProgressDialog.setProgress(100);
                mProgressDialog.dismiss();
                for (CountImagesPost getImageCount : response.body()) {
                    //I WILL DOWNLOAD THE OFFLINE DATA TO LOCAL SQLITE DATABASE
                    Log.d(TAG, "\n\nonResponse: TOTAL NUMBER OF IMAGES : " + getImageCount.getCount());
                    // Must be set before myDownloadData, which sizes its arrays from this value.
                    mGetImagesCount = getImageCount.getCount();
                    myDownloadData(selectedSubjectCode);
                }
            }

            @Override
            public void onFailure(Call<List<CountImagesPost>> call, Throwable t) {
                // Called for transport or conversion errors; the chain stops and the row stays
                // undownloaded.
                mProgressDialog.dismiss();
                Toast.makeText(getContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                Log.d(TAG, "onFailure: TOTAL NUMBER OF IMAGE FAILED HERE " + t.getMessage());
            }
        });

    }

    /**
     * Resets all counters so the URL and name arrays are refilled from index 0 for this subject.
     */
    private void myDownloadData(String selectedSubjectCode) {
        mProgressDialog.show();
        mProgressDialog.setProgress(0);
        mImageToBeDownloadedCounter = 0;
        urlCounter = 0;
        mImageDownloadedCounter = 0;

        Log.d(TAG, "myDownloadData: GETIMAGECOUNT = " + mGetImagesCount);

        // Fetches every question for the stored class code and the given subject code.
        jsonPlaceHolderApi.getQuestionMasterByClassAndSubjectCode(mSelectedClassCode, selectedSubjectCode).enqueue(new Callback<List<QuestionMaster>>() {
            @Override
            public void onResponse(Call<List<QuestionMaster>> call, Response<List<QuestionMaster>> response) {
                // On an HTTP error no rows are inserted and no image work starts.
                if (!response.isSuccessful()) {
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    Log.d("QUESTION_SYNC", "onResponse: " + response.code());
                    return;
                }
                List<QuestionMaster> questionMastersList = response.body();

                // Each question carries at most four images
                int imageSlots = (int) Math.min(Math.max(mGetImagesCount, 0), questionMastersList.size() * 4L);
                // Slot count is the server image count clamped to 0 or above and to four per
                // question, computed in long so the multiply cannot overflow; e.g. count 10 with 3
                // questions gives min(10, 12) = 10 slots, and count -2 gives 0.
                urls = new String[imageSlots];
                mImageName = new String[imageSlots];

                // Used as the progress denominator; with zero questions the loop never runs, so no
                // division by zero occurs.
                int totalItems = questionMastersList.size();
                int countItemInserted = 0;
                int countItemFailedToInsert = 0;

                for (QuestionMaster questionmaster : questionMastersList) {
                    //I WILL DOWNLOAD THE OFFLINE DATA TO LOCAL SQLITE DATABASE
                    Log.d(TAG, "onResponse: " + questionmaster.getClass_code() + " : " + questionmaster.getSubject_code() + " : "
                            + questionmaster.getBook_code() + " : " + questionmaster.getChapter_code() + " : "
                            + questionmaster.getQuestion_id() + " : " + questionmaster.getQuestion() + " : "
                            + questionmaster.getOption1() + " : " + questionmaster.getOption2() + " : "
                            + questionmaster.getOption3() + " : " + questionmaster.getOption4() + " : "
                            + questionmaster.getAnswer() + " : " + questionmaster.getImage1() + " : "
                            + questionmaster.getImage2() + " : " + questionmaster.getImage3() + " : "
                            + questionmaster.getImage4() + " : " + questionmaster.getQuestion_type() + " : "
                            + questionmaster.getDifficulty_level() + " : " + questionmaster.getYoutube_link());

                    // Each question is inserted separately, and the returned flag drives the
                    // success and failure counts.
                    boolean dataStatus = mydb.insertIntoQuestionMaster(questionmaster.getClass_code(), questionmaster.getSubject_code(), questionmaster.getBook_code(),
                            questionmaster.getChapter_code(), questionmaster.getQuestion_id(), questionmaster.getQuestion(), questionmaster.getOption1(),
                            questionmaster.getOption2(), questionmaster.getOption3(), questionmaster.getOption4(), questionmaster.getAnswer(),
                            questionmaster.getImage1(), questionmaster.getImage2(), questionmaster.getImage3(), questionmaster.getImage4(),
                            questionmaster.getQuestion_type(), questionmaster.getDifficulty_level(), questionmaster.getYoutube_link(), questionmaster.getLast_updated());

                    if (dataStatus) {
                        countItemInserted++;
                        // Progress reflects successful inserts only; e.g. 3 inserted of 4 total
                        // gives 3 * 100 / 4 = 75.
                        mProgressDialog.setProgress(countItemInserted * 100 / totalItems);
                    } else {
                        countItemFailedToInsert++;
                    }
                    // The question id becomes the prefix of each image file name.
                    int questionId = questionmaster.getQuestion_id();

                    //Individual Question Image name and URL generated here
                    int questionType = Integer.parseInt(questionmaster.getQuestion_type());
                    // Question type (parsed as an integer, so a non-numeric value throws
                    // NumberFormatException) decides the images: type 3 takes up to four, type 2
                    // takes one, other types take none.
                    if (questionType == 3) {
                        // Stops when either array is full, so a question may get only some of its
                        // images; e.g. question 57 with room for all four yields names 57_img1 to
                        // 57_img4 paired with image1 to image4.
                        for (int j = 1; j <= 4 && urlCounter < urls.length && mImageToBeDownloadedCounter < mImageName.length; j++) {
                            // The name is written before the URL in the switch, and both counters
                            // advance once per pass, keeping the arrays aligned.
                            mImageName[mImageToBeDownloadedCounter++] = questionId + "_img" + j;
                            switch (j) {
                                case 1:
                                    urls[urlCounter++] = questionmaster.getImage1();
                                    Log.d(TAG, "onResponse: HELLO 1");
                                    break;
                                case 2:
                                    urls[urlCounter++] = questionmaster.getImage2();
                                    Log.d(TAG, "onResponse: HELLO 2");
                                    break;
                                case 3:
                                    urls[urlCounter++] = questionmaster.getImage3();
                                    Log.d(TAG, "onResponse: HELLO 3");
                                    break;
                                case 4:
                                    urls[urlCounter++] = questionmaster.getImage4();
                                    Log.d(TAG, "onResponse: HELLO 4");
                                    break;
                                default:
                                    break;

                            }
                        }

                    } else if (questionType == 2 && urlCounter < urls.length && mImageToBeDownloadedCounter < mImageName.length) {
                        // Type 2 questions get only their first image, under the suffix _img1, and
                        // only while a slot is free.
                        mImageName[mImageToBeDownloadedCounter++] = questionId + "_img1";
                        urls[urlCounter++] = questionmaster.getImage1();
                    }
                }//END FOR LOOP
                // Dismissed before the image phase, which shows the dialog again in
                // DownloadTask.onPreExecute.
                mProgressDialog.dismiss();
                Log.d(TAG, "onResponse: QUESTION MASTER : " + countItemInserted + ": item inserted " + countItemFailedToInsert + " : item failed to insert");
                // With no images reported, the row is marked done right away; otherwise it is
                // marked only after the images are saved.
                if (mGetImagesCount > 0) {
                    myDownloadImage();
                } else {
                    hideDownloadButton();
                }

            }

            @Override
            public void onFailure(Call<List<QuestionMaster>> call, Throwable t) {
                // The chain stops; no questions are inserted and the row icon is not changed.
                mProgressDialog.dismiss();
                Toast.makeText(getContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                Log.d("QUESTION_SYNC", "onFailure: " + t.getMessage());
            }
        });

    }

    /**
     * Converts the collected strings to URLs and hands them to a background task, checking the
     * network once more first.
     */
    private void myDownloadImage() {

        try {
            if (haveNetwork()) {
                Log.d(TAG, "myDownloadImage2: urlCounter = " + urlCounter);
                // Sized by urlCounter, so unused trailing slots of urls are never passed on.
                URL[] url = new URL[urlCounter];
                for (int i = 0; i < urlCounter; i++) {
                    // stringToURL returns null for a malformed string, so such entries reach the
                    // task as null and keep their index.
                    url[i] = stringToURL(urls[i]);
                    Log.d(TAG, "myDownloadImage2: URL " + url[i]);
                }

                // The task is started on the AsyncTask executor, and the handle is kept in
                // mMyTask.
                mMyTask = new DownloadTask().execute(url);
            } else {
                // The question rows are already inserted at this point; only the images are
                // skipped.
                Toast.makeText(getContext(), "NO Internet Connection\n Test Data have been Prepared but not the image", Toast.LENGTH_SHORT).show();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //Inner class extending AsyncTask for downloading images in background
    private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {
        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, switching the shared dialog to the
            // image message and resetting it to zero.
            mProgressDialog.show();
            mProgressDialog.setMessage(getResources().getString(R.string.downloading_img_msg));
            mProgressDialog.setProgress(0);

        }

        @Override
        protected List<Bitmap> doInBackground(URL... urls) {

            // One entry per URL index (a bitmap or null) so that entry i is later saved under
            // mImageName[i]; breaking early leaves the list shorter and the remaining names
            // unsaved.
            List<Bitmap> mBitmaps = new ArrayList<>();
            int urlLength = urls.length;
            for (int i = 0; i < urlLength; i++) {
                HttpURLConnection urlConnection = null;

                try {
                    // The network is checked before every image, so a lost connection stops the
                    // loop instead of failing each remaining request.
                    if (!haveNetwork()) {
                        // Toasts must be shown from the UI thread
                        final FragmentActivity activity = getActivity();
                        // getActivity() can be null once the fragment is detached, in which case
                        // the toast is skipped but the loop still stops.
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity, "Connection Lost While downloading image", Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        Log.d(TAG, "doInBackground: CONNECTION LOST WHILE DOWNLOADING IMAGES");
                        break;
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    continue;
                } catch (IOException e) {
                    e.printStackTrace();
                    continue;
                }

                // A null URL comes from a malformed or missing image link and gets a null
                // placeholder so later indices stay aligned.
                if (urls[i] == null) {
                    // A missing image link keeps its place, so later images keep their names
                    mBitmaps.add(null);
                    continue;
                }

                try {
                    // openConnection on an http URL yields an HttpURLConnection, hence the cast.
                    urlConnection = (HttpURLConnection) urls[i].openConnection();
                    urlConnection.connect();
                    InputStream is = urlConnection.getInputStream();
                    BufferedInputStream bis = new BufferedInputStream(is);
                    // decodeStream returns null when the bytes are not a decodable image, and that
                    // null is stored like any other result.
                    Bitmap bmp = BitmapFactory.decodeStream(bis);
                    mBitmaps.add(bmp);
                    // Progress counts processed URLs: e.g. after index 1 of 4 URLs, (2 / 4) * 100
                    // = 50.
                    int progress = (int) ((float) (i + 1) / urlLength * 100);
                    publishProgress(progress);

                    // Checked after each image, so a cancel takes effect between downloads, not
                    // mid-stream.
                    if (isCancelled()) {
                        break;
                    }

                } catch (UnknownHostException e) {
                    e.printStackTrace();
                    // Failed downloads also store null so the following images keep their index.
                    mBitmaps.add(null);
                } catch (IOException e) {
                    e.printStackTrace();
                    mBitmaps.add(null);
                } finally {

                    try {
                        // Runs whether the download succeeded or failed, with any exception from
                        // it only logged.
                        urlConnection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Returned to onPostExecute on the UI thread.
            return mBitmaps;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the UI thread, so the dialog can be updated here directly.
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onCancelled() {
            // If the task is cancelled, onPostExecute is not called, so nothing is saved and the
            // row icon is unchanged.
            Log.d(TAG, "onCancelled: DOWNLOADING CANCELLED");
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmaps) {
            // Each bitmap is saved under the name with the same index; a null entry makes the save
            // throw inside its try, which is caught and logged, and the loop moves on.
            mProgressDialog.setMessage(getResources().getString(R.string.download_completed_msg));
            for (int i = 0; i < bitmaps.size(); i++) {
                Bitmap bmp = bitmaps.get(i);
                saveTempImagesToInternalStorage(bmp, i);
            }
            mProgressDialog.dismiss();
            // The row is marked as downloaded once all save attempts have run, even if some images
            // failed.
            hideDownloadButton();
        }

    }

    /**
     * Returns null instead of throwing when the string is not a valid URL.
     */
    protected URL stringToURL(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Writes one bitmap to the private image directory under mImageName[position] plus ".jpg", so
     * position must be a valid index into that array.
     */
    private String saveTempImagesToInternalStorage(Bitmap bmp, int position) {
        FileOutputStream fos = null;
        //create a file to write bitmap data

        //1. Create a folder before
        ContextWrapper cw = new ContextWrapper(getContext());
        // getDir creates the directory if it does not exist and returns the existing one
        // otherwise, so repeated downloads share it.
        File originalImageDirectory = cw.getDir(mOriginalImageDir, Context.MODE_PRIVATE);

        //2. Build the image file path
        File mImageFile = new File(originalImageDirectory, mImageName[position] + ".jpg");

        //3. Insert Image
        try {
            // Opening the stream truncates any existing file of the same name, so a re-download
            // replaces earlier images.
            fos = new FileOutputStream(mImageFile);

            // The quality argument is ignored for PNG, which is lossless.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Incremented only after compress returns, so failed saves are not counted.
            ++mImageDownloadedCounter;
            Log.d(TAG, ": IMAGE SAVED TO INTERNAL STORAGE = " + mImageDownloadedCounter
                    + ": Complete Path = " + originalImageDirectory.getAbsolutePath()
                    + ": IMAGE NAME = " + mImageName[position]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // Runs even when writing failed, with any exception from it only logged.
                fos.close();
            } catch (IOException io) {
                io.printStackTrace();
            }
        }
        // Returns the directory path, not the file path.
        return originalImageDirectory.getAbsolutePath();
    }
    /**
     * Dereferences getActivity(), so it must only be called while the fragment is attached; it is
     * also called from the background thread in DownloadTask.
     */
    private boolean haveNetwork() throws InterruptedException, IOException {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        // Only a non-null active network reporting connected counts as online.
        if (netInfo != null && netInfo.isConnected())

            return true;

        else
            return false;


    }

    /**
     * Swaps the row's icon to the check mark and asks the adapter to rebind just that row.
     */
    private void hideDownloadButton() {
        itemList.get(mSelectedDownloadButtonPosition).setmImageId(R.drawable.ic_check_circle);
        mAdapter.notifyItemChanged(mSelectedDownloadButtonPosition);
    }

    /**
     * Returns true as soon as the cursor has one row; the while loop acts as a single check, and
     * finally closes the cursor on both return paths.
     */
    private boolean myCheckWhereDataDownloaded(int classCode, String subjectCode) {
        Cursor csr = mydb.checkWhereDataDownloaded(classCode, subjectCode);
        try {
            while (csr.moveToNext()) {
                return true;
            }
            return false;
        } finally {
            csr.close();
        }
    }

}
