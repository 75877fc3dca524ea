package app.resources2;

/**
 * Fields are not final. Values rise by 2 per letter: 2131296260, 2131296262, 2131296264.
 */
public final class StyleIds {
    /** Account part: account, sign-in and dialog screens. */
    public static int highlightFont = com.lanrevex.R.font.main_font_bold;
    public static int buttonFont = com.lanrevex.R.font.main_font_bold;
    public static int style_a = 2131296260;

    public static int style_b = 2131296262;

    public static int style_c = 2131296264;

    /** The font of the deposit amount. */
    public static int amountFont = com.lanrevex.R.font.app_font;
    // Fonts of the calendar events.
    public static int regular = com.lanrevex.R.font.price_input_font;
    public static int bold = com.lanrevex.R.font.main_font_bold;
    /** Trading: the price field. */
    public static int priceFont = com.lanrevex.R.font.main_font;
    /** Chart engine: the grid labels' look and the dragged price line's label font. */
    public static int gridLabelTheme = com.lanrevex.R.style.ChartGridLabel;
    public static int priceLabelFont = com.lanrevex.R.font.chart_label;
}
