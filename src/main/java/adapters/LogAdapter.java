/*
 * Feeds a RecyclerView with the shared AppLog lines, one row per LogItem showing its time and
 * text. While attached to a RecyclerView, the adapter sits in AppLog.listeners. Each new line then
 * causes a full rebind on the main thread and a scroll to the last row, and a clear causes a
 * rebind. Reads of AppLog.logItems take the AppLog class lock, which is the same lock its writers
 * hold.
 */
package adapters;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solnozo.fourinone.R;

import romz.dev.vpn.utils.AppLog;
import romz.dev.vpn.utils.LogItem;

/**
 * Lists AppLog's lines. While attached to a list it follows the log: a new line is shown and
 * scrolled to, a clear empties the list.
 */
public class LogAdapter extends RecyclerView.Adapter<LogAdapter.LineHolder> implements AppLog.LogListener {
    public final LinearLayoutManager layoutManager;
    public final Context context;
    /**
     * Bound to the main looper, so onNewLog can pass list updates to the UI thread from whatever
     * thread logged the line.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public LogAdapter(LinearLayoutManager layoutManager, Context context) {
        this.layoutManager = layoutManager;
        this.context = context;
    }

    @NonNull
    @Override
    public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new LineHolder(LayoutInflater.from(context).inflate(R.layout.log_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull LineHolder holder, int position) {
        LogItem item;
        synchronized (AppLog.class) {
            // LinkedList.get walks from the nearer end, so each bind costs up to half the list's
            // length.
            item = AppLog.logItems.get(position);
        }
        // The timestamp is epoch milliseconds, formatted in this context's 12- or 24-hour time
        // style.
        holder.time.setText(DateFormat.getTimeFormat(context).format(item.time));
        holder.text.setText(item.text);
    }

    @Override
    public int getItemCount() {
        synchronized (AppLog.class) {
            return AppLog.logItems.size();
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // Registering here and unregistering on detach means the adapter is notified only while a
        // list shows it.
        AppLog.listeners.add(this);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        AppLog.listeners.remove(this);
    }

    @Override
    public void onNewLog(LogItem item) {
        // Lines may come from any thread; the list changes on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
                // With 5 lines the count is 5 and the list scrolls to row 4, the newest. The count
                // is read when the task runs, so lines logged in the meantime are included.
                layoutManager.scrollToPosition(getItemCount() - 1);
            }
        });
    }

    @Override
    public void onLogCleared() {
        notifyDataSetChanged();
    }

    public static final class LineHolder extends RecyclerView.ViewHolder {
        public final TextView time;
        public final TextView text;

        public LineHolder(View view) {
            super(view);
            time = view.findViewById(R.id.Textime);
            text = view.findViewById(R.id.msgText);
        }
    }
}
