/*
 * Exercises GrammarMcqActivity, the quiz screen, in online and offline modes. startQuiz passes the
 * flag, chapter code, chapter name and offline switch as intent extras. waitForQuestion then
 * blocks until the question layout is visible, which each test needs before touching options.
 * Results and difficulty changes are read back from the server through api(), stored questions
 * through db(), and images through the app's private directories. offline() is called either
 * before startQuiz or after a question is shown, and these reach different paths.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class QuizTest extends AppTest {

    /**
     * OFFLINE_STATUS true selects the stored-question path and false the online one. The activity
     * is fully set up before it is returned.
     */
    static GrammarMcqActivity startQuiz(String flag, String chapterCode, String chapterName, boolean offline) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GrammarMcqActivity.class)
                .putExtra("FLAG_VALUE", flag).putExtra("SELECTED_CHAPTER_CODE", chapterCode)
                .putExtra("SELECTED_CHAPTER_NAME", chapterName).putExtra("OFFLINE_STATUS", offline);
        return Robolectric.buildActivity(GrammarMcqActivity.class, intent).setup().get();
    }

    static void waitForQuestion(GrammarMcqActivity quiz) {
        // mcqLinearLayout turning visible is the signal this suite uses that a question is on
        // screen.
        idleUntil(() -> quiz.findViewById(R.id.mcqLinearLayout).getVisibility() == View.VISIBLE);
    }

    private static int cardColor(GrammarMcqActivity quiz, int card) {
        // Reads the card's default background colour, which the quiz sets to red, green or
        // transparent as answers are marked.
        return ((CardView) quiz.findViewById(card)).getCardBackgroundColor().getDefaultColor();
    }

    /**
     * Finds a topper by full name in the server's toppers list for a fixed argument and returns
     * that score. It returns 0 when the name is not listed, so a user with no result yet starts
     * from 0.
     */
    private static int score(String name) throws IOException {
        for (ToppersDetailPost topper : api().getToppersDetail("19960601").execute().body()) {
            if ((topper.getFirst_name() + " " + topper.getLast_name()).equals(name)) {
                return Integer.parseInt(topper.getScore());
            }
        }
        return 0;
    }

    /**
     * Returns the difficulty level of the chapter's first question on the server. An IOException
     * becomes an AssertionError, so the method can run inside an idleUntil condition without a
     * checked exception.
     */
    private static int difficulty(String chapterCode) {
        try {
            return api().getQuestionMasterByChapterCode(chapterCode).execute().body().get(0).getDifficulty_level();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    static void offline() {
        // With no active network, Robolectric reports no connection to the app's checks.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineQuizShowsEachQuestionTypeCountsAnswersAndSavesResult() throws IOException {
        db().inputDetails("Vikram", "Singh", "9812345678", "Parent/Student", null, null, null, "7", null, null, "10 Jan 2024");
        int scoreBefore = score("Vikram Singh");
        GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "601Ch1", "Whole Numbers", false);
        waitForQuestion(quiz);
        View screen = quiz.getWindow().getDecorView();
        assertEquals("Whole Numbers", text(screen, R.id.topic_tv));
        assertEquals("What is 7 + 5?", text(screen, R.id.question_tv));
        assertEquals("1/3", text(screen, R.id.attempted_out_of_tv));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.previous_text_view).getVisibility());

        // A wrong pick turns its own card red and the correct card green at once.
        quiz.findViewById(R.id.option2_btn).performClick();
        assertEquals(Color.RED, cardColor(quiz, R.id.option2_card_view));
        assertEquals(Color.GREEN, cardColor(quiz, R.id.option1_card_view));
        quiz.findViewById(R.id.option1_btn).performClick();
        idleUntil(() -> true);

        quiz.findViewById(R.id.next_text_view).performClick();
        // Moving on resets the option colours. The second question uses the image layout, with its
        // picture decoded into a bitmap.
        assertEquals(Color.TRANSPARENT, cardColor(quiz, R.id.option2_card_view));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.question_type2_cv).getVisibility());
        assertEquals(View.GONE, quiz.findViewById(R.id.question_type1_cv).getVisibility());
        assertTrue(((ImageView) quiz.findViewById(R.id.question_type2_imageView)).getDrawable() instanceof BitmapDrawable);
        quiz.findViewById(R.id.option2_btn).performClick();
        assertEquals(Color.GREEN, cardColor(quiz, R.id.option2_card_view));

        quiz.findViewById(R.id.next_text_view).performClick();
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.question_type3_cv).getVisibility());
        assertTrue(((ImageView) quiz.findViewById(R.id.question_type3_imageView4)).getDrawable() instanceof BitmapDrawable);
        // On the last question the counter reads 3/3 and next is hidden, so previous is the only
        // way to move.
        assertEquals("3/3", text(screen, R.id.attempted_out_of_tv));
        assertEquals(View.INVISIBLE, quiz.findViewById(R.id.next_text_view).getVisibility());
        quiz.findViewById(R.id.option1_btn).performClick();

        TextView question = quiz.findViewById(R.id.question_type3_tv);
        float size = question.getTextSize();
        // Zoom in must enlarge the question text, and zoom out must return it to within half a
        // pixel of the start size.
        quiz.findViewById(R.id.zoom_in_button).performClick();
        assertTrue(question.getTextSize() > size);
        quiz.findViewById(R.id.zoom_out_button).performClick();
        assertEquals(size, question.getTextSize(), 0.5f);

        // Going back shows 2/3, and that question is answered again.
        quiz.findViewById(R.id.previous_text_view).performClick();
        assertEquals("2/3", text(screen, R.id.attempted_out_of_tv));
        quiz.findViewById(R.id.option2_btn).performClick();

        // Back does not finish the activity at once. Once it has finished, the server score must
        // be exactly one above the value read before the quiz.
        quiz.onBackPressed();
        assertFalse(quiz.isFinishing());
        idleUntil(quiz::isFinishing);
        assertEquals(scoreBefore + 1, score("Vikram Singh"));
    }

    @Test
    public void wrongOnlineAnswerRaisesDifficultyOnServer() throws IOException {
        GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "602Ch1", "Food", false);
        waitForQuestion(quiz);
        int before = difficulty("602Ch1");
        quiz.findViewById(R.id.option1_btn).performClick();
        // Polls the server until the first question's difficulty is one higher than it was before
        // the wrong answer.
        idleUntil(() -> difficulty("602Ch1") == before + 1);
    }

    @Test
    public void imagesKeepTheirQuestionsWhenALinkIsBrokenOrMissing() {
        GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "602Ch1", "Food", false);
        waitForQuestion(quiz);
        java.io.File images = RuntimeEnvironment.getApplication().getDir(GrammarMcqActivity.mTempImageDir, Context.MODE_PRIVATE);
        // File.length() is 0 both for an empty file and for one that does not exist, so either is
        // accepted for the broken image. The valid image must have content.
        assertEquals(0, new java.io.File(images, "10_img1.jpg").length());
        assertTrue(new java.io.File(images, "10_img3.jpg").length() > 0);
    }

    @Test
    public void questionsShowWhenNetworkDropsBeforeImagesDownload() throws IOException {
        // The slow server keeps the images downloading while the network is turned off, yet the
        // question text must still appear.
        withSlowServer(() -> {
            GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "601Ch1", "Whole Numbers", false);
            offline();
            waitForQuestion(quiz);
            assertEquals("What is 7 + 5?", text(quiz.getWindow().getDecorView(), R.id.question_tv));
        });
    }

    @Test
    public void offlineQuizIsReadFromStoreAndUpdatedWhenServerHasNewer() {
        // A stored question with an old timestamp makes the server's copy newer, so the offline
        // start must replace it. Exactly one row remains, and its last-updated value is the
        // server's.
        db().insertIntoQuestionMaster(6, "MATH", 601, "601Ch2", 4, "Old question", "a", "b", "c", "d", "b", null, null, null, null, "1", 1, null, "2023-01-01 08:00:00");
        GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "601Ch2", "Fractions", true);
        waitForQuestion(quiz);
        assertEquals("Which fraction equals one half?", text(quiz.getWindow().getDecorView(), R.id.question_tv));
        assertEquals(1, db().getMcqData("601Ch2").getCount());
        android.database.Cursor updated = db().getLastUpdatedByChapterCode("601Ch2");
        assertTrue(updated.moveToNext());
        assertEquals("2024-03-05", updated.getString(0));
    }

    @Test
    public void updatedImagesOfStoredQuestionsAreKeptForOfflineUse() {
        // Only one of the chapter's questions is stored beforehand. The offline start must bring
        // the chapter to three rows and keep image files for them in the original-image directory.
        db().insertIntoQuestionMaster(6, "MATH", 601, "601Ch1", 2, "Old question", "a", "b", "c", "d", "b", null, null, null, null, "1", 1, null, "2023-01-01 08:00:00");
        GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "601Ch1", "Whole Numbers", true);
        waitForQuestion(quiz);
        java.io.File images = RuntimeEnvironment.getApplication().getDir(GrammarMcqActivity.mOriginalImageDir, Context.MODE_PRIVATE);
        assertTrue(new java.io.File(images, "2_img1.jpg").exists());
        assertTrue(new java.io.File(images, "3_img4.jpg").exists());
        assertEquals(3, db().getMcqData("601Ch1").getCount());
    }

    @Test
    public void offlineQuizUsesStoredQuestionsWhenUpdateCheckFails() throws IOException {
        db().insertIntoQuestionMaster(6, "MATH", 601, "601Ch2", 4, "Stored question", "a", "b", "c", "d", "b", null, null, null, null, "1", 1, null, "2023-01-01 08:00:00");
        // When the update check fails, the stored question is shown.
        withServerError(() -> {
            GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "601Ch2", "Fractions", true);
            waitForQuestion(quiz);
            assertEquals("Stored question", text(quiz.getWindow().getDecorView(), R.id.question_tv));
        });
    }

    @Test
    public void offlineQuizWithoutNetworkUsesStoredQuestions() {
        db().insertIntoQuestionMaster(6, "MATH", 601, "601Ch2", 4, "Stored question", "a", "b", "c", "d", "b", null, null, null, null, "1", 1, null, "2023-01-01 08:00:00");
        // The network is cut before the start, so no update check can succeed and the stored
        // question is used.
        offline();
        GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "601Ch2", "Fractions", true);
        waitForQuestion(quiz);
        assertEquals("Stored question", text(quiz.getWindow().getDecorView(), R.id.question_tv));
    }

    @Test
    public void onlineQuizWithoutNetworkShowsNoInternet() {
        offline();
        GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "601Ch1", "Whole Numbers", false);
        // Checked straight after setup without idling, so the no-internet view must already be
        // shown by the end of setup.
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.no_internetLinearLayout).getVisibility());
    }

    @Test
    public void reportShareAndVideoActOnShownQuestion() {
        db().inputDetails("Asha", "Devi", "9876543210", "Parent/Student", null, null, null, null, null, null, "10 Jan 2024");
        GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "701Ch1", "Integers", false);
        waitForQuestion(quiz);

        quiz.findViewById(R.id.report_error_image_btn).performClick();
        // The report dialog's description field is found by walking its view tree.
        AlertDialog report = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText description = findEditText(report.getWindow().getDecorView());
        description.setText("Answer is wrong");
        report.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleUntil(() -> quiz.getString(R.string.error_report_success).equals(ShadowToast.getTextOfLatestToast()));

        quiz.findViewById(R.id.share_screenshot_image_btn).performClick();
        Intent chooser = shadowOf(quiz).getNextStartedActivity();
        // The share goes through a chooser, which carries the real share intent in EXTRA_INTENT.
        // That intent's text must contain the question on screen.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(share);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("What is -3 + 5?"));

        quiz.findViewById(R.id.play_youtube_video_image_btn).performClick();
        assertEquals("https://www.youtube.com/watch?v=integers", shadowOf(quiz).getNextStartedActivity().getDataString());
    }

    @Test
    public void backWithoutNetworkOffersSaveDiscardOrCancel() {
        GrammarMcqActivity quiz = startQuiz("BOOK_ACTIVITY", "601Ch1", "Whole Numbers", false);
        waitForQuestion(quiz);
        offline();
        // The network is dropped after the question loads, so back offers save and exit, discard
        // or cancel.
        quiz.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.alert_dialog_discard), dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        assertEquals(quiz.getString(R.string.alert_dialog_save_and_exit), dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        // Neutral cancels: the dialog closes and the quiz stays open.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idleUntil(() -> !dialog.isShowing());
        assertFalse(quiz.isFinishing());

        quiz.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleUntil(quiz::isFinishing);
    }

    private static EditText findEditText(View view) {
        // Searches depth-first in child order and returns the first EditText found, or null when
        // the tree has none.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
