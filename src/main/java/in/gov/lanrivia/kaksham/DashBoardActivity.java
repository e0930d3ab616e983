/*
 * Fills the table_main TableLayout with a header row of six column titles followed by 50 generated
 * data rows. Every cell is a TextView with white, centred text, built the same way for the header
 * and the data. Only the row number changes between data rows; the name, father's-name and school
 * cells repeat fixed text. Nothing is read from the database, the intent or the network.
 */
package in.gov.lanrivia.kaksham;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class DashBoardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dash_board);

        // init must run after setContentView, otherwise findViewById cannot find table_main.
        init();
    }

    /**
     * Cells are added to each row in the same order as the header titles, so the n-th data cell
     * sits under the n-th heading. The TableLayout sizes each column to its widest cell.
     */
    public void init(){
        // The fixed row count gives the table 51 rows in all, counting the header.
        final int numRows = 50;

        TableLayout tableLayout = findViewById(R.id.table_main);

        // The header is added to the table before the loop runs, so it stays the top row.
        TableRow tableRowColumnHeads = new TableRow(this);

        TextView sno = new TextView(this);
        // The spaces around each title pad the cells, since no margins or padding are set.
        sno.setText(" S_No. ");
        sno.setTextColor(android.graphics.Color.WHITE);
        sno.setGravity(Gravity.CENTER);
        tableRowColumnHeads.addView(sno);

        TextView name = new TextView(this);
        name.setText(" Name ");
        name.setTextColor(android.graphics.Color.WHITE);
        name.setGravity(Gravity.CENTER);
        tableRowColumnHeads.addView(name);

        TextView father_name = new TextView(this);
        father_name.setText(" Father's Name ");
        father_name.setTextColor(android.graphics.Color.WHITE);
        father_name.setGravity(Gravity.CENTER);
        tableRowColumnHeads.addView(father_name);

        TextView school = new TextView(this);
        school.setText(" School ");
        school.setTextColor(android.graphics.Color.WHITE);
        school.setGravity(Gravity.CENTER);
        tableRowColumnHeads.addView(school);

        TextView student_class = new TextView(this);
        student_class.setText(" Class ");
        student_class.setTextColor(android.graphics.Color.WHITE);
        student_class.setGravity(Gravity.CENTER);
        tableRowColumnHeads.addView(student_class);

        TextView ranking = new TextView(this);
        ranking.setText(" Ranking ");
        ranking.setTextColor(android.graphics.Color.WHITE);
        ranking.setGravity(Gravity.CENTER);
        tableRowColumnHeads.addView(ranking);

        tableLayout.addView(tableRowColumnHeads);

        for (int row = 0; row < numRows; row++) {
            TableRow tableRowColumnData = new TableRow(this);

            TextView std_sno = new TextView(this);
            // The serial cell shows the 0-based loop index, so the rows run from "0" to "49".
            std_sno.setText("" + row);
            std_sno.setTextColor(android.graphics.Color.WHITE);
            std_sno.setGravity(Gravity.CENTER);
            tableRowColumnData.addView(std_sno);

            TextView std_name = new TextView(this);
            std_name.setText(" AMIT ");
            std_name.setTextColor(android.graphics.Color.WHITE);
            std_name.setGravity(Gravity.CENTER);
            tableRowColumnData.addView(std_name);

            TextView std_father_name = new TextView(this);
            std_father_name.setText(" RAJESH KUMAR ");
            std_father_name.setTextColor(android.graphics.Color.WHITE);
            std_father_name.setGravity(Gravity.CENTER);
            tableRowColumnData.addView(std_father_name);

            TextView std_school = new TextView(this);
            std_school.setText(" GOVT HR SEC SCHOOL LANRIVIA HARYANA ");
            std_school.setTextColor(android.graphics.Color.WHITE);
            std_school.setGravity(Gravity.CENTER);
            tableRowColumnData.addView(std_school);

            TextView std_class = new TextView(this);
            // The class cell repeats the row index with a leading space, and the ranking cell
            // reads " Score n ". For example, row 7 shows " 7" and " Score 7 ".
            std_class.setText(" "+row);
            std_class.setTextColor(android.graphics.Color.WHITE);
            std_class.setGravity(Gravity.CENTER);
            tableRowColumnData.addView(std_class);

            TextView std_ranking = new TextView(this);
            std_ranking.setText(" Score "+row+" ");
            std_ranking.setTextColor(android.graphics.Color.WHITE);
            std_ranking.setGravity(Gravity.CENTER);
            tableRowColumnData.addView(std_ranking);

            // Each data row is appended after the previous one, below the header.
            tableLayout.addView(tableRowColumnData);
        }
    }
}
