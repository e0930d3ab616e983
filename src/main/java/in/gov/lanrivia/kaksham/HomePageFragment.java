/*
 * Builds the home screen: it greets the stored user, turns the article images, logos and the more
 * button into links that open WebViewActivity with a URL_STRING extra, and fills a toppers table.
 * When a network is up, the newest cached last_updated value is sent to the server as a
 * since-date, and a non-empty reply replaces the local toppers cache. In each callback outcome
 * where the fragment is still attached, the table is then drawn from the local database. The
 * refresh runs asynchronously through Retrofit, so the table can appear after onCreateView has
 * returned. DatabaseHelper supplies the greeting, the mobile number and the toppers rows.
 */
package in.gov.lanrivia.kaksham;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomePageFragment extends Fragment {
    /**
     * Root view inflated in onCreateView. Every listener and table row takes its Context from it,
     * so it must be set before any of them run.
     */
    View view;

    private ImageView article_imgView, arti_two_imgView, arti_three_imgView, saksham_people_imageView;
    private ImageView saksham_haryana_logo_imgView, nic_logo_imgView, haryana_board_logo_imgView;
    private ImageView eSamarth_imgView, cmgga_imgView;

    private Button moreButton;

    private TableLayout tableLayout;
    private TextView user_nameTv;
    /**
     * Created once per onCreateView. It serves the greeting, the mobile number in the analysis
     * link and the cached toppers rows.
     */
    private DatabaseHelper mydb;
    /**
     * Cursor over the cached toppers. It must be assigned right before each myInitializeTable
     * call, which reads it to the end and closes it.
     */
    private Cursor mCursor=null;


    //    REST API IMPLEMENTATION
    Retrofit retrofit;
    /**
     * Built inside initializeTopperTable from the fixed base URL and the Gson converter;
     * jsonPlaceHolderApi is what issues the toppers request.
     */
    JsonPlaceHolderApi jsonPlaceHolderApi;

    /**
     * Order matters: every view lookup and the mydb creation happen before the helper calls,
     * because mySetUserName, myOpenArticle and initializeTopperTable all read these fields.
     */
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to viewGroup
        // itself.
        view = layoutInflater.inflate(R.layout.fragment_home_page, viewGroup, false);

        article_imgView = view.findViewById(R.id.article_image_view);
        arti_two_imgView = view.findViewById(R.id.arti_two_imgView);
        arti_three_imgView = view.findViewById(R.id.arti_three_imgView);
        saksham_people_imageView = view.findViewById(R.id.saksham_people_img_view);
        eSamarth_imgView = view.findViewById(R.id.e_samarth_img_view);
        cmgga_imgView = view.findViewById(R.id.cmgga_image_view);

        user_nameTv = view.findViewById(R.id.user_name_tv);
        saksham_haryana_logo_imgView = view.findViewById(R.id.saksham_haryana_logo_imgView);
        nic_logo_imgView = view.findViewById(R.id.nic_logo_imgView);
        haryana_board_logo_imgView = view.findViewById(R.id.haryana_board_imgView);

        tableLayout = view.findViewById(R.id.table_main);
        moreButton = view.findViewById(R.id.more_button);
        mydb = new DatabaseHelper(view.getContext());

        mySetUserName();
        myOpenArticle();
        Log.d("DEVLOG", "onCreateView: BEFORE FUNCTION CALL");
        // With a network this returns before any data row exists; the rows are added later by the
        // Retrofit callback, which runs on the main thread.
        initializeTopperTable();
        return view;
    }

    /**
     * Only the first user row is used: columns 0 and 1 are joined with a space, so first name A
     * and last name B give "Hello, A B". With no row the layout's own text stays, and the cursor
     * is closed in both cases.
     */
    private void mySetUserName() {
        Cursor cursor = mydb.myGetUser();
        if (cursor.moveToNext()) {
            user_nameTv.setText("Hello, "+cursor.getString(0)+" " +cursor.getString(1));
        }
        cursor.close();
    }

    /**
     * Every listener builds an Intent for WebViewActivity and passes its target address under the
     * same URL_STRING key, so the activity only ever needs that one extra.
     */
    private void myOpenArticle() {

        article_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                // The PDF address is embedded as the url parameter of a document viewer page, so
                // the WebView opens a viewer page for the PDF.
                intent.putExtra("URL_STRING", "http://docs.google.com/gview?embedded=true&url=http://203.0.113.10/sakshamkakshaweb/pdf/shikshasaarthi_FEB2019_1.pdf");
                startActivity(intent);
            }
        });

        arti_two_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                intent.putExtra("URL_STRING", "http://docs.google.com/gview?embedded=true&url=http://203.0.113.10/sakshamkakshaweb/pdf/shikshasaarthi_FEB2019_2.pdf");
                startActivity(intent);
            }
        });

        arti_three_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                intent.putExtra("URL_STRING", "http://docs.google.com/gview?embedded=true&url=http://203.0.113.10/sakshamkakshaweb/pdf/shikshasaarthi_FEB2019_3.pdf");
                startActivity(intent);
            }
        });

        // The remaining image listeners follow the same pattern with fixed external page
        // addresses.
        saksham_people_imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(view.getContext(), WebViewActivity.class);
                intent.putExtra("URL_STRING", "https://medium.com/durbeen/saksham-the-journey-of-empowering-haryana-c0a50e44461d");
                startActivity(intent);
            }
        });

        eSamarth_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(view.getContext(), WebViewActivity.class);
                i.putExtra("URL_STRING", "http://203.0.113.10/esamarth/");
                startActivity(i);
            }
        });

        cmgga_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(view.getContext(), WebViewActivity.class);
                i.putExtra("URL_STRING", "https://thewire.in/education/how-community-involvement-gave-new-life-to-a-failed-government-project-in-haryana");
                startActivity(i);
            }
        });

        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                retrofit = new Retrofit.Builder()
                        .baseUrl(JsonPlaceHolderApi.mBASEURL)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();
                jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

                // The stored mobile number is appended as the mobile_no query value, which makes
                // the analysis page specific to this user.
                String url = "http://203.0.113.10/sakshamkakshaweb/analysis/index.php?mobile_no="+mydb.myGetUserMobileNumber();
                Intent i = new Intent(view.getContext(), WebViewActivity.class);
                i.putExtra("URL_STRING", url);
                startActivity(i);
            }
        });

        saksham_haryana_logo_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(view.getContext(), WebViewActivity.class);
                i.putExtra("URL_STRING", "http://school-mis.example/");
                startActivity(i);

            }
        });

        nic_logo_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(view.getContext(), WebViewActivity.class);
                i.putExtra("URL_STRING", "https://district-office.example/");
                startActivity(i);
            }
        });

        haryana_board_logo_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(view.getContext(), WebViewActivity.class);
                i.putExtra("URL_STRING", "http://www.bseh.org.in/");
                startActivity(i);
            }
        });

    }

    /**
     * Adds a bold header row, then one row per mCursor record, to tableLayout, and closes mCursor
     * at the end. Record columns are read by position: 0 score, 1 student name, 2 father's name, 3
     * class, 4 school. Earlier rows in tableLayout are not removed.
     */
    private void myInitializeTable()
    {
        // Header labels use the same six-column order as the data rows below, with spaces as extra
        // margin.
        TableRow tableRow = new TableRow(view.getContext());
        TextView rank_Tv = new TextView(view.getContext());
        rank_Tv.setText(" Rank ");
        rank_Tv.setTextColor(Color.BLACK);
        rank_Tv.setPadding(0, 4, 0, 4);
        rank_Tv.setTypeface(null, Typeface.BOLD);
        tableRow.addView(rank_Tv);

        TextView score_Tv = new TextView(view.getContext());
        score_Tv.setText(" Score ");
        score_Tv.setTextColor(Color.BLACK);
        score_Tv.setPadding(0, 4, 0, 4);
        score_Tv.setTypeface(null, Typeface.BOLD);
        tableRow.addView(score_Tv);

        TextView st_name_Tv = new TextView(view.getContext());
        st_name_Tv.setText(" Student Name ");
        st_name_Tv.setTextColor(Color.BLACK);
        st_name_Tv.setPadding(0, 4, 0, 4);
        st_name_Tv.setTypeface(null, Typeface.BOLD);
        tableRow.addView(st_name_Tv);

        TextView fa_name_Tv = new TextView(view.getContext());
        fa_name_Tv.setText(" Father's Name ");
        fa_name_Tv.setTextColor(Color.BLACK);
        fa_name_Tv.setPadding(0, 4, 0, 4);
        fa_name_Tv.setTypeface(null, Typeface.BOLD);
        tableRow.addView(fa_name_Tv);

        TextView class_Tv = new TextView(view.getContext());
        class_Tv.setText(" Class ");
        class_Tv.setTextColor(Color.BLACK);
        class_Tv.setPadding(0, 4, 0, 4);
        class_Tv.setTypeface(null, Typeface.BOLD);
        tableRow.addView(class_Tv);

        TextView status_Tv = new TextView(view.getContext());
        status_Tv.setText(" School ");
        status_Tv.setTextColor(Color.BLACK);
        status_Tv.setPadding(0, 4, 0, 4);
        status_Tv.setTypeface(null, Typeface.BOLD);
        tableRow.addView(status_Tv);

        tableLayout.addView(tableRow);

        // rank restarts at 1 whenever the class column changes
        int rank = 1;
        // temp holds the previous row's class and starts as "0", so the first row resets rank
        // unless its class is "0". Classes are compared ignoring case. For example, classes 9, 9,
        // 10, 10 give ranks 1, 2, 1, 2. Rows of one class must be adjacent in the cursor, or that
        // class gets several rank runs.
        String temp = "0";
        while (mCursor.moveToNext()) {
            Log.e("DEVLOG", "myInitializeTable: "+mCursor.getString(3));
            if (!mCursor.getString(3).equalsIgnoreCase(temp)) {
                rank = 1;
                temp = mCursor.getString(3);
            }

            TableRow row = new TableRow(view.getContext());

            TextView rank_tv = new TextView(view.getContext());
            // Post-increment shows the current rank and readies the next one for the same class.
            rank_tv.setText("" + rank++);
            rank_tv.setTextColor(Color.DKGRAY);
            rank_tv.setGravity(Gravity.CENTER);
            rank_tv.setPadding(0, 2, 0, 2);
            row.addView(rank_tv);

            TextView score_tv = new TextView(view.getContext());
            // The score is only displayed. Ranks come from row position alone, never from this
            // value.
            score_tv.setText(" " + mCursor.getString(0) + " ");
            score_tv.setTextColor(Color.DKGRAY);
            score_tv.setGravity(Gravity.CENTER);
            score_tv.setPadding(0, 2, 0, 2);
            row.addView(score_tv);

            TextView name_tv = new TextView(view.getContext());
            name_tv.setText(" " + mCursor.getString(1) + " ");
            name_tv.setTextColor(Color.DKGRAY);
            name_tv.setPadding(0, 2, 0, 2);
            row.addView(name_tv);

            TextView father_name_tv = new TextView(view.getContext());
            father_name_tv.setText(" " + mCursor.getString(2) + " ");
            father_name_tv.setTextColor(Color.DKGRAY);
            father_name_tv.setPadding(0, 2, 0, 2);
            row.addView(father_name_tv);

            TextView class_tv = new TextView(view.getContext());
            class_tv.setText(" " + mCursor.getString(3) + " ");
            class_tv.setTextColor(Color.DKGRAY);
            class_tv.setGravity(Gravity.CENTER);
            class_tv.setPadding(0, 2, 0, 2);
            row.addView(class_tv);

            TextView school_tv = new TextView(view.getContext());
            school_tv.setText(" " + mCursor.getString(4) + " ");
            school_tv.setTextColor(Color.DKGRAY);
            school_tv.setPadding(0, 2, 0, 2);
            row.addView(school_tv);

            tableLayout.addView(row);
        }
        // Once closed, this cursor cannot be read again; each caller queries a fresh one first.
        mCursor.close();
    }

    /**
     * Without a network the cached rows are drawn at once. With one, the server is asked for
     * toppers since the cached last_updated value, and the table is drawn in each callback outcome
     * while the fragment is attached.
     */
    private void initializeTopperTable() {
        if (haveNetwork()) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(JsonPlaceHolderApi.mBASEURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);

            // Only the first cached row is read; its column 5 holds the last_updated value used as
            // the since-date.
            Cursor c = mydb.myGetToppersDetail();
            // Since-date used when the cache has no rows.
            String since_date = "19960601";
            if (c.moveToNext()) {
                String localDate = c.getString(5);
                since_date = "";
                // Keeps characters 0–3, 5–6 and 8–9 and drops the separators, so a value laid out
                // as YYYY-MM-DD becomes YYYYMMDD. A value shorter than ten characters throws
                // StringIndexOutOfBoundsException.
                since_date += localDate.substring(0, 4);
                since_date += localDate.substring(5, 7);
                since_date += localDate.substring(8, 10);
                Log.d("HOMEPAGEFRAGMENT", "myLoadData: LAST UPDATED DATE = "+since_date);
            }
            // Closed before the request so the cursor is not held open while waiting on the
            // network.
            c.close();

            Call<List<ToppersDetailPost>> call = jsonPlaceHolderApi.getToppersDetail(since_date);
            // enqueue sends the POST off the main thread and delivers onResponse or onFailure back
            // on it.
            call.enqueue(new Callback<List<ToppersDetailPost>>() {
                @Override
                public void onResponse(Call<List<ToppersDetailPost>> call, Response<List<ToppersDetailPost>> response) {
                    // The reply can arrive after the fragment is detached. getResources() would
                    // then throw, so the result is dropped and nothing is drawn.
                    if (!isAdded()) {
                        return;
                    }

                    // A status outside 200–299 shows a toast with the code, then draws whatever
                    // the cache already holds.
                    if (!response.isSuccessful()) {
                        Toast.makeText(view.getContext(), getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                        Log.d("HOMEPAGEFRAGEMENT", "onResponse: response code: "+response.code());
                        mCursor = mydb.myGetToppersDetail();
                        myInitializeTable();
                        return;
                    }

                    List<ToppersDetailPost> posts = response.body();

                    // A non-empty list replaces the cache: all cached toppers are deleted, then
                    // each post is inserted. An empty list leaves the cache as it was, and that
                    // cache is drawn.
                    if (posts.size() > 0) {
                        Log.d("HOMEPAGEFRAGEMENT", "onResponse: if >0 record");
                        mydb.deleteToppersDetail();
                        for (ToppersDetailPost post : posts) {
                            Log.d("HOMEPAGEFRAGEMENT", "onResponse: "+post.getScore()+" : "+post.getFirst_name()+" : "+post.getLast_name()+" : "+post.getFather_name()+" : "+post.getS_class()+" : "+post.getSchool()+" : "+post.getLast_updated());
                            mydb.insertIntoTopperDetail(post.getScore(), post.getFirst_name(), post.getLast_name(), post.getFather_name(),
                                    post.getS_class(), post.getSchool(), post.getLast_updated());
                        }
                        // Re-querying after the inserts makes the table follow the database order
                        // rather than the response order.
                        mCursor = mydb.myGetToppersDetail();
                        myInitializeTable();
                    } else {
                        Log.d("HOMEPAGEFRAGEMENT", "onResponse: else 0 record");
                        mCursor = mydb.myGetToppersDetail();
                        myInitializeTable();
                    }

                }

                @Override
                public void onFailure(Call<List<ToppersDetailPost>> call, Throwable t) {
                    // Same detachment guard as in onResponse.
                    if (!isAdded()) {
                        return;
                    }

                    // Covers a request that produced no usable reply, such as a connection error
                    // or an unparsable body; the cached rows are still drawn.
                    Toast.makeText(view.getContext(), getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                    Log.d("HOMEPAGEFRAGEMENT", "PROBLEM IN IN FETCHING TOPPERS DETAIL " + t.getMessage());
                    mCursor = mydb.myGetToppersDetail();
                    myInitializeTable();
                }
            });
        } else {
            mCursor = mydb.myGetToppersDetail();
            myInitializeTable();
        }
    }

    //CHECK WHETHER INTERNET CONNECTION IS AVAILABLE OR NOT
    private boolean haveNetwork(){

        // getActivity() must be non-null here. This method is reached only through onCreateView,
        // while the fragment is attached.
        ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // Returns true only when an active network exists and reports itself connected; an absent
        // or still-connecting network counts as offline.
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
