/*
 * Shows a full-screen splash layout and waits two seconds on a background thread. It then opens
 * the main screen if the local database reports a registered user, or the registration screen
 * otherwise. Finally it finishes itself so Back does not return to the splash.
 */
package in.gov.lanrivia.kaksham;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class SplashScreen extends AppCompatActivity {

    DatabaseHelper mydb;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash_screen);
        mydb=new DatabaseHelper(this);
        getSupportActionBar().hide();
         // The wait runs off the UI thread so the layout can draw; the database check,
         // startActivity and finish then run on that worker thread.
         Thread time=new SplashScreenShow();
             time.start();
        }

    private class SplashScreenShow extends Thread{
        public void run(){
            try{
                // An interrupted sleep is ignored, so routing simply happens sooner.
                sleep(2000);
            }catch(Exception e){

            }
            Intent intent;

            boolean isRegister = mydb.checkStatus();
            if(isRegister){
                intent = new Intent(SplashScreen.this,MainActivity.class);
            }else {
                intent = new Intent(SplashScreen.this,RegisterActivity.class);
            }
            startActivity(intent);
            finish();

        }
    }


    }
