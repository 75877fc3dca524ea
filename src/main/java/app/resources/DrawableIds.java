package app.resources;

/** Drawables by resource name: the app's R.drawable, which aapt makes from src/main/res. */
public final class DrawableIds extends com.lanrevex.R.drawable {

    // Icons of the ongoing call controls and sound outputs.
    public static int icBluetooth = com.lanrevex.R.drawable.ic_bluetooth;
    public static int icCallEnd = com.lanrevex.R.drawable.ic_call_decline;
    public static int icCollapse = com.lanrevex.R.drawable.ic_collapse;
    public static int icHeadset = com.lanrevex.R.drawable.ic_headset;
    public static int icMute = com.lanrevex.R.drawable.ic_mute;
    public static int icSpeaker = com.lanrevex.R.drawable.ic_speaker;

    // Chart engine: the price labels and the open deals' side icons.
    public static int lastPriceArrowDrawable = com.lanrevex.R.drawable.chart_bid_label;
    public static int labelArrowDrawable = com.lanrevex.R.drawable.chart_ask_label;
    public static int buyIconDrawable = com.lanrevex.R.drawable.chart_buy_marker;
    public static int sellIconDrawable = com.lanrevex.R.drawable.chart_sell_marker;
}
