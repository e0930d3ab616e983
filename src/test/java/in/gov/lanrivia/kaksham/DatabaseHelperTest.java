/*
 * Checks the helper against an older database file and a fresh one. A version-2 file with a user
 * row in Details must open with that user still readable and the subject table empty. checkStatus
 * must follow whether a user is stored.
 */
package in.gov.lanrivia.kaksham;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHelperTest {

    @Test
    public void upgradeFromVersionTwoMovesUserToDetails1() {
        // The old file is written at the helper's own database path and closed before the helper
        // opens it, so the helper finds version 2.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath(DatabaseHelper.DATABASE_NAME), null);
        old.execSQL("create table Details (FIRST_NAME TEXT, LAST_NAME TEXT, MOBILE_NO TEXT, USER_TYPE TEXT)");
        old.execSQL("insert into Details values ('Asha', 'Devi', '9876543210', 'Teacher')");
        old.setVersion(2);
        old.close();

        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        assertTrue(db.checkStatus());
        assertEquals("9876543210", db.myGetUserMobileNumber());
        Cursor user = db.myGetUser();
        user.moveToNext();
        assertEquals("Asha Devi Teacher", user.getString(0) + " " + user.getString(1) + " " + user.getString(3));
        assertEquals(0, db.getSubjectCount());
    }

    @Test
    public void checkStatusTellsWhetherUserIsStored() {
        DatabaseHelper db = new DatabaseHelper(RuntimeEnvironment.getApplication());
        // A fresh test database holds no user, so checkStatus starts false.
        assertFalse(db.checkStatus());
        db.inputDetails("Asha", "Devi", "9876543210", "Teacher", null, null, null, null, null, null, "10 Jan 2024");
        assertTrue(db.checkStatus());
    }
}
