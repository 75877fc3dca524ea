package app.resources2;

/** Layouts by resource name: the app's R.layout, which aapt makes from src/main/res. */
public final class Layout extends com.lanrevex.R.layout {
    public static int tradeSummary = com.lanrevex.R.layout.trade_summary;
}
