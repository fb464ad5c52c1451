/*
 * Shows the app log in a RecyclerView and lets the user clear it. The adapter gets the same
 * LinearLayoutManager the list uses. The clear button does four things while holding the AppLog
 * class monitor: it empties AppLog's list, saves it, logs a new entry and tells every registered
 * listener.
 */
package romz.dev.vpn.logger;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnozo.fourinone.R;
import com.panda912.muddy.ObfuscatedString;

import adapters.LogAdapter;

import romz.dev.vpn.utils.AppLog;

public class LogActivity extends AppCompatActivity {
	public LogAdapter adapter;

	@Override
	public final void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_logs);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		this.adapter = new LogAdapter(layoutManager, this);
		RecyclerView recyclerView = findViewById(R.id.recyclerLog);
		recyclerView.setAdapter(this.adapter);
		recyclerView.setLayoutManager(layoutManager);
		// Starts the view at the newest entry; the count comes from the adapter attached just
		// above.
		layoutManager.scrollToPosition(layoutManager.getItemCount() - 1);
		findViewById(R.id.clearLog).setOnClickListener(new View.OnClickListener() {

			@Override
			public final void onClick(View view) {
				// Holding the class monitor keeps the clear, save, new entry and listener calls
				// together against any other code that locks the same class.
				synchronized (AppLog.class) {
					AppLog.logItems.clear();
					AppLog.saveLogs();
					AppLog.logInfo(new ObfuscatedString(new long[]{-2006751616129945406L, 5565443523817498186L,
							-5031085250870984098L}).toString());
					for (AppLog.LogListener listener : AppLog.listeners) {
						listener.onLogCleared();
					}
				}
				Toast.makeText(LogActivity.this.getApplicationContext(), new ObfuscatedString(new long[]{-9014419284894446865L, -8186000357261566626L,
						-2387769404638990743L}).toString(), Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public final boolean onSupportNavigateUp() {
		// Makes the action bar's up arrow act as back; returning true marks the navigation as
		// handled.
		super.onBackPressed();
		return true;
	}
}
