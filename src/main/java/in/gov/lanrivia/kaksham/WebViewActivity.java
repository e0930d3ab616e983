/*
 * Shows a web page in an embedded WebView, loading the intent's "URL_STRING" extra (or a default
 * address) with JavaScript enabled. A WebViewClient keeps http and https links inside the view,
 * hands other schemes to any app that handles ACTION_VIEW, and hides the progress bar when a page
 * finishes.
 */
package in.gov.lanrivia.kaksham;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class WebViewActivity extends AppCompatActivity {

    private static final String TAG = "WebViewActivity";

    private ProgressBar progressBar;

    // Our handle to the WebView
    private WebView searchWebView;

    private String mUrl = "http://www.google.com";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_qrscan_web_view);

        // Whenever the intent carries any extras, this value replaces the default URL, whatever it
        // holds.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mUrl = extras.getString("URL_STRING");
        }

        progressBar = findViewById(R.id.webView_progress_bar);
        searchWebView = findViewById(R.id.webView);

        // The client is set before loadUrl so the first load and every later link pass through
        // these overrides.
        searchWebView.setWebViewClient(new WebViewClient() {

            // Non-network schemes are handed to other apps
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();

                // Returning false lets the WebView load http and https itself.
                if (URLUtil.isNetworkUrl(url))
                    return false;

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {}
                return true;
            }

            // Same logic for older platforms, which call this string variant instead.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (URLUtil.isNetworkUrl(url))
                    return false;

                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {}
                return true;

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Page is loaded
                // Hide the ProgressBar
                progressBar.setVisibility(View.GONE);

            }
        });

        searchWebView.getSettings().setJavaScriptEnabled(true);
        searchWebView.loadUrl(mUrl);

    }
}
