/*
 * Drives the grammar fragment: choosing an entry lists chapters, and a chapter opens the quiz on
 * that topic. Its drive and video buttons open links that arrive later. The file also checks that
 * leaving the screen before a link arrives starts nothing.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GrammarFragmentTest extends AppTest {

    @Test
    public void grammarChaptersOpenQuizAndLinks() {
        MainActivity main = ClassFragmentTest.open(R.id.nav_grammar_content);
        Spinner grammar = main.findViewById(R.id.grammar_spinner);
        assertEquals(3, grammar.getAdapter().getCount());
        // Position 1 of the three entries lists two chapters, with Nouns first.
        RecyclerView chapters = ClassFragmentTest.chooseClass(main, R.id.grammar_spinner, R.id.grammar_chapter_RecyclerView, 1);
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals("Nouns", text(row(chapters, 0), R.id.chapter_name_textView));

        row(chapters, 0).performClick();
        Intent quizIntent = shadowOf(main).getNextStartedActivity();
        // FLAG_VALUE tells the quiz that it was opened from the grammar screen.
        assertEquals("GRAMMAR_FRAGMENT", quizIntent.getStringExtra("FLAG_VALUE"));
        GrammarMcqActivity quiz = Robolectric.buildActivity(GrammarMcqActivity.class, quizIntent).setup().get();
        // The quiz is built from the same intent and, once its first question is in place, shows
        // question 1 of 2 as a text question.
        QuizTest.waitForQuestion(quiz);
        assertEquals("Nouns", text(quiz.getWindow().getDecorView(), R.id.topic_tv));
        assertEquals("1/2", text(quiz.getWindow().getDecorView(), R.id.attempted_out_of_tv));
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.question_type1_cv).getVisibility());

        row(chapters, 1).findViewById(R.id.grammar_topic_google_drive_link_img_btn).performClick();
        Intent[] drive = new Intent[1];
        // The link is not known when the button is clicked, so the test waits for the intent
        // instead of reading it at once as the book test does.
        idleUntil(() -> (drive[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(WebViewActivity.class.getName(), drive[0].getComponent().getClassName());
        assertEquals("https://drive.google.com/file/d/901Ch2", drive[0].getStringExtra("URL_STRING"));

        row(chapters, 1).findViewById(R.id.grammar_topic_youtube_link_img_btn).performClick();
        Intent[] video = new Intent[1];
        idleUntil(() -> (video[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals("https://www.youtube.com/watch?v=901Ch2", video[0].getDataString());
    }

    @Test
    public void leavingBeforeLinkArrivesOpensNothing() {
        MainActivity main = ClassFragmentTest.open(R.id.nav_grammar_content);
        RecyclerView chapters = ClassFragmentTest.chooseClass(main, R.id.grammar_spinner, R.id.grammar_chapter_RecyclerView, 1);
        row(chapters, 1).findViewById(R.id.grammar_topic_google_drive_link_img_btn).performClick();
        // Switching to home replaces the grammar fragment while the link request is still open.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_home));
        // Gives the answer a second and a half to arrive; the check passes only if no activity was
        // started in that time.
        idleFor(1500);
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
