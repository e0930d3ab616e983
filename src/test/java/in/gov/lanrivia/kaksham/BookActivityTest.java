/*
 * Opens the book screen for class 6 and subject MATH and checks the book spinner and the chapter
 * list. It also checks what each chapter row and its buttons start, including the offline flag
 * that a stored question turns on.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookActivityTest extends AppTest {

    /**
     * Runs MainActivityTest.startSynced before the book screen is built; the subject-name extra
     * carries the subject code as well.
     */
    static BookActivity openBook(int classCode, String subjectCode) {
        MainActivityTest.startSynced();
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), BookActivity.class)
                .putExtra("SELECTED_CLASS_CODE", classCode).putExtra("SELECTED_SUBJECT_CODE", subjectCode)
                .putExtra("SELECTED_SUBJECT_NAME", subjectCode);
        return Robolectric.buildActivity(BookActivity.class, intent).setup().get();
    }

    @Test
    public void bookListsChaptersThatOpenQuizAndLinks() {
        BookActivity book = openBook(6, "MATH");
        Spinner books = book.findViewById(R.id.select_book_spinner);
        // The spinner has two entries, and the book title sits at position 1, which the test
        // selects to load that book's chapters.
        assertEquals(2, books.getAdapter().getCount());
        assertEquals("Mathematics 6", books.getAdapter().getItem(1));
        books.setSelection(1);
        RecyclerView chapters = book.findViewById(R.id.book_chapter_RecyclerView);
        // Chapters load after the selection, so the test waits for two rows instead of reading the
        // list at once.
        idleUntil(() -> chapters.getAdapter() != null && chapters.getAdapter().getItemCount() == 2);
        assertEquals("Whole Numbers", text(row(chapters, 0), R.id.chapter_name_textView));

        row(chapters, 0).performClick();
        // getNextStartedActivity removes the intent it returns, so each later check sees only the
        // intent from the click just before it.
        Intent quiz = shadowOf(book).getNextStartedActivity();
        assertEquals(GrammarMcqActivity.class.getName(), quiz.getComponent().getClassName());
        assertEquals("601Ch1", quiz.getStringExtra("SELECTED_CHAPTER_CODE"));
        // The default given is true, so this passes only if the intent carries OFFLINE_STATUS as
        // false, since nothing of chapter 601Ch1 is stored here.
        assertFalse(quiz.getBooleanExtra("OFFLINE_STATUS", true));

        row(chapters, 0).findViewById(R.id.grammar_topic_google_drive_link_img_btn).performClick();
        Intent drive = shadowOf(book).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), drive.getComponent().getClassName());
        assertEquals("https://drive.google.com/file/d/601Ch1", drive.getStringExtra("URL_STRING"));

        row(chapters, 0).findViewById(R.id.grammar_topic_youtube_link_img_btn).performClick();
        assertEquals("https://www.youtube.com/watch?v=601Ch1", shadowOf(book).getNextStartedActivity().getDataString());

        // Row 1 has no video link, so its button shows a toast instead of starting anything.
        row(chapters, 1).findViewById(R.id.grammar_topic_youtube_link_img_btn).performClick();
        assertEquals(book.getString(R.string.toast_no_youtube_link_msg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreatedBookScreenKeepsItsBooks() {
        BookActivity book = openBook(6, "MATH");
        // A new activity built from the same intent and recreated once must rebuild its spinner
        // from the stored tables.
        BookActivity recreated = Robolectric.buildActivity(BookActivity.class, book.getIntent()).setup().recreate().get();
        assertEquals(2, ((Spinner) recreated.findViewById(R.id.select_book_spinner)).getAdapter().getCount());
    }

    @Test
    public void storedChapterOpensOffline() {
        BookActivity book = openBook(6, "MATH");
        // The question for chapter 601Ch2 is stored before the book is chosen; that chapter sits
        // at row 1 of the list.
        db().insertIntoQuestionMaster(6, "MATH", 601, "601Ch2", 4, "q", "a", "b", "c", "d", "a", null, null, null, null, "1", 1, null, "2024-03-05 09:30:00");
        ((Spinner) book.findViewById(R.id.select_book_spinner)).setSelection(1);
        RecyclerView chapters = book.findViewById(R.id.book_chapter_RecyclerView);
        row(chapters, 1).performClick();
        // The default here is false, so the extra must be present and true.
        assertTrue(shadowOf(book).getNextStartedActivity().getBooleanExtra("OFFLINE_STATUS", false));
    }
}
