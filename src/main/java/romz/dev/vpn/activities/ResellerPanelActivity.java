/*
 * Hosts a WebView that loads a fixed start page with JavaScript, zoom and form-data saving turned
 * on. Two inner clients report back to the activity: the URL of each finished page is written to
 * default shared preferences under one fixed key, loading progress drives the progress bar, and
 * the page title becomes the action bar title. Back moves through the WebView history before it
 * leaves the activity.
 */
package romz.dev.vpn.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.solnozo.fourinone.R;
import com.panda912.muddy.ObfuscatedString;

public class ResellerPanelActivity extends AppCompatActivity implements View.OnClickListener {

    public WebView webView;
    public ProgressBar progressBar;
    public SharedPreferences.Editor prefsEditor;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.browser_main);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = preferences.edit();

        progressBar = findViewById(R.id.web_progress);

        webView = findViewById(R.id.webview);
        webView.setWebViewClient(new PanelWebViewClient());
        webView.setWebChromeClient(new PanelChromeClient());
        // Lets the view take part in the activity's saved instance state.
        webView.setSaveEnabled(true);
        
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDatabaseEnabled(true);
        settings.setEnableSmoothTransition(true);
        settings.setLoadsImagesAutomatically(true);
        settings.enableSmoothTransition();
        settings.setSaveFormData(true);
        settings.setSavePassword(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);

        webView.loadUrl(new ObfuscatedString(new long[]{-5309504937824697546L, -2766577868416512412L, -8330869638738475660L,
                3623787185047698841L}).toString());
    }

    @Override
    public final void onBackPressed() {
        // Back steps through the WebView history first; only when no history is left does the
        // activity close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * A client to know about WebView navigation
     */
    public final class PanelWebViewClient extends WebViewClient {
        @Override
        public final void onPageFinished(WebView view, String url) {
            // Each finished page's URL overwrites the value under the same key, so only the most
            // recent page is kept; apply writes it in the background.
            prefsEditor.putString(new ObfuscatedString(new long[]{8791780079448540822L,
                    -6850338933298950378L}).toString(), url).apply();
            super.onPageFinished(view, url);
        }
    }

    /**
     * A client to know about WebView chrome-related events
     */
    public final class PanelChromeClient extends WebChromeClient {
        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            // At 100 the bar resets to 0, so a finished load shows an empty bar: progress 40 shows
            // 40, and 100 shows 0.
            if (newProgress == 100) {
                progressBar.setProgress(0);
            } else {
                progressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public final void onReceivedTitle(WebView view, String title) {
            // Each title change from the page replaces the action bar title.
            getSupportActionBar().setTitle(title);
            super.onReceivedTitle(view, title);
        }
    }
}
