/*
 * Builds the drawer screen, shows the home fragment on a first start, fills the navigation header
 * from the stored user and, only when a network is connected, builds the Retrofit API and starts
 * the table sync. The sync checks seven master tables, and each empty one is downloaded through
 * myDownload, which enqueues the call and hands every returned row to a RowSaver that inserts it.
 * When none is empty, myCheckUpdateCount posts six local counts, and each nonzero flag in the
 * answer clears that table and downloads it again. All results arrive in callbacks, so nothing
 * waits for them, and a failure only shows a toast.
 */
package in.gov.lanrivia.kaksham;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Hosts the app's screens behind a navigation drawer and keeps the master tables in step with
 * the server: an empty table is downloaded, and once all are filled the local counts are sent to
 * updatecount.php, which flags each table to be downloaded again.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set in onCreate and closed by onNavigationItemSelected after every choice.
     */
    private DrawerLayout drawer;
    /**
     * Local database behind the header user, the emptiness checks, the counts and every insert and
     * delete of the sync.
     */
    private DatabaseHelper mydb;
    /**
     * Stays null when onCreate finds no network; every use is reached only through
     * mySyncMasterTables, which runs only after this is built.
     */
    private JsonPlaceHolderApi jsonPlaceHolderApi;

    /**
     * Turns one downloaded row into one database insert; myDownload calls it once per row and does
     * not look at the boolean.
     */
    private interface RowSaver<T> {
        boolean save(T row);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        drawer = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        // Ties the toolbar's home button to the drawer; adding it as a listener and syncing its
        // state keeps the icon in step with the drawer.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar,
                R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        navigationView.setNavigationItemSelectedListener(this);

        // Created before mySetNavHeader, which reads the user from it.
        mydb = new DatabaseHelper(this);
        mySetNavHeader(navigationView.getHeaderView(0));
        // On recreation the fragment manager restores the last fragment itself, so home is put in
        // place and checked only on a first start.
        if (savedInstanceState == null) {
            navigationView.setCheckedItem(R.id.nav_home);
            onNavigationItemSelected(navigationView.getMenu().findItem(R.id.nav_home));
        }
        // Without a connection no API is built and nothing is synced; empty or stale tables wait
        // for a later start that has a network.
        if (haveNetwork()) {
            // Gson fills the response classes by field name, so their fields must match the keys
            // the server sends.
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(JsonPlaceHolderApi.mBASEURL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            jsonPlaceHolderApi = retrofit.create(JsonPlaceHolderApi.class);
            mySyncMasterTables();
        }
    }

    /**
     * Maps a drawer entry to a fragment that replaces whatever is in content_main_layout. The
     * assessment entry starts DashBoardActivity instead, so the fragment and title stay as they
     * were, and an unknown id only closes the drawer. Returning true lets the drawer show the item
     * as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();
        Fragment fragment = null;
        if (id == R.id.nav_home) {
            fragment = new HomePageFragment();
        } else if (id == R.id.nav_mcq_content) {
            fragment = new ClassFragment();
        } else if (id == R.id.nav_grammar_content) {
            fragment = new GrammarFragment();
        } else if (id == R.id.nav_resources) {
            fragment = new SakshamKakshaFragment();
        } else if (id == R.id.nav_extracurricular) {
            fragment = new ExtracurricularFragment();
        } else if (id == R.id.nav_assessment) {
            startActivity(new Intent(MainActivity.this, DashBoardActivity.class));
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_main_layout, fragment).commit();
            setTitle(item.getTitle());
        }
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    /**
     * Only the first user row is read, and with no stored user the header keeps its layout
     * defaults. Columns 0 and 1 form the shown name, and column 2 names the picture: a value X
     * gives X.jpg in the private profile-image directory. A missing file leaves the default image.
     */
    private void mySetNavHeader(View header) {
        Cursor cursor = mydb.myGetUser();
        if (cursor.moveToNext()) {
            ((TextView) header.findViewById(R.id.user_name_tv)).setText(cursor.getString(0) + " " + cursor.getString(1));
            // getDir creates the directory when it is absent, so the exists check below is what
            // guards the decode.
            File directory = new ContextWrapper(getApplicationContext()).getDir(SendOtp.mProfileImageDir, Context.MODE_PRIVATE);
            File picture = new File(directory, cursor.getString(2) + ".jpg");
            if (picture.exists()) {
                ((ImageView) header.findViewById(R.id.nav_header_imageView)).setImageBitmap(BitmapFactory.decodeFile(picture.getAbsolutePath()));
            }
        }
    }

    /**
     * Each check opens a cursor over one table and treats a missing first row as empty. Every
     * empty table is downloaded, and the calls run at the same time. The count check runs only
     * when all seven tables held data. For example, with only the subject table empty, just that
     * table is downloaded, and counts are first compared on a later start. The class table has no
     * count flag, so it is downloaded only while empty.
     */
    private void mySyncMasterTables() {
        boolean allFilled = true;
        if (!mydb.getClassCodeFromClassMasterToCheckInitialData().moveToNext()) {
            allFilled = false;
            myDownloadClassMaster();
        }
        if (!mydb.getSubjectCodeFromSubjectMasterToCheckInitialData().moveToNext()) {
            allFilled = false;
            myDownloadSubjectMaster();
        }
        if (!mydb.getBookCodeFromBookMasterToCheckInitialData().moveToNext()) {
            allFilled = false;
            myDownloadBookMaster();
        }
        if (!mydb.getChapterCodeFromChapterMasterToCheckInitialData().moveToNext()) {
            allFilled = false;
            myDownloadChapterMaster();
        }
        if (!mydb.getClassCodeFromIndexMasterToCheckInitialData().moveToNext()) {
            allFilled = false;
            myDownloadIndexMaster();
        }
        if (!mydb.getClassCodeFromSakshamIndexToCheckInitialData().moveToNext()) {
            allFilled = false;
            myDownloadSakshamIndex();
        }
        if (!mydb.getTopicNoFromExtraCurricularToCheckInitialData().moveToNext()) {
            allFilled = false;
            myDownloadExtracurricular();
        }
        if (allFilled) {
            myCheckUpdateCount();
        }
    }

    /**
     * Sends the counts of six tables in one request; the class table is not among them. For each
     * entry of the returned list, every flag other than zero clears its table and then downloads
     * it again, in the order of the checks below.
     */
    private void myCheckUpdateCount() {
        jsonPlaceHolderApi.getUpdateCount(mydb.getSubjectCount(), mydb.getBookCount(), mydb.getChapterCount(),
                mydb.getIndexCount(), mydb.getSakshamIndexCount(), mydb.getExtracurricularCount())
                .enqueue(new Callback<List<UpdateCountPost>>() {
                    @Override
                    public void onResponse(Call<List<UpdateCountPost>> call, Response<List<UpdateCountPost>> response) {
                        // A non-2xx status shows the server-problem toast with the code and leaves
                        // every table as it is.
                        if (!response.isSuccessful()) {
                            Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                            return;
                        }
                        for (UpdateCountPost post : response.body()) {
                            if (post.getSubject_count_flag() != 0) {
                                // The delete runs at once and the download is only enqueued, so
                                // the table stays empty until that answer arrives and remains
                                // empty if it fails.
                                mydb.deleteSubjectMasterData();
                                myDownloadSubjectMaster();
                            }
                            if (post.getBook_count_flag() != 0) {
                                mydb.deleteBookMasterData();
                                myDownloadBookMaster();
                            }
                            if (post.getChapter_count_flag() != 0) {
                                mydb.deleteChapterMasterData();
                                myDownloadChapterMaster();
                            }
                            if (post.getIndex_count_flag() != 0) {
                                mydb.deleteIndexMasterData();
                                myDownloadIndexMaster();
                            }
                            if (post.getSaksham_index_count_flag() != 0) {
                                mydb.deleteSakshamIndexData();
                                myDownloadSakshamIndex();
                            }
                            if (post.getExtracurricular_count_flag() != 0) {
                                mydb.deleteExtracrricularData();
                                myDownloadExtracurricular();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<List<UpdateCountPost>> call, Throwable t) {
                        Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
                    }
                });
    }

    /**
     * Each download method pairs one API call with a saver that passes one row's getters, in
     * order, to the matching insert.
     */
    private void myDownloadClassMaster() {
        myDownload(jsonPlaceHolderApi.getClassMaster(), post -> mydb.insertIntoClassMaster(post.getClass_code(),
                post.getClass_name(), post.getClass_name_h(), post.getLast_updated()));
    }

    private void myDownloadSubjectMaster() {
        myDownload(jsonPlaceHolderApi.getSubjectMaster(), post -> mydb.insertIntoSubjectMaster(post.getSubject_code(),
                post.getSubject_name(), post.getSubject_name_h(), post.getLast_updated()));
    }

    private void myDownloadBookMaster() {
        myDownload(jsonPlaceHolderApi.getBookMaster(), post -> mydb.insertIntoBookMaster(post.getBook_code(),
                post.getBook_name(), post.getBook_name_h(), post.getYoutube_link(), post.getDrive_link(), post.getLast_updated()));
    }

    private void myDownloadChapterMaster() {
        myDownload(jsonPlaceHolderApi.getChapterMaster(), post -> mydb.insertIntoChapterMaster(post.getChapter_code(),
                post.getChapter_name(), post.getChapter_name_h(), post.getYoutube_link(), post.getDrive_link(), post.getLast_updated()));
    }

    private void myDownloadIndexMaster() {
        myDownload(jsonPlaceHolderApi.getIndexMaster(), post -> mydb.insertIntoIndexMaster(post.getClass_code(),
                post.getSubject_code(), post.getBook_code(), post.getLast_updated()));
    }

    private void myDownloadSakshamIndex() {
        myDownload(jsonPlaceHolderApi.getSakshamIndex(), post -> mydb.insertIntoSakshamIndexMaster(post.getClass_code(),
                post.getSubject_code(), post.getChapter_code(), post.getLast_updated()));
    }

    private void myDownloadExtracurricular() {
        myDownload(jsonPlaceHolderApi.getExtracurricular(), post -> mydb.insertIntoExtraCurricularData(post.getSerial_number(),
                post.getTopic_name(), post.getTopic_name_h(), post.getYoutube_link(), post.getLast_updated()));
    }

    /**
     * Shared by every download: it enqueues the call and, on a 2xx answer, passes each row to the
     * saver in server order. Nothing is deleted here, so a caller that refreshes a table clears it
     * first. Rows from a failed or non-2xx answer are never written.
     */
    private <T> void myDownload(Call<List<T>> call, final RowSaver<T> saver) {
        call.enqueue(new Callback<List<T>>() {
            @Override
            public void onResponse(Call<List<T>> call, Response<List<T>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_server_problem_msg) + "\n Response code : " + response.code(), Toast.LENGTH_LONG).show();
                    return;
                }
                for (T row : response.body()) {
                    saver.save(row);
                }
            }

            @Override
            public void onFailure(Call<List<T>> call, Throwable t) {
                Toast.makeText(MainActivity.this, getResources().getString(R.string.toast_server_failed_msg), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * getActiveNetworkInfo returns null when there is no default network, and that counts as
     * offline, as does a network that is not yet connected.
     */
    private boolean haveNetwork() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
