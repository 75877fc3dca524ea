/*
 * Collects layout resource ids, view ids and a long run of fixed integer literals under one class
 * that extends com.lanrevex.R.layout, so static members of that class can also be named through
 * IdIds unless a field here hides one. Layout ids such as accountItemLayout go to a LayoutInflater
 * to build a view tree, while view ids such as button or list_recycler_view go to findViewById on
 * a tree already built; which kind a field holds decides which call it suits. All fields are
 * non-final public static ints: shared values any code may reassign, and not constants usable as
 * switch labels.
 */
package app.resources2;

/**
 * No initializer reads another field of this class, so no value depends on declaration order.
 */
public final class IdIds extends com.lanrevex.R.layout {
    /** Account part: account, sign-in and dialog screens. */
    public static int accountItemLayout = com.lanrevex.R.layout.account_search_item;
    public static int itemCommissionPayout = com.lanrevex.R.layout.item_commission_payout;
    /**
     * Refers to the layout list_screen3, so the resource is found under that name, not under
     * list_screen.
     */
    public static int list_screen = com.lanrevex.R.layout.list_screen3;
    /**
     * id_A and every other letter-and-digit field below are fixed literals, not references into R,
     * so nothing ties them to a resource name and their values stay as written. Their values rise
     * in series order: id_a to id_z, then id_A to id_Z, then id_a0 to id_z0, id_A0 to id_Z0, and
     * so on up to id_A3 to id_Z3 and finally id_a4 and id_b4. Each series starts exactly one above
     * where the previous one ends: id_z is 2131558482 and id_A is 2131558483, and id_Z3 is
     * 2131558945 while id_a4 is 2131558946.
     */
    public static int id_A = 2131558483;

    public static int id_A0 = 2131558550;

    public static int id_A1 = 2131558605;

    public static int id_A2 = 2131558709;

    public static int id_A3 = 2131558787;

    public static int id_B = 2131558485;

    public static int id_B0 = 2131558551;

    public static int id_B1 = 2131558606;

    public static int id_B2 = 2131558712;

    public static int id_B3 = 2131558789;

    public static int id_C = 2131558486;

    public static int id_C0 = 2131558552;

    public static int id_C1 = 2131558607;

    public static int id_C2 = 2131558713;

    public static int id_C3 = 2131558790;

    public static int id_D = 2131558487;

    public static int id_D0 = 2131558553;

    public static int id_D1 = 2131558610;

    public static int id_D2 = 2131558714;

    public static int id_D3 = 2131558792;

    public static int id_E = 2131558488;

    public static int id_E0 = 2131558554;

    public static int id_E1 = 2131558611;

    public static int id_E2 = 2131558715;

    public static int id_E3 = 2131558793;

    public static int id_F = 2131558489;

    public static int id_F0 = 2131558555;

    public static int id_F1 = 2131558612;

    public static int id_F2 = 2131558716;

    public static int id_F3 = 2131558795;

    public static int id_G = 2131558490;

    public static int id_G0 = 2131558556;

    public static int id_G1 = 2131558613;

    public static int id_G2 = 2131558717;

    public static int id_G3 = 2131558799;

    public static int id_H = 2131558491;

    public static int id_H0 = 2131558557;

    public static int id_H1 = 2131558614;

    public static int id_H2 = 2131558719;

    /**
     * Jumps from 2131558799 for id_G3 to 2131558895; values inside a series only rise, they are
     * not consecutive, so a gap between neighbours carries no meaning of its own.
     */
    public static int id_H3 = 2131558895;

    public static int id_I = 2131558492;

    public static int id_I0 = 2131558558;

    public static int id_I1 = 2131558615;

    public static int id_I2 = 2131558720;

    public static int id_I3 = 2131558896;

    public static int id_J = 2131558493;

    public static int id_J0 = 2131558559;

    public static int id_J1 = 2131558616;

    public static int id_J2 = 2131558721;

    public static int id_J3 = 2131558918;

    public static int id_K = 2131558494;

    public static int id_K0 = 2131558560;

    public static int id_K1 = 2131558617;

    public static int id_K2 = 2131558723;

    public static int id_K3 = 2131558919;

    public static int id_L = 2131558495;

    public static int id_L0 = 2131558561;

    public static int id_L1 = 2131558618;

    public static int id_L2 = 2131558724;

    public static int id_L3 = 2131558921;

    public static int id_M = 2131558496;

    public static int id_M0 = 2131558562;

    public static int id_M1 = 2131558619;

    public static int id_M2 = 2131558728;

    public static int id_M3 = 2131558923;

    public static int id_N = 2131558498;

    public static int id_N0 = 2131558563;

    public static int id_N1 = 2131558620;

    public static int id_N2 = 2131558729;

    public static int id_N3 = 2131558924;

    public static int id_O = 2131558499;

    public static int id_O0 = 2131558565;

    public static int id_O1 = 2131558621;

    public static int id_O2 = 2131558730;

    public static int id_O3 = 2131558925;

    public static int id_P = 2131558500;

    public static int id_P0 = 2131558566;

    public static int id_P1 = 2131558622;

    public static int id_P2 = 2131558731;

    public static int id_P3 = 2131558926;

    public static int id_Q = 2131558501;

    public static int id_Q0 = 2131558568;

    public static int id_Q1 = 2131558623;

    public static int id_Q2 = 2131558732;

    public static int id_Q3 = 2131558927;

    public static int id_R = 2131558502;

    public static int id_R0 = 2131558569;

    public static int id_R1 = 2131558624;

    public static int id_R2 = 2131558733;

    public static int id_R3 = 2131558928;

    public static int id_S = 2131558503;

    public static int id_S0 = 2131558570;

    public static int id_S1 = 2131558625;

    public static int id_S2 = 2131558734;

    public static int id_S3 = 2131558929;

    public static int id_T = 2131558504;

    public static int id_T0 = 2131558571;

    public static int id_T1 = 2131558626;

    public static int id_T2 = 2131558735;

    public static int id_T3 = 2131558930;

    public static int id_U = 2131558505;

    public static int id_U0 = 2131558572;

    public static int id_U1 = 2131558627;

    public static int id_U2 = 2131558736;

    public static int id_U3 = 2131558937;

    public static int id_V = 2131558506;

    public static int id_V0 = 2131558573;

    public static int id_V1 = 2131558628;

    public static int id_V2 = 2131558737;

    public static int id_V3 = 2131558938;

    public static int id_W = 2131558507;

    public static int id_W0 = 2131558574;

    public static int id_W1 = 2131558629;

    public static int id_W2 = 2131558738;

    public static int id_W3 = 2131558940;

    public static int id_X = 2131558508;

    public static int id_X0 = 2131558575;

    public static int id_X1 = 2131558630;

    public static int id_X2 = 2131558740;

    public static int id_X3 = 2131558941;

    public static int id_Y = 2131558509;

    public static int id_Y0 = 2131558576;

    public static int id_Y1 = 2131558634;

    public static int id_Y2 = 2131558744;

    public static int id_Y3 = 2131558944;

    public static int id_Z = 2131558510;

    public static int id_Z0 = 2131558577;

    public static int id_Z1 = 2131558635;

    public static int id_Z2 = 2131558745;

    public static int id_Z3 = 2131558945;

    /**
     * id_a holds the lowest literal in the class, 2131558428, even though the upper-case series is
     * declared before it.
     */
    public static int id_a = 2131558428;

    public static int id_a0 = 2131558511;

    public static int id_a1 = 2131558578;

    public static int id_a2 = 2131558636;

    public static int id_a3 = 2131558746;

    /**
     * Only the letters a and b reach a fourth series, id_a4 and id_b4; every other letter stops at
     * its third.
     */
    public static int id_a4 = 2131558946;

    public static int id_b = 2131558430;

    public static int id_b0 = 2131558512;

    public static int id_b1 = 2131558579;

    public static int id_b2 = 2131558637;

    public static int id_b3 = 2131558747;

    public static int id_b4 = 2131558949;

    public static int id_c = 2131558431;

    public static int id_c0 = 2131558513;

    public static int id_c1 = 2131558580;

    public static int id_c2 = 2131558638;

    public static int id_c3 = 2131558748;

    public static int id_d = 2131558432;

    public static int id_d0 = 2131558514;

    public static int id_d1 = 2131558581;

    public static int id_d2 = 2131558639;

    public static int id_d3 = 2131558750;

    public static int id_e = 2131558436;

    public static int id_e0 = 2131558516;

    public static int id_e1 = 2131558582;

    public static int id_e2 = 2131558640;

    public static int id_e3 = 2131558752;

    public static int id_f = 2131558437;

    public static int id_f0 = 2131558517;

    public static int id_f1 = 2131558583;

    public static int id_f2 = 2131558641;

    public static int id_f3 = 2131558753;

    public static int id_g = 2131558438;

    public static int id_g0 = 2131558530;

    public static int id_g1 = 2131558584;

    public static int id_g2 = 2131558642;

    public static int id_g3 = 2131558755;

    public static int id_h = 2131558439;

    public static int id_h0 = 2131558531;

    public static int id_h1 = 2131558585;

    public static int id_h2 = 2131558643;

    public static int id_h3 = 2131558756;

    public static int id_i = 2131558448;

    public static int id_i0 = 2131558532;

    public static int id_i1 = 2131558586;

    public static int id_i2 = 2131558644;

    public static int id_i3 = 2131558757;

    public static int id_j = 2131558464;

    public static int id_j0 = 2131558533;

    public static int id_j1 = 2131558587;

    public static int id_j2 = 2131558645;

    public static int id_j3 = 2131558758;

    public static int id_k = 2131558465;

    public static int id_k0 = 2131558534;

    public static int id_k1 = 2131558588;

    public static int id_k2 = 2131558646;

    public static int id_k3 = 2131558759;

    public static int id_l = 2131558466;

    public static int id_l0 = 2131558535;

    public static int id_l1 = 2131558589;

    public static int id_l2 = 2131558647;

    public static int id_l3 = 2131558763;

    public static int id_m = 2131558467;

    public static int id_m0 = 2131558536;

    public static int id_m1 = 2131558590;

    public static int id_m2 = 2131558648;

    public static int id_m3 = 2131558764;

    public static int id_n = 2131558468;

    public static int id_n0 = 2131558537;

    public static int id_n1 = 2131558591;

    public static int id_n2 = 2131558649;

    public static int id_n3 = 2131558765;

    public static int id_o = 2131558469;

    public static int id_o0 = 2131558538;

    public static int id_o1 = 2131558592;

    public static int id_o2 = 2131558650;

    public static int id_o3 = 2131558766;

    public static int id_p = 2131558470;

    public static int id_p0 = 2131558539;

    public static int id_p1 = 2131558593;

    public static int id_p2 = 2131558651;

    public static int id_p3 = 2131558770;

    public static int id_q = 2131558471;

    public static int id_q0 = 2131558540;

    public static int id_q1 = 2131558594;

    public static int id_q2 = 2131558652;

    public static int id_q3 = 2131558771;

    public static int id_r = 2131558474;

    public static int id_r0 = 2131558541;

    public static int id_r1 = 2131558595;

    public static int id_r2 = 2131558653;

    public static int id_r3 = 2131558772;

    public static int id_s = 2131558475;

    public static int id_s0 = 2131558542;

    public static int id_s1 = 2131558596;

    public static int id_s2 = 2131558654;

    public static int id_s3 = 2131558773;

    public static int id_t = 2131558476;

    public static int id_t0 = 2131558543;

    public static int id_t1 = 2131558597;

    public static int id_t2 = 2131558655;

    public static int id_t3 = 2131558774;

    public static int id_u = 2131558477;

    public static int id_u0 = 2131558544;

    public static int id_u1 = 2131558598;

    public static int id_u2 = 2131558657;

    public static int id_u3 = 2131558777;

    public static int id_v = 2131558478;

    public static int id_v0 = 2131558545;

    public static int id_v1 = 2131558599;

    public static int id_v2 = 2131558659;

    public static int id_v3 = 2131558778;

    public static int id_w = 2131558479;

    public static int id_w0 = 2131558546;

    public static int id_w1 = 2131558601;

    public static int id_w2 = 2131558660;

    public static int id_w3 = 2131558779;

    public static int id_x = 2131558480;

    public static int id_x0 = 2131558547;

    public static int id_x1 = 2131558602;

    public static int id_x2 = 2131558661;

    public static int id_x3 = 2131558780;

    public static int id_y = 2131558481;

    public static int id_y0 = 2131558548;

    public static int id_y1 = 2131558603;

    public static int id_y2 = 2131558662;

    public static int id_y3 = 2131558781;

    public static int id_z = 2131558482;

    public static int id_z0 = 2131558549;

    public static int id_z1 = 2131558604;

    /**
     * id_z2 at 2131558708 sits far above id_y2 at 2131558662, yet one below id_A2 at 2131558709;
     * the gaps fall inside series, never across a series boundary.
     */
    public static int id_z2 = 2131558708;

    public static int id_z3 = 2131558786;

    // View ids that the bindings look up through this class; the other names here are layouts.
    public static int button = com.lanrevex.R.id.button;
    /**
     * From button to title_second the fields are view ids from com.lanrevex.R.id, not layouts,
     * apart from dropdownItem and emptyStateLayout; each is looked up inside a view tree that has
     * already been inflated.
     */
    public static int chip_list_chip_group = com.lanrevex.R.id.chip_list_chip_group;
    public static int chip_list_first_chip = com.lanrevex.R.id.chip_list_first_chip;
    /**
     * chip_list_first_chip, chip_list_second_chip, chip_list_chip_group and
     * chip_list_recycler_view share the chip_list_ prefix but are four separate view ids.
     */
    public static int chip_list_recycler_view = com.lanrevex.R.id.chip_list_recycler_view;
    public static int chip_list_second_chip = com.lanrevex.R.id.chip_list_second_chip;
    /**
     * findViewById with this id returns null on a tree that holds no such view, so a lookup must
     * either handle null or run only on a layout known to declare it.
     */
    public static int content_layout = com.lanrevex.R.id.content_layout;
    public static int filter_bottom_container = com.lanrevex.R.id.filter_bottom_container;
    public static int filter_dropdown = com.lanrevex.R.id.filter_dropdown;
    /** The layout of one line of a dropdown list. */
    public static int dropdownItem = android.R.layout.simple_dropdown_item_1line;
    /** The empty state laid over a list with nothing to show. */
    public static int emptyStateLayout = com.lanrevex.R.layout.empty_state_layout;
    /**
     * filter_first_button to filter_fifth_button are five separate view ids, declared
     * alphabetically as fifth, first, fourth, second, third, so their file order does not follow
     * their numbering.
     */
    public static int filter_fifth_button = com.lanrevex.R.id.filter_fifth_button;
    public static int filter_first_button = com.lanrevex.R.id.filter_first_button;
    public static int filter_fourth_button = com.lanrevex.R.id.filter_fourth_button;
    /**
     * filter_included, filter_input_layout and filter_options_container are view ids like the
     * buttons around them.
     */
    public static int filter_included = com.lanrevex.R.id.filter_included;
    public static int filter_input_layout = com.lanrevex.R.id.filter_input_layout;
    public static int filter_options_container = com.lanrevex.R.id.filter_options_container;
    public static int filter_second_button = com.lanrevex.R.id.filter_second_button;
    public static int filter_third_button = com.lanrevex.R.id.filter_third_button;
    /**
     * A view id, unlike list_screen at the top of the class, which is a layout; the view is found
     * inside an inflated layout only if that layout declares it.
     */
    public static int list_recycler_view = com.lanrevex.R.id.list_recycler_view;
    public static int material_checkbox = com.lanrevex.R.id.material_checkbox;
    /**
     * The settings view ids run first to ninth for layouts, while the other kinds stop earlier:
     * image buttons and texts reach sixth, input layouts and material check boxes third, edit
     * texts and switches second, and the chips are settings_chip and settings_second_chip, with no
     * first-numbered chip. As with the filter buttons, they are declared in alphabetical, not
     * numeric, order.
     */
    public static int settings_action_button = com.lanrevex.R.id.settings_action_button;
    public static int settings_check_box = com.lanrevex.R.id.settings_check_box;
    public static int settings_chip = com.lanrevex.R.id.settings_chip;
    public static int settings_chip_group = com.lanrevex.R.id.settings_chip_group;
    public static int settings_eighth_layout = com.lanrevex.R.id.settings_eighth_layout;
    public static int settings_fifth_image_button = com.lanrevex.R.id.settings_fifth_image_button;
    public static int settings_fifth_layout = com.lanrevex.R.id.settings_fifth_layout;
    public static int settings_fifth_text = com.lanrevex.R.id.settings_fifth_text;
    public static int settings_first_edit_text = com.lanrevex.R.id.settings_first_edit_text;
    public static int settings_first_image_button = com.lanrevex.R.id.settings_first_image_button;
    public static int settings_first_input_layout = com.lanrevex.R.id.settings_first_input_layout;
    public static int settings_first_layout = com.lanrevex.R.id.settings_first_layout;
    public static int settings_first_material_check_box = com.lanrevex.R.id.settings_first_material_check_box;
    public static int settings_first_switch = com.lanrevex.R.id.settings_first_switch;
    public static int settings_first_text = com.lanrevex.R.id.settings_first_text;
    public static int settings_fourth_image_button = com.lanrevex.R.id.settings_fourth_image_button;
    public static int settings_fourth_layout = com.lanrevex.R.id.settings_fourth_layout;
    public static int settings_fourth_text = com.lanrevex.R.id.settings_fourth_text;
    public static int settings_ninth_layout = com.lanrevex.R.id.settings_ninth_layout;
    public static int settings_second_chip = com.lanrevex.R.id.settings_second_chip;
    public static int settings_second_edit_text = com.lanrevex.R.id.settings_second_edit_text;
    public static int settings_second_image_button = com.lanrevex.R.id.settings_second_image_button;
    public static int settings_second_input_layout = com.lanrevex.R.id.settings_second_input_layout;
    public static int settings_second_layout = com.lanrevex.R.id.settings_second_layout;
    public static int settings_second_material_check_box = com.lanrevex.R.id.settings_second_material_check_box;
    public static int settings_second_switch = com.lanrevex.R.id.settings_second_switch;
    public static int settings_second_text = com.lanrevex.R.id.settings_second_text;
    public static int settings_seventh_layout = com.lanrevex.R.id.settings_seventh_layout;
    public static int settings_sixth_image_button = com.lanrevex.R.id.settings_sixth_image_button;
    public static int settings_sixth_layout = com.lanrevex.R.id.settings_sixth_layout;
    public static int settings_sixth_text = com.lanrevex.R.id.settings_sixth_text;
    public static int settings_third_image_button = com.lanrevex.R.id.settings_third_image_button;
    public static int settings_third_input_layout = com.lanrevex.R.id.settings_third_input_layout;
    public static int settings_third_layout = com.lanrevex.R.id.settings_third_layout;
    public static int settings_third_material_check_box = com.lanrevex.R.id.settings_third_material_check_box;
    public static int settings_third_text = com.lanrevex.R.id.settings_third_text;
    /**
     * title and title_second are view ids; the first of the pair is plain title, with no
     * title_first.
     */
    public static int title = com.lanrevex.R.id.title;
    public static int title_second = com.lanrevex.R.id.title_second;

    /** Rows of the money dropdowns. */
    public static int dropdownItemLayout = com.lanrevex.R.layout.item_drop_down;
    // Shop: the row of the order history list.
    public static int itemHistoryOrder = com.lanrevex.R.layout.item_history_order;
    /** View types of the trading strategies collection: the layouts its two holders inflate. */
    public static int tradingStrategyItem = com.lanrevex.R.layout.card_item;

    /**
     * seeAllItem and tradingStrategyItem above are both layout ids, so they are inflated rather
     * than searched for with findViewById.
     */
    public static int seeAllItem = com.lanrevex.R.layout.single_button;

    // Document upload: the views of a file slot and of a document card.
    public static int rescheduledDate = com.lanrevex.R.id.rescheduledDate;
    /**
     * rescheduledDate through imageFront1 are view ids again, after the layout ids above, and like
     * the other view ids they resolve only inside an inflated tree that holds them.
     */
    public static int viewAccent = com.lanrevex.R.id.viewAccent;
    public static int layoutLogoutBank = com.lanrevex.R.id.layoutLogoutBank;
    public static int layoutProgress = com.lanrevex.R.id.layoutProgress;
    public static int tietDocumentType = com.lanrevex.R.id.tietDocumentType;
    public static int layoutRoot = com.lanrevex.R.id.layoutRoot;
    /**
     * Last field of the class; adding fields after it changes no existing value, since each
     * initializer stands alone.
     */
    public static int imageFront1 = com.lanrevex.R.id.imageFront1;
}
