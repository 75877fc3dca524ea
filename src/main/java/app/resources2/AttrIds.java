package app.resources2;

/**
 * Fields are static but not final, so a reassignment anywhere changes what every reader sees.
 */
public final class AttrIds extends com.lanrevex.R.attr {
    public static int attr_a = 2130772009;

    public static int attr_b = 2130772014;

    public static int attr_c = 2130772016;

    public static int attr_d = 2130772039;

    public static int attr_e = 2130772040;

    /** Arrow animations and text colours of the deposit rows, and the dropdown input style. */
    public static int expandedArrow = com.lanrevex.R.anim.money_arrow_expand;
    public static int collapsedArrow = com.lanrevex.R.anim.money_arrow_collapse;
    public static int labelTextColor = android.R.attr.textColorSecondary;
    public static int labelBackgroundTint = com.lanrevex.R.color.orders_label_background_tint;
    public static int valueTextColor = android.R.attr.textColorPrimary;
    public static int dropdownInputStyle = com.lanrevex.R.attr.textInputStyle;

    /** The promo bonus card: its image fades in once loaded, the info block fades in and out. */
    public static int imageLoadedAnimation = android.R.anim.fade_in;
    public static int showInfoAnimation = android.R.anim.fade_in;
    public static int hideInfoAnimation = android.R.anim.fade_out;
}
