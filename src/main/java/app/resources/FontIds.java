package app.resources;

/** Fonts by resource name: the app's R.font, which aapt makes from src/main/res. */
public final class FontIds extends com.lanrevex.R.font {

    // Chart engine: the price labels and the open deals' labels.
    public static int labelFont = com.lanrevex.R.font.chart_label;
    public static int orderLabelFont = com.lanrevex.R.font.chart_label;
}
