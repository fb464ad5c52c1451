/*
 * Shows traffic statistics as a line chart. onCreateView inflates the layout, caches the chart and
 * three text views, and styles the chart and its axes. It then starts two update paths, both given
 * this fragment: a one-off StatsUpdater thread and a Timer that runs StatsTimerTask every second.
 * The public fields are the state those helpers share with the fragment. onDestroy cancels the
 * Timer.
 */
package romz.dev.vpn.fragment;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.solnozo.fourinone.R;
import com.panda912.muddy.ObfuscatedString;

import java.util.Timer;

import graph.StatsUpdater;
import graph.StatsTimerTask;

import stats.StatsProvider;

public class GraphFragment extends Fragment {
    /**
     * False until onCreateView has finished configuring the chart.
     */
    public boolean chartActive = false;
    public int axisColor;
    public Timer refreshTimer;
    public TextView durationView;
    public TextView recvBytesView;
    public int graphColor;
    /**
     * Fetched again from the StatsProvider singleton on every onCreateView.
     */
    public StatsProvider.Stats statsProvider;
    public TextView sentBytesView;
    public LineChart chart;

    @Override
    @Nullable
    public final View onCreateView(final LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        this.statsProvider = StatsProvider.getInstance().getStats();
        View inflate = layoutInflater.inflate(R.layout.graph, viewGroup, false);
        this.chart = inflate.findViewById(R.id.chart);
        this.durationView = inflate.findViewById(R.id.stats_duration);
        this.sentBytesView = inflate.findViewById(R.id.sent_bytes);
        this.recvBytesView = inflate.findViewById(R.id.recv_bytes);
        // getActivity() is non-null here because onCreateView runs only while the fragment is
        // attached.
        this.graphColor = getActivity().getResources().getColor(R.color.graph_color);
        this.axisColor = getActivity().getResources().getColor(android.R.color.black);
        this.chart.getDescription().setEnabled(false);
        this.chart.setBackgroundColor(Color.parseColor(new ObfuscatedString(new long[]{9049536002562643774L, 1139315972742624086L, -6332750882047556897L}).toString()));
        this.chart.setDrawGridBackground(false);
        XAxis xAxis = this.chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        // Opaque black, matching axisColor.
        xAxis.setTextColor(Color.BLACK);
        xAxis.setValueFormatter(new ElapsedAxisFormatter());
        // The x axis is fully styled and then disabled on the next line, so its formatter and
        // labels are not drawn.
        xAxis.setLabelCount(0);
        this.chart.getXAxis().setEnabled(false);
        YAxis axisLeft = this.chart.getAxisLeft();
        // A later setLabelCount(6) replaces this count of 5, so the y axis ends up with six
        // labels.
        axisLeft.setLabelCount(5, false);
        axisLeft.setTextColor(Color.BLACK);
        axisLeft.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public final String getFormattedValue(float value, AxisBase axisBase) {
                GraphFragment.this.statsProvider.getClass();
                // Y values are truncated to long before formatting, so 1023.9 is formatted as
                // 1023.
                return StatsProvider.Stats.formatValue((long) value);
            }
        });
        this.chart.getAxisRight().setEnabled(false);
        // The minimum is fixed at 0, while the maximum scales automatically with the data.
        axisLeft.setAxisMinimum(0.0f);
        axisLeft.resetAxisMaximum();
        axisLeft.setLabelCount(6);
        this.chart.setNoDataText(new ObfuscatedString(new long[]{4766272982469175888L, 606778889695854760L, 1750172498744485997L}).toString());
        this.chart.invalidate();
        this.chartActive = true;
        // A new StatsUpdater thread starts on every onCreateView, before the timer is replaced.
        new Thread(new StatsUpdater(this)).start();
        // A view made again replaces the earlier timer, which is cancelled first.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        this.refreshTimer = new Timer();
        // The first run happens at once (delay 0), then every 1000 ms on the Timer's own thread,
        // not the UI thread.
        this.refreshTimer.schedule(new StatsTimerTask(this), 0, 1000);
        return inflate;
    }

    @Override
    public final void onDestroy() {
        // Cancelling stops further StatsTimerTask runs; the timer is null if no view was ever
        // created.
        if (this.refreshTimer != null) {
            this.refreshTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }
}
