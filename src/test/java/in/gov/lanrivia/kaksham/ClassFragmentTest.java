/*
 * Drives the class fragment on the main screen. Choosing a class lists its subjects, and
 * downloading a subject after confirming stores its questions and images and turns the row's
 * button into a check mark. A subject row or its video button starts the book screen or a viewer.
 * The static helpers are also used by the grammar tests.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ClassFragmentTest extends AppTest {

    /** The main screen with the given drawer entry open, for a stored user and synced tables. */
    static MainActivity open(int entry) {
        // A stored user is put in place before the main screen starts, so the header has someone
        // to show.
        db().inputDetails("Asha", "Devi", "9876543210", "Parent/Student", null, null, null, null, null, null, "10 Jan 2024");
        MainActivity main = MainActivityTest.startSynced();
        NavigationView nav = main.findViewById(R.id.nav_view);
        // Calls the drawer listener directly, as a tap on the entry would, and then runs the main
        // looper once so the fragment transaction commits.
        main.onNavigationItemSelected(nav.getMenu().findItem(entry));
        idleUntil(() -> true);
        return main;
    }

    /**
     * A spinner choice fills its list later, so this waits until the adapter exists and holds at
     * least one row.
     */
    static RecyclerView chooseClass(MainActivity main, int spinner, int list, int position) {
        ((Spinner) main.findViewById(spinner)).setSelection(position);
        RecyclerView subjects = main.findViewById(list);
        idleUntil(() -> subjects.getAdapter() != null && subjects.getAdapter().getItemCount() > 0);
        return subjects;
    }

    /**
     * The download asks for confirmation in a dialog; this waits for the dialog and presses its
     * positive button.
     */
    static void confirmDownload() {
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Downloads the subject of the row and waits until the row shows it is downloaded. */
    static void download(RecyclerView subjects, int position) {
        row(subjects, position).findViewById(R.id.download_image_button).performClick();
        confirmDownload();
        // The row counts as downloaded once its button's drawable was built from ic_check_circle.
        idleUntil(() -> R.drawable.ic_check_circle == shadowOf(((ImageButton) row(subjects, position).findViewById(R.id.download_image_button)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void downloadKeepsEachImageUnderItsQuestionWhenALinkIsBrokenOrMissing() {
        MainActivity main = open(R.id.nav_mcq_content);
        RecyclerView subjects = chooseClass(main, R.id.class_spinner, R.id.subject_RecyclerView, 6);
        assertEquals("Science", text(row(subjects, 1), R.id.subject_name_textView));
        download(subjects, 1);
        File images = RuntimeEnvironment.getApplication().getDir(ClassFragment.mOriginalImageDir, Context.MODE_PRIVATE);
        // File.length is zero for a missing file and for an empty one, so this holds either way,
        // while image 3 of question 10 must have bytes.
        assertEquals(0, new File(images, "10_img1.jpg").length());
        assertTrue(new File(images, "10_img3.jpg").length() > 0);
    }

    @Test
    public void classListsSubjectsAndDownloadMarksSubjectDownloaded() {
        MainActivity main = open(R.id.nav_mcq_content);
        // Eleven spinner entries; position 6 lists three subjects and, as the book intent below
        // shows, stands for class code 6.
        assertEquals(11, ((Spinner) main.findViewById(R.id.class_spinner)).getAdapter().getCount());
        RecyclerView subjects = chooseClass(main, R.id.class_spinner, R.id.subject_RecyclerView, 6);
        assertEquals(3, subjects.getAdapter().getItemCount());
        assertEquals("Mathematics", text(row(subjects, 0), R.id.subject_name_textView));

        row(subjects, 0).findViewById(R.id.download_image_button).performClick();
        confirmDownload();
        File images = RuntimeEnvironment.getApplication().getDir(ClassFragment.mOriginalImageDir, Context.MODE_PRIVATE);
        // Waits for five saved images and then the check mark; afterwards three questions of
        // chapter 601Ch1 must be stored.
        idleUntil(() -> images.list().length == 5);
        idleUntil(() -> R.drawable.ic_check_circle == shadowOf(((ImageButton) row(subjects, 0).findViewById(R.id.download_image_button)).getDrawable()).getCreatedFromResId());
        assertEquals(3, db().getMcqData("601Ch1").getCount());
        assertTrue(new File(images, "3_img4.jpg").exists());

        row(subjects, 0).performClick();
        // Clicking the row itself opens the book screen for the chosen class and subject.
        Intent book = shadowOf(main).getNextStartedActivity();
        assertEquals(BookActivity.class.getName(), book.getComponent().getClassName());
        assertEquals(6, book.getIntExtra("SELECTED_CLASS_CODE", 0));
        assertEquals("MATH", book.getStringExtra("SELECTED_SUBJECT_CODE"));

        row(subjects, 0).findViewById(R.id.subject_youtube_link_img_btn).performClick();
        // The video button starts an ACTION_VIEW intent with the link as its data.
        Intent video = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=math6", video.getDataString());
    }
}
