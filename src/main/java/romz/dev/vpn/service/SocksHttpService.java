/*
 * Runs the proxy tunnel as a foreground service. Each start command shows a status notification
 * and hands startup to a background thread, which holds the service's monitor while it creates a
 * SocksWorker, runs it on its own thread and, for connection type 8, starts a WatchdogThread.
 * Status changes from AppLog rebuild the notification once the worker thread exists. Local
 * broadcasts either ask the worker to reconnect or post a StopServiceTask to the main thread.
 * onDestroy takes the same monitor, marks the service destroyed and stops the watchdog, worker and
 * thread, then drops the receiver, network callback and status listener that the first start
 * command registered.
 */
package romz.dev.vpn.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.solnozo.fourinone.R;
import com.panda912.muddy.ObfuscatedString;

import java.lang.reflect.InvocationTargetException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

import callbacks.ProxyListener;
import callbacks.StopServiceTask;

import tunnel.SocksWorker;
import tunnel.WatchdogThread;

import settings.Preferences;

import romz.dev.vpn.activities.LoginActivity;
import romz.dev.vpn.core.MainReceiver;
import romz.dev.vpn.utils.AppLog;
import romz.dev.vpn.utils.ConnectionStatus;

public class SocksHttpService extends Service implements AppLog.StatusListener {

	/**
	 * Log tag for the android.util.Log calls in onCreate, onDestroy, onStartCommand and
	 * onTaskRemoved.
	 */
	public static final String TAG;
	/**
	 * Broadcast action, the class name followed by a fixed suffix, that makes statusReceiver ask
	 * the worker to reconnect.
	 */
	public static final String reconnectAction;
	/**
	 * Broadcast action, built the same way, that makes statusReceiver stop the service through
	 * StopServiceTask.
	 */
	public static final String stopAction;
	/**
	 * Whether an instance is created and not yet destroyed; TunnelVPNService.onRevoke reads it.
	 */
	public static boolean running = false;
	/**
	 * Tunnel worker; null until the startup thread creates it and again after onDestroy stops it.
	 * The startup thread checks it to tell whether a worker is already running.
	 */
	public SocksWorker worker;
	/**
	 * Watchdog used for connection type 8 only; onDestroy interrupts and clears it.
	 */
	public WatchdogThread watchdogThread;
	/**
	 * Bound to the main looper, so StopServiceTask runs on the main thread whichever thread posts
	 * it.
	 */
	public Handler handler;
	public android.net.ConnectivityManager connectivityManager;
	/**
	 * Thread that runs the worker; onStatusChanged updates the notification only once this is set.
	 */
	public Thread thread;
	/**
	 * Channel of the last notification posted. Its hash code is that notification's id, so a
	 * switch to another channel can cancel the old one.
	 */
	public String currentChannelId;
	public NotificationManager notificationManager;
	/**
	 * Rebuilt from scratch by every showNotification call.
	 */
	public NotificationCompat.Builder notificationBuilder = null;
	/**
	 * One instance for the service's life, so onDestroy unregisters the same object that
	 * onStartCommand registered.
	 */
	public final NetworkChangeCallback networkCallback = new NetworkChangeCallback();
	public Preferences settings;
	/**
	 * Set by the first start command once the callback, receiver and listener are registered.
	 */
	public boolean registered = false;
	/**
	 * Set by onDestroy under the monitor, so a startup thread that gets the monitor later starts
	 * nothing.
	 */
	public boolean destroyed = false;
	/**
	 * Registered through LocalBroadcastManager, so only in-app broadcasts with stopAction or
	 * reconnectAction arrive here, delivered on the main thread.
	 */
	public final BroadcastReceiver statusReceiver = new BroadcastReceiver() {

		@Override
		public final void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action == null) {
				return;
			}
			// Reconnect runs on a fresh thread to keep network work off the main thread. The
			// worker is read once into a local, so a concurrent onDestroy that nulls the field
			// cannot cause a null dereference between the check and the call.
			if (action.equals(SocksHttpService.reconnectAction)) {
				new Thread(new Runnable() {
					@Override
					public final void run() {
						SocksWorker worker = SocksHttpService.this.worker;
						if (worker != null) {
							worker.reconnect();
						}
					}
				}).start();
			} else if (action.equals(SocksHttpService.stopAction)) {
				// Posted rather than run inline, so the stop happens on the main thread after
				// onReceive returns.
				handler.post(new StopServiceTask(SocksHttpService.this));
			}
		}
	};

	static {
		new ObfuscatedString(new long[]{-7984169798815478774L, 7569291891304226555L, -5026256142023810400L,
				3774114927245895693L, -2313413688609341676L, 5589680005615768121L}).toString();
		new ObfuscatedString(new long[]{1573752699748939436L, -8010008924299066113L, 3996320673039839487L}).toString();
		new ObfuscatedString(new long[]{4971369204885101106L, -1406182378731549796L, 2537016829788284396L}).toString();
		new ObfuscatedString(new long[]{-6120906619017951066L, -6029948186586192657L, 2135183971960935663L}).toString();
		TAG = "SocksHttpService";
		// String concatenation calls toString on the suffix object, so the action is the full
		// class name followed by that text.
		reconnectAction = SocksHttpService.class.getName() + new ObfuscatedString(new long[]{-409327802632086484L, 6347482154899775386L,
				3865213294467293167L, 7112199927020889796L, -4512699925030202318L});
		stopAction = SocksHttpService.class.getName() + new ObfuscatedString(new long[]{-3205781327781160213L, 5651091863270734486L,
				-4092380759640962449L, -7166240661547072376L});
	}

	/**
	 * Builds the content intent that opens the activity named by the component string. Request
	 * code 0 and an identical intent mean repeated calls describe the same PendingIntent.
	 */
	public static PendingIntent createActivityIntent(Context context) {
		int flags;
		// API 31 and later reject PendingIntents that state no mutability.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			flags = PendingIntent.FLAG_IMMUTABLE;
		} else {
			flags = 0;
		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context, new ObfuscatedString(new long[]{-1143271077830793771L, 653255765221884856L, -7076983809507586558L,
				7660562168540042831L, 4515001755414179847L, 1322214070162375161L}).toString()));
		// A running instance is brought forward instead of a new one being stacked.
		intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		return PendingIntent.getActivity(context, 0, intent, flags);
	}

	@Override
	public final void onStatusChanged(String state, String message, ConnectionStatus level) {
		// Status updates that arrive before the startup thread has started the worker leave the
		// notification as onStartCommand drew it.
		if (thread != null) {
			String channel = new ObfuscatedString(new long[]{4892494677724531193L, 7823139041484007674L, 7232636604792775772L}).toString();
			// A CONNECTED level selects a different channel, and any other level keeps the first
			// one. The text comes from AppLog.currentStatus, not from the state or message
			// arguments, and serves as both content text and ticker.
			if (level == ConnectionStatus.CONNECTED) {
				channel = new ObfuscatedString(new long[]{-2646101454435613670L, 5068293825472579885L, -7818178088772852184L}).toString();
			}
			String text = getString(AppLog.getStatusTextRes(AppLog.currentStatus));
			showNotification(text, text, channel, level);
		}
	}

	public final String getLocalIpAddress() {
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		if (activeNetworkInfo == null || !activeNetworkInfo.isConnectedOrConnecting()) {
			return new ObfuscatedString(new long[]{6100792334667140230L, -7434509326402012893L, 6156744478611103439L}).toString();
		}
		try {
			Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
			while (networkInterfaces.hasMoreElements()) {
				Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
				while (inetAddresses.hasMoreElements()) {
					InetAddress address = inetAddresses.nextElement();
					if (!address.isLoopbackAddress() && (address instanceof Inet4Address)) {
						return address.getHostAddress();
					}
				}
			}
		} catch (SocketException e) {
			return new ObfuscatedString(new long[]{5126692201496866204L, 1299900508343854219L, 2465643720572834892L,
					4128676036465841098L}).toString();
		}
		return new ObfuscatedString(new long[]{-6725917855921414041L, 8386522855968052814L, 5457357775501718991L}).toString();
	}

	/**
	 * Writes one info line about the active network: type name, detailed state, extra info and
	 * subtype, with placeholder text for the last two when they are null. With no active network a
	 * fixed line is logged instead, and on any exception its message is logged.
	 */
	public final void logNetworkInfo() {
		String line;
		try {
			NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo == null) {
				line = new ObfuscatedString(new long[]{4124287914980815723L, -6379039963227970569L, 4777383479826150239L}).toString();
			} else {
				String subtypeName = activeNetworkInfo.getSubtypeName();
				if (subtypeName == null) {
					subtypeName = new ObfuscatedString(new long[]{-1267985157609364842L}).toString();
				}
				String extraInfo = activeNetworkInfo.getExtraInfo();
				if (extraInfo == null) {
					extraInfo = new ObfuscatedString(new long[]{-558649790937310022L}).toString();
				}
				line = String.format(new ObfuscatedString(new long[]{1155247386541978322L, -6147457841597156101L,
						-1447499485270323446L, -2232517822484853809L}).toString(), activeNetworkInfo.getTypeName(), activeNetworkInfo.getDetailedState(), extraInfo, subtypeName);
			}
		} catch (Exception e) {
			line = e.getMessage();
		}
		AppLog.logInfo(line);
	}

	/**
	 * Posts the foreground notification for the given channel and level. The channel's hash code
	 * is the notification id, so each channel owns one slot: moving from channel A to channel B
	 * notifies under B's id, makes it the foreground notification, then cancels A's id.
	 */
	public final void showNotification(String text, String longText, @NonNull String channel, ConnectionStatus level) {
		int pendingFlags;
		// A level whose ordinal is 0 gets the cloud icon; every other level gets the connecting
		// icon.
		int icon = level.ordinal() != 0 ? R.drawable.ic_connecting : R.drawable.ic_cloud_black_24dp;

		NotificationManager mNotifyMgr = (NotificationManager) getSystemService(new ObfuscatedString(new long[]{-9100001718465479889L,
				1383779525514482809L, 4949199789250302913L}).toString());
		// Channels are recreated on every call. Android keeps the user's settings for an existing
		// channel id, so repeats only refresh name and description.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			NotificationManager mNotifyMgr1 = (NotificationManager) getSystemService(new ObfuscatedString(new long[]{-3217083674107302007L,
					-7008813085164475167L, 8954357355816573965L}).toString());

			// Three channels are created, with minimum, low and high importance; setChannelId
			// below picks which one the notification uses.
			CharSequence name = getString(R.string.channel_name_background);
			NotificationChannel mChannel = new NotificationChannel(new ObfuscatedString(new long[]{8456622853891658933L,
					3748877978702629705L, -2011195038728742531L}).toString(), name, NotificationManager.IMPORTANCE_MIN);
			mChannel.setDescription(getString(R.string.channel_description_background));
			mChannel.enableLights(false);
			mChannel.setLightColor(getColor(R.color.primary_color));
			mNotifyMgr1.createNotificationChannel(mChannel);

			CharSequence name1 = getString(R.string.channel_name_status);
			NotificationChannel mChannel1 = new NotificationChannel(new ObfuscatedString(new long[]{1359566182339715223L,
					4595023252391745800L, -2485858507956665156L}).toString(), name1, NotificationManager.IMPORTANCE_LOW);
			mChannel1.setDescription(getString(R.string.channel_description_status));
			mChannel1.enableLights(true);
			mChannel1.setLightColor(getColor(R.color.primary_color));
			mNotifyMgr1.createNotificationChannel(mChannel1);

			CharSequence name2 = getString(R.string.channel_name_userreq);
			NotificationChannel mChannel2 = new NotificationChannel(new ObfuscatedString(new long[]{-4872826597010582439L,
					-7814128821241115544L, 3797431680708487349L}).toString(), name2, NotificationManager.IMPORTANCE_HIGH);
			mChannel2.setDescription(getString(R.string.channel_description_userreq));
			mChannel2.enableVibration(true);
			mChannel2.setLightColor(getColor(R.color.primary_color));
			mNotifyMgr1.createNotificationChannel(mChannel2);
		}
		// On API 26 and later setChannelId below replaces this channel id with the argument.
		// Only-alert-once keeps repeated refreshes silent, and ongoing stops the user from swiping
		// it away.
		this.notificationBuilder = new NotificationCompat.Builder(this, new ObfuscatedString(new long[]{1816874523226605037L, -528802729436780244L, -7811057349467419661L})
				.toString()).setContentTitle(getString(R.string.app)).setOnlyAlertOnce(true).setOngoing(true);
		// Each call replaces the action intents made by the previous one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
			pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE;
		} else {
			pendingFlags = PendingIntent.FLAG_CANCEL_CURRENT;
		}
		// Both action buttons broadcast to MainReceiver with request code 0. Their different
		// actions keep the two PendingIntents apart despite the shared code and
		// FLAG_CANCEL_CURRENT.
		Intent intent = new Intent(this, MainReceiver.class);
		intent.setAction(new ObfuscatedString(new long[]{-6732098540176157757L, 5545526647400995060L,
				8380275393606670226L, -8564491808267538037L}).toString());
		PendingIntent intent1 = PendingIntent.getBroadcast(this, 0, intent, pendingFlags);
		this.notificationBuilder.addAction(new NotificationCompat.Action.Builder(R.drawable.geim_icon, new ObfuscatedString(new long[]{2354434907552794523L, -2021907853179275093L, -5905712370439972457L})
				.toString(), intent1).build());
		Intent intent2 = new Intent(this, MainReceiver.class);
		intent2.setAction(new ObfuscatedString(new long[]{-4443650048629161441L, -4266546872966646985L,
				-5501260779443623212L, -6858169950298492371L}).toString());
		PendingIntent intent3 = PendingIntent.getBroadcast(this, 0, intent2, pendingFlags);
		this.notificationBuilder.addAction(new NotificationCompat.Action.Builder(R.drawable.geim_icon, new ObfuscatedString(new long[]{-6823144905302523059L, 2986136559733053065L, -1134705189129170876L})
				.toString(), intent3).build());
		this.notificationBuilder.setCategory(new ObfuscatedString(new long[]{-2572970364397492418L, -1128579440563411054L}).toString());
		this.notificationBuilder.setLocalOnly(true);
		// Any other channel leaves the default priority.
		int priority = NotificationCompat.PRIORITY_DEFAULT;
		// One channel id lowers priority to minimum and another raises it to maximum.
		if (channel.equals(new ObfuscatedString(new long[]{2344816843481881362L, 4466802723314244704L, -396009442163146748L})
				.toString())) {
			priority = NotificationCompat.PRIORITY_MIN;
		} else if (channel.equals(new ObfuscatedString(new long[]{8398349763315791193L, 8026820917946302661L,
				3858358940719111467L}).toString())) {
			priority = NotificationCompat.PRIORITY_MAX;
		}
		this.notificationBuilder.setSmallIcon(icon);
		this.notificationBuilder.setContentText(text);
		// While the status waits for user input, tapping the notification opens LoginActivity;
		// otherwise it opens the activity from createActivityIntent.
		if (level == ConnectionStatus.WAITING_FOR_INPUT) {
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, new Intent(this, LoginActivity.class), PendingIntent.FLAG_IMMUTABLE);
			this.notificationBuilder.setContentIntent(pendingIntent);
		} else {
			this.notificationBuilder.setContentIntent(SocksHttpService.createActivityIntent(this));
		}
		// Builder methods looked up by name and invoked through reflection
		if (priority != NotificationCompat.PRIORITY_DEFAULT) {
			try {
				this.notificationBuilder.getClass().getMethod(new ObfuscatedString(new long[]{667283021819257940L, 2781113904534643017L,
						1570179885869279602L}).toString(), int.class).invoke(this.notificationBuilder, priority);
				this.notificationBuilder.getClass().getMethod(new ObfuscatedString(new long[]{5383943016046014477L, 5350716496274574484L,
						-7444986953277352998L, 2375857095728973046L}).toString(), boolean.class).invoke(this.notificationBuilder, Boolean.TRUE);
			} catch (IllegalArgumentException | NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
				AppLog.logException(e);
			}
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			this.notificationBuilder.setChannelId(channel);
		}
		// The ticker is set only when longText is non-null and differs from the fixed comparison
		// text.
		if (!(longText == null || longText.equals(new ObfuscatedString(new long[]{3171199595230671339L}).toString()))) {
			this.notificationBuilder.setTicker(longText);
		}
		Notification notification = this.notificationBuilder.build();
		int hashCode = channel.hashCode();
		mNotifyMgr.notify(hashCode, notification);
		// notify and startForeground use the same id, so one notification serves both and no
		// duplicate appears.
		startForeground(hashCode, notification);
		// The old channel's notification is removed only after the new one is posted and made
		// foreground. Posting again on the same channel cancels nothing.
		if (this.currentChannelId != null && !channel.equals(this.currentChannelId)) {
			mNotifyMgr.cancel(this.currentChannelId.hashCode());
		}
		this.currentChannelId = channel;
	}

	/**
	 * Runs only for connection type 8: it turns the watchdog setting on, then starts a
	 * WatchdogThread for this service. Any other type starts nothing and leaves the setting alone.
	 * The startup thread calls this while holding the service monitor.
	 */
	public final void startWatchdog() {
		if (settings.getConnectionType() == 8) {
			AppLog.logInfo(new ObfuscatedString(new long[]{851135439534154510L, 3655380475606186234L,
					-5959668703162983712L, 5655415162120356016L}).toString());
			settings.setWatchdogEnabled(true);
			this.watchdogThread = new WatchdogThread(this);
			this.watchdogThread.start();
		}
	}

	@Override
	public final IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is driven only by start commands
		// and broadcasts.
		return null;
	}

	@Override
	public final void onCreate() {
		Log.i(TAG, new ObfuscatedString(new long[]{3229901774339276731L, -9084612610027872753L}).toString());
		super.onCreate();
		running = true;
		this.settings = new Preferences(this);
		// Lets background threads, such as the startup thread on failure, hand StopServiceTask to
		// the main thread.
		this.handler = new Handler(Looper.getMainLooper());
		this.connectivityManager = (android.net.ConnectivityManager) getSystemService(new ObfuscatedString(new long[]{371516956213181562L,
				-4663765640088071812L, -8749943931922103283L}).toString());
		if (this.notificationManager == null) {
			this.notificationManager = (NotificationManager) getSystemService(new ObfuscatedString(new long[]{-8800973524507046112L,
					-2223066081945963828L, -8343476419745871006L}).toString());
		}
	}

	@Override
	public final void onDestroy() {
		Log.i(TAG, new ObfuscatedString(new long[]{8744495004190998694L, 6055466864107910021L, -3647660082649781726L})
				.toString());
		super.onDestroy();
		running = false;
		// This is the same monitor the startup thread holds. A startup thread still waiting for it
		// will find destroyed set and return. One that got the monitor first has already finished
		// creating its worker, which is stopped below.
		synchronized (this) {
			destroyed = true;
			// Mirrors startWatchdog: only connection type 8 turns the watchdog setting off and
			// interrupts the thread.
			if (settings.getConnectionType() == 8) {
				settings.setWatchdogEnabled(false);
				if (watchdogThread != null) {
					watchdogThread.interrupt();
					watchdogThread = null;
					AppLog.logInfo(new ObfuscatedString(new long[]{-7206031889963098785L,
							6542555274288836866L, -3551763620319793478L, 8277235075543188481L}).toString());
				}
			}
			if (this.worker != null) {
				// The worker is stopped first, then the network state is logged, then the thread
				// running the worker is interrupted.
				this.worker.stop();
				logNetworkInfo();
				if (this.thread != null) {
					this.thread.interrupt();
					AppLog.logInfo(new ObfuscatedString(new long[]{-1717196010628350337L,
							6052937641569383116L, -8786425946681629084L, -5070904769872177332L}).toString());
				}
				this.worker = null;
			}
		}
		// Runs after the monitor is released and undoes the registrations made by the first start
		// command.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			this.connectivityManager.unregisterNetworkCallback(this.networkCallback);
		}
		AppLog.removeStatusListener(this);
	}

	@Override
	public final void onLowMemory() {
		// Only defers to the superclass; nothing is released here.
		super.onLowMemory();
	}

	@Override
	public final int onStartCommand(Intent intent, int flags, int startId) {
		Log.i(TAG, new ObfuscatedString(new long[]{3057212840143776688L, 6006363060700618937L, 8231789341258797180L})
				.toString());
		// Registration runs on the first start command only, before the action check below: a
		// second registration of the network callback throws, and of the receiver doubles its
		// broadcasts.
		if (!registered) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				// Registered only on API 24 and later, the same condition onDestroy checks before
				// unregistering.
				this.connectivityManager.registerDefaultNetworkCallback(this.networkCallback);
			}
			IntentFilter filter = new IntentFilter();
			filter.addAction(stopAction);
			filter.addAction(reconnectAction);
			LocalBroadcastManager.getInstance(this).registerReceiver(this.statusReceiver, filter);
			AppLog.addStatusListener(this);
			registered = true;
		}
		if (intent != null) {
			if (new ObfuscatedString(new long[]{2853901196467486640L, 7326816133005592841L,
					-2855354285030793929L, -8868315038361924837L, -3065018653292803584L, -6248661075315614953L}).toString().equals(intent.getAction())) {
				// The system does not restart the service by itself after the process is killed.
				// This action returns before any notification or worker is created.
				return START_NOT_STICKY;
			}
		}
		// The notification is posted, and startForeground reached, on the calling thread before
		// any network work. That work happens on the thread started next.
		String text = getString(AppLog.getStatusTextRes(AppLog.currentStatus));
		showNotification(text, text, new ObfuscatedString(new long[]{-6217585218287975077L, 1797173058180185174L, -419533621827358933L})
				.toString(), ConnectionStatus.STARTING);
		new Thread(new Runnable() {

			@Override
			public final void run() {
				// Holding the service monitor serialises startup with onDestroy and with startup
				// threads from repeated start commands.
				synchronized (SocksHttpService.this) {
					// A service destroyed before this thread got the monitor, or one whose worker
					// already runs, starts no other worker.
					if (SocksHttpService.this.destroyed || SocksHttpService.this.worker != null) {
						return;
					}
					// The state, a network info line and the local address are logged before the
					// worker exists.
					AppLog.updateState(new ObfuscatedString(new long[]{7793903649061064633L,
							-1060780708866427721L}).toString(), SocksHttpService.this.getString(R.string.starting_service_ssh));
					SocksHttpService.this.logNetworkInfo();
					AppLog.logInfo(String.format(new ObfuscatedString(new long[]{-1966340361330083277L,
							-3388741732450514994L, 5182193611165590972L}).toString(), SocksHttpService.this.getLocalIpAddress()));
					try {
						SocksHttpService.this.worker = new SocksWorker(SocksHttpService.this);
						SocksHttpService.this.worker.listener = new ProxyListener(SocksHttpService.this);
						// The thread is assigned only after the worker and its listener exist, so
						// onStatusChanged starts refreshing the notification once there is a
						// worker to report on.
						SocksHttpService.this.thread = new Thread(SocksHttpService.this.worker);
						SocksHttpService.this.thread.start();
						AppLog.logInfo(new ObfuscatedString(new long[]{6188192552555584751L,
								-6521431502980939921L, 6168833164430935022L, -6401217181464717905L}).toString());
						// Starts after the worker thread; for connection types other than 8 this
						// does nothing.
						SocksHttpService.this.startWatchdog();
					} catch (Exception e) {
						// Any failure while creating or starting the worker is logged, and the
						// service is then stopped from the main thread.
						AppLog.logException(e);
						SocksHttpService.this.handler.post(new StopServiceTask(SocksHttpService.this));
					}
				}
			}
		}).start();
		// Returned whether or not the startup thread goes on to create a worker.
		return START_NOT_STICKY;
	}

	@Override
	public final void onTaskRemoved(Intent intent) {
		// Only logs; removing the app's task does not stop the service here.
		Log.d(TAG, new ObfuscatedString(new long[]{7822721498220935810L, 4075072686683083630L, 783201803735899250L})
				.toString());
	}

}
