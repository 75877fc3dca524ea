/*
 * Maps names to resource ids of many kinds: string ids read with getString, drawable ids read with
 * getDrawable or set on image views, plus dimension and colour ids and a long run of fixed integer
 * literals. A field's resource kind, not the class it sits in, decides which lookup it suits; for
 * example defaultIconSize is a dimension and primaryText a colour. Every field is a non-final
 * public static int, one shared value that any code may reassign, and none is a compile-time
 * constant, so none can serve as a switch case label.
 */
package app.resources2;

/**
 * No initializer reads another field of this class, so reordering the declarations changes no
 * value.
 */
public final class StringIds {
    /** The fundamental analysis screen's title. */
    public static int fundamental_analysis = com.lanrevex.R.string.fundamental_analysis;
    /** Account part: account, sign-in and dialog screens. */
    public static int selectedLanguageBackground = com.lanrevex.R.drawable.selected_language_background;
    /**
     * Holds the avatar_placeholder drawable id, and selectedLanguageBackground above is a drawable
     * too; both are read as drawables, not as layouts or strings.
     */
    public static int settingsLayout = com.lanrevex.R.drawable.avatar_placeholder;
    /** The pending order preview's labels. */
    public static int trade_orderTypeBuyStop = com.lanrevex.R.string.trade_orderTypeBuyStop;
    /**
     * The four order type labels cross side with kind: BuyStop, SellStop, BuyLimit and SellLimit,
     * so choosing one of the four fields takes both the order side and the pending order kind.
     */
    public static int trade_orderTypeSellStop = com.lanrevex.R.string.trade_orderTypeSellStop;
    public static int trade_orderTypeBuyLimit = com.lanrevex.R.string.trade_orderTypeBuyLimit;
    public static int trade_orderTypeSellLimit = com.lanrevex.R.string.trade_orderTypeSellLimit;
    public static int trade_selectedPrice = com.lanrevex.R.string.trade_selectedPrice;
    public static int trade_pendingOrderType = com.lanrevex.R.string.trade_pendingOrderType;
    /** The icon a deposit bank entry shows. */
    public static int bank = com.lanrevex.R.drawable.bank;
    /** The icon of the dialog shown once the verification documents are approved. */
    public static int dialogIcon = com.lanrevex.R.drawable.ic_check;

    /** The size of a plain icon. */
    public static int defaultIconSize = com.lanrevex.R.dimen.default_icon_size;
    /** The lots picker's rounded background, tinted by its colour. */
    public static int containerBackground = com.lanrevex.R.drawable.container_background;

    /**
     * Like containerBackground above, a drawable id read with getDrawable.
     */
    public static int image_load_error = com.lanrevex.R.drawable.image_load_error;
    /** Icons of the deposit notice and of the chart drawing actions, and the promo code button text. */
    public static int depositIcon = com.lanrevex.R.drawable.ic_deposit;
    /** The chart screen's bottom tabs and the lots picker's minus and plus. */
    public static int tabOverview = com.lanrevex.R.drawable.ic_chart_tab_overview;
    /**
     * tabOverview, tabChart, tabPositions and tabInfo are four separate drawable ids, one per
     * chart tab.
     */
    public static int tabChart = com.lanrevex.R.drawable.ic_chart_tab_chart;
    public static int tabPositions = com.lanrevex.R.drawable.ic_chart_tab_positions;
    public static int tabInfo = com.lanrevex.R.drawable.ic_chart_tab_info;
    /**
     * decreaseIcon and increaseIcon, and deleteIcon, editIcon and closeIcon after them, are all
     * drawable ids, none of them strings.
     */
    public static int decreaseIcon = com.lanrevex.R.drawable.ic_swing_minus;
    public static int increaseIcon = com.lanrevex.R.drawable.ic_swing_plus;
    public static int deleteIcon = com.lanrevex.R.drawable.ic_delete;
    public static int editIcon = com.lanrevex.R.drawable.ic_edit;
    public static int closeIcon = com.lanrevex.R.drawable.ic_close;
    /** Lock and visibility toggles of the chart drawing settings. */
    public static int lockedIcon = com.lanrevex.R.drawable.ic_locked;
    /**
     * lockedIcon and unlockedIcon form one pair and checkboxChecked and checkboxUnchecked another;
     * each pair gives one drawable for the true state and one for the false state.
     */
    public static int unlockedIcon = com.lanrevex.R.drawable.ic_unlocked;
    public static int checkboxChecked = com.lanrevex.R.drawable.ic_checkbox_checked;
    public static int checkboxUnchecked = com.lanrevex.R.drawable.ic_checkbox_unchecked;
    /**
     * A string id, not a drawable like the icons around it, so it is read with getString or set as
     * text.
     */
    public static int promoCodeActionText = com.lanrevex.R.string.promo_code_action;

    /**
     * string_A and the other letter-named fields are fixed integer literals, not references into
     * R, so no resource name ties them to anything. Their values rise with series order: string_a
     * to string_z, then string_A to string_Z, then string_a0 to string_z0, string_A0 to string_Z0,
     * string_a1 to string_z1, string_A1 to string_Z1, string_a2 to string_z2, string_A2 to
     * string_Z2, and last string_a3 to string_s3. For example string_z is 2131231275 and string_A
     * is 2131231277.
     */
    public static int string_A = 2131231277;

    public static int string_A0 = 2131231509;

    public static int string_A1 = 2131231635;

    public static int string_A2 = 2131231983;

    public static int string_B = 2131231278;

    public static int string_B0 = 2131231510;

    public static int string_B1 = 2131231636;

    public static int string_B2 = 2131231984;

    public static int string_C = 2131231279;

    public static int string_C0 = 2131231511;

    public static int string_C1 = 2131231638;

    public static int string_C2 = 2131231992;

    public static int string_D = 2131231281;

    public static int string_D0 = 2131231518;

    public static int string_D1 = 2131231641;

    public static int string_D2 = 2131231993;

    public static int string_E = 2131231282;

    public static int string_E0 = 2131231521;

    public static int string_E1 = 2131231642;

    public static int string_E2 = 2131231994;

    public static int string_F = 2131231376;

    public static int string_F0 = 2131231523;

    public static int string_F1 = 2131231643;

    public static int string_F2 = 2131231995;

    public static int string_G = 2131231377;

    public static int string_G0 = 2131231524;

    public static int string_G1 = 2131231647;

    public static int string_G2 = 2131231996;

    public static int string_H = 2131231388;

    public static int string_H0 = 2131231525;

    public static int string_H1 = 2131231648;

    public static int string_H2 = 2131231997;

    public static int string_I = 2131231392;

    public static int string_I0 = 2131231526;

    public static int string_I1 = 2131231651;

    public static int string_I2 = 2131231998;

    public static int string_J = 2131231393;

    public static int string_J0 = 2131231527;

    public static int string_J1 = 2131231652;

    public static int string_J2 = 2131232005;

    public static int string_K = 2131231394;

    public static int string_K0 = 2131231528;

    public static int string_K1 = 2131231658;

    public static int string_K2 = 2131232009;

    public static int string_L = 2131231397;

    public static int string_L0 = 2131231529;

    public static int string_L1 = 2131231659;

    public static int string_L2 = 2131232020;

    public static int string_M = 2131231405;

    public static int string_M0 = 2131231530;

    public static int string_M1 = 2131231661;

    public static int string_M2 = 2131232030;

    public static int string_N = 2131231406;

    public static int string_N0 = 2131231531;

    public static int string_N1 = 2131231662;

    public static int string_N2 = 2131232032;

    public static int string_O = 2131231407;

    public static int string_O0 = 2131231532;

    public static int string_O1 = 2131231663;

    public static int string_O2 = 2131232033;

    public static int string_P = 2131231413;

    public static int string_P0 = 2131231533;

    public static int string_P1 = 2131231666;

    public static int string_P2 = 2131232034;

    public static int string_Q = 2131231414;

    public static int string_Q0 = 2131231535;

    public static int string_Q1 = 2131231669;

    public static int string_Q2 = 2131232040;

    public static int string_R = 2131231420;

    public static int string_R0 = 2131231537;

    public static int string_R1 = 2131231670;

    public static int string_R2 = 2131232041;

    public static int string_S = 2131231423;

    public static int string_S0 = 2131231538;

    public static int string_S1 = 2131231671;

    public static int string_S2 = 2131232044;

    public static int string_T = 2131231425;

    public static int string_T0 = 2131231539;
    /** The chart's price-alerts button icon with and without alerts for the symbol. */
    public static int priceAlertsActive = com.lanrevex.R.drawable.ic_price_alerts_active;
    /**
     * priceAlertsActive and priceAlertsInactive refer to the same drawables as
     * DrawableIds.kPriceAlertsActive and DrawableIds.kPriceAlerts; they sit inside the literal
     * series but are references into R, not literals.
     */
    public static int priceAlertsInactive = com.lanrevex.R.drawable.ic_price_alerts;

    /**
     * Resumes the literal series; string_T0 at 2131231539 and string_T1 at 2131231672 belong to
     * different series, so they are not neighbours in value.
     */
    public static int string_T1 = 2131231672;

    public static int string_T2 = 2131232046;

    public static int string_U = 2131231426;

    public static int string_U0 = 2131231540;

    public static int string_U1 = 2131231673;

    public static int string_U2 = 2131232048;

    public static int string_V = 2131231427;

    public static int string_V0 = 2131231541;

    public static int string_V1 = 2131231674;

    public static int string_V2 = 2131232051;

    public static int string_W = 2131231428;

    public static int string_W0 = 2131231543;

    public static int string_W1 = 2131231679;

    public static int string_W2 = 2131232055;

    public static int string_X = 2131231430;

    public static int string_X0 = 2131231544;

    public static int string_X1 = 2131231684;

    public static int string_X2 = 2131232056;

    public static int string_Y = 2131231431;

    public static int string_Y0 = 2131231545;

    public static int string_Y1 = 2131231688;

    public static int string_Y2 = 2131232059;

    public static int string_Z = 2131231432;

    public static int string_Z0 = 2131231553;

    public static int string_Z1 = 2131231701;

    public static int string_Z2 = 2131232060;

    /**
     * string_a holds the lowest literal of the series, 2131231092, even though the upper-case
     * series is declared before it.
     */
    public static int string_a = 2131231092;

    public static int string_a0 = 2131231433;

    public static int string_a1 = 2131231556;

    public static int string_a2 = 2131231709;

    public static int string_a3 = 2131232065;

    public static int string_b = 2131231093;

    public static int string_b0 = 2131231435;
    /** Promo part: bonus, offer, promo-code and campaign screens. */
    public static int ControlPanelCancel = com.lanrevex.R.string.ControlPanelCancel;
    /**
     * ControlPanelCancel, ControlPanelManage and ControlPanelUpgrade are string ids, while the
     * fields from bonusImageFallback to transfer_filter_any_icon are drawable ids, so this block
     * needs two kinds of lookup.
     */
    public static int ControlPanelManage = com.lanrevex.R.string.ControlPanelManage;
    public static int ControlPanelUpgrade = com.lanrevex.R.string.ControlPanelUpgrade;
    public static int bonusImageFallback = com.lanrevex.R.drawable.bonus_image_fallback;
    public static int dialog_error_icon = com.lanrevex.R.drawable.dialog_error_icon;
    public static int topBarIcon = com.lanrevex.R.drawable.top_bar_icon;
    public static int trailingIcon = com.lanrevex.R.drawable.trailing_icon;
    /**
     * transfer_filter_1_icon to transfer_filter_4_icon share their numbers with
     * DimenIds.transfer_filter_1_tint to transfer_filter_4_tint; transfer_filter_any_icon has no
     * tint counterpart among those four.
     */
    public static int transfer_filter_1_icon = com.lanrevex.R.drawable.transfer_filter_1_icon;
    public static int transfer_filter_2_icon = com.lanrevex.R.drawable.transfer_filter_2_icon;
    public static int transfer_filter_3_icon = com.lanrevex.R.drawable.transfer_filter_3_icon;
    public static int transfer_filter_4_icon = com.lanrevex.R.drawable.transfer_filter_4_icon;
    public static int transfer_filter_any_icon = com.lanrevex.R.drawable.transfer_filter_any_icon;

    /**
     * Continues the literal series after the promo block, which takes no part in it.
     */
    public static int string_b1 = 2131231560;

    public static int string_b2 = 2131231710;

    public static int string_b3 = 2131232069;

    public static int string_c = 2131231099;

    public static int string_c0 = 2131231442;

    public static int string_c1 = 2131231561;

    public static int string_c2 = 2131231720;

    public static int string_c3 = 2131232071;

    public static int string_d = 2131231100;

    public static int string_d0 = 2131231447;

    public static int string_d1 = 2131231568;

    public static int string_d2 = 2131231722;

    public static int string_d3 = 2131232072;

    public static int string_e = 2131231125;

    public static int string_e0 = 2131231448;

    public static int string_e1 = 2131231569;

    public static int string_e2 = 2131231723;

    public static int string_e3 = 2131232080;

    public static int string_f = 2131231138;

    public static int string_f0 = 2131231454;

    public static int string_f1 = 2131231571;

    public static int string_f2 = 2131231724;

    public static int string_f3 = 2131232083;

    public static int string_g = 2131231139;

    public static int string_g0 = 2131231455;

    public static int string_g1 = 2131231578;

    public static int string_g2 = 2131231725;

    public static int string_g3 = 2131232086;

    public static int string_h = 2131231140;

    public static int string_h0 = 2131231456;

    public static int string_h1 = 2131231579;

    public static int string_h2 = 2131231727;

    public static int string_h3 = 2131232089;

    public static int string_i = 2131231145;

    public static int string_i0 = 2131231466;

    public static int string_i1 = 2131231584;

    public static int string_i2 = 2131231728;

    public static int string_i3 = 2131232098;

    public static int string_j = 2131231150;

    public static int string_j0 = 2131231469;

    public static int string_j1 = 2131231589;

    public static int string_j2 = 2131231729;

    public static int string_j3 = 2131232107;

    public static int string_k = 2131231159;

    public static int string_k0 = 2131231470;

    public static int string_k1 = 2131231590;

    public static int string_k2 = 2131231730;

    public static int string_k3 = 2131232110;

    public static int string_l = 2131231160;

    public static int string_l0 = 2131231475;

    public static int string_l1 = 2131231591;

    public static int string_l2 = 2131231731;

    public static int string_l3 = 2131232111;

    public static int string_m = 2131231164;

    public static int string_m0 = 2131231477;

    public static int string_m1 = 2131231593;

    public static int string_m2 = 2131231732;

    public static int string_m3 = 2131232130;

    public static int string_n = 2131231177;

    public static int string_n0 = 2131231478;

    public static int string_n1 = 2131231606;

    public static int string_n2 = 2131231742;

    public static int string_n3 = 2131232142;

    public static int string_o = 2131231189;

    public static int string_o0 = 2131231479;

    public static int string_o1 = 2131231609;

    public static int string_o2 = 2131231743;

    public static int string_o3 = 2131232143;

    public static int string_p = 2131231191;

    public static int string_p0 = 2131231482;

    public static int string_p1 = 2131231613;

    public static int string_p2 = 2131231744;

    public static int string_p3 = 2131232144;

    public static int string_q = 2131231204;

    public static int string_q0 = 2131231493;

    public static int string_q1 = 2131231614;

    public static int string_q2 = 2131231747;

    public static int string_q3 = 2131232145;

    public static int string_r = 2131231205;

    public static int string_r0 = 2131231494;

    public static int string_r1 = 2131231615;

    public static int string_r2 = 2131231866;

    public static int string_r3 = 2131232146;

    public static int string_s = 2131231206;

    public static int string_s0 = 2131231495;

    public static int string_s1 = 2131231616;

    public static int string_s2 = 2131231867;

    /**
     * string_s3 at 2131232147 is the highest of the string_ literals and the last of the third
     * lower-case series; string_t to string_z have no 3-suffixed field.
     */
    public static int string_s3 = 2131232147;

    public static int string_t = 2131231207;

    public static int string_t0 = 2131231497;

    public static int string_t1 = 2131231618;

    public static int string_t2 = 2131231868;

    public static int string_u = 2131231208;

    public static int string_u0 = 2131231498;

    public static int string_u1 = 2131231619;

    public static int string_u2 = 2131231869;

    public static int string_v = 2131231256;

    public static int string_v0 = 2131231500;

    public static int string_v1 = 2131231620;

    public static int string_v2 = 2131231871;

    public static int string_w = 2131231265;

    public static int string_w0 = 2131231501;

    public static int string_w1 = 2131231622;

    public static int string_w2 = 2131231958;

    public static int string_x = 2131231266;

    public static int string_x0 = 2131231502;

    public static int string_x1 = 2131231631;

    public static int string_x2 = 2131231973;

    public static int string_y = 2131231274;

    public static int string_y0 = 2131231505;

    public static int string_y1 = 2131231632;

    public static int string_y2 = 2131231976;

    public static int string_z = 2131231275;

    public static int string_z0 = 2131231507;

    public static int string_z1 = 2131231634;

    public static int string_z2 = 2131231977;

    /** Texts and icons of the deposit screens, and their numbered strings. */
    public static int defaultItem = com.lanrevex.R.string.money_default_item;
    /**
     * defaultItem through internalTransferHistory are string ids read with getString; from account
     * on, the fields are drawable ids, so the two halves of this block take different lookups.
     */
    public static int deposit_details = com.lanrevex.R.string.money_deposit_details;
    /**
     * notificationFirst, notificationSecond and notificationThird, like stepFirst and stepSecond
     * below, are numbered only in their names; they are separate fields with no array linking
     * them, so code wanting them in order must list them itself.
     */
    public static int notificationFirst = com.lanrevex.R.string.money_notification_first;
    public static int notificationSecond = com.lanrevex.R.string.money_notification_second;
    public static int notificationThird = com.lanrevex.R.string.money_notification_third;
    public static int select_bonus = com.lanrevex.R.string.money_select_bonus;
    public static int stepFirst = com.lanrevex.R.string.money_step_first;
    public static int stepSecond = com.lanrevex.R.string.money_step_second;
    public static int internalTransferHistory = com.lanrevex.R.string.money_internal_transfer_history;
    /**
     * account is a drawable id, and so are history, schedule and every icon after it in this
     * block; none of them is a string.
     */
    public static int account = com.lanrevex.R.drawable.ic_money_account;
    public static int history = com.lanrevex.R.drawable.ic_money_history;
    public static int schedule = com.lanrevex.R.drawable.ic_money_schedule;
    public static int warning = com.lanrevex.R.drawable.ic_money_warning;
    public static int important = com.lanrevex.R.drawable.ic_money_important;
    public static int atm = com.lanrevex.R.drawable.ic_money_atm;
    public static int location = com.lanrevex.R.drawable.ic_money_location;
    public static int card = com.lanrevex.R.drawable.ic_money_card;
    public static int copyAll = com.lanrevex.R.drawable.ic_money_copy_all;
    public static int redo = com.lanrevex.R.drawable.ic_money_redo;
    public static int iconConfirms = com.lanrevex.R.drawable.ic_money_icon_confirms;
    public static int iconTelegram = com.lanrevex.R.drawable.ic_money_icon_telegram;
    public static int iconGuide = com.lanrevex.R.drawable.ic_money_icon_guide;
    public static int flipchart = com.lanrevex.R.drawable.ic_money_flipchart;
    public static int keyboard = com.lanrevex.R.drawable.ic_money_keyboard;
    public static int send = com.lanrevex.R.drawable.ic_money_send;
    public static int arrowIcon = com.lanrevex.R.drawable.ic_money_arrow_icon;
    public static int notificationIcon = com.lanrevex.R.drawable.ic_money_notification_icon;
    /** Account type icons, by label, master and archived state. */
    public static int ic_real = com.lanrevex.R.drawable.ic_real;
    /**
     * Each account label has one to three icons: plain, master and master archived. ic_real,
     * ic_real_ecn, ic_fixed_rate and ic_fixed have all three; ic_demo, ic_demo_ecn, ic_contest and
     * ic_account_other have only the plain one.
     */
    public static int ic_real_master = com.lanrevex.R.drawable.ic_real_master;
    public static int ic_real_master_archived = com.lanrevex.R.drawable.ic_real_master_archived;
    public static int ic_real_ecn = com.lanrevex.R.drawable.ic_real_ecn;
    public static int ic_real_ecn_master = com.lanrevex.R.drawable.ic_real_ecn_master;
    public static int ic_real_ecn_master_archived = com.lanrevex.R.drawable.ic_real_ecn_master_archived;
    public static int ic_fixed_rate = com.lanrevex.R.drawable.ic_fixed_rate;
    public static int ic_fixed_rate_master = com.lanrevex.R.drawable.ic_fixed_rate_master;
    public static int ic_fixed_rate_master_archived = com.lanrevex.R.drawable.ic_fixed_rate_master_archived;
    public static int ic_fixed = com.lanrevex.R.drawable.ic_fixed;
    public static int ic_fixed_master = com.lanrevex.R.drawable.ic_fixed_master;
    public static int ic_fixed_master_archived = com.lanrevex.R.drawable.ic_fixed_master_archived;
    public static int ic_demo = com.lanrevex.R.drawable.ic_demo;
    public static int ic_demo_ecn = com.lanrevex.R.drawable.ic_demo_ecn;
    public static int ic_contest = com.lanrevex.R.drawable.ic_contest;
    public static int ic_account_other = com.lanrevex.R.drawable.ic_account_other;
    /** Trading app and social provider icons. */
    public static int mt4AppIconId = com.lanrevex.R.drawable.mt4_icon;
    /**
     * mt4AppIconId and mt5AppIconId refer to the same drawables as DrawableIds.mt4Icon and
     * DrawableIds.mt5Icon, while mt4Logo and mt5Logo further down are different drawables.
     */
    public static int mt5AppIconId = com.lanrevex.R.drawable.mt5_icon;
    public static int webIconId = com.lanrevex.R.drawable.ic_web_trading;
    /**
     * googleIcon, facebookIcon and appleIcon are drawable ids for the social providers;
     * DimenIds.appleBadgeColor is a separate colour id.
     */
    public static int googleIcon = com.lanrevex.R.drawable.ic_google;
    public static int facebookIcon = com.lanrevex.R.drawable.ic_facebook;
    public static int appleIcon = com.lanrevex.R.drawable.ic_apple;
    /** The country list's row divider. */
    public static int divider = com.lanrevex.R.drawable.divider_country;
    /** Primary and secondary text colours. */
    public static int primaryText = com.lanrevex.R.color.colorPrimaryText;
    /**
     * secondaryText refers to colorMutedText and primaryText to colorPrimaryText; both are colour
     * ids read with getColor.
     */
    public static int secondaryText = com.lanrevex.R.color.colorMutedText;
    /**
     * resId2131952172 to resId2131952232 are literals whose names repeat their own values; because
     * the fields are not final, a reassignment at run time changes the value but not the name, and
     * the two no longer match.
     */
    public static int resId2131952172 = 2131952172;
    public static int resId2131952173 = 2131952173;
    public static int resId2131952182 = 2131952182;
    public static int resId2131952212 = 2131952212;
    public static int resId2131952232 = 2131952232;
    // Calls, trading account logos, the launch slides and the document upload hint.
    public static int answerIcon = com.lanrevex.R.drawable.ic_call_answer;
    /**
     * declineIcon pairs with answerIcon above as the two call drawables, while the call texts from
     * audioOutput to mute are string ids.
     */
    public static int declineIcon = com.lanrevex.R.drawable.ic_call_decline;
    public static int mt4Logo = com.lanrevex.R.drawable.mt4_logo;
    public static int mt5Logo = com.lanrevex.R.drawable.mt5_logo;
    public static int defaultPlatformLogo = com.lanrevex.R.drawable.platform_logo;
    public static int audioOutput = com.lanrevex.R.string.call_audio_output;
    public static int callConnecting = com.lanrevex.R.string.call_connecting;
    public static int callOngoing = com.lanrevex.R.string.call_ongoing;
    public static int callStatusDefault = com.lanrevex.R.string.call_status_default;
    public static int callerNameFallback = com.lanrevex.R.string.call_unknown_caller;
    public static int collapse = com.lanrevex.R.string.call_collapse;
    public static int hangUp = com.lanrevex.R.string.call_hang_up;
    public static int mute = com.lanrevex.R.string.call_mute;
    /**
     * The launch slides come as title and body pairs for intro, practise, deposit and trade, eight
     * string ids in all.
     */
    public static int launchIntroTitle = com.lanrevex.R.string.launch_intro_title;
    public static int launchIntroBody = com.lanrevex.R.string.launch_intro_body;
    public static int launchPractiseTitle = com.lanrevex.R.string.launch_practise_title;
    public static int launchPractiseBody = com.lanrevex.R.string.launch_practise_body;
    public static int launchDepositTitle = com.lanrevex.R.string.launch_deposit_title;
    public static int launchDepositBody = com.lanrevex.R.string.launch_deposit_body;
    public static int launchTradeTitle = com.lanrevex.R.string.launch_trade_title;
    public static int launchTradeBody = com.lanrevex.R.string.launch_trade_body;
    /**
     * logIn and signUp, and uploadFileRequirements after them, are string ids read with getString.
     */
    public static int logIn = com.lanrevex.R.string.log_in;
    public static int signUp = com.lanrevex.R.string.sign_up;
    public static int uploadFileRequirements = com.lanrevex.R.string.upload_file_requirements;
    /** Account card texts: label, contest state and disabled status. */
    public static int accountDisabled = com.lanrevex.R.string.account_disabled;
    /**
     * accountDisabled, accountInactive, contestBanned, contestFinished, contestNotYetStarted,
     * demoAccount and liveAccount are seven separate string ids; three of them name contest
     * states.
     */
    public static int accountInactive = com.lanrevex.R.string.account_inactive;
    public static int contestBanned = com.lanrevex.R.string.contest_banned;
    public static int contestFinished = com.lanrevex.R.string.contest_finished;
    public static int contestNotYetStarted = com.lanrevex.R.string.contest_not_yet_started;
    public static int demoAccount = com.lanrevex.R.string.demo_account;
    public static int liveAccount = com.lanrevex.R.string.live_account;

    /** Shown when choosing a promo bonus clears the one chosen before. */
    public static int bonusReplacedMessage = com.lanrevex.R.string.bonus_replaced_message;
    /** Trading: order bar labels, price alert icons, the price field's error icon, tag backgrounds. */
    public static int take_profit = com.lanrevex.R.string.take_profit;
    /**
     * take_profit and stop_loss are string ids, while ic_notifications and ic_history are drawable
     * ids.
     */
    public static int stop_loss = com.lanrevex.R.string.stop_loss;
    public static int ic_notifications = com.lanrevex.R.drawable.ic_notifications;
    public static int ic_history = com.lanrevex.R.drawable.ic_history;
    /**
     * errorIcon is a drawable id, and tagBackground refers to label_background, the same drawable
     * as DrawableIds.labelBackground.
     */
    public static int errorIcon = com.lanrevex.R.drawable.ic_price_input_error;
    public static int tagBackground = com.lanrevex.R.drawable.label_background;
    /** The feed's bottom bar: the icons of its four tabs, in Tab order. */
    public static int firstTab = com.lanrevex.R.drawable.ic_feed_tab_feed;
    /**
     * Four separate drawable ids, one per feed tab; nothing here ties them to an index, only the
     * names first to fourth do.
     */
    public static int secondTab = com.lanrevex.R.drawable.ic_feed_tab_trading;
    public static int thirdTab = com.lanrevex.R.drawable.ic_feed_tab_orders;
    public static int fourthTab = com.lanrevex.R.drawable.ic_feed_tab_accounts;
    /** Chart engine: order sides, chart font and shadow colours, landscape backgrounds, marker art. */
    public static int buy = com.lanrevex.R.string.buy;
    /**
     * buy and sell are string ids; the font, shadow and landscape background fields below are
     * colour ids read with getColor, and priceMarkerIcon and priceLabelBackground are drawable
     * ids.
     */
    public static int sell = com.lanrevex.R.string.sell;
    public static int lightFont = com.lanrevex.R.color.chart_font_light;
    public static int darkFont = com.lanrevex.R.color.chart_font_dark;
    public static int lightShadow = com.lanrevex.R.color.chart_shadow_light;
    public static int darkShadow = com.lanrevex.R.color.chart_shadow_dark;
    /**
     * The landscape background comes in three colours, trial, light and dark, as the chart's trial
     * colours in DimenIds do, while the fonts and shadows have only light and dark.
     */
    public static int trialLandscapeBackground = com.lanrevex.R.color.chart_landscape_background_trial;
    public static int lightLandscapeBackground = com.lanrevex.R.color.chart_landscape_background_light;
    public static int darkLandscapeBackground = com.lanrevex.R.color.chart_landscape_background_dark;
    /**
     * priceMarkerIcon and priceLabelBackground complete the dragged price marker together with its
     * sizes in DrawableIds and its colours in DimenIds.
     */
    public static int priceMarkerIcon = com.lanrevex.R.drawable.chart_price_marker_icon;
    public static int priceLabelBackground = com.lanrevex.R.drawable.chart_price_marker_label;
}
