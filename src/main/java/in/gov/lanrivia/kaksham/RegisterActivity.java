/*
 * Lets the user either sign up with first name, last name, mobile number and role, or log in with
 * a mobile number, and forwards the details to the OTP screen. A radio group switches between the
 * two panels. Each button checks connectivity and validates the number, then asks the server for
 * that number's status through Retrofit. Sign-up continues only when no returned entry is flagged
 * TRUE, and login only when one is. The remaining helpers register a user on the server and store
 * them locally, or download a profile image, save it under the mobile number and insert the
 * profile held in this activity's fields before opening MainActivity.
 */
package in.gov.lanrivia.kaksham;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the views and per-user string fields that the click handlers, the download task and the
 * insert helper share.
 */
public class RegisterActivity extends AppCompatActivity {
    RadioButton newUser, existingUser;
    LinearLayout login, signup;
    RadioGroup rg, usertype;
    RadioButton parent, teacher;
    /**
     * mobilenoEt is rebound to either the sign-up field or the login field, depending on which
     * handler ran last, so each reader looks it up again before using it.
     */
    EditText mobilenoEt, firstname, lastname;
    Button registerbutton, loginbutton;
    /**
     * mobileNo is set by the login handler and userType by the register handler;
     * myInsertUserDetail and the image file name read these fields rather than method parameters.
     */
    String mobileNo, userType, father_name, gender, dob, s_class, school_code, school_name, first_name, last_name, last_updated, profile_pic_link;
    /**
     * Built once in onCreate and reused by every DownloadTask run, so its settings persist between
     * downloads.
     */
    private ProgressDialog mProgressDialog;
    private AsyncTask mMyTask;
    DatabaseHelper mydb;

    /**
     * Directory name passed to getDir, which resolves a private app directory for the saved
     * profile images.
     */
    public static final String mProfileImageDir = "profileImageDir";


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        mydb = new DatabaseHelper(this);
        // Horizontal and determinate so the 0–100 progress published by DownloadTask fills the
        // bar; non-cancellable so the user cannot dismiss it mid-download.
        mProgressDialog = new ProgressDialog(RegisterActivity.this);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("Connecting...");
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setCancelable(false);
        newUser = findViewById(R.id.newUser);
        existingUser = findViewById(R.id.existingUser);
        login = findViewById(R.id.Login);
        signup = findViewById(R.id.signUp);
        rg = findViewById(R.id.user);
        usertype = findViewById(R.id.usertype);
        parent = findViewById(R.id.parent);
        teacher = findViewById(R.id.teacher);
        firstname = findViewById(R.id.firstname);
        lastname = findViewById(R.id.lastname);
        registerbutton = findViewById(R.id.register);
        loginbutton = findViewById(R.id.login);
        // Checked before selectFragment installs the listener, so this initial check fires no
        // callback and the layout's own visibility decides which panel shows first.
        newUser.setChecked(true);
        selectFragment();
        registerUser();
        loginUser();
    }


    /**
     * Installs the panel switch. The listener ignores checkedId and reads the two buttons
     * directly.
     */
    public void selectFragment() {
        rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                if (newUser.isChecked()) {
                    // Switching to sign-up rebinds mobilenoEt to the login number field and blanks
                    // it, so the hidden login panel does not keep the old number.
                    mobilenoEt = findViewById(R.id.loginmobileno);
                    login.setVisibility(View.GONE);
                    signup.setVisibility(View.VISIBLE);
                    mobilenoEt.setText("");
                } else if (existingUser.isChecked()) {
                    signup.setVisibility(View.GONE);
                    login.setVisibility(View.VISIBLE);
                    // Switching to login blanks the sign-up fields through clearData.
                    clearData();
                }

            }

        });

    }


    /**
     * Wires the sign-up button: validate input, check the number against the server, then hand off
     * to SendOtp for a new user.
     */
    public void registerUser() {
        registerbutton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Offline clicks only show a toast; no request is sent and the fields are kept.
                if (!haveNetwork()) {


                    Toast.makeText(getApplicationContext(), "NO Internet Connection\n Test Data have been Prepared but not the image", Toast.LENGTH_SHORT).show();

                } else {


                    mobilenoEt = findViewById(R.id.mobileno);
                    final String fname = firstname.getText().toString();
                    final String lname = lastname.getText().toString();
                    final String mobile = mobilenoEt.getText().toString();
                    Date date = new Date();
                    // The UK medium style gives a day-month-year string with an abbreviated month
                    // name, and that string becomes the last_updated value sent onward.
                    DateFormat db_format = DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.UK);
                    Log.d("KAKSHAM_LOG", "updateLabel: DOB = " + db_format.format(date));
                    final String last_updated = db_format.format(date);

                    // Reset on each click so a role from an earlier click cannot carry over when
                    // neither button is checked.
                    userType = "";
                    if (parent.isChecked()) {
                        userType = "Parent/Student";
                    } else if (teacher.isChecked()) {
                        userType = "Teacher";
                    }


                    // Emptiness is checked before length, so a blank form gets the "fill all
                    // details" message. Text made of spaces counts as filled.
                    if (fname.equals("") || lname.equals("") || mobile.equals("") || userType.equals("")) {
                        Toast.makeText(getApplicationContext(), "Please fill all details", Toast.LENGTH_LONG).show();
                    } else if (mobile.length() != 10) {
                        Toast.makeText(getApplicationContext(), "Enter valid mobileNo no", Toast.LENGTH_LONG).show();
                    } else {


                        Retrofit retrofit = new Retrofit.Builder().
                                baseUrl("http://203.0.113.10/sakshamkakshaweb/").
                                addConverterFactory(GsonConverterFactory.create()).build();


                        JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

                        // Same status endpoint as login. Here a TRUE flag means the number is
                        // already registered, so the outcome is inverted.
                        Call<List<MobileNoStatus>> call = jsonPlaceHolderApi.getMobilenoStatus(mobile);
                        call.enqueue(new Callback<List<MobileNoStatus>>() {


                            @Override
                            public void onResponse(@NonNull Call<List<MobileNoStatus>> call, @NonNull Response<List<MobileNoStatus>> response) {
                                boolean flag = false;
                                // A non-2xx reply shows the HTTP code and stops; the OTP screen is
                                // not opened.
                                if (!response.isSuccessful()) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                                    return;
                                }
                                List<MobileNoStatus> myProfileDataList = response.body();

                                for (MobileNoStatus m : myProfileDataList) {

                                    // Exact, case-sensitive match. Each TRUE entry shows the
                                    // already-registered toast and blocks the hand-off.
                                    if (m.getFlag().equals("TRUE")) {

                                        flag = true;
                                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.check_registration_msg), Toast.LENGTH_SHORT).show();
                                    }


                                }

                                // Also taken when the server returns an empty list, which is
                                // treated as an unregistered number.
                                if (!flag) {
                                    //----move ahead with OTP verification----------------
                                    //---PASS : Mobile No, type(new user/ existing), fname, lname for OTP verification.
                                    Intent otpIntent = new Intent(RegisterActivity.this, SendOtp.class);
                                    // "type" tells SendOtp which flow it is in. Profile fields are
                                    // sent empty because a new user has none yet.
                                    otpIntent.putExtra("type", "Register");
                                    otpIntent.putExtra("fname", fname);
                                    otpIntent.putExtra("lname", lname);
                                    otpIntent.putExtra("mobile_no", mobile);
                                    otpIntent.putExtra("usertype", userType);
                                    otpIntent.putExtra("father_name", "");
                                    otpIntent.putExtra("gender", "");
                                    otpIntent.putExtra("dob", "");
                                    otpIntent.putExtra("s_class", "");
                                    otpIntent.putExtra("school_code", "");
                                    otpIntent.putExtra("school_name", "");
                                    // Uses the timestamp captured when the button was clicked, not
                                    // when the response arrived.
                                    otpIntent.putExtra("last_updated", last_updated);
                                    otpIntent.putExtra("profile_pic_link", "");
                                    startActivity(otpIntent);
                                }


                            }

                            @Override
                            public void onFailure(@NonNull Call<List<MobileNoStatus>> call, @NonNull Throwable t) {

                                Toast.makeText(getApplicationContext(), "Inactive Network Or Server Problem", Toast.LENGTH_LONG).show();

                            }
                        });

                        // Runs right after enqueue, before any response. The request and callback
                        // are unaffected because fname, lname and mobile were already copied into
                        // final locals.
                        clearData();
                    }
                }
            }
        });
    }


    /**
     * Wires the login button: validate the number, fetch its server record, and pass that record
     * to SendOtp.
     */
    public void loginUser() {

        loginbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!haveNetwork()) {

                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                } else {
                    // The login panel has its own number field, so mobilenoEt is rebound here
                    // before reading.
                    mobilenoEt = findViewById(R.id.loginmobileno);
                    // Stored in the field, not a local, because the callback reads mobileNo when
                    // the response arrives.
                    mobileNo = mobilenoEt.getText().toString();


                    if (mobileNo.equals("")) {

                        Toast.makeText(getApplicationContext(), "Please enter Mobile No and Password", Toast.LENGTH_LONG).show();
                    } else if (mobileNo.length() != 10) {
                        Toast.makeText(getApplicationContext(), "Enter valid mobileNo no", Toast.LENGTH_LONG).show();
                    } else {
                        Retrofit retrofit = new Retrofit.Builder().
                                baseUrl("http://203.0.113.10/sakshamkakshaweb/").
                                addConverterFactory(GsonConverterFactory.create()).build();


                        JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

                        Call<List<MobileNoStatus>> call = jsonPlaceHolderApi.getMobilenoStatus(mobileNo);
                        call.enqueue(new Callback<List<MobileNoStatus>>() {


                            @Override
                            public void onResponse(@NonNull Call<List<MobileNoStatus>> call, @NonNull Response<List<MobileNoStatus>> response) {
                                boolean flag = false;

                                if (!response.isSuccessful()) {

                                    Log.d("KAKSHAM_LOG", "onResponse: " + response.code());
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                                    return;
                                }

                                List<MobileNoStatus> myProfileDataList = response.body();

                                // One SendOtp screen is started per entry flagged TRUE. A single
                                // TRUE entry therefore opens exactly one screen, carrying that
                                // entry's profile.
                                for (MobileNoStatus m : myProfileDataList) {

                                    if (m.getFlag().equals("TRUE")) {

                                        flag = true;
                                        Log.d("KAKSHAM_LOG", "onResponse: FIRST NAME: " + m.getFirst_name() + " : LAST NAME: " + m.getLast_name() + " : USER TYPE: " + m.getUser_type() + " : FATHER'S NAME:  " + m.getFather_name() + " : GENDER: " + m.getGender() + " : DOB " + m.getDob() + " : S_CLASS " + m.getS_class() + " : SCHOOL CODE " + m.getSchool_code() + " : SCHOOL NAME " + m.getSchool_name() + " : " + m.getLast_updated() + " : " + m.getProfile_pic_link());

                                        Intent otpIntent = new Intent(RegisterActivity.this, SendOtp.class);
                                        // Unlike sign-up, every profile extra comes from the
                                        // server record, so SendOtp receives the stored name,
                                        // role, school details and picture link.
                                        otpIntent.putExtra("type", "Login");
                                        otpIntent.putExtra("fname", m.getFirst_name());
                                        otpIntent.putExtra("lname", m.getLast_name());
                                        otpIntent.putExtra("mobile_no", mobileNo);
                                        otpIntent.putExtra("usertype", m.getUser_type());
                                        otpIntent.putExtra("father_name", m.getFather_name());
                                        otpIntent.putExtra("gender", m.getGender());
                                        otpIntent.putExtra("dob", m.getDob());
                                        otpIntent.putExtra("s_class", m.getS_class());
                                        otpIntent.putExtra("school_code", m.getSchool_code());
                                        otpIntent.putExtra("school_name", m.getSchool_name());
                                        otpIntent.putExtra("last_updated", m.getLast_updated());
                                        otpIntent.putExtra("profile_pic_link", m.getProfile_pic_link());
                                        startActivity(otpIntent);
                                       }


                                }//for loop ends

                                // Shown when the list is empty or no entry is flagged TRUE.
                                if (!flag) {
                                    Toast.makeText(getApplicationContext(), "Mobile No. not registered", Toast.LENGTH_LONG).show();

                                }


                            }//onResponse ends here.

                            @Override
                            public void onFailure(@NonNull Call<List<MobileNoStatus>> call, @NonNull Throwable t) {

                                Toast.makeText(getApplicationContext(), "Inactive Network Or Server Problem", Toast.LENGTH_LONG).show();
                                Log.d("KAKSHAM_LOG", "Login onFailure: " + t.getMessage());

                            }//onFailure ends here.
                        });//call.enqueue ends here.

                    }


                    // Runs for any online click, including invalid input. clearData rebinds
                    // mobilenoEt to the sign-up number field and blanks that field, so the login
                    // field keeps its text.
                    clearData();
                }

            }

        });

    }

    /**
     * Blanks the sign-up panel. It always leaves mobilenoEt pointing at the sign-up number field,
     * whichever panel is visible.
     */
    public void clearData() {
        mobilenoEt = findViewById(R.id.mobileno);
        firstname.setText("");
        lastname.setText("");
        mobilenoEt.setText("");
    }


    /**
     * Reports whether an active network exists and is connected. Both the click handlers and the
     * background download loop consult it.
     */
    private boolean haveNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when no network is active, and that case counts as
        // offline.
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * Sends the sign-up details to the signup endpoint. On a TRUE entry it stores the user
     * locally, with the profile columns null, and opens MainActivity with the mobile number.
     */
    private void userRegistration(final String fname, final String lname, final String mobile_no, final String usertype, final String last_updated) {

        //Retrofit//
        Retrofit retrofit = new Retrofit.Builder().
                baseUrl("http://203.0.113.10/sakshamkakshaweb/").
                addConverterFactory(GsonConverterFactory.create()).build();

        JsonPlaceHolderApi jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
        Call<List<SignupStatus>> call = jsonPlaceHolderApi.getSignupStatus(fname, lname, mobile_no, usertype);
        call.enqueue(new Callback<List<SignupStatus>>() {

            @Override
            public void onResponse(@NonNull Call<List<SignupStatus>> call, @NonNull Response<List<SignupStatus>> response) {
                boolean flag = false;

                List<SignupStatus> myServerResponseList = response.body();
                for (SignupStatus s : myServerResponseList) {
                    if (s.getFlag().equals("TRUE")) {
                        flag = true;
                        // Only the name, number, role and timestamp are known at sign-up, so the
                        // six profile values are passed as null.
                        if (mydb.inputDetails(fname, lname, mobile_no, usertype, null, null, null, null, null, null, last_updated)) {
                            Log.d("KAKSHAM_LOG", "onResponse: USER INSERTED: " + fname + " : " + lname + " : " + mobile_no + " : " + usertype);

                        } else {
                            // A failed local insert is only logged; the success toast and
                            // navigation below still run.
                            Log.d("KAKSHAM_LOG", "onResponse: USER INSERTION FAILED: " + fname + " : " + lname + " : " + mobile_no + " : " + usertype);

                        }
                        Toast.makeText(getApplicationContext(), "User Registered Successfully", Toast.LENGTH_LONG).show();
                        Intent mainIntent = new Intent(RegisterActivity.this, MainActivity.class);
                        mainIntent.putExtra("mobile_no", mobile_no);
                        startActivity(mainIntent);

                    }


                }

                // Shown when the list holds no TRUE entry.
                if (!flag) {
                    Toast.makeText(getApplicationContext(), "User Registration Un-successful", Toast.LENGTH_LONG).show();

                }
            }

            @Override
            public void onFailure(@NonNull Call<List<SignupStatus>> call, @NonNull Throwable t) {
                Toast.makeText(getApplicationContext(), "Some Error", Toast.LENGTH_LONG).show();

            }
        });
    }

    //Image Download Methods.
    private void myDownloadImage() {
        Log.d("KAKSHAM_LOG", "myDownloadImage: I M INSIDE METHOD");
        // stringToURL returns null for a malformed link, and that value is handed to the task as
        // its only URL.
        URL url = stringToURL(profile_pic_link);
        // The returned task is kept in mMyTask.
        mMyTask = new DownloadTask().execute(url);
    }


    /**
     * Writes the bitmap into the private image directory as a file named from mobileNo, so
     * repeated calls overwrite the same file. It returns the directory path, not the file path,
     * whether or not the write succeeded.
     */
    private String saveTempImagesToInternalStorage(Bitmap bitmap, int i) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir(mProfileImageDir, Context.MODE_PRIVATE);

        // The name comes from the mobileNo field, so the file is keyed to whichever number was
        // last read by the login handler.
        File myImagePath = new File(directory, mobileNo + ".jpg"); //File Name is mobile No



        FileOutputStream fos = null;
        try {

            fos = new FileOutputStream(myImagePath);

            // Use the compress method on the BitMap object to write image to the OutputStream
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Log.d("SENDOTP", ": IMAGE SAVED TO INTERNAL STORAGE = " + "Complete Path = " + directory.getAbsolutePath() + ": IMAGE NAME = " + mobileNo);
            // Inside the try and after compress, so the user is inserted and MainActivity opened
            // only when the image write throws nothing.
            myInsertUserDetail();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The stream is closed in finally so the file handle is released even when the write
            // fails.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return directory.getAbsolutePath();
    }

    /**
     * Converts a link string to a URL, returning null instead of throwing when the string is
     * malformed.
     */
    protected URL stringToURL(String url) {
        try {
            return new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        }
    }



    /**
     * Downloads images off the UI thread, reports progress to the shared dialog and hands the
     * decoded bitmaps back to the UI thread for saving.
     */
    private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {

        /**
         * Runs on the UI thread before the download, showing the dialog reset to zero.
         */
        protected void onPreExecute() {
            Log.d("KAKSHAM_LOG", "myDownloadImage: I M INSIDE PREEXECUTE");

            mProgressDialog.show();
            mProgressDialog.setProgress(0);
        }

        /**
         * Fetches each URL in turn and collects the decoded bitmaps. A failed fetch is skipped, so
         * the list can be shorter than the URL count.
         */
        protected List<Bitmap> doInBackground(URL... urls) {
            HttpURLConnection connection = null;
            List<Bitmap> myBitmapList = new ArrayList<>();
            int count = urls.length;


            // Iterate through all the images to be downloaded
            for (int i = 0; i < count; i++) {
                URL url = urls[i];
                // Losing the network stops the loop; the bitmaps fetched so far are still returned
                // and saved.
                if (!haveNetwork()) {
                    Log.d("SENDOTP", "doInBackground: CONNECTION LOST WHILE DOWNLOADING IMAGES");

                    break;

                }

                try {
                    // Initialize a new http url connection
                    connection = (HttpURLConnection) url.openConnection();

                    // Connect the http url connection
                    connection.connect();


                    InputStream inputStream = connection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    // decodeStream returns null when the data is not a decodable image, and that
                    // null is still added to the list.
                    Bitmap bmp = BitmapFactory.decodeStream(bufferedInputStream);

                    // Add the bitmap to the collection
                    myBitmapList.add(bmp);

                    // Calculate the progress
                    int progress = (int) (((float) i + 1) / count * 100);
                    // Publish the progress
                    publishProgress(progress);

                    // Cancellation is checked only after an image is fully fetched and its
                    // progress published.
                    if (isCancelled()) break;

                } catch (UnknownHostException e) {
                    e.printStackTrace();

                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    // Disconnect the http url connection
                    try {
                        // Guarded because connection is still null if openConnection threw on the
                        // first URL.
                        connection.disconnect();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }


            return myBitmapList;
        }//doInBackground ends here.


        // Shows the download progress in the dialog
        protected void onProgressUpdate(Integer... progress) {

            // Values run from 0 to 100, matching the dialog's default maximum of 100.
            mProgressDialog.setProgress(progress[0]);

        }

        /**
         * Runs on the UI thread. Each bitmap is saved with its index, and each successful save
         * inserts the user and starts MainActivity.
         */
        protected void onPostExecute(List<Bitmap> result) {
            Log.d("KAKSHAM_LOG", "myDownloadImage: I M INSIDE POSTEXCUTE");

            for (int i = 0; i < result.size(); i++) {
                Bitmap myBitmap = result.get(i);
                saveTempImagesToInternalStorage(myBitmap, i);
            }

            // Dismissed only after every save call has returned.
            mProgressDialog.dismiss();
        }
    }

    /**
     * Inserts the profile held in the activity's fields into the local database and, on success,
     * opens MainActivity without extras. On failure it only logs and stays on this screen.
     */
    private void myInsertUserDetail() {
        if (mydb.inputDetails(first_name, last_name, mobileNo, userType, father_name, gender, dob, s_class, school_code, school_name, last_updated)) {

            Log.d("KAKSHAM_LOG", "onDataEntered: USER INSERTED: ");

            Intent mainIntent = new Intent(RegisterActivity.this, MainActivity.class);
            startActivity(mainIntent);
        } else {
            Log.d("KAKSHAM_LOG", "onDataEntered: USER INSERTION FAILED: ");
        }


    }
}
