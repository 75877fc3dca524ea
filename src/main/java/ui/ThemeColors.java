package ui;

import survey.WidgetConfig;

/**
 * The colours of the survey screen's parts, from the widget's colours: ticks, labels and input in
 * the foreground colour, the picked ticks in the primary colour.
 */
public class ThemeColors {
    private final int primary;
    private final int foreground;

    public ThemeColors(WidgetConfig widgetConfig) {
        primary = Colors.parse(widgetConfig.primaryColor);
        foreground = Colors.parse(widgetConfig.foregroundColor);
    }

    public int customTextSelectedColor() {
        return primary;
    }

    public int customTextNormalColor() {
        return foreground;
    }

    public int tickNumberColor() {
        return foreground;
    }

    public int tickNumberSelectedColor() {
        return primary;
    }

    public int labelTextColor() {
        return foreground;
    }

    public int inputTextColor() {
        return foreground;
    }
}
