/*
 * Keeps the app-wide log lines and the current connection state in static fields shared by
 * services and screens. Logging appends a LogItem under the class lock and then tells every
 * LogListener. updateState maps a state name to a ConnectionStatus, stores both, logs the message
 * and tells every StatusListener. Saved lines are loaded from app.log when the class initialises,
 * and this needs OpenVPNApplication.appContext to be set already, or the log starts empty.
 * saveLogs writes the lines back in the same format.
 */
package romz.dev.vpn.utils;

import android.content.Context;
import android.util.Log;

import com.solnozo.fourinone.R;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import romz.dev.vpn.activities.OpenVPNApplication;

/**
 * The app's shared log and connection state. Lines are kept in logItems; saveLogs() writes them to
 * the app's files, and they are read back when the class is first used. Every change to logItems
 * happens under the AppLog class lock.
 */
public final class AppLog {

    public interface StatusListener {
        void onStatusChanged(String state, String message, ConnectionStatus level);
    }

    public interface LogListener {
        void onNewLog(LogItem item);

        void onLogCleared();
    }

    public static final String TAG = "AppLog";
    /**
     * Guarded by the AppLog class lock, so readers such as adapters must take it too.
     */
    public static final LinkedList<LogItem> logItems = new LinkedList<>();
    /**
     * Copy-on-write lists let listeners be notified while others register or leave, without
     * locking and without ConcurrentModificationException.
     */
    public static final List<LogListener> listeners = new CopyOnWriteArrayList<>();
    public static final List<StatusListener> statusListeners = new CopyOnWriteArrayList<>();
    public static String currentStatus = "NOPROCESS";
    public static ConnectionStatus currentLevel = ConnectionStatus.DISCONNECTED;

    static {
        File file = logFile();
        if (file != null && file.exists()) {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
                // Each record is an 8-byte timestamp followed by a writeUTF string with a 2-byte
                // length prefix, and the loop ends when no bytes remain.
                while (in.available() > 0) {
                    logItems.add(new LogItem(in.readLong(), in.readUTF()));
                }
            } catch (IOException e) {
                // If the file is truncated or corrupt, the records read before the error are kept.
                Log.e(TAG, "cannot read the saved log", e);
            }
        }
    }

    private AppLog() {
    }

    private static File logFile() {
        Context context = OpenVPNApplication.appContext;
        return context == null ? null : new File(context.getFilesDir(), "app.log");
    }

    /**
     * The state_* text of a state name such as "CONNECTED"; state_unknown for any other name.
     */
    public static int getStatusTextRes(String state) {
        try {
            // Looks up a generated string id by reflection, so state "CONNECTED" becomes field
            // state_connected. A missing field or a null state falls through to state_unknown.
            return R.string.class.getField("state_" + state.toLowerCase(Locale.ROOT)).getInt(null);
        } catch (Exception e) {
            return R.string.state_unknown;
        }
    }

    /**
     * Sets the current state and its level, logs the message and tells the status listeners.
     */
    public static void updateState(String state, String message) {
        ConnectionStatus level;
        // Any name not listed, such as "RECONNECTING", falls to the default and counts as
        // CONNECTING.
        switch (state) {
            case "CONNECTED":
                level = ConnectionStatus.CONNECTED;
                break;
            case "STARTING":
                level = ConnectionStatus.STARTING;
                break;
            case "DISCONNECTED":
            case "NOPROCESS":
                level = ConnectionStatus.DISCONNECTED;
                break;
            default:
                level = ConnectionStatus.CONNECTING;
        }
        synchronized (AppLog.class) {
            currentStatus = state;
            currentLevel = level;
        }
        // A null message changes only the state and logs nothing.
        if (message != null) {
            logInfo(message);
        }
        // Listeners run on the caller's thread after the lock is released.
        for (StatusListener listener : statusListeners) {
            listener.onStatusChanged(state, message, level);
        }
    }

    public static void addStatusListener(StatusListener listener) {
        // A listener added twice is ignored, so it is called once per change.
        if (!statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public static void removeStatusListener(StatusListener listener) {
        statusListeners.remove(listener);
    }

    public static void log(String message) {
        LogItem item = new LogItem(System.currentTimeMillis(), message);
        synchronized (AppLog.class) {
            logItems.add(item);
        }
        // Listeners are called outside the lock, so a slow listener does not hold up other threads
        // that log.
        for (LogListener listener : listeners) {
            listener.onNewLog(item);
        }
    }

    public static void write(String message) {
        log(message);
    }

    public static void logInfo(String message) {
        Log.i(TAG, message);
        log(message);
    }

    public static void logDebug(String message) {
        Log.d(TAG, message);
        log(message);
    }

    public static void logException(Throwable e) {
        Log.e(TAG, e.toString(), e);
        // The full stack trace becomes a single log line.
        log(Log.getStackTraceString(e));
    }

    /**
     * Writes every line to the app's files, replacing what was saved before.
     */
    public static synchronized void saveLogs() {
        // Being static synchronized, this method holds the same class lock as the writers, so the
        // list cannot change during the save.
        File file = logFile();
        // Without an application context there is no files directory, so nothing is saved.
        if (file == null) {
            return;
        }
        // FileOutputStream truncates the earlier file, and the records use the format the loader
        // reads.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new FileOutputStream(file)))) {
            for (LogItem item : logItems) {
                out.writeLong(item.time);
                out.writeUTF(item.text);
            }
        } catch (IOException e) {
            Log.e(TAG, "cannot save the log", e);
        }
    }
}
