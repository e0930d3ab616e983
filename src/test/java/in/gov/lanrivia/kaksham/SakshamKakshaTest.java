/*
 * Robolectric tests of the Saksham Kaksha resources screen. Each test opens the main activity on
 * the nav_resources drawer entry, picks spinner position 1 ("Class 6") and works on the subject
 * list shown for it. The first test follows a subject download through the database flags, the
 * image files, and the chapters screen with its quiz, Drive and YouTube intents. The second drops
 * the connection once the data is stored and waits for a toast. The third checks image file names
 * when some question image links fail. The tests share state through db() and the private
 * directory named by SakshamKakshaFragment.mOriginalImageDir.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class SakshamKakshaTest extends AppTest {

    @Test
    public void downloadedSubjectMarksChaptersAndOpensThemOffline() {
        MainActivity main = ClassFragmentTest.open(R.id.nav_resources);
        Spinner classes = main.findViewById(R.id.saksham_class_spinner);
        // Position 0 is not a class, so index 1 passed to chooseClass below means class 6, which
        // is the class code the database checks use.
        assertEquals(3, classes.getAdapter().getCount());
        assertEquals("Class 6", classes.getAdapter().getItem(1));
        RecyclerView subjects = ClassFragmentTest.chooseClass(main, R.id.saksham_class_spinner, R.id.saksham_subject_recyclerView, 1);
        assertEquals(2, subjects.getAdapter().getItemCount());
        // Checked before the click so that the true result after the download comes from the
        // download itself.
        assertFalse(db().checkWhereSakshamDataDownloaded(6, "MATH"));

        row(subjects, 0).findViewById(R.id.download_image_button).performClick();
        ClassFragmentTest.confirmDownload();
        File images = RuntimeEnvironment.getApplication().getDir(SakshamKakshaFragment.mOriginalImageDir, Context.MODE_PRIVATE);
        // The download does not finish within the click, so the test polls until five image files
        // exist; that count follows from the question data the server returns.
        idleUntil(() -> images.list().length == 5);
        assertTrue(db().checkWhereSakshamDataDownloaded(6, "MATH"));
        // Only the subject whose button was clicked is flagged, so class 6 Science stays not
        // downloaded.
        assertFalse(db().checkWhereSakshamDataDownloaded(6, "SCI"));
        assertEquals(1, db().getMcqData("601Ch2").getCount());

        // Clicking the row itself, not its download button, starts the chapters screen.
        // Robolectric only records the intent, so the test builds SakshamChaptersActivity from it
        // by hand.
        row(subjects, 0).performClick();
        Intent chaptersIntent = shadowOf(main).getNextStartedActivity();
        assertEquals(SakshamChaptersActivity.class.getName(), chaptersIntent.getComponent().getClassName());
        SakshamChaptersActivity chapters = Robolectric.buildActivity(SakshamChaptersActivity.class, chaptersIntent).setup().get();
        RecyclerView list = chapters.findViewById(R.id.saksham_chapter_RecyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Whole Numbers", text(row(list, 0), R.id.chapter_name_textView));

        row(list, 0).performClick();
        Intent quiz = shadowOf(chapters).getNextStartedActivity();
        assertEquals("601Ch1", quiz.getStringExtra("SELECTED_CHAPTER_CODE"));
        // Chapters of a downloaded subject are expected to open the quiz in offline mode.
        assertTrue(quiz.getBooleanExtra("OFFLINE_STATUS", false));

        row(list, 0).findViewById(R.id.grammar_topic_google_drive_link_img_btn).performClick();
        // The Drive link travels as the URL_STRING extra, while the YouTube link is the intent's
        // data URI; both are expected to end in the chapter code.
        assertEquals("https://drive.google.com/file/d/601Ch1", shadowOf(chapters).getNextStartedActivity().getStringExtra("URL_STRING"));
        row(list, 0).findViewById(R.id.grammar_topic_youtube_link_img_btn).performClick();
        assertEquals("https://www.youtube.com/watch?v=601Ch1", shadowOf(chapters).getNextStartedActivity().getDataString());

        // recreate() tears the activity down and builds it again, so this checks that the chapter
        // list still has both rows after a restart.
        SakshamChaptersActivity recreated = Robolectric.buildActivity(SakshamChaptersActivity.class, chaptersIntent).setup().recreate().get();
        assertEquals(2, ((RecyclerView) recreated.findViewById(R.id.saksham_chapter_RecyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void connectionLostWhileImagesDownloadEndsTheDownload() throws IOException {
        MainActivity main = ClassFragmentTest.open(R.id.nav_resources);
        RecyclerView subjects = ClassFragmentTest.chooseClass(main, R.id.saksham_class_spinner, R.id.saksham_subject_recyclerView, 1);
        withSlowServer(() -> {
            row(subjects, 0).findViewById(R.id.download_image_button).performClick();
            ClassFragmentTest.confirmDownload();
            // The connection is dropped only after the MATH flag is set, so the loss falls during
            // the image stage, which should end with the toast.
            idleUntil(() -> db().checkWhereSakshamDataDownloaded(6, "MATH"));
            QuizTest.offline();
            idleUntil(() -> "Connection Lost While downloading image".equals(ShadowToast.getTextOfLatestToast()));
        });
    }

    @Test
    public void downloadKeepsEachImageUnderItsQuestionWhenALinkIsBrokenOrMissing() {
        MainActivity main = ClassFragmentTest.open(R.id.nav_resources);
        RecyclerView subjects = ClassFragmentTest.chooseClass(main, R.id.saksham_class_spinner, R.id.saksham_subject_recyclerView, 1);
        assertEquals("Science", text(row(subjects, 1), R.id.subject_name_textView));
        // Row 1 was just checked to be Science, so this downloads the Science subject.
        ClassFragmentTest.download(subjects, 1);
        File images = RuntimeEnvironment.getApplication().getDir(SakshamKakshaFragment.mOriginalImageDir, Context.MODE_PRIVATE);
        // A broken link is expected to leave an empty file under its own question's name, while a
        // later image keeps its own name instead of shifting into the gap.
        assertEquals(0, new File(images, "10_img1.jpg").length());
        assertTrue(new File(images, "10_img3.jpg").length() > 0);
    }
}
