package app.resources2;

/**
 * Fields are not final. Values rise with the letter but skip, for example from anim_f at
 * 2131689479 to anim_g at 2131689483.
 */
public final class AnimIds {
    public static int anim_a = 2131689474;

    public static int anim_b = 2131689475;

    public static int anim_c = 2131689476;

    public static int anim_d = 2131689477;

    public static int anim_e = 2131689478;

    public static int anim_f = 2131689479;

    public static int anim_g = 2131689483;

    public static int anim_h = 2131689484;

    public static int anim_i = 2131689485;

    public static int anim_j = 2131689487;

    public static int anim_k = 2131689488;
    /** The country list's search menu. */
    public static int countriesMenu = com.lanrevex.R.menu.countries_menu;
    /** The chart screen's menu: instrument specification and chart settings. */
    public static int chartScreen = com.lanrevex.R.menu.chart_screen;

    /** The education screen's menu: the webinars filter. */
    public static int j = com.lanrevex.R.menu.education_menu;
    /** Trading: the quotes screen's toolbar menu. */
    public static int h = com.lanrevex.R.menu.quotes_search_menu;
}
