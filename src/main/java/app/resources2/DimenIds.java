/*
 * Maps readable names to Android resource ids: dimensions, colours and theme attributes from the
 * app's R class and the Material library, plus a run of fixed integer literals. Each field is a
 * public static int that is not final, so it is one shared global value that any code may
 * reassign, and every later reader sees the change. Because none is a compile-time constant,
 * callers cannot use these fields as switch case labels and must branch with if/else instead. The
 * kind of resource a field holds, not the class it sits in, decides how a caller must read it.
 */
package app.resources2;

/**
 * No field initializer reads another field of this class, so reordering the declarations changes
 * no value; each field is set once, in textual order, when the class is first initialized.
 */
public final class DimenIds {
    /** Trading part: order, analysis, strategy and webinar screens. */
    public static int item_spacing = com.lanrevex.R.dimen.item_spacing;
    public static int list_vertical_margin = com.lanrevex.R.dimen.list_vertical_margin;
    /**
     * Refers to margin_standard, the same resource that DrawableIds.bottomMargin and DrawableIds.x
     * refer to; the three are separate fields, so reassigning one leaves the other two unchanged.
     */
    public static int screen_margin = com.lanrevex.R.dimen.margin_standard;
    /**
     * From here to highlightBackground the six fields hold colour resource ids, not dimensions, so
     * they must be read as colours, for example with ContextCompat.getColor, and not with
     * getDimension.
     */
    public static int tooltipDark = com.lanrevex.R.color.tooltip_dark;
    public static int tooltipLight = com.lanrevex.R.color.tooltip_light;
    public static int tradingIdeaActiveTint = com.lanrevex.R.color.trading_idea_active_tint;
    public static int tradingIdeaInactiveTint = com.lanrevex.R.color.trading_idea_inactive_tint;
    public static int defaultBackground = com.lanrevex.R.color.price_field_background;
    public static int highlightBackground = com.lanrevex.R.color.price_field_highlight;
    /**
     * Refers to space_s, the same resource as DrawableIds.itemSpacing; it is a dimension, so it is
     * read with getDimension or getDimensionPixelSize.
     */
    public static int labelRowGap = com.lanrevex.R.dimen.space_s;

    /** Toolbar title colours over a dark and a light chart screen. */
    public static int titleColorDark = com.lanrevex.R.color.toolbar_title_dark;
    public static int titleColorLight = com.lanrevex.R.color.toolbar_title_light;
    /** Account part: account, sign-in and dialog screens. */
    public static int activeIndicatorColor = com.lanrevex.R.color.indicator_active;
    /**
     * Like activeIndicatorColor above, a plain colour id that is read directly, with no theme
     * attribute to resolve first.
     */
    public static int inactiveIndicatorColor = com.lanrevex.R.color.indicator_inactive;
    public static int colorPrimary = com.lanrevex.R.color.colorPrimary;
    public static int colorAccent = com.lanrevex.R.color.color_accent;
    public static int selectedLanguageTint = com.lanrevex.R.color.language_selected_tint;
    public static int toolbarColor = com.lanrevex.R.color.language_toolbar;
    public static int separatorColor = com.lanrevex.R.color.dialog_separator_color;
    /** The pending order preview's header text size and paddings. */
    public static int registrationHeaderSize = com.lanrevex.R.dimen.registrationHeaderSize;
    public static int horizontalTrading = com.lanrevex.R.dimen.horizontalTrading;
    public static int verticalTrading = com.lanrevex.R.dimen.verticalTrading;
    /** Text of a dialog button that names no colour of its own. */
    public static int defaultTextColor = com.lanrevex.R.color.defaultTextColor;
    /** Space between an alert dialog's buttons. */
    public static int horizontalButtonSpacing = com.lanrevex.R.dimen.horizontalButtonSpacing;
    public static int verticalButtonSpacing = com.lanrevex.R.dimen.verticalButtonSpacing;
    /** Dark and light theme colours of the chart, toolbars and account header. */
    public static int darkAccentRes = com.lanrevex.R.color.darkAccentRes;
    public static int darkAxis = com.lanrevex.R.color.darkAxis;
    public static int darkBackgroundColor = com.lanrevex.R.color.darkBackgroundColor;
    public static int darkBackgroundRes = com.lanrevex.R.color.darkBackgroundRes;
    public static int darkContentColor = com.lanrevex.R.color.darkContentColor;
    public static int darkErrorRes = com.lanrevex.R.color.darkErrorRes;
    public static int darkGrid = com.lanrevex.R.color.darkGrid;
    /** The text and action colour of the app's snackbars. */
    public static int snackbar_text_color = com.lanrevex.R.color.snackbar_text_color;
    public static int darkMainRes = com.lanrevex.R.color.darkMainRes;
    public static int darkOhlcRes = com.lanrevex.R.color.darkOhlcRes;
    public static int darkPriceLabel = com.lanrevex.R.color.darkPriceLabel;
    public static int darkPrimaryRes = com.lanrevex.R.color.darkPrimaryRes;
    public static int darkStatusBar = com.lanrevex.R.color.darkStatusBar;
    public static int darkSuccessRes = com.lanrevex.R.color.darkSuccessRes;
    public static int darkSurface = com.lanrevex.R.color.darkSurface;
    /** The surface colour attribute that translucent colours are flattened onto. */
    public static int DEFAULT_SURFACE_COLOR = com.google.android.material.R.attr.colorSurface;
    /** The Apple sign-in badge and a plain icon's size. */
    public static int appleBadgeColor = com.lanrevex.R.color.apple_badge;
    /**
     * defaultSize is a dimension id sharing default_icon_size with StringIds.defaultIconSize,
     * while appleBadgeColor just above is a colour id, so the two neighbours need different
     * lookups.
     */
    public static int defaultSize = com.lanrevex.R.dimen.default_icon_size;
    /**
     * The dark and light colours resume here as plain colour ids; since dark and light are
     * separate fields, switching between them means choosing which field to read, and no theme
     * attribute does that choosing.
     */
    public static int darkText = com.lanrevex.R.color.darkText;
    public static int darkToolbar = com.lanrevex.R.color.darkToolbar;
    public static int darkVolume = com.lanrevex.R.color.darkVolume;
    public static int lightAccentRes = com.lanrevex.R.color.lightAccentRes;
    public static int lightAxis = com.lanrevex.R.color.lightAxis;
    public static int lightBackgroundRes = com.lanrevex.R.color.lightBackgroundRes;
    public static int lightCandleDown = com.lanrevex.R.color.lightCandleDown;
    public static int lightCandleUp = com.lanrevex.R.color.lightCandleUp;
    public static int lightColor = com.lanrevex.R.color.lightColor;
    public static int lightErrorRes = com.lanrevex.R.color.lightErrorRes;
    public static int lightGrid = com.lanrevex.R.color.lightGrid;
    public static int lightGridRes = com.lanrevex.R.color.lightGridRes;
    public static int lightMainRes = com.lanrevex.R.color.lightMainRes;
    public static int lightOhlcRes = com.lanrevex.R.color.lightOhlcRes;
    public static int lightSuccessRes = com.lanrevex.R.color.lightSuccessRes;
    public static int lightSurface = com.lanrevex.R.color.lightSurface;
    public static int lightText = com.lanrevex.R.color.lightText;
    public static int lightTextRes = com.lanrevex.R.color.lightTextRes;
    public static int lightToolbarColor = com.lanrevex.R.color.lightToolbarColor;
    /**
     * dimen_A and the other letter-named fields are fixed integer literals, not references into R,
     * so no resource name ties them to anything and their values stay exactly as written whatever
     * the R class holds. Read in series order the literals rise: dimen_a to dimen_z come lowest,
     * then dimen_A to dimen_Z, then dimen_a0 to dimen_z0, then dimen_A0 to dimen_O0. For example
     * dimen_z is 2131099775 and dimen_A is 2131099778, and dimen_z0 is 2131101043 while dimen_A0
     * is 2131101044.
     */
    public static int dimen_A = 2131099778;

    public static int dimen_A0 = 2131101044;

    public static int dimen_B = 2131099779;

    public static int dimen_B0 = 2131101045;

    public static int dimen_C = 2131099780;

    public static int dimen_C0 = 2131101046;

    public static int dimen_D = 2131099781;

    public static int dimen_D0 = 2131101060;

    public static int dimen_E = 2131099784;

    public static int dimen_E0 = 2131101062;

    public static int dimen_F = 2131099787;

    public static int dimen_F0 = 2131101063;

    public static int dimen_G = 2131099877;

    public static int dimen_G0 = 2131101082;

    public static int dimen_H = 2131099889;

    public static int dimen_H0 = 2131101084;

    public static int dimen_I = 2131099892;

    public static int dimen_I0 = 2131101086;

    public static int dimen_J = 2131099896;

    public static int dimen_J0 = 2131101095;

    public static int dimen_K = 2131099902;

    public static int dimen_K0 = 2131101096;

    public static int dimen_L = 2131099907;

    public static int dimen_L0 = 2131101097;

    public static int dimen_M = 2131099914;

    public static int dimen_M0 = 2131101098;

    public static int dimen_N = 2131099959;

    public static int dimen_N0 = 2131101099;

    public static int dimen_O = 2131100598;

    public static int dimen_O0 = 2131101103;

    public static int dimen_P = 2131100599;
    /** Promo part: bonus, offer, promo-code and campaign screens. */
    public static int accent = com.lanrevex.R.color.accent;
    /**
     * Apart from section_header_spacing, every field in this promo block is a colour id read with
     * getColor; the four transfer_filter tints share their 1 to 4 numbering with
     * StringIds.transfer_filter_1_icon to transfer_filter_4_icon.
     */
    public static int activeStatusColor = com.lanrevex.R.color.activeStatusColor;
    public static int canceledStatusColor = com.lanrevex.R.color.canceledStatusColor;
    public static int completedStatusColor = com.lanrevex.R.color.completedStatusColor;
    public static int disabledButtonText = com.lanrevex.R.color.disabledButtonText;
    public static int highRiskColor = com.lanrevex.R.color.highRiskColor;
    public static int negativeAmount = com.lanrevex.R.color.negativeAmount;
    public static int normalRiskColor = com.lanrevex.R.color.normalRiskColor;
    public static int positiveAmount = com.lanrevex.R.color.positiveAmount;
    /**
     * The one dimension id among the promo colours, so it needs getDimension or
     * getDimensionPixelSize rather than a colour lookup.
     */
    public static int section_header_spacing = com.lanrevex.R.dimen.section_header_spacing;
    public static int transfer_filter_1_tint = com.lanrevex.R.color.transfer_filter_1_tint;
    public static int transfer_filter_2_tint = com.lanrevex.R.color.transfer_filter_2_tint;
    public static int transfer_filter_3_tint = com.lanrevex.R.color.transfer_filter_3_tint;
    public static int transfer_filter_4_tint = com.lanrevex.R.color.transfer_filter_4_tint;
    public static int zeroAmount = com.lanrevex.R.color.zeroAmount;

    /**
     * Continues the literal series straight on from dimen_P above, 2131100599 then 2131100600; the
     * promo block declared between them takes no part in the series.
     */
    public static int dimen_Q = 2131100600;

    public static int dimen_R = 2131100601;

    public static int dimen_S = 2131100602;

    public static int dimen_T = 2131100603;

    public static int dimen_U = 2131100607;

    public static int dimen_V = 2131100626;

    public static int dimen_W = 2131100631;

    public static int dimen_X = 2131100987;

    public static int dimen_Y = 2131100996;

    public static int dimen_Z = 2131100998;

    /**
     * dimen_a holds the lowest literal in the class, 2131099674, even though the upper-case series
     * is declared before it.
     */
    public static int dimen_a = 2131099674;

    public static int dimen_a0 = 2131101001;

    public static int dimen_b = 2131099677;

    public static int dimen_b0 = 2131101002;

    public static int dimen_c = 2131099735;

    public static int dimen_c0 = 2131101005;

    public static int dimen_d = 2131099736;

    public static int dimen_d0 = 2131101006;

    public static int dimen_e = 2131099737;

    public static int dimen_e0 = 2131101007;

    public static int dimen_f = 2131099738;

    public static int dimen_f0 = 2131101008;

    public static int dimen_g = 2131099739;

    public static int dimen_g0 = 2131101009;

    public static int dimen_h = 2131099740;

    public static int dimen_h0 = 2131101010;

    public static int dimen_i = 2131099741;

    public static int dimen_i0 = 2131101013;

    public static int dimen_j = 2131099743;

    public static int dimen_j0 = 2131101014;

    public static int dimen_k = 2131099744;

    public static int dimen_k0 = 2131101015;

    public static int dimen_l = 2131099745;

    public static int dimen_l0 = 2131101016;

    public static int dimen_m = 2131099746;

    public static int dimen_m0 = 2131101017;

    public static int dimen_n = 2131099747;

    public static int dimen_n0 = 2131101019;

    public static int dimen_o = 2131099748;

    public static int dimen_o0 = 2131101020;

    public static int dimen_p = 2131099749;

    public static int dimen_p0 = 2131101021;

    public static int dimen_q = 2131099750;

    public static int dimen_q0 = 2131101023;

    public static int dimen_r = 2131099753;

    public static int dimen_r0 = 2131101024;

    public static int dimen_s = 2131099756;

    public static int dimen_s0 = 2131101028;

    public static int dimen_t = 2131099757;

    public static int dimen_t0 = 2131101030;

    public static int dimen_u = 2131099760;

    public static int dimen_u0 = 2131101033;

    public static int dimen_v = 2131099763;

    public static int dimen_v0 = 2131101035;

    public static int dimen_w = 2131099767;

    public static int dimen_w0 = 2131101038;

    public static int dimen_x = 2131099770;

    public static int dimen_x0 = 2131101039;

    public static int dimen_y = 2131099771;

    public static int dimen_y0 = 2131101042;

    public static int dimen_z = 2131099775;

    public static int dimen_z0 = 2131101043;

    /** Colours (theme attributes or colours) and margins of the money screens. */
    public static int accentColor = com.lanrevex.R.attr.colorAccent;
    /**
     * accentColor, primaryColor, primaryActionColor, buttonText and telegramButton hold theme
     * attribute ids, not colours: each must be resolved against the current theme, for example
     * with Theme.resolveAttribute, and yields whatever colour that theme assigns. primaryColor,
     * primaryActionColor and buttonText all hold colorPrimary, while accentColor and
     * telegramButton both hold colorAccent.
     */
    public static int primaryColor = com.lanrevex.R.attr.colorPrimary;
    public static int primaryActionColor = com.lanrevex.R.attr.colorPrimary;
    /**
     * secondaryActionColor and textColor both hold the platform attribute textColorSecondary, and
     * headerColor holds textColorPrimary; these too go through the theme before any colour is
     * known.
     */
    public static int secondaryActionColor = android.R.attr.textColorSecondary;
    public static int buttonText = com.lanrevex.R.attr.colorPrimary;
    public static int telegramButton = com.lanrevex.R.attr.colorAccent;
    public static int headerColor = android.R.attr.textColorPrimary;
    public static int textColor = android.R.attr.textColorSecondary;
    /**
     * From button_primary on, the money fields are plain colour ids read directly, unlike the
     * attribute ids above; reading one kind with the other kind's lookup does not give the
     * intended colour.
     */
    public static int button_primary = com.lanrevex.R.color.money_button_primary;
    public static int button_secondary = com.lanrevex.R.color.money_button_secondary;
    public static int primaryAction = com.lanrevex.R.color.money_primary_action;
    public static int secondaryAction = com.lanrevex.R.color.money_secondary_action;
    public static int iconTint = com.lanrevex.R.color.money_icon_tint;
    public static int colorItemBackground = com.lanrevex.R.color.money_item_background;
    public static int colorItemBackgroundExpanded = com.lanrevex.R.color.money_item_background_expanded;
    /**
     * bonus_row_height through fieldTopMargin are dimension ids; getDimensionPixelSize rounds each
     * to whole pixels, while getDimension returns the exact float.
     */
    public static int bonus_row_height = com.lanrevex.R.dimen.money_bonus_row_height;
    public static int separator_line = com.lanrevex.R.dimen.money_separator_line;
    public static int depositRowMargin = com.lanrevex.R.dimen.money_deposit_row_margin;
    public static int fieldMargin = com.lanrevex.R.dimen.money_field_margin;
    public static int fieldTopMargin = com.lanrevex.R.dimen.money_field_top_margin;
    // Shop: order status text and the shipping form field colors.
    public static int orderStatus = com.lanrevex.R.color.order_status;
    public static int fieldErrorColor = com.lanrevex.R.color.field_error;
    public static int fieldHintColor = com.lanrevex.R.color.field_hint;
    public static int fieldStrokeColor = com.lanrevex.R.color.field_stroke;

    // Calendar event values against consensus and the impact marks.
    public static int valueNegative = com.lanrevex.R.color.value_negative;
    public static int valuePositive = com.lanrevex.R.color.value_positive;
    public static int valueNeutral = com.lanrevex.R.color.value_neutral;
    public static int impactInactive = com.lanrevex.R.color.impact_inactive;
    public static int impactLow = com.lanrevex.R.color.impact_low;
    public static int impactMedium = com.lanrevex.R.color.impact_medium;
    public static int impactHigh = com.lanrevex.R.color.impact_high;

    /** Text size of a price's last (pip) digits in the instrument row. */
    public static int pipTextSize = com.lanrevex.R.dimen.pip_text_size;
    /** Account card status footer and settings row colours. */
    public static int statusBackground = com.lanrevex.R.color.account_status_background;
    /**
     * Like the settings colours below it, a plain colour id taken directly, not resolved through
     * the theme.
     */
    public static int statusText = com.lanrevex.R.color.account_status_text;
    public static int verifiedColor = com.lanrevex.R.color.settings_verified;
    public static int inactiveColor = com.lanrevex.R.color.settings_inactive;
    public static int activeTextColor = com.lanrevex.R.color.settings_active_text;
    public static int nicknameIconColor = com.lanrevex.R.color.settings_nickname_icon;

    /** The bonus dialog's highlighted button: its background and text. */
    public static int highlighted_button_background = com.lanrevex.R.color.highlighted_button_background;
    public static int highlighted_button_text = com.lanrevex.R.color.highlighted_button_text;
    /** Trading: the labels on analysis cards. */
    public static int labelSpacing = com.lanrevex.R.dimen.label_spacing;
    public static int labelHorizontalPadding = com.lanrevex.R.dimen.label_horizontal_padding;
    /** Trading: the price field and strategy tags. */
    public static int boxBackground = com.lanrevex.R.color.price_input_box_background;
    /**
     * Several price field colours have a twin: boxBackground and inputBoxBackground, boxStroke and
     * inputBoxStroke, helperText and inputHelperText, defaultHintText and inputDefaultHint, and
     * hintText and inputHint each refer to the same colour resource. They are still separate
     * fields, so reassigning one of a pair leaves its twin unchanged; errorText, tagText and
     * inputHintAlt have no twin.
     */
    public static int boxStroke = com.lanrevex.R.color.price_input_box_stroke;
    public static int errorText = com.lanrevex.R.color.price_input_error;
    public static int helperText = com.lanrevex.R.color.price_input_helper;
    public static int defaultHintText = com.lanrevex.R.color.price_input_default_hint;
    public static int hintText = com.lanrevex.R.color.price_input_hint;
    public static int tagText = com.lanrevex.R.color.tag_text;
    public static int inputBoxBackground = com.lanrevex.R.color.price_input_box_background;
    public static int inputBoxStroke = com.lanrevex.R.color.price_input_box_stroke;
    public static int inputHelperText = com.lanrevex.R.color.price_input_helper;
    public static int inputDefaultHint = com.lanrevex.R.color.price_input_default_hint;
    public static int inputHint = com.lanrevex.R.color.price_input_hint;
    public static int inputHintAlt = com.lanrevex.R.color.price_input_hint_alt;
    /** Chart engine: chart colours in trial mode, the neutral candle and the price line marker. */
    public static int trialPrimary = com.lanrevex.R.color.chart_trial_primary;
    public static int trialSecondary = com.lanrevex.R.color.chart_trial_secondary;
    public static int trialAccent = com.lanrevex.R.color.chart_trial_accent;
    public static int neutral = com.lanrevex.R.color.chart_neutral;
    /**
     * priceLineColor and priceLabelTextColor are colour ids for the dragged price line marker,
     * whose sizes are in DrawableIds and whose dashing flag is ColorIds.priceLineDashed, a boolean
     * resource read with getBoolean.
     */
    public static int priceLineColor = com.lanrevex.R.color.chart_price_marker_line;
    public static int priceLabelTextColor = com.lanrevex.R.color.chart_price_marker_text;
}
