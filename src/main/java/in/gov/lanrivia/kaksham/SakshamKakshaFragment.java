/*
 * Shows a class picker and a list of that class's subjects, and downloads a subject's questions
 * and images for offline use on request. The picked class name is mapped to a class code through
 * the local database, and that code fills the subject list with each subject's downloaded state. A
 * download first asks the server for an image count, then fetches the question list, stores new
 * questions and gathers image links into two parallel arrays sized by that count. A background
 * task then fetches the images and saves them under the app's private storage. Class code, row
 * position, counters and arrays are fields shared by these steps, so the steps must run in this
 * order.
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
 * Holds the state of one download at a time: a second download started before the first finishes
 * reuses and resets the same counters, arrays and row position.
 */
public class SakshamKakshaFragment extends Fragment {
    private static final String TAG = "SakshamKakshaFragment";

    private RecyclerView.LayoutManager mLayoutManager;
    private DatabaseHelper mydb;
    private SubjectAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Rows of the subject list, rebuilt on each class selection; row positions from the adapter
     * index into this list.
     */
    private ArrayList<SubjectRecyclerViewItem> itemList = null;
    private Spinner mClassSpinner;
    /**
     * Scratch value reused for each subject row while the list is built.
     */
    private boolean mDownLoadedStatus;
    /**
     * Image links filled in the order images are found; entry i belongs to the file named by
     * mImageName[i].
     */
    private String[] urls;
    private AsyncTask mMyTask;
    private ProgressDialog mProgressDialog;
    /**
     * mSelectedClassCode is written by the class lookup and by row clicks, and read by every later
     * database and server call; mGetImagesCount is the server's image total and sizes both image
     * arrays.
     */
    private int mSelectedClassCode, mSelectedDownloadButtonPosition, mGetImagesCount;
    /**
     * File names without extension, built as the question id plus "_img" and the image slot, for
     * example "42_img3".
     */
    private String[] mImageName;
    /**
     * mImageToBeDownloadedCounter and urlCounter grow together, so they stay equal and both mark
     * the next free slot; mImageDownloadedCounter counts files written.
     */
    private int mImageToBeDownloadedCounter, urlCounter, mImageDownloadedCounter;
    /**
     * Name passed to getDir, so images land in a private folder of the app's data directory.
     */
    public static final String mOriginalImageDir = "originalImageDir";

    /**
     * Built on a subject click and required before myGetImagesCount or myDownloadData, which use
     * jsonPlaceHolderApi.
     */
    Retrofit retrofit;
    JsonPlaceHolderApi jsonPlaceHolderApi;

    public SakshamKakshaFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The database helper must exist before the spinner loads, since myLoadClassSpinner reads
        // classes from it.
        mydb = new DatabaseHelper(getContext());

        View view = inflater.inflate(R.layout.fragment_saksham_kaksha, container, false);

        mClassSpinner = view.findViewById(R.id.saksham_class_spinner);
        mRecyclerView = view.findViewById(R.id.saksham_subject_recyclerView);

        // One shared horizontal dialog is reused by the count, question and image steps; making it
        // not cancelable keeps the user from leaving mid-download.
        mProgressDialog = new ProgressDialog(getContext());
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setCancelable(false);
        mProgressDialog.setTitle("Downloading...");
        mProgressDialog.setMessage("Please wait, Downloading files...");

        // The spinner is filled before the listener is attached, so the list of subjects is built
        // from the spinner's selection.
        myLoadClassSpinner();
        addListenerToClassSpinner();

        return view;
    }

    /**
     * Builds the spinner entries: a "choose class" prompt at position 0, then one name per class
     * row from the database.
     */
    private void myLoadClassSpinner() {
        List<String> classCodeList = new ArrayList<>();
        classCodeList.add(getResources().getString(R.string.spinner_choose_class));
        Cursor classCursor = mydb.getClassFromClassMasterWhereClassCodein();
        while (classCursor.moveToNext()) {
            // Devices whose ISO 639-2 language is "hin" get the name in column 2, others the name
            // in column 1; the same columns are matched again in myLoadSubjectRecyclerView.
            String language = Locale.getDefault().getISO3Language();
            if (language.equalsIgnoreCase("hin")) {
                classCodeList.add(classCursor.getString(2));
            } else {
                classCodeList.add(classCursor.getString(1));
            }
        }
        classCursor.close();

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, classCodeList);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mClassSpinner.setAdapter(adapter);
    }

    /**
     * Any selection, including the prompt at position 0, rebuilds the subject list.
     */
    private void addListenerToClassSpinner() {
        mClassSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                myLoadSubjectRecyclerView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Turns the selected class name into a class code, then builds one row per subject of that
     * class with its downloaded state, and wires row clicks.
     */
    private void myLoadSubjectRecyclerView() {
        itemList = new ArrayList<>();

        // The shown text is matched against both name columns, so the lookup works whichever
        // language was used to fill the spinner.
        String selectedClassName = mClassSpinner.getSelectedItem().toString();

        Cursor cursor = mydb.getClassMaster();

        // Stops at the first matching class; if none matches, as for the prompt entry,
        // mSelectedClassCode keeps its earlier value (0 before any match).
        while (cursor.moveToNext()) {
            if (selectedClassName.equalsIgnoreCase(cursor.getString(1)) ||
                    selectedClassName.equalsIgnoreCase(cursor.getString(2))) {
                mSelectedClassCode = cursor.getInt(0);
                break;
            }
        }
        cursor.close();


        // Column 0 is the subject code and columns 1 and 2 are its names in the two languages,
        // chosen below by the same language rule as the spinner.
        Cursor subjectCursor = mydb.getSubjectFromSubjectMasterWhereSubjectCodein(mSelectedClassCode);
        int counter = 0;
        while (subjectCursor.moveToNext()) {
            // Counts from 1, so the first row's serial text is "1".
            counter++;

            // Queried per subject, so a row's icon state reflects whatever the database holds at
            // build time.
            mDownLoadedStatus =
                    mydb.checkWhereSakshamDataDownloaded(
                            mSelectedClassCode, subjectCursor.getString(0));
            Log.d(TAG, "myLoadSubjectRecyclerView: DOWNLOADED STATUS: " + mDownLoadedStatus);
            String language = Locale.getDefault().getISO3Language();
            if (language.equalsIgnoreCase("hin")) {
                itemList.add(new SubjectRecyclerViewItem("" + counter,
                        mSelectedClassCode,
                        subjectCursor.getString(0),
                        subjectCursor.getString(2),
                        R.drawable.ic_file_download,
                        mDownLoadedStatus, true));
            } else {
                itemList.add(new SubjectRecyclerViewItem("" + counter,
                        mSelectedClassCode,
                        subjectCursor.getString(0),
                        subjectCursor.getString(1),
                        R.drawable.ic_file_download,
                        mDownLoadedStatus, true));
            }
        }
        subjectCursor.close();

        // A new adapter and layout manager are set on every class change, replacing the old rows
        // and click listener.
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(getContext());
        mAdapter = new SubjectAdapter(itemList);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mAdapter);

        // Three callbacks come from the adapter; each receives a position in itemList.
        mAdapter.mySetOnItemClickListener(new SubjectAdapter.MyOnItemClickListener() {
            @Override
            public void myOnItemClick(int selected_position) {
                // Takes the class code from the clicked row, which also updates the shared code
                // used by later download steps.
                mSelectedClassCode = itemList.get(selected_position).getmClassCode();
                String mSelectedSubjectCode = itemList.get(selected_position).getmSubjectCode();
                String mSelectedSubjectName = itemList.get(selected_position).getmSubjectName();

                boolean mDataDownloaded = mydb.checkWhereSakshamDataDownloaded(
                        mSelectedClassCode, mSelectedSubjectCode);
                // A downloaded subject opens its chapters at once; otherwise the chapters screen
                // opens only when the device has a network connection.
                if (mDataDownloaded) {
                    Intent myIntent = new Intent(getContext(), SakshamChaptersActivity.class);
                    myIntent.putExtra("SELECTED_CLASS_CODE", mSelectedClassCode);
                    myIntent.putExtra("SELECTED_SUBJECT_CODE", mSelectedSubjectCode);
                    myIntent.putExtra("SELECTED_SUBJECT_NAME", mSelectedSubjectName);

                    startActivity(myIntent);
                } else {
                    try {
                        // Without a connection a short toast is shown and nothing else happens.
                        if (!haveNetwork()) {
                            Toast.makeText(getContext(),
                                    getResources().getString(R.string.no_internet_message),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    // The client uses Gson to turn the server's JSON into the response objects.
                    retrofit = new Retrofit.Builder()
                            .baseUrl("http://203.0.113.10/sakshamkakshaweb/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

                    // Passes class code, subject code and subject name under the same extra keys
                    // as the downloaded branch.
                    Intent myIntent = new Intent(getContext(), SakshamChaptersActivity.class);
                    myIntent.putExtra("SELECTED_CLASS_CODE", mSelectedClassCode);
                    myIntent.putExtra("SELECTED_SUBJECT_CODE", mSelectedSubjectCode);
                    myIntent.putExtra("SELECTED_SUBJECT_NAME", mSelectedSubjectName);

                    startActivity(myIntent);
                }
            }

            @Override
            public void myOnYouTubeButtonClick(int selected_position) {

            }

            @Override
            public void myOnDownloadClick(final int selected_position) {

                // Saved so hideDownloadButton can later swap this row's icon once the download
                // ends.
                mSelectedDownloadButtonPosition = selected_position;

                // Uses the shared class code, which matches the list's class because all rows come
                // from the same selection.
                boolean mDataDownloaded = mydb.checkWhereSakshamDataDownloaded(
                        mSelectedClassCode,
                        itemList.get(selected_position).getmSubjectCode());

                // Already downloaded subjects open their chapters instead of downloading again.
                if (mDataDownloaded) {
                    String selectedSubjectCode = itemList.get(selected_position).getmSubjectCode();
                    String SelectedSubjectName = itemList.get(selected_position).getmSubjectName();

                    Intent myIntent = new Intent(getContext(), SakshamChaptersActivity.class);
                    myIntent.putExtra("SELECTED_CLASS_CODE", mSelectedClassCode);
                    myIntent.putExtra("SELECTED_SUBJECT_CODE", selectedSubjectCode);
                    myIntent.putExtra("SELECTED_SUBJECT_NAME", SelectedSubjectName);
                    startActivity(myIntent);
                } else {
                    // Offline users get a toast and no dialog.
                    try {
                        if (!haveNetwork()) {
                            Toast.makeText(getContext(),
                                    getResources().getString(R.string.no_internet_message),
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    } catch (IOException e) {
                        e.printStackTrace();
                        return;
                    }

                    // The API object must be ready before the dialog's yes button calls
                    // myGetImagesCount.
                    retrofit = new Retrofit.Builder()
                            .baseUrl("http://203.0.113.10/sakshamkakshaweb/")
                            .addConverterFactory(GsonConverterFactory.create())
                            .build();

                    jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
                    // Only the positive button starts the download; the negative button only logs.
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            switch (i) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    Log.d(TAG, "onClick: YES PRESSED");
                                    // Reads the subject code from the row at the time the yes
                                    // button is pressed.
                                    myGetImagesCount(itemList.get(selected_position).getmSubjectCode());
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    Log.d(TAG, "onClick: NO PRESSED");
                                    break;
                            }
                        }
                    };

                    // Asks the user to confirm before any network download starts.
                    AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
                    builder.setIcon(getResources().getDrawable(R.drawable.ic_file_download));
                    builder.setTitle(getResources().getString(R.string.alert_dialog_title));
                    builder.setMessage(getResources().getString(R.string.alert_dialog_message))
                            .setPositiveButton(getResources().getString(R.string.alert_dialog_yes),
                                    dialogClickListener)
                            .setNegativeButton(getResources().getString(R.string.alert_dialog_no),
                                    dialogClickListener)
                            .show();

                }
            }
        });
    }

    /**
     * Asks the server how many images the subject has for the current class code, stores that
     * count, then starts the question download with it.
     */
    public void myGetImagesCount(final String mSubjectCode) {
        // Progress is reset to 0 so the bar doesn't show a value left over from an earlier
        // download.
        mProgressDialog.show();
        mProgressDialog.setProgress(0);
        Log.d(TAG, "myGetImagesCount: I M HERE, CLASS CODE = " + mSelectedClassCode + " : SUBJECT_CODE = " + mSubjectCode);
        Call<List<CountImagesPost>> callFileCount = jsonPlaceHolderApi
                .getImagesCountForSakshamBySubjectAndClassCode(mSubjectCode, mSelectedClassCode);

        callFileCount.enqueue(new Callback<List<CountImagesPost>>() {
            @Override
            public void onResponse(Call<List<CountImagesPost>> call, Response<List<CountImagesPost>> response) {
                // A non-2xx reply closes the dialog and shows the HTTP status code, and stops
                // here.
                if (!response.isSuccessful()) {
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(),
                            getResources().getString(R.string.toast_server_problem_msg) +
                                    "\n Response code : " + response.code(),
                            Toast.LENGTH_LONG).show();

                    Log.d(TAG, "onResponse: response code: " + response.code());

                    return;
                }

                List<CountImagesPost> myTestPosts = response.body();
                // Each element of the returned list sets the count and starts one question
                // download pass.
                for (CountImagesPost img : myTestPosts) {

                    Log.d(TAG, "\n\nonResponse: TOTAL NUMBER OF IMAGES : " + img.getCount());

                    // This count later sizes the image arrays, so it caps how many images can be
                    // fetched.
                    mGetImagesCount = img.getCount();
                    myDownloadData(mSubjectCode);
                }
                // Progress is set to 100 before the dialog closes.
                mProgressDialog.setProgress(100);
                mProgressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<List<CountImagesPost>> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(getContext(),
                        getResources().getString(R.string.toast_server_failed_msg),
                        Toast.LENGTH_LONG).show();

                Log.d(TAG, "onFailure: TOTAL NUMBER OF IMAGE FAILED HERE " + t.getMessage());
            }
        });
    }

    /**
     * Downloads the question list, marks the subject's index entries as downloaded, stores
     * questions not yet saved, and fills the image name and link arrays before the image step
     * runs.
     */
    private void myDownloadData(final String mSubjectCode) {
        mProgressDialog.show();
        mProgressDialog.setProgress(0);
        // All three counters restart at 0 so slot numbering begins fresh for this subject.
        mImageToBeDownloadedCounter = 0;
        urlCounter = 0;
        mImageDownloadedCounter = 0;

        Log.d(TAG, "myDownloadData: GETIMAGECOUNT = " + mGetImagesCount);

        // A negative count gives empty arrays instead of a failing array allocation.
        urls = new String[Math.max(mGetImagesCount, 0)];
        mImageName = new String[Math.max(mGetImagesCount, 0)];
        Call<List<QuestionMaster>> call = jsonPlaceHolderApi
                .getQuestionMasterForSakshamBySubjectAndClassCode(mSubjectCode, mSelectedClassCode);

        call.enqueue(new Callback<List<QuestionMaster>>() {
            @Override
            public void onResponse(Call<List<QuestionMaster>> call, Response<List<QuestionMaster>> response) {
                // On a non-2xx reply the dialog closes and no rows are marked or inserted.
                if (!response.isSuccessful()) {
                    mProgressDialog.dismiss();
                    Toast.makeText(getContext(),
                            getResources().getString(R.string.toast_server_problem_msg) +
                                    "\n Response code : " + response.code(),
                            Toast.LENGTH_LONG).show();

                    Log.d("DEVUSER", "onResponse: " + response.code());

                    return;
                }

                List<QuestionMaster> myQuestionMasterList = response.body();
                int questionMasterListSize = myQuestionMasterList.size();
                int mInsertedCounter = 0, mNotInsertedCounter = 0;
                // Every index entry for this class and subject gets status "Y" before the
                // questions are stored; column 2 holds the content code.
                Cursor contentList =
                        mydb.getSakshamIndexWhereClassandSubjectCode(
                                mSelectedClassCode, mSubjectCode);
                String SakshamIndexContentCode = "";
                while (contentList.moveToNext()) {
                    SakshamIndexContentCode = contentList.getString(2);
                    mydb.updateSakshamKakshaIndexDownloadStatus(SakshamIndexContentCode, "Y");
                }
                contentList.close();
                // Each question is stored only if its id isn't saved yet, but its images are still
                // queued below, so images of already saved questions are fetched again.
                for (QuestionMaster line : myQuestionMasterList) {

                    Log.d(TAG, "onResponse: "
                            + line.getClass_code() + " : "
                            + line.getSubject_code() + " : "
                            + line.getBook_code() + " : "
                            + line.getChapter_code() + " : "
                            + line.getQuestion_id() + " : "
                            + line.getQuestion() + " : "
                            + line.getOption1() + " : "
                            + line.getOption2() + " : "
                            + line.getOption3() + " : "
                            + line.getOption4() + " : "
                            + line.getAnswer() + " : "
                            + line.getImage1() + " : "
                            + line.getImage2() + " : "
                            + line.getImage3() + " : "
                            + line.getImage4() + " : "
                            + line.getQuestion_type() + " : "
                            + line.getDifficulty_level() + " : "
                            + line.getYoutube_link());

                    // Questions whose id already exists are counted neither as inserted nor as
                    // failed.
                    if (!mydb.checkExistenceOfQuestion(line.getQuestion_id())) {
                        if (mydb.insertIntoQuestionMaster(line.getClass_code(),
                                line.getSubject_code(), line.getBook_code(),
                                line.getChapter_code(), line.getQuestion_id(),
                                line.getQuestion(), line.getOption1(),
                                line.getOption2(), line.getOption3(),
                                line.getOption4(), line.getAnswer(),
                                line.getImage1(), line.getImage2(),
                                line.getImage3(), line.getImage4(),
                                line.getQuestion_type(), line.getDifficulty_level(),
                                line.getYoutube_link(), line.getLast_updated())) {
                            // Progress is the share of inserted rows: the 5th insert of 20
                            // questions sets 5 * 100 / 20 = 25.
                            mProgressDialog.setProgress((++mInsertedCounter * 100) / questionMasterListSize);
                        } else {
                            // Failed inserts are only counted and logged; the loop carries on.
                            mNotInsertedCounter++;
                        }
                    }


                    // The question id becomes the prefix of each image's file name.
                    int question_id = line.getQuestion_id();

                    // Type 3 queues up to four images, type 2 queues only the first, and any other
                    // type queues none.
                    int mQuestionTypeCase = Integer.parseInt(line.getQuestion_type());
                    switch (mQuestionTypeCase) {
                        // Slots 1 to 4 map to image1 to image4 and to names ending "_img1" to
                        // "_img4".
                        case 3:
                            for (int i = 1; i <= 4; i++) {
                                // Stops queuing once the arrays are full; with a count of 5 and
                                // two type-3 questions, the first fills 4 slots and the second
                                // only 1.
                                if (!hasImageSlot()) {
                                    break;
                                }
                                // The name and its link are written at the same index, keeping the
                                // two arrays in step.
                                mImageName[mImageToBeDownloadedCounter++] = question_id + "_img" + i;
                                switch (i) {
                                    case 1:
                                        urls[urlCounter++] = line.getImage1();
                                        Log.d(TAG, "onResponse: HELLO 1");
                                        break;
                                    case 2:
                                        urls[urlCounter++] = line.getImage2();
                                        Log.d(TAG, "onResponse: HELLO 2");
                                        break;
                                    case 3:
                                        urls[urlCounter++] = line.getImage3();
                                        Log.d(TAG, "onResponse: HELLO 3");
                                        break;
                                    case 4:
                                        urls[urlCounter++] = line.getImage4();
                                        Log.d(TAG, "onResponse: HELLO 4");
                                        break;
                                }
                            }
                            break;
                        // Type-2 questions get one image, named with "_img1".
                        case 2:
                            if (hasImageSlot()) {
                                mImageName[mImageToBeDownloadedCounter++] = question_id + "_img1";
                                urls[urlCounter++] = line.getImage1();
                            }
                            break;
                    }
                }

                // The question step is over; the image task shows the dialog again if images
                // follow.
                mProgressDialog.dismiss();
                Log.d(TAG, "onResponse: QUESTION MASTER : " + mInsertedCounter +
                        ": item inserted " + mNotInsertedCounter + " : item failed to insert");

                // Images are fetched only when the server reported some; otherwise the row is
                // marked done right away.
                if (mGetImagesCount > 0) {
                    myDownloadImage();
                } else {
                    hideDownloadButton();
                }
            }

            @Override
            public void onFailure(Call<List<QuestionMaster>> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(getContext(),
                        getResources().getString(R.string.toast_server_failed_msg),
                        Toast.LENGTH_LONG).show();

                Log.d("DEVUSER", "onFailure: " + t.getMessage());
            }
        });
    }

    /**
     * True while both parallel arrays have room; guards every write so more image-bearing
     * questions than the count can't overflow them.
     */
    private boolean hasImageSlot() {
        return mImageToBeDownloadedCounter < mImageName.length && urlCounter < urls.length;
    }

    /**
     * Turns the filled part of urls into URL objects and starts DownloadTask with them.
     */
    private void myDownloadImage() {
        try {
            // If the connection is gone here, questions stay saved but no image is fetched and the
            // row icon isn't updated.
            if (!haveNetwork()) {
                Toast.makeText(getContext(),
                        "NO Internet Connection\n Test Data have been Prepared but not the image",
                        Toast.LENGTH_SHORT).show();
            } else {
                // Only the first urlCounter entries are used, so unfilled slots are left out.
                URL[] origUrls = new URL[urlCounter];
                Log.d(TAG, "myDownloadImage2: urlCounter = " + urlCounter);

                for (int i = 0; i < urlCounter; i++) {
                    // A link that can't be parsed becomes null and keeps its index, which
                    // DownloadTask records as a null bitmap.
                    origUrls[i] = stringToURL(urls[i]);
                    Log.d(TAG, "myDownloadImage2: URL " + origUrls[i]);
                }

                // Execute Download Task to make the call
                mMyTask = new DownloadTask().execute(origUrls);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap at index currentIndex under the name at the same index of mImageName, and
     * returns the folder's path.
     */
    private String saveTempImagesToInternalStorage(Bitmap bitmap, int currentIndex) {
        ContextWrapper cw = new ContextWrapper(getContext());
        // getDir creates the folder when it doesn't exist, with access limited to this app.
        File directory = cw.getDir(mOriginalImageDir, Context.MODE_PRIVATE);
        // The index shared with the bitmap list picks the name, so bitmaps and names must stay
        // aligned.
        File mypath = new File(directory, mImageName[currentIndex] + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // Quality 100 is passed, but the PNG format is lossless, so the quality value has no
            // effect on it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            // Counted only after compress returns, so a null bitmap, which makes compress throw,
            // isn't counted.
            mImageDownloadedCounter++;
            Log.d(TAG, ": IMAGE SAVED TO INTERNAL STORAGE = " +
                    mImageDownloadedCounter + ": Complete Path = " +
                    directory.getAbsolutePath() + ": IMAGE NAME = " + mImageName);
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
     * Returns null for a string that isn't a valid URL instead of throwing.
     */
    protected URL stringToURL(String urlString) {
        try {
            // The URL for making the GET request
            return new URL(urlString);
        } catch (MalformedURLException ex) {
            ex.printStackTrace();
            return null;
        }
    }


    /**
     * Fetches the images on a background thread and saves them on the UI thread once all are done.
     */
    private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {

        @Override
        protected void onPreExecute() {
            mProgressDialog.show();
            mProgressDialog.setMessage(getResources().getString(R.string.downloading_img_msg));
            mProgressDialog.setProgress(0);
        }

        @Override
        protected List<Bitmap> doInBackground(URL... urlList) {
            List<Bitmap> bitmapList = new ArrayList<>();
            int numberOfImages = urlList.length;
            HttpURLConnection connection = null;
            // The connection is checked before every image; losing it stops the loop, so the
            // result is shorter and later images are skipped.
            for (int i = 0; i < urlList.length; i++) {
                try {
                    URL url = urlList[i];

                    // Check internet connection before attempt to download each of the images
                    if (!haveNetwork()) {
                        // Toasts must be shown from the UI thread
                        final FragmentActivity activity = getActivity();
                        if (activity != null) {
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(activity,
                                            "Connection Lost While downloading image",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        Log.d(TAG, "doInBackground: CONNECTION LOST WHILE DOWNLOADING IMAGES");
                        break;
                    }
                    if (url == null) {
                        // A missing image link keeps its place, so later images keep their names
                        bitmapList.add(null);
                        continue;
                    }
                    try {
                        // Each image opens its own connection, which is closed in the finally
                        // block whatever happens.
                        connection = (HttpURLConnection) url.openConnection();
                        connection.connect();

                        InputStream inputStream = connection.getInputStream();
                        InputStream bufferedInputStream = new BufferedInputStream(inputStream);
                        // decodeStream returns null for data it can't decode, and that null is
                        // stored in place.
                        final Bitmap bitmap = BitmapFactory.decodeStream(bufferedInputStream);

                        bitmapList.add(bitmap);
                        // Progress is images done out of the total: the 3rd of 12 gives (3 / 12) *
                        // 100 = 25.
                        int progress = (int) (((float) (i + 1) / numberOfImages) * 100);
                        publishProgress(progress);

                        // When cancelled the partial list is returned; AsyncTask then calls
                        // onCancelled instead of onPostExecute, so nothing is saved.
                        if (isCancelled()) {
                            return bitmapList;
                        }

                    } catch (UnknownHostException e) {
                        e.printStackTrace();
                        // A failed fetch stores null so later images keep their index.
                        bitmapList.add(null);
                    } catch (IOException e) {
                        e.printStackTrace();
                        bitmapList.add(null);
                    } finally {
                        // Don't forget to disconnect the connection
                        try {
                            connection.disconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // If for loop is successful, then ultimately number of items added in bitmapList and size of urlList should be same
            return bitmapList;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // Runs on the UI thread with the value given to publishProgress.
            mProgressDialog.setProgress(progress[0]);
        }

        @Override
        protected void onCancelled() {
            Log.d(TAG, "onCancelled: DOWNLOADING CANCELLED");
        }

        @Override
        protected void onPostExecute(List<Bitmap> bitmapList) {
            mProgressDialog.setMessage(getResources().getString(R.string.download_completed_msg));

            for (int i = 0; i < bitmapList.size(); i++) {
                Bitmap tempBitmap = bitmapList.get(i);
                saveTempImagesToInternalStorage(tempBitmap, i);
            }

            mProgressDialog.dismiss();
            // Marks the row as done once saving has ended.
            hideDownloadButton();
        }
    }

    /**
     * Swaps the icon of the row saved by myOnDownloadClick to a check mark and redraws only that
     * row.
     */
    private void hideDownloadButton() {
        itemList.get(mSelectedDownloadButtonPosition).setmImageId(R.drawable.ic_check_circle);
        mAdapter.notifyItemChanged(mSelectedDownloadButtonPosition);
    }

    /**
     * Reports whether an active network exists and is connected; needs the fragment to be
     * attached, since it asks the activity for the connectivity service.
     */
    private boolean haveNetwork() throws InterruptedException, IOException {
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
