/*
 * Covers three screens outside the quiz flow. An extracurricular topic list hands its video link
 * to an ACTION_VIEW intent, WebViewActivity loads the URL passed as the "URL_STRING" extra, and
 * the dashboard builds its table.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TableLayout;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OtherScreensTest extends AppTest {

    @Test
    public void extracurricularTopicOpensItsVideo() {
        MainActivity main = ClassFragmentTest.open(R.id.nav_extracurricular);
        RecyclerView topics = main.findViewById(R.id.extracurricular_RecyclerView);
        assertEquals(3, topics.getAdapter().getItemCount());
        assertEquals("Drawing", text(row(topics, 1), R.id.chapter_name_textView));
        // Clicking the second topic row must start a view intent for that topic's video link, not
        // another screen of the app.
        row(topics, 1).performClick();
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=drawing", video.getDataString());
    }

    @Test
    public void webViewShowsGivenUrl() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("URL_STRING", "https://drive.google.com/file/d/601Ch1");
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("https://drive.google.com/file/d/601Ch1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
        // recreate() destroys and rebuilds the activity with the same intent, so the URL must be
        // loaded again after a configuration change, not only on first creation.
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().recreate().get();
        assertEquals("https://drive.google.com/file/d/601Ch1", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void dashboardShowsHeaderAndRows() {
        DashBoardActivity dashboard = Robolectric.buildActivity(DashBoardActivity.class).setup().get();
        // The table holds 51 children, which this test counts as the header row plus the data rows
        // the dashboard builds.
        assertEquals(51, ((TableLayout) dashboard.findViewById(R.id.table_main)).getChildCount());
    }
}
