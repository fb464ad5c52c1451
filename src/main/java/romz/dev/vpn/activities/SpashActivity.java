/*
 * Shows a splash layout, and after 5 seconds either opens OpenVPNClient directly, when the
 * application is not an OpenVPNApplication, or asks its app-open ad manager to show an ad with a
 * SplashAdCallback bound to this activity. The delayed task runs on a handler whose pending work
 * onDestroy clears.
 */
package romz.dev.vpn.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;

import com.solnozo.fourinone.R;

public class SpashActivity extends AppCompatActivity
{
    /**
     * Created during construction on the main thread, so this Handler uses the main looper and the
     * delayed task runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash);

        handler.postDelayed(new Runnable() {
            @Override
            public final void run() {

                final Application application = getApplication();

                // Without OpenVPNApplication there is no ad manager, so the client opens without a
                // transition animation and the splash finishes.
                if (!(application instanceof OpenVPNApplication)) {
                    Intent intent = new Intent(SpashActivity.this, OpenVPNClient.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivity(intent);
                    finish();
                    return;
                }

                ((OpenVPNApplication) application).adManager
                    .showAdIfAvailable(SpashActivity.this, new SplashAdCallback(SpashActivity.this));
            }
        }, 5000L);
    }

    @Override
    public final void onDestroy() {
        // A splash left or recreated within the delay opens nothing.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

}
