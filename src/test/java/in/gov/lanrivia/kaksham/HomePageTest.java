/*
 * Checks the home screen of MainActivity: the greeting, the toppers table built from results saved
 * on the server, the article link, and that leaving home before the toppers reply is handled does
 * no harm. saveResult posts results through api() before the activity starts. rows flattens the
 * table into strings so the tests can compare whole rows at once.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class HomePageTest extends AppTest {

    /**
     * Posts a quiz result synchronously, so it is on the server before MainActivity requests
     * toppers. The correct count is sent as a string, and the last argument is always "0".
     */
    static void saveResult(String mobile, String chapter, int correct) throws IOException {
        api().getSaveResultStatus(mobile, chapter, "" + correct, "0").execute();
    }

    private static List<String> rows(TableLayout table) {
        List<String> rows = new ArrayList<>();
        // Starts at child 1, so the table's first child is left out. Each later row becomes its
        // cells' trimmed texts, each followed by '|'; for example, cells "1", "A" and "B" give
        // "1|A|B|".
        for (int r = 1; r < table.getChildCount(); r++) {
            TableRow row = (TableRow) table.getChildAt(r);
            StringBuilder line = new StringBuilder();
            for (int c = 0; c < row.getChildCount(); c++) {
                line.append(((TextView) row.getChildAt(c)).getText().toString().trim()).append('|');
            }
            rows.add(line.toString());
        }
        return rows;
    }

    @Test
    public void leavingHomeBeforeToppersArriveDoesNotCrash() throws IOException {
        MainActivity main = ClassFragmentTest.open(R.id.nav_mcq_content);
        Menu menu = ((NavigationView) main.findViewById(R.id.nav_view)).getMenu();
        // Under a server error, home is opened and left again before its toppers request is dealt
        // with. After two seconds of idling, the table must be gone and no crash must have
        // surfaced.
        withServerError(() -> {
            main.onNavigationItemSelected(menu.findItem(R.id.nav_home));
            idleUntil(() -> main.findViewById(R.id.table_main) != null);
            main.onNavigationItemSelected(menu.findItem(R.id.nav_mcq_content));
            idleFor(2000);
            assertNull(main.findViewById(R.id.table_main));
        });
    }

    @Test
    public void homeGreetsUserShowsToppersRankedPerClassAndOpensArticles() throws IOException {
        saveResult("9876543210", "601Ch1", 3);
        saveResult("9812345678", "701Ch1", 5);
        db().inputDetails("Asha", "Devi", "9876543210", "Parent/Student", null, null, null, null, null, null, "10 Jan 2024");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TableLayout table = main.findViewById(R.id.table_main);
        idleUntil(() -> table.getChildCount() > 1);
        assertEquals("Hello, Asha Devi", text(main.getWindow().getDecorView(), R.id.user_name_tv));
        List<String> rows = rows(table);
        assertEquals(true, rows.get(0).startsWith("1|"));
        // The second cell is copied from the first row itself, so this check pins every other cell
        // of the rank-1 class-6 row without depending on that column.
        assertEquals(true, rows.contains("1|" + rows.get(0).split("\\|")[1] + "|Asha Devi|Ram Lal|6|Government School, Ambala|"));
        assertEquals(true, rows.stream().anyMatch(r -> r.startsWith("1|") && r.contains("|Vikram Singh|Ajit Singh|7|")));
        // One table row per topper cached in the database, so no topper is dropped or shown twice.
        assertEquals(rows.size(), db().myGetToppersDetail().getCount());

        main.findViewById(R.id.article_image_view).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(true, article.getStringExtra("URL_STRING").endsWith("shikshasaarthi_FEB2019_1.pdf"));
    }
}
