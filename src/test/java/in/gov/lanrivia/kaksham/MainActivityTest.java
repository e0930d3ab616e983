/*
 * Checks MainActivity's start-up sync of master tables from the server into DatabaseHelper, the
 * re-download when local counts differ, the fall-back to stored tables without a network, and the
 * navigation drawer. startSynced is the shared entry point. It builds the activity and blocks
 * until every table reaches its expected row count, so later steps read a fully filled store.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTest {

    /** Starts MainActivity and waits until its start-up sync has filled every master table. */
    static MainActivity startSynced() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        DatabaseHelper db = db();
        // All seven counts must match at the same time. These exact values are what the server's
        // data yields, so a partly filled store does not end the wait.
        idleUntil(() -> db.getClassMaster().getCount() == 10 && db.getSubjectCount() == 4 && db.getBookCount() == 5
                && db.getChapterCount() == 7 && db.getIndexCount() == 5 && db.getSakshamIndexCount() == 4
                && db.getExtracurricularCount() == 3);
        return main;
    }

    @Test
    public void freshInstallFillsMasterTablesFromServer() {
        startSynced();
        DatabaseHelper db = db();
        assertTrue(db.getChapterCodeByChapterFromChapterMasterToCheck("601Ch1").moveToNext());
        assertEquals(2, db.getGrammarWhereGrammarCodeLike().getCount());
    }

    @Test
    public void changedCountIsDownloadedAgainWithoutDuplicates() throws InterruptedException {
        startSynced();
        DatabaseHelper db = db();
        // Deleting one chapter row and one extracurricular row makes the local counts differ from
        // the server's. The second start must detect this and download those tables again.
        db.getWritableDatabase().delete("chaptermaster", "CHAPTER_CODE = ?", new String[]{"601Ch1"});
        db.getWritableDatabase().delete("extracurricular_data", "TOPIC_NO = ?", new String[]{"2"});
        startSynced();
        // A real sleep lets background work finish. The always-true idleUntil then lets any work
        // it queued run, so a duplicate insert would show in the counts below.
        Thread.sleep(300);
        idleUntil(() -> true);
        // Exact counts, not at-least checks, prove the download replaced rows instead of adding a
        // second copy. The untouched class and book tables must keep their counts too.
        assertEquals(7, db.getChapterCount());
        assertEquals(3, db.getExtracurricularCount());
        assertEquals(10, db.getClassMaster().getCount());
        assertEquals(5, db.getBookCount());
    }

    @Test
    public void withoutNetworkStoredTablesAreUsed() {
        startSynced();
        // A null active network makes Robolectric report no connection to the app.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavigationView nav = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_mcq_content));
        idleUntil(() -> true);
        // The spinner offers one item more than the ten stored classes, and the chapter count is
        // unchanged, so the screen was built from the stored tables.
        assertEquals(11, ((Spinner) main.findViewById(R.id.class_spinner)).getAdapter().getCount());
        assertEquals(7, db().getChapterCount());
    }

    @Test
    public void drawerEntriesShowTheirScreens() {
        MainActivity main = startSynced();
        NavigationView nav = main.findViewById(R.id.nav_view);
        assertEquals(HomePageFragment.class, shown(main).getClass());
        int[] entries = {R.id.nav_mcq_content, R.id.nav_grammar_content, R.id.nav_resources, R.id.nav_extracurricular, R.id.nav_home};
        Class<?>[] screens = {ClassFragment.class, GrammarFragment.class, SakshamKakshaFragment.class, ExtracurricularFragment.class, HomePageFragment.class};
        // entries and screens are parallel arrays. Each drawer item must put the matching fragment
        // into content_main_layout and set the activity title to the item's title.
        for (int i = 0; i < entries.length; i++) {
            MenuItem item = nav.getMenu().findItem(entries[i]);
            main.onNavigationItemSelected(item);
            idleUntil(() -> true);
            assertEquals(screens[i], shown(main).getClass());
            assertEquals(item.getTitle(), main.getTitle());
        }
        // Unlike the entries above, assessment starts a separate activity instead of swapping the
        // fragment.
        main.onNavigationItemSelected(nav.getMenu().findItem(R.id.nav_assessment));
        Intent dashboard = shadowOf(main).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), dashboard.getComponent().getClassName());
    }

    /**
     * Reads the fragment currently placed in the content container.
     */
    private static Fragment shown(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.content_main_layout);
    }
}
