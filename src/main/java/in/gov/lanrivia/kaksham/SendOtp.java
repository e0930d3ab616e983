/*
 * Verifies a mobile number with a one-time code and then stores the user locally, registering on
 * the server first for new users. The "type" extra picks the path. Login may start a background
 * download of the profile picture and then requests a code, while Register requests a code the
 * same way. Each path stores the fetched code in sentOtp and attaches a pin-entry listener that
 * compares the typed value against it. The code arrives asynchronously, so an entry made before
 * the reply is checked against 0 and rejected. A match opens the main screen; on the Register path
 * this happens only after the server confirms signup.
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
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.goodiebag.pinview.Pinview;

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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SendOtp extends AppCompatActivity {


    String mobile,type;
    String fname,lname,userType;
    private String father_name;
    private String gender;
    private String dob;
    private String s_class;
    private String school_code;
    private String school_name;
    private String last_updated;
    DatabaseHelper db;
    Pinview otp;
    /**
     * sentOtp stays 0 until a code response arrives, and both pin listeners read 0 as no code yet.
     */
    int enteredOtp,sentOtp;


    private String profile_pic_link;
    private ProgressDialog mProgressDialog;
    private AsyncTask mMyTask;
    public static final String mProfileImageDir = "profileImageDir";

    private TextView print_otp_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_otp);
        myCloseKeyBoard();

        print_otp_tv = findViewById(R.id.print_otp_tv);
        otp = findViewById(R.id.otp);
        db=new DatabaseHelper(this);

        // Configured once here and shown only by DownloadTask. The horizontal style shows a 0 to
        // 100 percent bar, and because it cannot be cancelled it stays up until onPostExecute
        // dismisses it.
        mProgressDialog = new ProgressDialog(SendOtp.this);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setTitle("Connecting...");
        mProgressDialog.setMessage("Please Wait...");
        mProgressDialog.setCancelable(false);




        Intent intent=getIntent();
        mobile=intent.getStringExtra("mobile_no");
        type=intent.getStringExtra("type");

        fname=intent.getStringExtra("fname");
        lname=intent.getStringExtra("lname");
        userType=intent.getStringExtra("usertype");

        // These profile extras are only stored on the Login path; any that the sender omits are
        // null.
        father_name=intent.getStringExtra("father_name");
        gender=intent.getStringExtra("gender");
        dob=intent.getStringExtra("dob");
        s_class=intent.getStringExtra("s_class");
        school_code=intent.getStringExtra("school_code");
        school_name=intent.getStringExtra("school_name");
        last_updated=intent.getStringExtra("last_updated");






        // The type extra must be present, since equalsIgnoreCase is called on it. A value other
        // than Login or Register requests no code and attaches no pin listener.
        if(type.equalsIgnoreCase("Login")){

            profile_pic_link = intent.getStringExtra("profile_pic_link");

            Log.d("DEV_LOG", " BEFORE IF : " + profile_pic_link);

            // The download runs alongside the code request rather than before it, so the two can
            // finish in either order.
            if (profile_pic_link != null) {
                Log.d("DEV_LOG", " I M INSIDE IF BEFORE FUNCTION CALL ");
                myDownloadImage();
            }


            getOTP();
        }

        else if(type.equalsIgnoreCase("Register"))
        {

            registerUser();


        }


    }

    //---------------SENDOTP------------
    void getOTP()
    {
        // Retrofit needs a base URL ending in a slash so that relative endpoint paths resolve
        // under it.
        String BASE_URL = "http://203.0.113.10/sakshamkakshaweb/";
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        JsonPlaceHolderApi jsonPlaceHolderApi=retrofit.create(JsonPlaceHolderApi.class);
        Call<List<OTP>> call=jsonPlaceHolderApi.getOTP(mobile);
        call.enqueue(new Callback<List<OTP>>() {
            @Override
            public void onResponse(Call<List<OTP>> call, Response<List<OTP>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Each item overwrites sentOtp, so with several items the last one's code is used.
                // An empty list leaves it at 0, and every entry is then rejected.
                for(OTP opt:response.body()){
                    Log.d("otp","OTP received");
                    sentOtp=opt.getOtp();
                    print_otp_tv.setVisibility(View.VISIBLE);
                    print_otp_tv.setText("Your OTP is : " +sentOtp);

                }
            }

            @Override
            public void onFailure(Call<List<OTP>> call, Throwable t) {
                Log.d("failure","in sendotp "+t.getMessage());
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
            }
        });

        // Attached right after enqueue, not in onResponse, so the user can type before the code
        // has arrived.
        otp.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                Log.d("Inside","piniview");
                // Leading zeros are lost in parsing: a typed "0457" becomes 457 and matches a sent
                // code of 457.
                enteredOtp=Integer.parseInt(pinview.getValue());

                if(sentOtp!=0 && sentOtp==enteredOtp){
                    // The outcome of the local insert is only logged; the main screen opens either
                    // way.
                    if (db.inputDetails(fname, lname,mobile,userType,father_name,gender,dob,s_class,school_code,school_name,last_updated)) {

                        Log.d("DEV_LOG", "onDataEntered: USER INSERTED: "+fname+" : "+lname+" : "+mobile+" : "+userType+" : "+father_name+" : "+gender+" : "+dob+" : "+s_class+" : "+school_code+" : "+school_name+" : "+last_updated);
                    } else {
                        Log.d("DEV_LOG", "onDataEntered: USER INSERTION FAILED: "+fname+" : "+lname+" : "+mobile+" : "+userType);

                    }

                    // This screen is not finished, so it stays beneath the main screen on the back
                    // stack.
                    Intent intent=new Intent(SendOtp.this,MainActivity.class);
                    startActivity(intent);

                }else{
                    Toast.makeText(getApplicationContext(),"Enter correct OTP",Toast.LENGTH_LONG).show();
                }

            }
        });
    }


    //----------- REGISTER USER------------

    public void registerUser(){
        String BASE_URL = "http://203.0.113.10/sakshamkakshaweb/";
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Declared final so the anonymous pin listener below can use it for the signup request.
        final JsonPlaceHolderApi jsonPlaceHolderApi=retrofit.create(JsonPlaceHolderApi.class);
        Call<List<OTP>> call2=jsonPlaceHolderApi.getOTP(mobile);
        call2.enqueue(new Callback<List<OTP>>() {
            @Override
            public void onResponse(Call<List<OTP>> call, Response<List<OTP>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }
                for(OTP opt:response.body()){
                    Log.d("otp","OTP received");
                    sentOtp=opt.getOtp();
                    print_otp_tv.setVisibility(View.VISIBLE);
                    print_otp_tv.setText("Your OTP is : "+sentOtp);
                }
            }

            @Override
            public void onFailure(Call<List<OTP>> call, Throwable t) {
                Log.d("failure","in sendotp "+t.getMessage());
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
            }
        });

        otp.setPinViewEventListener(new Pinview.PinViewEventListener() {
            @Override
            public void onDataEntered(Pinview pinview, boolean fromUser) {
                Log.d("Inside","piniview");
                enteredOtp=Integer.parseInt(pinview.getValue());

                if(sentOtp!=0 && sentOtp==enteredOtp) {

                    // Signup is requested only after the typed code matches, sending the names,
                    // mobile number and user type.
                    Call<List<SignupStatus>> call = jsonPlaceHolderApi.getSignupStatus(fname,lname,mobile,userType);
                    call.enqueue(new Callback<List<SignupStatus>>() {
                        @Override
                        public void onResponse(Call<List<SignupStatus>> call, Response<List<SignupStatus>> response) {
                            boolean cont= false;
                            // A non-2xx reply is treated as an empty list, so cont stays false and
                            // the failure toast shows.
                            for(SignupStatus s:response.isSuccessful() ? response.body() : new ArrayList<SignupStatus>()){
                                // The comparison is exact and case-sensitive: "TRUE" succeeds,
                                // while "true" or "True" count as failure.
                                if(s.getFlag().equals("TRUE")) {

                                    // For a registering user only the names, mobile number, user
                                    // type and last_updated are stored; the other profile columns
                                    // are passed as null.
                                    if (db.inputDetails(fname, lname, mobile, userType, null, null, null, null, null, null, last_updated)) {
                                        Log.d("DEV_LOG", "onResponse: USER INSERTED: "+fname+" : "+lname+" : "+mobile+" : "+userType);

                                    } else {
                                        Log.d("DEV_LOG", "onResponse: USER INSERTION FAILED: "+fname+" : "+lname+" : "+mobile+" : "+userType);
                                    }

                                    Toast.makeText(getApplicationContext(), "User Registered Successfully", Toast.LENGTH_LONG).show();
                                    Intent intent = new Intent(SendOtp.this, MainActivity.class);
                                    intent.putExtra("mobile_no", mobile);
                                    startActivity(intent);
                                    cont=true;
                                }
                            }
                            // cont is true only if at least one item reported "TRUE".
                            if(!cont){
                                Toast.makeText(getApplicationContext(),"User Registered Unsuccessfull",Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onFailure(Call<List<SignupStatus>> call, Throwable t) {
                            Toast.makeText(getApplicationContext(),"Some Error",Toast.LENGTH_LONG).show();
                        }
                    });

                }else{
                    Toast.makeText(getApplicationContext(),"Enter correct OTP",Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Downloads each given URL into a bitmap off the UI thread and reports percent progress to
     * mProgressDialog. It then saves the results on the UI thread.
     */
    private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {

        /**
         * Runs on the UI thread before doInBackground, so the dialog is already showing at 0
         * before any network work starts.
         */
        protected void onPreExecute() {

            Log.d("DEV_LOG", "myDownloadImage: I M INSIDE PREEXECUTE");
            mProgressDialog.show();
            mProgressDialog.setProgress(0);
        }

        @Override
        protected List<Bitmap> doInBackground(URL... values) {
            List<Bitmap> bitmapList = new ArrayList<>();
            Bitmap bitmap = null;
            int totalDownloadImages = values.length;
            HttpURLConnection httpURLConnection = null;
            InputStream inputStream = null;

            // Percent after each image is (j + 1) / total * 100: with 4 URLs, finishing the second
            // one (j = 1) reports 50.
            for (int j = 0; j < totalDownloadImages; j++) {
                URL url = values[j];

                // The network is checked before each URL; losing it ends the loop and returns the
                // bitmaps fetched so far.
                if (!haveNetwork()) {
                    Log.d("SENDOTP", "doInBackground: CONNECTION LOST WHILE DOWNLOADING IMAGES");
                    break;
                }

                try {
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                    httpURLConnection.connect();
                    inputStream = httpURLConnection.getInputStream();
                    // BitmapFactory.decodeStream returns null for data it cannot decode, and that
                    // null is still added to the list.
                    bitmap = BitmapFactory.decodeStream(new BufferedInputStream(inputStream));
                    bitmapList.add(bitmap);
                    publishProgress((int) (((float) (j + 1) / totalDownloadImages) * 100.0f));
                    // Cancellation is checked only after an image completes, and then the partial
                    // list is returned.
                    if (isCancelled()) {
                        return bitmapList;
                    }
                } catch (UnknownHostException unknownHostException) {
                    unknownHostException.printStackTrace();
                } catch (IOException iOException) {
                    iOException.printStackTrace();
                } finally {
                    // Disconnect has its own try because the connection may be null or unusable if
                    // opening it failed.
                    try {
                        httpURLConnection.disconnect();
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }


            return bitmapList;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            mProgressDialog.setProgress(values[0]);
        }


        @Override
        protected void onPostExecute(List<Bitmap> bitmapList) {

            Log.d("DEV_LOG", "myDownloadImage: I M INSIDE POSTEXCUTE");

            // The index k does not affect the file name, so each save writes the same file and a
            // later bitmap replaces an earlier one.
            for (int k = 0; k < bitmapList.size(); k++) {
                Bitmap bitmap = bitmapList.get(k);
                saveTempImagesToInternalStorage(bitmap, k);
            }

            mProgressDialog.dismiss();

        }

    }

    private void myCloseKeyBoard() {

        // SOFT_INPUT_STATE_HIDDEN keeps the soft keyboard from opening on its own when this window
        // appears.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }


    private void myDownloadImage() {
        Log.d("DEV_LOG", "myDownloadImage: I M INSIDE METHOD");
        URL tempUrl = stringToURL(profile_pic_link);
        // The task gets one URL. stringToURL yields null for a malformed link, and that null is
        // passed on.
        mMyTask = new DownloadTask().execute(tempUrl);
    }


    private String saveTempImagesToInternalStorage(Bitmap tempBitmap, int indexValue) {

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        // private app directory "app_profileImageDir"
        File directory = cw.getDir(mProfileImageDir, Context.MODE_PRIVATE);
        // The file is named after the mobile number, giving one picture per number in the private
        // directory.
        File mypath = new File(directory, mobile + ".jpg");

        FileOutputStream fos = null;
        try {
            // The bitmap is compressed as PNG, which is lossless, so the quality argument 100 has
            // no effect.
            fos = new FileOutputStream(mypath);
            // Use the compress method on the BitMap object to write image to the OutputStream
            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Log.d("SENDOTP", ": IMAGE SAVED TO INTERNAL STORAGE = Complete Path = " + directory.getAbsolutePath() + ": IMAGE NAME = " + mobile);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Returns the directory path rather than the file path; the caller in onPostExecute
        // ignores it.
        return directory.getAbsolutePath();
    }


    /**
     * Returns null when the string is not a well-formed URL, after logging the exception.
     */
    protected URL stringToURL(String urlString) {
        try {
            return new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }


    /*
    MY METHOD TO CHECK INTERNET IS AVAILABLE OR NOT
     : I USED IN doInBackground() METHOD
     */
    private boolean haveNetwork() {
        // Returns false when there is no active network, or when one exists but is not connected.
        ConnectivityManager connMgr = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return ((networkInfo != null) && networkInfo.isConnected());
    }


}
