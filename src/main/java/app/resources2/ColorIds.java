package app.resources2;

/**
 * Not final: each read fetches the current value at run time, and an assignment changes it for
 * every later reader.
 */
public final class ColorIds {
    /** The pending order preview's colours. */
    public static int corsicanBlue = com.lanrevex.R.color.corsicanBlue;
    public static int cornflowerBlue = com.lanrevex.R.color.cornflowerBlue;
    public static int neonCarmine = com.lanrevex.R.color.neonCarmine;
    public static int mediumSeaGreen = com.lanrevex.R.color.mediumSeaGreen;
    public static int charadeGray = com.lanrevex.R.color.charadeGray;
    public static int white1 = com.lanrevex.R.color.white1;
    /** Whether SwingButton's value field is drawn flat when it shows no hint. */
    public static int flatInputEnabled = com.lanrevex.R.bool.flatInputEnabled;
    public static int color_a = 2131034114;

    public static int color_b = 2131034115;

    public static int color_c = 2131034116;

    public static int color_d = 2131034117;

    public static int color_e = 2131034118;

    public static int color_f = 2131034119;

    public static int color_g = 2131034120;
    /** Promo part: bonus, offer, promo-code and campaign screens. */
    public static int status_archived = com.lanrevex.R.color.status_archived;
    public static int status_ended = com.lanrevex.R.color.status_ended;
    public static int status_ongoing = com.lanrevex.R.color.status_ongoing;
    public static int status_pending = com.lanrevex.R.color.status_pending;

    public static int color_h = 2131034121;

    /**
     * The sequence skips here, from 2131034121 to 2131034125, so values are not index-like.
     */
    public static int color_i = 2131034125;

    public static int color_j = 2131034127;

    public static int color_k = 2131034128;

    public static int color_l = 2131034129;

    /** Colours of the withdrawal form's header and labels. */
    public static int headerIconTint = com.lanrevex.R.color.money_header_icon_tint;
    public static int headerTextColor = com.lanrevex.R.color.money_header_text;
    public static int labelTextColor = com.lanrevex.R.color.money_label_text;
    /** The transfer confirmation's bonus rows and separator. */
    public static int bonus_item_text = com.lanrevex.R.color.money_label_text;
    public static int bonus_info_text_or_amount = com.lanrevex.R.color.money_header_text;
    public static int line_color_bottom = com.lanrevex.R.color.money_separator_line;
    // Education levels and the document upload states.
    public static int level_all_levels = com.lanrevex.R.color.level_all_levels;
    public static int level_beginner = com.lanrevex.R.color.level_beginner;
    public static int level_intermediate = com.lanrevex.R.color.level_intermediate;
    public static int level_experienced = com.lanrevex.R.color.level_experienced;
    public static int colorUpload = com.lanrevex.R.color.upload;
    public static int colorUploadError = com.lanrevex.R.color.upload_error;

    /** The instrument row's rising and falling price colours and the grey of a price's leading digits. */
    public static int priceUp = com.lanrevex.R.color.price_up;

    public static int priceDown = com.lanrevex.R.color.price_down;

    public static int grey = com.lanrevex.R.color.grey;
    /** Trading: the price field. */
    public static int useInlinePriceInput = com.lanrevex.R.bool.price_input_in_layout;
    public static int usePresetPriceInput = com.lanrevex.R.bool.price_input_in_layout;
    /** Chart engine: whether the dragged price line is dashed. */
    public static int priceLineDashed = com.lanrevex.R.bool.chart_price_line_dashed;
}
