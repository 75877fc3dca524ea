/*
 * Gathers resource ids under one class: drawables, but also dimension ids, along with a run of
 * fixed integer literals. The class extends com.lanrevex.R.drawable, so static members of that
 * class can also be named through DrawableIds, except where a field here with the same name hides
 * one. Every field is a non-final public static int, a shared value any code may reassign, and
 * none is a compile-time constant, so none can be a switch case label.
 */
package app.resources2;

public final class DrawableIds extends com.lanrevex.R.drawable {
    /** Trading part: order, analysis, strategy and webinar screens. */
    public static int margin_2dp = com.lanrevex.R.dimen.margin_2dp;
    public static int margin_dash8dp = com.lanrevex.R.dimen.margin_dash8dp;
    public static int dialogOffsetY = com.lanrevex.R.dimen.dialog_offset_y;

    /** Account part: account, sign-in and dialog screens. */
    public static int buttonMargin = com.lanrevex.R.dimen.dialog_button_margin;
    public static int dialogBottomOffset = com.lanrevex.R.dimen.dialog_bottom_offset;
    public static int buttonHeight = com.lanrevex.R.dimen.dialog_button_height;
    public static int separatorSize = com.lanrevex.R.dimen.dialog_separator_size;
    /**
     * drawable_A to drawable_H and the other letter-named fields are fixed literals, not
     * references into R, so no resource name ties them to anything. The lower-case series
     * drawable_a to drawable_z holds the smaller values, from 2131165267 to 2131165890, and the
     * upper-case series follows from 2131165894, even though it is declared first.
     */
    public static int drawable_A = 2131165894;

    public static int drawable_B = 2131165896;

    public static int drawable_C = 2131165897;

    public static int drawable_D = 2131165900;

    public static int drawable_E = 2131166281;

    public static int drawable_F = 2131166282;

    public static int drawable_G = 2131166283;

    public static int drawable_H = 2131166284;

    public static int drawable_a = 2131165267;

    public static int drawable_b = 2131165273;

    public static int drawable_c = 2131165274;

    public static int drawable_d = 2131165275;

    public static int drawable_e = 2131165276;

    public static int drawable_f = 2131165277;

    public static int drawable_g = 2131165285;

    public static int drawable_h = 2131165286;

    public static int drawable_i = 2131165287;

    public static int drawable_j = 2131165288;
    /** Promo part: bonus, offer, promo-code and campaign screens. */
    public static int ctraderIcon = com.lanrevex.R.drawable.ctrader_icon;
    /** The chart's operations bar: the price alerts button, with alerts set and without. */
    public static int kPriceAlertsActive = com.lanrevex.R.drawable.ic_price_alerts_active;
    /**
     * kPriceAlerts and kPriceAlertsActive refer to the same two drawables as
     * StringIds.priceAlertsInactive and StringIds.priceAlertsActive.
     */
    public static int kPriceAlerts = com.lanrevex.R.drawable.ic_price_alerts;
    /**
     * dialogBottomMargin, horizontalMargin and verticalMargin are dimension ids mixed among the
     * icon drawables here; each field needs the lookup for its own resource kind.
     */
    public static int dialogBottomMargin = com.lanrevex.R.dimen.dialogBottomMargin;
    public static int horizontalMargin = com.lanrevex.R.dimen.horizontalMargin;
    /**
     * mt4Icon and mt5Icon refer to the same drawables as StringIds.mt4AppIconId and
     * StringIds.mt5AppIconId, but they are separate fields.
     */
    public static int mt4Icon = com.lanrevex.R.drawable.mt4_icon;
    public static int mt5Icon = com.lanrevex.R.drawable.mt5_icon;
    public static int otrIcon = com.lanrevex.R.drawable.otr_icon;
    public static int verticalMargin = com.lanrevex.R.dimen.verticalMargin;

    public static int drawable_k = 2131165289;

    public static int drawable_l = 2131165290;

    public static int drawable_m = 2131165291;

    public static int drawable_n = 2131165292;

    public static int drawable_o = 2131165293;

    public static int drawable_p = 2131165294;

    public static int drawable_q = 2131165295;

    public static int drawable_r = 2131165331;

    public static int drawable_s = 2131165438;

    public static int drawable_t = 2131165439;

    public static int drawable_u = 2131165440;

    public static int drawable_v = 2131165442;

    public static int drawable_w = 2131165443;

    public static int drawable_x = 2131165885;

    public static int drawable_y = 2131165887;

    public static int drawable_z = 2131165890;

    // Named resources that callers read through this class.
    public static int headerPaddingEnd = com.lanrevex.R.dimen.header_padding_end;

    /** The withdrawal form's header and dropdown, and sheet and field sizes. */
    public static int bottomSheetPeekHeight = com.lanrevex.R.dimen.money_bottom_sheet_peek_height;
    public static int fieldSpacing = com.lanrevex.R.dimen.money_field_spacing;
    public static int headerBackground = com.lanrevex.R.drawable.money_header_background;
    public static int headerIcon = com.lanrevex.R.drawable.money_header_icon;
    public static int dropdownBackground = com.lanrevex.R.drawable.money_dropdown_background;
    // Document upload backgrounds; shop and education list spacings.
    public static int bgDashEdittext = com.lanrevex.R.drawable.bg_dash_edittext;
    /**
     * Refers to the same drawable as bgDashEdittext on the line above, so both yield the same
     * image unless one of them is reassigned.
     */
    public static int bgDashEdittext2 = com.lanrevex.R.drawable.bg_dash_edittext;
    public static int bgUpload = com.lanrevex.R.drawable.bg_upload;
    public static int bgUploadError = com.lanrevex.R.drawable.bg_upload_error;
    public static int bgUploadLeft = com.lanrevex.R.drawable.bg_upload_left;
    public static int bgUploadErrorLeft = com.lanrevex.R.drawable.bg_upload_error_left;
    /**
     * itemSpacing shares space_s with DimenIds.labelRowGap, and bottomMargin and x share
     * margin_standard with DimenIds.screen_margin.
     */
    public static int itemSpacing = com.lanrevex.R.dimen.space_s;
    public static int bottomMargin = com.lanrevex.R.dimen.margin_standard;
    public static int x = com.lanrevex.R.dimen.margin_standard;

    /** The instrument row's favourite toggle: set and not set. */
    public static int icFavourite = com.lanrevex.R.drawable.ic_favourite;

    public static int icNotFavourite = com.lanrevex.R.drawable.ic_not_favourite;
    /** Account list item backgrounds and the settings title margin. */
    public static int selectedBackground = com.lanrevex.R.drawable.account_item_selected_background;
    public static int defaultBackground = com.lanrevex.R.drawable.account_item_background;
    public static int titleMarginEnd = com.lanrevex.R.dimen.settings_title_margin_end;
    /** Trading: the labels on analysis cards. */
    public static int labelBackground = com.lanrevex.R.drawable.label_background;
    /** Trading: strategy tags and the chart saving bar. */
    public static int tagSpacing = com.lanrevex.R.dimen.tag_spacing;
    /**
     * tagSpacing and tagsVerticalGap are dimension ids; label_background, behind labelBackground
     * above, is also what StringIds.tagBackground refers to.
     */
    public static int tagsVerticalGap = com.lanrevex.R.dimen.tags_vertical_gap;
    public static int savingBarIcon = com.lanrevex.R.drawable.ic_chart_saving_error;
    /** The empty state's picture, as on a channel with no posts. */
    public static int emptyStateIcon = com.lanrevex.R.drawable.ic_empty_view;
    /** Chart engine: the chart's padding and the dragged price line marker's sizes. */
    public static int chartPaddingLeft = com.lanrevex.R.dimen.chart_padding_left;
    /**
     * The chart padding and price marker sizes from here down are all dimension ids;
     * getDimensionPixelSize turns each into whole pixels for the current screen density.
     */
    public static int chartPaddingTop = com.lanrevex.R.dimen.chart_padding_top;
    public static int chartPaddingBottom = com.lanrevex.R.dimen.chart_padding_bottom;
    public static int priceMarkerIconSize = com.lanrevex.R.dimen.chart_price_marker_icon_size;
    public static int priceMarkerMarginStart = com.lanrevex.R.dimen.chart_price_marker_margin_start;
    public static int priceLineMarginStart = com.lanrevex.R.dimen.chart_price_line_margin_start;
    public static int priceLabelWidth = com.lanrevex.R.dimen.chart_price_label_width;
    public static int priceLabelHeight = com.lanrevex.R.dimen.chart_price_label_height;
}
