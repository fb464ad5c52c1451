/*
 * Formats an axis label as the distance from the axis maximum divided by ten, using the default
 * locale, so the point at the maximum is labelled 0.
 */
package romz.dev.vpn.fragment;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.panda912.muddy.ObfuscatedString;

import java.util.Locale;

public final class ElapsedAxisFormatter implements IAxisValueFormatter {
    @Override
    public final String getFormattedValue(float value, AxisBase axisBase) {
        // For example, a maximum of 600 and a value of 550 pass 5.0 to the format string.
        return String.format(Locale.getDefault(), new ObfuscatedString(new long[]{539921351822933455L, -5098333273004691853L, 8677586497885337840L}).toString(), (axisBase.getAxisMaximum() - value) / 10.0f);
    }
}
