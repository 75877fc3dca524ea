package ui;

import android.widget.TextView;

import com.lanrevex.R;
import survey.WidgetConfig;

/** The survey screen's "powered by" line, in the widget's foreground colour. */
public final class PoweredByLabel {
    private PoweredByLabel() {
    }

    public static void bind(TextView label, WidgetConfig widgetConfig) {
        label.setText(R.string.jalvizo_powered_by);
        label.setTextColor(Colors.parse(widgetConfig.foregroundColor));
    }
}
