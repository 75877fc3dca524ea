/*
 * Holds plain data for reading styled attributes: each STYLEABLE_n array lists attribute ids, and
 * each STYLEABLE_n_INDEX_k field gives the slot k at which one attribute sits inside the array
 * with the same n. Four more fields copy string resource ids from another package's R.string
 * class. Nothing here computes anything; the static initializers only store literals and those
 * copied ids when the class is first initialized. A caller hands an array to the code that
 * resolves attributes and then reads one slot with the matching index, so each index value must
 * equal the position of the wanted id in its array. Some arrays are empty, and many have only some
 * of their slots named.
 */
package app.resources;

/**
 * Attribute id arrays of styleable resources, and the positions of single attributes within those arrays.
 */
public final class ResourceIds {
    /**
     * Positions into STYLEABLE_11, which has 9 entries, so indices 0 to 8 cover every slot. For
     * example, INDEX_3 = 3 selects 0x7f0401e6, the fourth entry. All these fields are static but
     * not final, so none is a compile-time constant: a switch case label cannot use one, each read
     * happens at run time, and any assignment changes the value for every later reader. If an
     * entry is inserted into or removed from an array, every index after that point for the same n
     * must move with it.
     */
    public static int STYLEABLE_11_INDEX_0 = 0;
    public static int STYLEABLE_11_INDEX_1 = 1;
    public static int STYLEABLE_11_INDEX_2 = 2;
    public static int STYLEABLE_11_INDEX_3 = 3;
    public static int STYLEABLE_11_INDEX_4 = 4;
    public static int STYLEABLE_11_INDEX_5 = 5;
    public static int STYLEABLE_11_INDEX_6 = 6;
    public static int STYLEABLE_11_INDEX_7 = 7;
    public static int STYLEABLE_11_INDEX_8 = 8;
    /**
     * Positions into STYLEABLE_13, which has exactly 3 entries. INDEX_0, INDEX_1 and INDEX_2
     * select 0x7f04031c, 0x7f04031d and 0x7f04031e in that order.
     */
    public static int STYLEABLE_13_INDEX_0 = 0;
    public static int STYLEABLE_13_INDEX_1 = 1;
    public static int STYLEABLE_13_INDEX_2 = 2;
    /**
     * Positions into STYLEABLE_20. That array has 27 entries, so indices 0 through 26 cover it
     * with no gap, and INDEX_26 picks the last entry, 0x7f0405e3.
     */
    public static int STYLEABLE_20_INDEX_0 = 0;
    public static int STYLEABLE_20_INDEX_1 = 1;
    public static int STYLEABLE_20_INDEX_2 = 2;
    public static int STYLEABLE_20_INDEX_3 = 3;
    public static int STYLEABLE_20_INDEX_4 = 4;
    public static int STYLEABLE_20_INDEX_5 = 5;
    public static int STYLEABLE_20_INDEX_6 = 6;
    public static int STYLEABLE_20_INDEX_7 = 7;
    public static int STYLEABLE_20_INDEX_8 = 8;
    public static int STYLEABLE_20_INDEX_9 = 9;
    public static int STYLEABLE_20_INDEX_10 = 10;
    public static int STYLEABLE_20_INDEX_11 = 11;
    public static int STYLEABLE_20_INDEX_12 = 12;
    public static int STYLEABLE_20_INDEX_13 = 13;
    public static int STYLEABLE_20_INDEX_14 = 14;
    public static int STYLEABLE_20_INDEX_15 = 15;
    public static int STYLEABLE_20_INDEX_16 = 16;
    public static int STYLEABLE_20_INDEX_17 = 17;
    public static int STYLEABLE_20_INDEX_18 = 18;
    public static int STYLEABLE_20_INDEX_19 = 19;
    public static int STYLEABLE_20_INDEX_20 = 20;
    public static int STYLEABLE_20_INDEX_21 = 21;
    public static int STYLEABLE_20_INDEX_22 = 22;
    public static int STYLEABLE_20_INDEX_23 = 23;
    public static int STYLEABLE_20_INDEX_24 = 24;
    public static int STYLEABLE_20_INDEX_25 = 25;
    public static int STYLEABLE_20_INDEX_26 = 26;
    /**
     * Positions into STYLEABLE_21, which has 9 entries. Index 0 has no field here, so slot 0
     * (0x01010139) can be read only with a literal 0. INDEX_1 selects 0x7f04026a and INDEX_8
     * selects 0x7f0405bb.
     */
    public static int STYLEABLE_21_INDEX_1 = 1;
    public static int STYLEABLE_21_INDEX_2 = 2;
    public static int STYLEABLE_21_INDEX_3 = 3;
    public static int STYLEABLE_21_INDEX_4 = 4;
    public static int STYLEABLE_21_INDEX_5 = 5;
    public static int STYLEABLE_21_INDEX_6 = 6;
    public static int STYLEABLE_21_INDEX_7 = 7;
    public static int STYLEABLE_21_INDEX_8 = 8;
    /**
     * Positions into STYLEABLE_23, which has 5 entries. Only slots 0 to 2 are named; slots 3 and 4
     * hold 0x7f040464 and 0x7f04046c, and no field refers to them.
     */
    public static int STYLEABLE_23_INDEX_0 = 0;
    public static int STYLEABLE_23_INDEX_1 = 1;
    public static int STYLEABLE_23_INDEX_2 = 2;
    /**
     * Positions into STYLEABLE_24, a 24-entry array. Indices 0 to 21 are declared in order.
     */
    public static int STYLEABLE_24_INDEX_0 = 0;
    public static int STYLEABLE_24_INDEX_1 = 1;
    public static int STYLEABLE_24_INDEX_2 = 2;
    public static int STYLEABLE_24_INDEX_3 = 3;
    public static int STYLEABLE_24_INDEX_4 = 4;
    public static int STYLEABLE_24_INDEX_5 = 5;
    public static int STYLEABLE_24_INDEX_6 = 6;
    public static int STYLEABLE_24_INDEX_7 = 7;
    public static int STYLEABLE_24_INDEX_8 = 8;
    public static int STYLEABLE_24_INDEX_9 = 9;
    public static int STYLEABLE_24_INDEX_10 = 10;
    public static int STYLEABLE_24_INDEX_11 = 11;
    public static int STYLEABLE_24_INDEX_12 = 12;
    public static int STYLEABLE_24_INDEX_13 = 13;
    public static int STYLEABLE_24_INDEX_14 = 14;
    public static int STYLEABLE_24_INDEX_15 = 15;
    public static int STYLEABLE_24_INDEX_16 = 16;
    public static int STYLEABLE_24_INDEX_17 = 17;
    public static int STYLEABLE_24_INDEX_18 = 18;
    public static int STYLEABLE_24_INDEX_19 = 19;
    public static int STYLEABLE_24_INDEX_20 = 20;
    public static int STYLEABLE_24_INDEX_21 = 21;
    /**
     * Index 22 is skipped, so slot 22 (0x7f04046c) has no field. INDEX_23 = 23 still names the
     * last slot, 0x7f040484, because a skipped name does not shift any position.
     */
    public static int STYLEABLE_24_INDEX_23 = 23;
    /**
     * The only declared position into STYLEABLE_27, whose 13 entries begin 0x0101013f, 0x01010140,
     * 0x7f0400c8, 0x7f0400c9. Slot 3 therefore reads 0x7f0400c9.
     */
    public static int STYLEABLE_27_INDEX_3 = 3;
    /**
     * Positions into STYLEABLE_29, a 42-entry array. Indices 0 to 37 are declared in a row.
     */
    public static int STYLEABLE_29_INDEX_0 = 0;
    public static int STYLEABLE_29_INDEX_1 = 1;
    public static int STYLEABLE_29_INDEX_2 = 2;
    public static int STYLEABLE_29_INDEX_3 = 3;
    public static int STYLEABLE_29_INDEX_4 = 4;
    public static int STYLEABLE_29_INDEX_5 = 5;
    public static int STYLEABLE_29_INDEX_6 = 6;
    public static int STYLEABLE_29_INDEX_7 = 7;
    public static int STYLEABLE_29_INDEX_8 = 8;
    public static int STYLEABLE_29_INDEX_9 = 9;
    public static int STYLEABLE_29_INDEX_10 = 10;
    public static int STYLEABLE_29_INDEX_11 = 11;
    public static int STYLEABLE_29_INDEX_12 = 12;
    public static int STYLEABLE_29_INDEX_13 = 13;
    public static int STYLEABLE_29_INDEX_14 = 14;
    public static int STYLEABLE_29_INDEX_15 = 15;
    public static int STYLEABLE_29_INDEX_16 = 16;
    public static int STYLEABLE_29_INDEX_17 = 17;
    public static int STYLEABLE_29_INDEX_18 = 18;
    public static int STYLEABLE_29_INDEX_19 = 19;
    public static int STYLEABLE_29_INDEX_20 = 20;
    public static int STYLEABLE_29_INDEX_21 = 21;
    public static int STYLEABLE_29_INDEX_22 = 22;
    public static int STYLEABLE_29_INDEX_23 = 23;
    public static int STYLEABLE_29_INDEX_24 = 24;
    public static int STYLEABLE_29_INDEX_25 = 25;
    public static int STYLEABLE_29_INDEX_26 = 26;
    public static int STYLEABLE_29_INDEX_27 = 27;
    public static int STYLEABLE_29_INDEX_28 = 28;
    public static int STYLEABLE_29_INDEX_29 = 29;
    public static int STYLEABLE_29_INDEX_30 = 30;
    public static int STYLEABLE_29_INDEX_31 = 31;
    public static int STYLEABLE_29_INDEX_32 = 32;
    public static int STYLEABLE_29_INDEX_33 = 33;
    public static int STYLEABLE_29_INDEX_34 = 34;
    public static int STYLEABLE_29_INDEX_35 = 35;
    public static int STYLEABLE_29_INDEX_36 = 36;
    public static int STYLEABLE_29_INDEX_37 = 37;
    /**
     * Index 38 is skipped, so slot 38 (0x7f04046c) has no field. Indices 39 to 41 name the last
     * three slots: 0x7f04048c, 0x7f040566 and 0x7f040575.
     */
    public static int STYLEABLE_29_INDEX_39 = 39;
    public static int STYLEABLE_29_INDEX_40 = 40;
    public static int STYLEABLE_29_INDEX_41 = 41;
    /**
     * Positions into STYLEABLE_30, which has 7 entries. Indices 0 to 6 cover all of them.
     */
    public static int STYLEABLE_30_INDEX_0 = 0;
    public static int STYLEABLE_30_INDEX_1 = 1;
    public static int STYLEABLE_30_INDEX_2 = 2;
    public static int STYLEABLE_30_INDEX_3 = 3;
    public static int STYLEABLE_30_INDEX_4 = 4;
    public static int STYLEABLE_30_INDEX_5 = 5;
    public static int STYLEABLE_30_INDEX_6 = 6;
    /**
     * STYLEABLE_31, STYLEABLE_32 and STYLEABLE_33 have 3, 2 and 3 entries. Each is fully named by
     * the fields that follow, so a change in the length of one of them must be matched here.
     */
    public static int STYLEABLE_31_INDEX_0 = 0;
    public static int STYLEABLE_31_INDEX_1 = 1;
    public static int STYLEABLE_31_INDEX_2 = 2;
    public static int STYLEABLE_32_INDEX_0 = 0;
    public static int STYLEABLE_32_INDEX_1 = 1;
    public static int STYLEABLE_33_INDEX_0 = 0;
    public static int STYLEABLE_33_INDEX_1 = 1;
    public static int STYLEABLE_33_INDEX_2 = 2;
    /**
     * Positions into STYLEABLE_34, which has 24 entries. Indices 0 to 23 map one to one, ending at
     * 0x7f0405a5.
     */
    public static int STYLEABLE_34_INDEX_0 = 0;
    public static int STYLEABLE_34_INDEX_1 = 1;
    public static int STYLEABLE_34_INDEX_2 = 2;
    public static int STYLEABLE_34_INDEX_3 = 3;
    public static int STYLEABLE_34_INDEX_4 = 4;
    public static int STYLEABLE_34_INDEX_5 = 5;
    public static int STYLEABLE_34_INDEX_6 = 6;
    public static int STYLEABLE_34_INDEX_7 = 7;
    public static int STYLEABLE_34_INDEX_8 = 8;
    public static int STYLEABLE_34_INDEX_9 = 9;
    public static int STYLEABLE_34_INDEX_10 = 10;
    public static int STYLEABLE_34_INDEX_11 = 11;
    public static int STYLEABLE_34_INDEX_12 = 12;
    public static int STYLEABLE_34_INDEX_13 = 13;
    public static int STYLEABLE_34_INDEX_14 = 14;
    public static int STYLEABLE_34_INDEX_15 = 15;
    public static int STYLEABLE_34_INDEX_16 = 16;
    public static int STYLEABLE_34_INDEX_17 = 17;
    public static int STYLEABLE_34_INDEX_18 = 18;
    public static int STYLEABLE_34_INDEX_19 = 19;
    public static int STYLEABLE_34_INDEX_20 = 20;
    public static int STYLEABLE_34_INDEX_21 = 21;
    public static int STYLEABLE_34_INDEX_22 = 22;
    public static int STYLEABLE_34_INDEX_23 = 23;
    /**
     * STYLEABLE_35 has 2 entries, and INDEX_0 and INDEX_1 name both of them.
     */
    public static int STYLEABLE_35_INDEX_0 = 0;
    public static int STYLEABLE_35_INDEX_1 = 1;
    /**
     * STYLEABLE_48 has 2 entries, 0x7f04007f and 0x7f040080, and both are named.
     */
    public static int STYLEABLE_48_INDEX_0 = 0;
    public static int STYLEABLE_48_INDEX_1 = 1;
    /**
     * Positions into STYLEABLE_49, a 17-entry array. Indices 0 to 12 run in order.
     */
    public static int STYLEABLE_49_INDEX_0 = 0;
    public static int STYLEABLE_49_INDEX_1 = 1;
    public static int STYLEABLE_49_INDEX_2 = 2;
    public static int STYLEABLE_49_INDEX_3 = 3;
    public static int STYLEABLE_49_INDEX_4 = 4;
    public static int STYLEABLE_49_INDEX_5 = 5;
    public static int STYLEABLE_49_INDEX_6 = 6;
    public static int STYLEABLE_49_INDEX_7 = 7;
    public static int STYLEABLE_49_INDEX_8 = 8;
    public static int STYLEABLE_49_INDEX_9 = 9;
    public static int STYLEABLE_49_INDEX_10 = 10;
    public static int STYLEABLE_49_INDEX_11 = 11;
    public static int STYLEABLE_49_INDEX_12 = 12;
    /**
     * Indices 13 and 14 are skipped, so the slots holding 0x7f040464 and 0x7f04046c have no field.
     * INDEX_15 and INDEX_16 select 0x7f04048c and 0x7f0405da, the last two entries.
     */
    public static int STYLEABLE_49_INDEX_15 = 15;
    public static int STYLEABLE_49_INDEX_16 = 16;
    /**
     * STYLEABLE_50 holds a single id, 0x7f04007f, so 0 is its only valid position.
     */
    public static int STYLEABLE_50_INDEX_0 = 0;
    /**
     * STYLEABLE_51 has 2 entries, both named.
     */
    public static int STYLEABLE_51_INDEX_0 = 0;
    public static int STYLEABLE_51_INDEX_1 = 1;
    /**
     * STYLEABLE_54 has 3 entries, and indices 0 to 2 name all of them.
     */
    public static int STYLEABLE_54_INDEX_0 = 0;
    public static int STYLEABLE_54_INDEX_1 = 1;
    public static int STYLEABLE_54_INDEX_2 = 2;
    /**
     * STYLEABLE_69 has 2 entries, both named.
     */
    public static int STYLEABLE_69_INDEX_0 = 0;
    public static int STYLEABLE_69_INDEX_1 = 1;
    /**
     * STYLEABLE_71 has 5 entries, and indices 0 to 4 cover them. The last one, 0x7f04005d, sits at
     * INDEX_4.
     */
    public static int STYLEABLE_71_INDEX_0 = 0;
    public static int STYLEABLE_71_INDEX_1 = 1;
    public static int STYLEABLE_71_INDEX_2 = 2;
    public static int STYLEABLE_71_INDEX_3 = 3;
    public static int STYLEABLE_71_INDEX_4 = 4;
    /**
     * STYLEABLE_73 has 7 entries, and indices 0 to 6 cover them.
     */
    public static int STYLEABLE_73_INDEX_0 = 0;
    public static int STYLEABLE_73_INDEX_1 = 1;
    public static int STYLEABLE_73_INDEX_2 = 2;
    public static int STYLEABLE_73_INDEX_3 = 3;
    public static int STYLEABLE_73_INDEX_4 = 4;
    public static int STYLEABLE_73_INDEX_5 = 5;
    public static int STYLEABLE_73_INDEX_6 = 6;
    /**
     * Positions into STYLEABLE_74, a 22-entry array. Indices 0 to 16 are contiguous.
     */
    public static int STYLEABLE_74_INDEX_0 = 0;
    public static int STYLEABLE_74_INDEX_1 = 1;
    public static int STYLEABLE_74_INDEX_2 = 2;
    public static int STYLEABLE_74_INDEX_3 = 3;
    public static int STYLEABLE_74_INDEX_4 = 4;
    public static int STYLEABLE_74_INDEX_5 = 5;
    public static int STYLEABLE_74_INDEX_6 = 6;
    public static int STYLEABLE_74_INDEX_7 = 7;
    public static int STYLEABLE_74_INDEX_8 = 8;
    public static int STYLEABLE_74_INDEX_9 = 9;
    public static int STYLEABLE_74_INDEX_10 = 10;
    public static int STYLEABLE_74_INDEX_11 = 11;
    public static int STYLEABLE_74_INDEX_12 = 12;
    public static int STYLEABLE_74_INDEX_13 = 13;
    public static int STYLEABLE_74_INDEX_14 = 14;
    public static int STYLEABLE_74_INDEX_15 = 15;
    public static int STYLEABLE_74_INDEX_16 = 16;
    /**
     * Indices 17 and 18 are skipped, so the slots holding 0x7f040464 and 0x7f04046c have no field.
     * INDEX_19 to INDEX_21 select 0x7f0404fd, 0x7f0404fe and 0x7f0405a4.
     */
    public static int STYLEABLE_74_INDEX_19 = 19;
    public static int STYLEABLE_74_INDEX_20 = 20;
    public static int STYLEABLE_74_INDEX_21 = 21;
    /**
     * STYLEABLE_75 has 4 entries, all named.
     */
    public static int STYLEABLE_75_INDEX_0 = 0;
    public static int STYLEABLE_75_INDEX_1 = 1;
    public static int STYLEABLE_75_INDEX_2 = 2;
    public static int STYLEABLE_75_INDEX_3 = 3;
    /**
     * Positions into STYLEABLE_76, an 11-entry array. No field names slot 0 (0x0101020d), and
     * INDEX_1 through INDEX_5 select 0x7f04005d through 0x7f0401b4.
     */
    public static int STYLEABLE_76_INDEX_1 = 1;
    public static int STYLEABLE_76_INDEX_2 = 2;
    public static int STYLEABLE_76_INDEX_3 = 3;
    public static int STYLEABLE_76_INDEX_4 = 4;
    public static int STYLEABLE_76_INDEX_5 = 5;
    /**
     * Index 6 is skipped, so slot 6 (0x7f0403e0) has no field. INDEX_7 to INDEX_10 select
     * 0x7f040434, 0x7f040601, 0x7f040602 and 0x7f040603.
     */
    public static int STYLEABLE_76_INDEX_7 = 7;
    public static int STYLEABLE_76_INDEX_8 = 8;
    public static int STYLEABLE_76_INDEX_9 = 9;
    public static int STYLEABLE_76_INDEX_10 = 10;
    /**
     * STYLEABLE_77 has 10 entries, and indices 0 to 9 cover them.
     */
    public static int STYLEABLE_77_INDEX_0 = 0;
    public static int STYLEABLE_77_INDEX_1 = 1;
    public static int STYLEABLE_77_INDEX_2 = 2;
    public static int STYLEABLE_77_INDEX_3 = 3;
    public static int STYLEABLE_77_INDEX_4 = 4;
    public static int STYLEABLE_77_INDEX_5 = 5;
    public static int STYLEABLE_77_INDEX_6 = 6;
    public static int STYLEABLE_77_INDEX_7 = 7;
    public static int STYLEABLE_77_INDEX_8 = 8;
    public static int STYLEABLE_77_INDEX_9 = 9;
    /**
     * Positions into STYLEABLE_78, a 13-entry array. Indices 0 to 7 are contiguous.
     */
    public static int STYLEABLE_78_INDEX_0 = 0;
    public static int STYLEABLE_78_INDEX_1 = 1;
    public static int STYLEABLE_78_INDEX_2 = 2;
    public static int STYLEABLE_78_INDEX_3 = 3;
    public static int STYLEABLE_78_INDEX_4 = 4;
    public static int STYLEABLE_78_INDEX_5 = 5;
    public static int STYLEABLE_78_INDEX_6 = 6;
    public static int STYLEABLE_78_INDEX_7 = 7;
    /**
     * Indices 8 to 10 are skipped, covering 0x7f040464, 0x7f04046c and 0x7f0404ce. INDEX_11 and
     * INDEX_12 select 0x7f0404fd and 0x7f0404fe, the last two slots.
     */
    public static int STYLEABLE_78_INDEX_11 = 11;
    public static int STYLEABLE_78_INDEX_12 = 12;
    /**
     * First positions into STYLEABLE_79, an 11-entry array. The rest of its positions follow after
     * the string resource fields below.
     */
    public static int STYLEABLE_79_INDEX_0 = 0;
    public static int STYLEABLE_79_INDEX_1 = 1;
    /** Promo part: bonus, offer, promo-code and campaign screens. */
    public static int campaign_rule = com.lanrevex.R.string.campaign_rule;
    /**
     * Like the field above it, this copies an id from the R.string class of another package when
     * this class is initialized. Each of these initializers stands alone, so where they sit among
     * the STYLEABLE_79 positions changes no value.
     */
    public static int shipping_details_edit = com.lanrevex.R.string.shipping_details_edit;
    public static int shipping_details_enter = com.lanrevex.R.string.shipping_details_enter;
    public static int terms_and_conditions_agree = com.lanrevex.R.string.terms_and_conditions_agree;
    /**
     * More positions into STYLEABLE_79, continuing after the string ids. INDEX_2 to INDEX_4 select
     * 0x7f0400b6, 0x7f0400b8 and 0x7f0400b9.
     */
    public static int STYLEABLE_79_INDEX_2 = 2;
    public static int STYLEABLE_79_INDEX_3 = 3;
    public static int STYLEABLE_79_INDEX_4 = 4;
    /**
     * Index 5 is skipped, so slot 5 (0x7f0400be) has no field. INDEX_6 to INDEX_10 name the
     * remaining slots, and INDEX_10 selects 0x7f0405dc.
     */
    public static int STYLEABLE_79_INDEX_6 = 6;
    public static int STYLEABLE_79_INDEX_7 = 7;
    public static int STYLEABLE_79_INDEX_8 = 8;
    public static int STYLEABLE_79_INDEX_9 = 9;
    public static int STYLEABLE_79_INDEX_10 = 10;
    /**
     * STYLEABLE_81 has 5 entries, but only slots 0 to 3 are named. Slot 4 (0x7f0402c8) has no
     * field.
     */
    public static int STYLEABLE_81_INDEX_0 = 0;
    public static int STYLEABLE_81_INDEX_1 = 1;
    public static int STYLEABLE_81_INDEX_2 = 2;
    public static int STYLEABLE_81_INDEX_3 = 3;
    /**
     * STYLEABLE_82 and STYLEABLE_83 each have 2 entries, and both are fully named by the fields
     * that follow.
     */
    public static int STYLEABLE_82_INDEX_0 = 0;
    public static int STYLEABLE_82_INDEX_1 = 1;
    public static int STYLEABLE_83_INDEX_0 = 0;
    public static int STYLEABLE_83_INDEX_1 = 1;
    /**
     * STYLEABLE_84 has 7 entries, and indices 0 to 6 cover them.
     */
    public static int STYLEABLE_84_INDEX_0 = 0;
    public static int STYLEABLE_84_INDEX_1 = 1;
    public static int STYLEABLE_84_INDEX_2 = 2;
    public static int STYLEABLE_84_INDEX_3 = 3;
    public static int STYLEABLE_84_INDEX_4 = 4;
    public static int STYLEABLE_84_INDEX_5 = 5;
    public static int STYLEABLE_84_INDEX_6 = 6;
    /**
     * STYLEABLE_85, STYLEABLE_86 and STYLEABLE_87 each have 3 entries, and each is fully named by
     * indices 0 to 2.
     */
    public static int STYLEABLE_85_INDEX_0 = 0;
    public static int STYLEABLE_85_INDEX_1 = 1;
    public static int STYLEABLE_85_INDEX_2 = 2;
    public static int STYLEABLE_86_INDEX_0 = 0;
    public static int STYLEABLE_86_INDEX_1 = 1;
    public static int STYLEABLE_86_INDEX_2 = 2;
    public static int STYLEABLE_87_INDEX_0 = 0;
    public static int STYLEABLE_87_INDEX_1 = 1;
    public static int STYLEABLE_87_INDEX_2 = 2;
    /**
     * STYLEABLE_88 has 5 entries, and indices 0 to 4 cover them.
     */
    public static int STYLEABLE_88_INDEX_0 = 0;
    public static int STYLEABLE_88_INDEX_1 = 1;
    public static int STYLEABLE_88_INDEX_2 = 2;
    public static int STYLEABLE_88_INDEX_3 = 3;
    public static int STYLEABLE_88_INDEX_4 = 4;
    /**
     * STYLEABLE_98 has 5 entries, and indices 0 to 4 cover them.
     */
    public static int STYLEABLE_98_INDEX_0 = 0;
    public static int STYLEABLE_98_INDEX_1 = 1;
    public static int STYLEABLE_98_INDEX_2 = 2;
    public static int STYLEABLE_98_INDEX_3 = 3;
    public static int STYLEABLE_98_INDEX_4 = 4;
    /**
     * Positions into STYLEABLE_99, which has 16 entries. Indices 0 to 15 cover it with no gap.
     */
    public static int STYLEABLE_99_INDEX_0 = 0;
    public static int STYLEABLE_99_INDEX_1 = 1;
    public static int STYLEABLE_99_INDEX_2 = 2;
    public static int STYLEABLE_99_INDEX_3 = 3;
    public static int STYLEABLE_99_INDEX_4 = 4;
    public static int STYLEABLE_99_INDEX_5 = 5;
    public static int STYLEABLE_99_INDEX_6 = 6;
    public static int STYLEABLE_99_INDEX_7 = 7;
    public static int STYLEABLE_99_INDEX_8 = 8;
    public static int STYLEABLE_99_INDEX_9 = 9;
    public static int STYLEABLE_99_INDEX_10 = 10;
    public static int STYLEABLE_99_INDEX_11 = 11;
    public static int STYLEABLE_99_INDEX_12 = 12;
    public static int STYLEABLE_99_INDEX_13 = 13;
    public static int STYLEABLE_99_INDEX_14 = 14;
    public static int STYLEABLE_99_INDEX_15 = 15;
    /**
     * Positions into STYLEABLE_101, a 36-entry array. No field names slot 0 (0x010100b3). Indices
     * 1 to 28 are contiguous and end at 0x7f040397.
     */
    public static int STYLEABLE_101_INDEX_1 = 1;
    public static int STYLEABLE_101_INDEX_2 = 2;
    public static int STYLEABLE_101_INDEX_3 = 3;
    public static int STYLEABLE_101_INDEX_4 = 4;
    public static int STYLEABLE_101_INDEX_5 = 5;
    public static int STYLEABLE_101_INDEX_6 = 6;
    public static int STYLEABLE_101_INDEX_7 = 7;
    public static int STYLEABLE_101_INDEX_8 = 8;
    public static int STYLEABLE_101_INDEX_9 = 9;
    public static int STYLEABLE_101_INDEX_10 = 10;
    public static int STYLEABLE_101_INDEX_11 = 11;
    public static int STYLEABLE_101_INDEX_12 = 12;
    public static int STYLEABLE_101_INDEX_13 = 13;
    public static int STYLEABLE_101_INDEX_14 = 14;
    public static int STYLEABLE_101_INDEX_15 = 15;
    public static int STYLEABLE_101_INDEX_16 = 16;
    public static int STYLEABLE_101_INDEX_17 = 17;
    public static int STYLEABLE_101_INDEX_18 = 18;
    public static int STYLEABLE_101_INDEX_19 = 19;
    public static int STYLEABLE_101_INDEX_20 = 20;
    public static int STYLEABLE_101_INDEX_21 = 21;
    public static int STYLEABLE_101_INDEX_22 = 22;
    public static int STYLEABLE_101_INDEX_23 = 23;
    public static int STYLEABLE_101_INDEX_24 = 24;
    public static int STYLEABLE_101_INDEX_25 = 25;
    public static int STYLEABLE_101_INDEX_26 = 26;
    public static int STYLEABLE_101_INDEX_27 = 27;
    public static int STYLEABLE_101_INDEX_28 = 28;
    /**
     * Indices 29 and 30 are skipped, covering 0x7f040464 and 0x7f04046c. INDEX_31 to INDEX_35
     * select 0x7f040500 through 0x7f040503 and then 0x7f0405ad.
     */
    public static int STYLEABLE_101_INDEX_31 = 31;
    public static int STYLEABLE_101_INDEX_32 = 32;
    public static int STYLEABLE_101_INDEX_33 = 33;
    public static int STYLEABLE_101_INDEX_34 = 34;
    public static int STYLEABLE_101_INDEX_35 = 35;
    /**
     * STYLEABLE_107, STYLEABLE_111 and STYLEABLE_112 each hold one id, so each has only position
     * 0.
     */
    public static int STYLEABLE_107_INDEX_0 = 0;
    public static int STYLEABLE_111_INDEX_0 = 0;
    public static int STYLEABLE_112_INDEX_0 = 0;
    /**
     * STYLEABLE_115 has 10 entries, and indices 0 to 9 cover them.
     */
    public static int STYLEABLE_115_INDEX_0 = 0;
    public static int STYLEABLE_115_INDEX_1 = 1;
    public static int STYLEABLE_115_INDEX_2 = 2;
    public static int STYLEABLE_115_INDEX_3 = 3;
    public static int STYLEABLE_115_INDEX_4 = 4;
    public static int STYLEABLE_115_INDEX_5 = 5;
    public static int STYLEABLE_115_INDEX_6 = 6;
    public static int STYLEABLE_115_INDEX_7 = 7;
    public static int STYLEABLE_115_INDEX_8 = 8;
    public static int STYLEABLE_115_INDEX_9 = 9;
    /**
     * Positions into STYLEABLE_116, an 11-entry array. Indices 0 to 6 select 0x7f040181 through
     * 0x7f040187.
     */
    public static int STYLEABLE_116_INDEX_0 = 0;
    public static int STYLEABLE_116_INDEX_1 = 1;
    public static int STYLEABLE_116_INDEX_2 = 2;
    public static int STYLEABLE_116_INDEX_3 = 3;
    public static int STYLEABLE_116_INDEX_4 = 4;
    public static int STYLEABLE_116_INDEX_5 = 5;
    public static int STYLEABLE_116_INDEX_6 = 6;
    /**
     * Indices 7 and 8 are skipped, covering 0x7f040464 and 0x7f04046c. INDEX_9 and INDEX_10 select
     * 0x7f0404fd and 0x7f0404fe.
     */
    public static int STYLEABLE_116_INDEX_9 = 9;
    public static int STYLEABLE_116_INDEX_10 = 10;
    /**
     * Positions into STYLEABLE_117, an 8-entry array. Only slots 2 to 6 are named, from 0x01010440
     * to 0x7f040464. Slots 0, 1 and 7 have no field.
     */
    public static int STYLEABLE_117_INDEX_2 = 2;
    public static int STYLEABLE_117_INDEX_3 = 3;
    public static int STYLEABLE_117_INDEX_4 = 4;
    public static int STYLEABLE_117_INDEX_5 = 5;
    public static int STYLEABLE_117_INDEX_6 = 6;
    /**
     * STYLEABLE_120 has 10 entries, and indices 0 to 9 cover them.
     */
    public static int STYLEABLE_120_INDEX_0 = 0;
    public static int STYLEABLE_120_INDEX_1 = 1;
    public static int STYLEABLE_120_INDEX_2 = 2;
    public static int STYLEABLE_120_INDEX_3 = 3;
    public static int STYLEABLE_120_INDEX_4 = 4;
    public static int STYLEABLE_120_INDEX_5 = 5;
    public static int STYLEABLE_120_INDEX_6 = 6;
    public static int STYLEABLE_120_INDEX_7 = 7;
    public static int STYLEABLE_120_INDEX_8 = 8;
    public static int STYLEABLE_120_INDEX_9 = 9;
    /**
     * STYLEABLE_128 has 3 entries, and indices 0 to 2 cover them.
     */
    public static int STYLEABLE_128_INDEX_0 = 0;
    public static int STYLEABLE_128_INDEX_1 = 1;
    public static int STYLEABLE_128_INDEX_2 = 2;
    /**
     * STYLEABLE_129 has 27 entries, and indices 0 to 26 cover them. Its ids run 0x7f040515 to
     * 0x7f04052a without a break, then continue with 0x7f04052c, 0x7f04052d, 0x7f04052f,
     * 0x7f040530 and 0x7f040531. That is why INDEX_22 selects 0x7f04052c and not 0x7f04052b.
     */
    public static int STYLEABLE_129_INDEX_0 = 0;
    public static int STYLEABLE_129_INDEX_1 = 1;
    public static int STYLEABLE_129_INDEX_2 = 2;
    public static int STYLEABLE_129_INDEX_3 = 3;
    public static int STYLEABLE_129_INDEX_4 = 4;
    public static int STYLEABLE_129_INDEX_5 = 5;
    public static int STYLEABLE_129_INDEX_6 = 6;
    public static int STYLEABLE_129_INDEX_7 = 7;
    public static int STYLEABLE_129_INDEX_8 = 8;
    public static int STYLEABLE_129_INDEX_9 = 9;
    public static int STYLEABLE_129_INDEX_10 = 10;
    public static int STYLEABLE_129_INDEX_11 = 11;
    public static int STYLEABLE_129_INDEX_12 = 12;
    public static int STYLEABLE_129_INDEX_13 = 13;
    public static int STYLEABLE_129_INDEX_14 = 14;
    public static int STYLEABLE_129_INDEX_15 = 15;
    public static int STYLEABLE_129_INDEX_16 = 16;
    public static int STYLEABLE_129_INDEX_17 = 17;
    public static int STYLEABLE_129_INDEX_18 = 18;
    public static int STYLEABLE_129_INDEX_19 = 19;
    public static int STYLEABLE_129_INDEX_20 = 20;
    public static int STYLEABLE_129_INDEX_21 = 21;
    public static int STYLEABLE_129_INDEX_22 = 22;
    public static int STYLEABLE_129_INDEX_23 = 23;
    public static int STYLEABLE_129_INDEX_24 = 24;
    public static int STYLEABLE_129_INDEX_25 = 25;
    public static int STYLEABLE_129_INDEX_26 = 26;
    /**
     * Positions into STYLEABLE_130, a 16-entry array. Indices 0 to 10 are contiguous.
     */
    public static int STYLEABLE_130_INDEX_0 = 0;
    public static int STYLEABLE_130_INDEX_1 = 1;
    public static int STYLEABLE_130_INDEX_2 = 2;
    public static int STYLEABLE_130_INDEX_3 = 3;
    public static int STYLEABLE_130_INDEX_4 = 4;
    public static int STYLEABLE_130_INDEX_5 = 5;
    public static int STYLEABLE_130_INDEX_6 = 6;
    public static int STYLEABLE_130_INDEX_7 = 7;
    public static int STYLEABLE_130_INDEX_8 = 8;
    public static int STYLEABLE_130_INDEX_9 = 9;
    public static int STYLEABLE_130_INDEX_10 = 10;
    /**
     * Only two of slots 11 to 15 are named. INDEX_12 selects 0x7f04024d, and INDEX_14 on the next
     * line selects 0x7f040539. Slots 11, 13 and 15 have no field.
     */
    public static int STYLEABLE_130_INDEX_12 = 12;
    public static int STYLEABLE_130_INDEX_14 = 14;
    /**
     * STYLEABLE_131 holds a single id, so 0 is its only position.
     */
    public static int STYLEABLE_131_INDEX_0 = 0;
    /**
     * Positions into STYLEABLE_132, the largest array named here, with 74 entries. Indices 0 to 61
     * are contiguous.
     */
    public static int STYLEABLE_132_INDEX_0 = 0;
    public static int STYLEABLE_132_INDEX_1 = 1;
    public static int STYLEABLE_132_INDEX_2 = 2;
    public static int STYLEABLE_132_INDEX_3 = 3;
    public static int STYLEABLE_132_INDEX_4 = 4;
    public static int STYLEABLE_132_INDEX_5 = 5;
    public static int STYLEABLE_132_INDEX_6 = 6;
    public static int STYLEABLE_132_INDEX_7 = 7;
    public static int STYLEABLE_132_INDEX_8 = 8;
    public static int STYLEABLE_132_INDEX_9 = 9;
    public static int STYLEABLE_132_INDEX_10 = 10;
    public static int STYLEABLE_132_INDEX_11 = 11;
    public static int STYLEABLE_132_INDEX_12 = 12;
    public static int STYLEABLE_132_INDEX_13 = 13;
    public static int STYLEABLE_132_INDEX_14 = 14;
    public static int STYLEABLE_132_INDEX_15 = 15;
    public static int STYLEABLE_132_INDEX_16 = 16;
    public static int STYLEABLE_132_INDEX_17 = 17;
    public static int STYLEABLE_132_INDEX_18 = 18;
    public static int STYLEABLE_132_INDEX_19 = 19;
    public static int STYLEABLE_132_INDEX_20 = 20;
    public static int STYLEABLE_132_INDEX_21 = 21;
    public static int STYLEABLE_132_INDEX_22 = 22;
    public static int STYLEABLE_132_INDEX_23 = 23;
    public static int STYLEABLE_132_INDEX_24 = 24;
    public static int STYLEABLE_132_INDEX_25 = 25;
    public static int STYLEABLE_132_INDEX_26 = 26;
    public static int STYLEABLE_132_INDEX_27 = 27;
    public static int STYLEABLE_132_INDEX_28 = 28;
    public static int STYLEABLE_132_INDEX_29 = 29;
    public static int STYLEABLE_132_INDEX_30 = 30;
    public static int STYLEABLE_132_INDEX_31 = 31;
    public static int STYLEABLE_132_INDEX_32 = 32;
    public static int STYLEABLE_132_INDEX_33 = 33;
    public static int STYLEABLE_132_INDEX_34 = 34;
    public static int STYLEABLE_132_INDEX_35 = 35;
    public static int STYLEABLE_132_INDEX_36 = 36;
    public static int STYLEABLE_132_INDEX_37 = 37;
    public static int STYLEABLE_132_INDEX_38 = 38;
    public static int STYLEABLE_132_INDEX_39 = 39;
    public static int STYLEABLE_132_INDEX_40 = 40;
    public static int STYLEABLE_132_INDEX_41 = 41;
    public static int STYLEABLE_132_INDEX_42 = 42;
    public static int STYLEABLE_132_INDEX_43 = 43;
    public static int STYLEABLE_132_INDEX_44 = 44;
    public static int STYLEABLE_132_INDEX_45 = 45;
    public static int STYLEABLE_132_INDEX_46 = 46;
    public static int STYLEABLE_132_INDEX_47 = 47;
    public static int STYLEABLE_132_INDEX_48 = 48;
    public static int STYLEABLE_132_INDEX_49 = 49;
    public static int STYLEABLE_132_INDEX_50 = 50;
    public static int STYLEABLE_132_INDEX_51 = 51;
    public static int STYLEABLE_132_INDEX_52 = 52;
    public static int STYLEABLE_132_INDEX_53 = 53;
    public static int STYLEABLE_132_INDEX_54 = 54;
    public static int STYLEABLE_132_INDEX_55 = 55;
    public static int STYLEABLE_132_INDEX_56 = 56;
    public static int STYLEABLE_132_INDEX_57 = 57;
    public static int STYLEABLE_132_INDEX_58 = 58;
    public static int STYLEABLE_132_INDEX_59 = 59;
    public static int STYLEABLE_132_INDEX_60 = 60;
    public static int STYLEABLE_132_INDEX_61 = 61;
    /**
     * Indices 62 and 63 are skipped, covering 0x7f040464 and 0x7f04046c. INDEX_64 to INDEX_73 name
     * the last ten slots, from 0x7f0404c4 to 0x7f04050c.
     */
    public static int STYLEABLE_132_INDEX_64 = 64;
    public static int STYLEABLE_132_INDEX_65 = 65;
    public static int STYLEABLE_132_INDEX_66 = 66;
    public static int STYLEABLE_132_INDEX_67 = 67;
    public static int STYLEABLE_132_INDEX_68 = 68;
    public static int STYLEABLE_132_INDEX_69 = 69;
    public static int STYLEABLE_132_INDEX_70 = 70;
    public static int STYLEABLE_132_INDEX_71 = 71;
    public static int STYLEABLE_132_INDEX_72 = 72;
    public static int STYLEABLE_132_INDEX_73 = 73;
    /**
     * STYLEABLE_133 has 3 entries, and indices 0 to 2 cover them.
     */
    public static int STYLEABLE_133_INDEX_0 = 0;
    public static int STYLEABLE_133_INDEX_1 = 1;
    public static int STYLEABLE_133_INDEX_2 = 2;

    /**
     * Each array below lists attribute ids in the order that fixes the meaning of each index
     * field. For instance, STYLEABLE_1 holds 29 ids and no index field is declared for it in this
     * class. Every array is a fresh, mutable object created at class initialization, so writing
     * into one of its elements changes what all later readers of that field get.
     */
    public static int[] STYLEABLE_1 = new int[] { 0x7f040054, 0x7f04005b, 0x7f04005c, 0x7f04017b, 0x7f04017c, 0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f0401ab, 0x7f0401c2, 0x7f0401c3, 0x7f0401e6, 0x7f040265, 0x7f04026d, 0x7f040276, 0x7f040277, 0x7f04027b, 0x7f04028e, 0x7f0402a9, 0x7f040338, 0x7f0403db, 0x7f040416, 0x7f04042b, 0x7f04042c, 0x7f040505, 0x7f040509, 0x7f040595, 0x7f0405a3 };

    /**
     * STYLEABLE_2 and STYLEABLE_3 each hold a single id, so a lookup can only use position 0.
     */
    public static int[] STYLEABLE_2 = new int[] { 0x010100b3 };

    public static int[] STYLEABLE_3 = new int[] { 0x0101013f };

    /**
     * An empty array: no position is valid, and reading any index, even 0, throws
     * ArrayIndexOutOfBoundsException. STYLEABLE_14 is likewise empty.
     */
    public static int[] STYLEABLE_4 = new int[] { };

    public static int[] STYLEABLE_5 = new int[] { 0x7f040054, 0x7f04005b, 0x7f040118, 0x7f040265, 0x7f040509, 0x7f0405a3 };

    public static int[] STYLEABLE_6 = new int[] { 0x7f040206, 0x7f040294 };

    public static int[] STYLEABLE_7 = new int[] { 0x010100f2, 0x7f0400b7, 0x7f0400ba, 0x7f04032c, 0x7f04032d, 0x7f0403d5, 0x7f04048f, 0x7f0404a1 };

    /**
     * Holds the same six values in the same order as STYLEABLE_123. The two are still separate
     * arrays, so writing into an element of one leaves the other unchanged.
     */
    public static int[] STYLEABLE_8 = new int[] { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d };

    public static int[] STYLEABLE_9 = new int[] { 0x010100d0, 0x01010199 };

    public static int[] STYLEABLE_10 = new int[] { 0x01010199, 0x01010449, 0x0101044a, 0x0101044b };

    /**
     * The array that the STYLEABLE_11 index fields point into. Its length, 9, is one more than the
     * highest index, 8.
     */
    public static int[] STYLEABLE_11 = new int[] { 0x010100d4, 0x0101048f, 0x01010540, 0x7f0401e6, 0x7f040207, 0x7f040321, 0x7f040322, 0x7f040323, 0x7f0404d5 };

    public static int[] STYLEABLE_12 = new int[] { 0x7f0404cc, 0x7f0404cd, 0x7f0404d1, 0x7f0404d2 };

    /**
     * Its three consecutive ids match STYLEABLE_13_INDEX_0 to INDEX_2 exactly.
     */
    public static int[] STYLEABLE_13 = new int[] { 0x7f04031c, 0x7f04031d, 0x7f04031e };

    public static int[] STYLEABLE_14 = new int[] { };

    public static int[] STYLEABLE_15 = new int[] { 0x01010119, 0x7f0404c0, 0x7f040592, 0x7f040593 };

    public static int[] STYLEABLE_16 = new int[] { 0x01010142, 0x7f04058b, 0x7f04058c, 0x7f04058d };

    public static int[] STYLEABLE_17 = new int[] { 0x01010034, 0x0101016d, 0x0101016e, 0x0101016f, 0x01010170, 0x01010392, 0x01010393 };

    public static int[] STYLEABLE_18 = new int[] { 0x01010034, 0x7f04004b, 0x7f04004c, 0x7f04004d, 0x7f04004e, 0x7f04004f, 0x7f0401d2, 0x7f0401d3, 0x7f0401d4, 0x7f0401d5, 0x7f0401d7, 0x7f0401d8, 0x7f0401d9, 0x7f0401da, 0x7f0401ea, 0x7f040227, 0x7f04024d, 0x7f040256, 0x7f0402c7, 0x7f040325, 0x7f040539, 0x7f040570 };

    public static int[] STYLEABLE_19 = new int[] { 0x01010057, 0x010100ae, 0x7f040003, 0x7f040004, 0x7f040005, 0x7f040006, 0x7f040007, 0x7f040008, 0x7f040009, 0x7f04000a, 0x7f04000b, 0x7f04000c, 0x7f04000d, 0x7f04000e, 0x7f04000f, 0x7f040011, 0x7f040012, 0x7f040013, 0x7f040014, 0x7f040015, 0x7f040016, 0x7f040017, 0x7f040018, 0x7f040019, 0x7f04001a, 0x7f04001b, 0x7f04001c, 0x7f04001d, 0x7f04001e, 0x7f04001f, 0x7f040020, 0x7f040021, 0x7f040022, 0x7f040023, 0x7f040029, 0x7f04002d, 0x7f04002e, 0x7f04002f, 0x7f040030, 0x7f040048, 0x7f04008f, 0x7f0400af, 0x7f0400b0, 0x7f0400b1, 0x7f0400b2, 0x7f0400b3, 0x7f0400bc, 0x7f0400bd, 0x7f0400e1, 0x7f0400ed, 0x7f040125, 0x7f040126, 0x7f040127, 0x7f040129, 0x7f04012a, 0x7f04012b, 0x7f04012c, 0x7f040145, 0x7f040147, 0x7f04015d, 0x7f04018a, 0x7f0401bf, 0x7f0401c0, 0x7f0401c1, 0x7f0401c8, 0x7f0401cd, 0x7f0401df, 0x7f0401e0, 0x7f0401e3, 0x7f0401e4, 0x7f0401e5, 0x7f040276, 0x7f040288, 0x7f040328, 0x7f040329, 0x7f04032a, 0x7f04032b, 0x7f04032e, 0x7f04032f, 0x7f040330, 0x7f040331, 0x7f040332, 0x7f040333, 0x7f040334, 0x7f040335, 0x7f040336, 0x7f0403f7, 0x7f0403f8, 0x7f0403f9, 0x7f040415, 0x7f040417, 0x7f040433, 0x7f040435, 0x7f040436, 0x7f040437, 0x7f04045a, 0x7f04045d, 0x7f04045f, 0x7f040460, 0x7f0404b7, 0x7f0404b8, 0x7f040513, 0x7f040550, 0x7f040552, 0x7f040553, 0x7f040554, 0x7f040556, 0x7f040557, 0x7f040558, 0x7f040559, 0x7f040564, 0x7f040565, 0x7f0405a6, 0x7f0405a7, 0x7f0405a9, 0x7f0405aa, 0x7f0405e5, 0x7f0405f3, 0x7f0405f4, 0x7f0405f5, 0x7f0405f6, 0x7f0405f7, 0x7f0405f8, 0x7f0405f9, 0x7f0405fa, 0x7f0405fb, 0x7f0405fc };

    /**
     * 27 entries, matching the highest index field of 26.
     */
    public static int[] STYLEABLE_20 = new int[] { 0x7f040046, 0x7f040055, 0x7f04005f, 0x7f040060, 0x7f040061, 0x7f040062, 0x7f040063, 0x7f040065, 0x7f040066, 0x7f040067, 0x7f040068, 0x7f040069, 0x7f04006a, 0x7f04006b, 0x7f04006c, 0x7f04006d, 0x7f04006e, 0x7f04006f, 0x7f040278, 0x7f040279, 0x7f0402c6, 0x7f04038c, 0x7f040392, 0x7f0403e2, 0x7f0403e4, 0x7f0405e2, 0x7f0405e3 };

    /**
     * 9 entries; slot 0 holds the only id with no index field.
     */
    public static int[] STYLEABLE_21 = new int[] { 0x01010139, 0x7f04026a, 0x7f04028f, 0x7f04039d, 0x7f040485, 0x7f040487, 0x7f0405b3, 0x7f0405b6, 0x7f0405bb };

    public static int[] STYLEABLE_22 = new int[] { 0x7f04002c, 0x7f04005d, 0x7f0401e6, 0x7f040219, 0x7f04021a, 0x7f04021b, 0x7f04021c, 0x7f04021d, 0x7f04021e, 0x7f04021f, 0x7f04026e, 0x7f040398, 0x7f0403da, 0x7f0403ef, 0x7f0403f1, 0x7f0403f2, 0x7f040441 };

    /**
     * 5 entries; only the first three have index fields.
     */
    public static int[] STYLEABLE_23 = new int[] { 0x01010140, 0x7f040171, 0x7f0402a3, 0x7f040464, 0x7f04046c };

    /**
     * 24 entries; slot 22 (0x7f04046c) is the one slot without an index field.
     */
    public static int[] STYLEABLE_24 = new int[] { 0x0101011f, 0x01010120, 0x01010440, 0x7f04005d, 0x7f040081, 0x7f040082, 0x7f040083, 0x7f040084, 0x7f040085, 0x7f040087, 0x7f040088, 0x7f040089, 0x7f04008a, 0x7f04025d, 0x7f040353, 0x7f040354, 0x7f040355, 0x7f0403ef, 0x7f0403f1, 0x7f0403f2, 0x7f0403f6, 0x7f040464, 0x7f04046c, 0x7f040484 };

    public static int[] STYLEABLE_25 = new int[] { 0x7f040033 };

    public static int[] STYLEABLE_26 = new int[] { 0x7f040432, 0x7f040483 };

    /**
     * 13 entries; only slot 3 has an index field.
     */
    public static int[] STYLEABLE_27 = new int[] { 0x0101013f, 0x01010140, 0x7f0400c8, 0x7f0400c9, 0x7f0400cb, 0x7f0400cd, 0x7f0400ce, 0x7f0400d0, 0x7f040181, 0x7f040182, 0x7f040184, 0x7f040185, 0x7f040187 };

    public static int[] STYLEABLE_28 = new int[] { 0x01010108, 0x7f0400de, 0x7f0400df, 0x7f0400e0 };

    /**
     * 42 entries; slot 38 (0x7f04046c) is the one slot without an index field.
     */
    public static int[] STYLEABLE_29 = new int[] { 0x01010034, 0x01010095, 0x01010098, 0x010100ab, 0x0101011f, 0x0101014f, 0x010101e5, 0x7f0400e5, 0x7f0400e6, 0x7f0400ea, 0x7f0400eb, 0x7f0400ee, 0x7f0400ef, 0x7f0400f0, 0x7f0400f2, 0x7f0400f3, 0x7f0400f4, 0x7f0400f5, 0x7f0400f6, 0x7f0400f7, 0x7f0400f8, 0x7f0400fd, 0x7f0400fe, 0x7f0400ff, 0x7f040101, 0x7f040111, 0x7f040112, 0x7f040113, 0x7f040114, 0x7f040115, 0x7f040116, 0x7f040117, 0x7f0401f9, 0x7f04026b, 0x7f04027c, 0x7f040280, 0x7f040446, 0x7f040464, 0x7f04046c, 0x7f04048c, 0x7f040566, 0x7f040575 };

    /**
     * 7 entries, each with an index field.
     */
    public static int[] STYLEABLE_30 = new int[] { 0x7f0400e4, 0x7f0400f9, 0x7f0400fa, 0x7f0400fb, 0x7f040461, 0x7f0404a2, 0x7f0404a3 };

    public static int[] STYLEABLE_31 = new int[] { 0x7f040290, 0x7f040292, 0x7f040293 };

    public static int[] STYLEABLE_32 = new int[] { 0x7f04010d, 0x7f040110 };

    public static int[] STYLEABLE_33 = new int[] { 0x7f04010e, 0x7f040375, 0x7f040462 };

    /**
     * 24 entries, each with an index field from 0 to 23.
     */
    public static int[] STYLEABLE_34 = new int[] { 0x7f04011c, 0x7f04011d, 0x7f04011e, 0x7f040188, 0x7f040209, 0x7f04020a, 0x7f04020b, 0x7f04020c, 0x7f04020d, 0x7f04020e, 0x7f04020f, 0x7f040210, 0x7f040218, 0x7f040258, 0x7f040391, 0x7f04044e, 0x7f040450, 0x7f0404d6, 0x7f040595, 0x7f040597, 0x7f040598, 0x7f04059f, 0x7f0405a2, 0x7f0405a5 };

    public static int[] STYLEABLE_35 = new int[] { 0x7f0402d6, 0x7f0402d7 };

    public static int[] STYLEABLE_36 = new int[] { 0x010101a5, 0x0101031f, 0x01010647, 0x7f040034, 0x7f0402c2 };

    public static int[] STYLEABLE_37 = new int[] { 0x01010107, 0x7f0400b4, 0x7f0400be, 0x7f0400bf };

    public static int[] STYLEABLE_38 = new int[] { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040038, 0x7f04003b, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f0400dd, 0x7f040176, 0x7f040177, 0x7f0401d1, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040245, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024b, 0x7f040260, 0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040307, 0x7f040308, 0x7f04030c, 0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040315, 0x7f040320, 0x7f0403cf, 0x7f0403d0, 0x7f0403ff, 0x7f040406, 0x7f04040e, 0x7f04042d, 0x7f04042e, 0x7f04042f, 0x7f0405c1, 0x7f0405c3, 0x7f0405c5, 0x7f0405ea };

    public static int[] STYLEABLE_39 = new int[] { 0x010100c4, 0x010100d5, 0x010100d6, 0x010100d7, 0x010100d8, 0x010100d9, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f6, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010103b3, 0x010103b4, 0x010103b5, 0x010103b6, 0x01010440, 0x0101053b, 0x0101053c, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f0400dd, 0x7f040105, 0x7f040106, 0x7f040107, 0x7f040108, 0x7f040109, 0x7f040173, 0x7f040176, 0x7f040177, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040245, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024b, 0x7f040260, 0x7f0402cf, 0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040307, 0x7f040308, 0x7f04030c, 0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040315, 0x7f04031a, 0x7f040320 };

    public static int[] STYLEABLE_40 = new int[] { 0x7f040179, 0x7f04040a };

    public static int[] STYLEABLE_41 = new int[] { 0x010100c4, 0x010100d0, 0x010100dc, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x0101011f, 0x01010120, 0x0101013f, 0x01010140, 0x010101b5, 0x010101b6, 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103b5, 0x010103b6, 0x010103fa, 0x01010440, 0x7f040038, 0x7f04003b, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f0400dd, 0x7f040172, 0x7f040176, 0x7f040177, 0x7f0401bd, 0x7f0401d1, 0x7f040239, 0x7f04023a, 0x7f04023b, 0x7f04023c, 0x7f04023d, 0x7f04023e, 0x7f04023f, 0x7f040240, 0x7f040241, 0x7f040242, 0x7f040243, 0x7f040244, 0x7f040245, 0x7f040247, 0x7f040248, 0x7f040249, 0x7f04024a, 0x7f04024b, 0x7f040260, 0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fa, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040307, 0x7f040308, 0x7f04030c, 0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040315, 0x7f040320, 0x7f0403cf, 0x7f0403d0, 0x7f0403ff, 0x7f040406, 0x7f04040e, 0x7f04042f, 0x7f0405c3, 0x7f0405c5 };

    public static int[] STYLEABLE_42 = new int[] { 0x7f0402c1, 0x7f0404d4 };

    public static int[] STYLEABLE_43 = new int[] { 0x010100b3, 0x7f0402d3, 0x7f0402d4, 0x7f0402d5, 0x7f040306, 0x7f040313, 0x7f040314 };

    public static int[] STYLEABLE_44 = new int[] { 0x7f040045, 0x7f0401a5, 0x7f0401a6, 0x7f0401a7, 0x7f0401a8, 0x7f0401a9, 0x7f0401aa, 0x7f0401ac, 0x7f0401ad, 0x7f0401ae, 0x7f04039a };

    public static int[] STYLEABLE_45 = new int[] { 0x7f040042, 0x7f040043, 0x7f040079, 0x7f040124, 0x7f0401d6, 0x7f04025c, 0x7f0404b6, 0x7f04057b };

    public static int[] STYLEABLE_46 = new int[] { 0x7f0401e6 };

    public static int[] STYLEABLE_47 = new int[] { 0x7f04011b, 0x7f0401e6, 0x7f040211, 0x7f040212, 0x7f04026b, 0x7f04048c, 0x7f040499 };

    public static int[] STYLEABLE_48 = new int[] { 0x7f04007f, 0x7f040080 };

    /**
     * 17 entries; slots 13 and 14 have no index field.
     */
    public static int[] STYLEABLE_49 = new int[] { 0x0101000e, 0x7f04005d, 0x7f04005e, 0x7f04008e, 0x7f0401e6, 0x7f0401f9, 0x7f040220, 0x7f040221, 0x7f04026b, 0x7f04027a, 0x7f04038f, 0x7f040428, 0x7f040446, 0x7f040464, 0x7f04046c, 0x7f04048c, 0x7f0405da };

    /**
     * A single id that is also the first entry of STYLEABLE_48. The two arrays are still separate
     * objects.
     */
    public static int[] STYLEABLE_50 = new int[] { 0x7f04007f };

    public static int[] STYLEABLE_51 = new int[] { 0x7f0402b4, 0x7f040326 };

    public static int[] STYLEABLE_52 = new int[] { 0x7f04024e, 0x7f04024f, 0x7f040250, 0x7f040251, 0x7f040252, 0x7f040253, 0x7f040254 };

    public static int[] STYLEABLE_53 = new int[] { 0x01010532, 0x01010533, 0x0101053f, 0x0101056f, 0x01010570, 0x7f04024c, 0x7f040255, 0x7f040256, 0x7f040257, 0x7f0405ca };

    public static int[] STYLEABLE_54 = new int[] { 0x01010109, 0x01010200, 0x7f04025a };

    public static int[] STYLEABLE_55 = new int[] { 0x01010003, 0x010100d0, 0x010100d1 };

    public static int[] STYLEABLE_56 = new int[] { 0x01010003, 0x010100d1 };

    public static int[] STYLEABLE_57 = new int[] { 0x0101019d, 0x0101019e, 0x010101a1, 0x010101a2, 0x010101a3, 0x010101a4, 0x01010201, 0x0101020b, 0x01010510, 0x01010511, 0x01010512, 0x01010513 };

    public static int[] STYLEABLE_58 = new int[] { 0x010101a5, 0x01010514 };

    public static int[] STYLEABLE_59 = new int[] { 0x7f040036, 0x7f04008b, 0x7f0400ad, 0x7f040189, 0x7f04019f, 0x7f040289, 0x7f04028a, 0x7f04028b, 0x7f04028c, 0x7f0403ed, 0x7f040448, 0x7f040449, 0x7f04044b, 0x7f0405ec };

    public static int[] STYLEABLE_60 = new int[] { 0x7f040353, 0x7f040354, 0x7f040355, 0x7f0403ef, 0x7f0403f1, 0x7f0403f2, 0x7f0403f4, 0x7f0403f6 };

    public static int[] STYLEABLE_61 = new int[] { 0x0101031f, 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f0401a4, 0x7f04025b, 0x7f0403cf, 0x7f0403d1, 0x7f0405c1, 0x7f0405c3, 0x7f0405c5 };

    public static int[] STYLEABLE_62 = new int[] { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f0401a4, 0x7f04025b, 0x7f0403cf, 0x7f0403d1, 0x7f0405c3, 0x7f0405c5, 0x7f0405ee, 0x7f0405ef, 0x7f0405f0, 0x7f0405f1, 0x7f0405f2 };

    public static int[] STYLEABLE_63 = new int[] { 0x7f0401a4, 0x7f0401d1, 0x7f04025b, 0x7f0402bf, 0x7f0403d1, 0x7f0403ff, 0x7f040401, 0x7f040402, 0x7f040403, 0x7f040404, 0x7f0404a4, 0x7f0405c3 };

    public static int[] STYLEABLE_64 = new int[] { 0x0101031f, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f0401a4, 0x7f04025b, 0x7f0403cf, 0x7f0403d1, 0x7f0405c3, 0x7f0405c5, 0x7f0405ed, 0x7f0405ee, 0x7f0405ef, 0x7f0405f0, 0x7f0405f1 };

    public static int[] STYLEABLE_65 = new int[] { 0x7f04025b, 0x7f0403d1, 0x7f0403d2, 0x7f0403d3, 0x7f0403e5, 0x7f0403e7, 0x7f0403e8, 0x7f0405c7, 0x7f0405c8, 0x7f0405c9, 0x7f0405e7, 0x7f0405e8, 0x7f0405e9 };

    public static int[] STYLEABLE_66 = new int[] { 0x010100c4, 0x010100f4, 0x010100f5, 0x010100f7, 0x010100f8, 0x010100f9, 0x010100fa, 0x010103b5, 0x010103b6, 0x7f04007c, 0x7f04007d, 0x7f04007e, 0x7f0400dd, 0x7f040176, 0x7f040177, 0x7f040260, 0x7f0402d8, 0x7f0402d9, 0x7f0402da, 0x7f0402db, 0x7f0402dc, 0x7f0402dd, 0x7f0402de, 0x7f0402df, 0x7f0402e0, 0x7f0402e1, 0x7f0402e2, 0x7f0402e3, 0x7f0402e4, 0x7f0402e5, 0x7f0402e6, 0x7f0402e7, 0x7f0402e8, 0x7f0402e9, 0x7f0402ea, 0x7f0402eb, 0x7f0402ec, 0x7f0402ed, 0x7f0402ee, 0x7f0402ef, 0x7f0402f0, 0x7f0402f1, 0x7f0402f2, 0x7f0402f3, 0x7f0402f4, 0x7f0402f5, 0x7f0402f6, 0x7f0402f7, 0x7f0402f8, 0x7f0402f9, 0x7f0402fb, 0x7f0402fc, 0x7f0402fd, 0x7f0402fe, 0x7f0402ff, 0x7f040300, 0x7f040301, 0x7f040302, 0x7f040303, 0x7f040304, 0x7f040305, 0x7f040307, 0x7f040308, 0x7f04030c, 0x7f04030d, 0x7f04030e, 0x7f04030f, 0x7f040310, 0x7f040311, 0x7f040312, 0x7f040315, 0x7f040320, 0x7f04038e, 0x7f040394, 0x7f04039c, 0x7f0403a0 };

    public static int[] STYLEABLE_67 = new int[] { 0x010100af, 0x010100c4, 0x01010126, 0x01010127, 0x01010128, 0x7f0401c3, 0x7f0401cb, 0x7f040396, 0x7f04048b };

    public static int[] STYLEABLE_68 = new int[] { 0x010100b3, 0x010100f4, 0x010100f5, 0x01010181 };

    public static int[] STYLEABLE_69 = new int[] { 0x7f04028d, 0x7f040291 };

    public static int[] STYLEABLE_70 = new int[] { 0x010102ac, 0x010102ad };

    public static int[] STYLEABLE_71 = new int[] { 0x7f040056, 0x7f040057, 0x7f040058, 0x7f040059, 0x7f04005d };

    public static int[] STYLEABLE_72 = new int[] { 0x7f040359, 0x7f04035a, 0x7f04035b, 0x7f04035c, 0x7f04035d, 0x7f04035e };

    public static int[] STYLEABLE_73 = new int[] { 0x01010220, 0x0101048c, 0x7f0401de, 0x7f04049d, 0x7f04049e, 0x7f04049f, 0x7f0404a0 };

    /**
     * 22 entries; slots 17 and 18 have no index field.
     */
    public static int[] STYLEABLE_74 = new int[] { 0x010100d4, 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x010101e5, 0x7f04005d, 0x7f04005e, 0x7f040193, 0x7f0401e6, 0x7f04027b, 0x7f04027d, 0x7f04027e, 0x7f04027f, 0x7f040281, 0x7f040282, 0x7f040446, 0x7f040464, 0x7f04046c, 0x7f0404fd, 0x7f0404fe, 0x7f0405a4 };

    public static int[] STYLEABLE_75 = new int[] { 0x0101000e, 0x7f0400e3, 0x7f040461, 0x7f0404a3 };

    /**
     * 11 entries; slots 0 and 6 have no index field.
     */
    public static int[] STYLEABLE_76 = new int[] { 0x0101020d, 0x7f04005d, 0x7f0401b1, 0x7f0401b2, 0x7f0401b3, 0x7f0401b4, 0x7f0403e0, 0x7f040434, 0x7f040601, 0x7f040602, 0x7f040603 };

    public static int[] STYLEABLE_77 = new int[] { 0x010101b7, 0x010101b8, 0x010101b9, 0x010101ba, 0x7f0402a1, 0x7f0402ad, 0x7f0402ae, 0x7f0402b5, 0x7f0402b6, 0x7f0402bb };

    /**
     * 13 entries; slots 8, 9 and 10 have no index field.
     */
    public static int[] STYLEABLE_78 = new int[] { 0x010101e5, 0x7f0400cc, 0x7f0400e5, 0x7f0400e7, 0x7f0400e8, 0x7f0400e9, 0x7f0400ea, 0x7f040446, 0x7f040464, 0x7f04046c, 0x7f0404ce, 0x7f0404fd, 0x7f0404fe };

    /**
     * 11 entries; slot 5 (0x7f0400be) is the one slot without an index field.
     */
    public static int[] STYLEABLE_79 = new int[] { 0x01010107, 0x7f0400b4, 0x7f0400b6, 0x7f0400b8, 0x7f0400b9, 0x7f0400be, 0x7f0400dc, 0x7f0400ec, 0x7f0401fb, 0x7f040202, 0x7f0405dc };

    public static int[] STYLEABLE_80 = new int[] { 0x7f0404cf, 0x7f0404d0 };

    /**
     * 5 entries; slot 4 has no index field.
     */
    public static int[] STYLEABLE_81 = new int[] { 0x7f0401c4, 0x7f0401c9, 0x7f0401ca, 0x7f0401cc, 0x7f0402c8 };

    public static int[] STYLEABLE_82 = new int[] { 0x7f0400be, 0x7f0405dc };

    public static int[] STYLEABLE_83 = new int[] { 0x7f040464, 0x7f04046c };

    public static int[] STYLEABLE_84 = new int[] { 0x7f04057e, 0x7f04057f, 0x7f040580, 0x7f040581, 0x7f0405b7, 0x7f0405b8, 0x7f0405b9 };

    public static int[] STYLEABLE_85 = new int[] { 0x010104b6, 0x0101057f, 0x7f040325 };

    public static int[] STYLEABLE_86 = new int[] { 0x01010034, 0x0101057f, 0x7f040325 };

    public static int[] STYLEABLE_87 = new int[] { 0x7f04005d, 0x7f04010f, 0x7f0402c0 };

    public static int[] STYLEABLE_88 = new int[] { 0x7f040339, 0x7f04033b, 0x7f0403da, 0x7f040506, 0x7f040596 };

    public static int[] STYLEABLE_89 = new int[] { 0x0101000e, 0x010100d0, 0x01010194, 0x010101de, 0x010101df, 0x010101e0 };

    public static int[] STYLEABLE_90 = new int[] { 0x01010002, 0x0101000e, 0x010100d0, 0x01010106, 0x01010194, 0x010101de, 0x010101df, 0x010101e1, 0x010101e2, 0x010101e3, 0x010101e4, 0x010101e5, 0x0101026f, 0x7f040010, 0x7f040024, 0x7f040026, 0x7f040035, 0x7f04017a, 0x7f040281, 0x7f040282, 0x7f0403e3, 0x7f040486, 0x7f0405ac };

    public static int[] STYLEABLE_91 = new int[] { 0x010100ae, 0x0101012c, 0x0101012d, 0x0101012e, 0x0101012f, 0x01010130, 0x01010131, 0x7f040427, 0x7f0404ff };

    public static int[] STYLEABLE_92 = new int[] { 0x7f0403a1, 0x7f0403a2, 0x7f0403a3, 0x7f0403a4, 0x7f0403a5, 0x7f0403a6 };

    public static int[] STYLEABLE_93 = new int[] { 0x7f040038, 0x7f04003b, 0x7f0401d1, 0x7f0403ce, 0x7f0403d0, 0x7f0403ff, 0x7f04042d, 0x7f04042e, 0x7f04042f, 0x7f0405c3 };

    public static int[] STYLEABLE_94 = new int[] { 0x7f0403e6, 0x7f0403e9 };

    public static int[] STYLEABLE_95 = new int[] { 0x7f04003f, 0x7f0401a1, 0x7f0402cf, 0x7f0403a7, 0x7f0403cf, 0x7f04048d };

    public static int[] STYLEABLE_96 = new int[] { 0x7f0401b5, 0x7f0402d0 };

    public static int[] STYLEABLE_97 = new int[] { 0x7f040534, 0x7f040535, 0x7f040536 };

    public static int[] STYLEABLE_98 = new int[] { 0x01010155, 0x01010159, 0x010101a5, 0x7f040352, 0x7f040464 };

    public static int[] STYLEABLE_99 = new int[] { 0x7f040027, 0x7f04005d, 0x7f0401e6, 0x7f04029f, 0x7f0402a0, 0x7f0402a5, 0x7f0402a6, 0x7f0402aa, 0x7f0402ab, 0x7f0402ac, 0x7f0402b8, 0x7f0402b9, 0x7f0402ba, 0x7f0402bb, 0x7f0402c5, 0x7f040397 };

    public static int[] STYLEABLE_100 = new int[] { 0x7f040264, 0x7f0402a8, 0x7f040399, 0x7f0403ef, 0x7f0403f4, 0x7f0403f6, 0x7f040464, 0x7f04046c };

    /**
     * 36 entries; slots 0, 29 and 30 have no index field.
     */
    public static int[] STYLEABLE_101 = new int[] { 0x010100b3, 0x010100d4, 0x010100dd, 0x0101011f, 0x7f040091, 0x7f0401c9, 0x7f0401ca, 0x7f0401dc, 0x7f0401e6, 0x7f040264, 0x7f0402a0, 0x7f0402a2, 0x7f0402a4, 0x7f0402a5, 0x7f0402a6, 0x7f0402a7, 0x7f0402ac, 0x7f0402ad, 0x7f0402ae, 0x7f0402af, 0x7f0402b0, 0x7f0402b1, 0x7f0402b2, 0x7f0402b3, 0x7f0402b7, 0x7f0402b9, 0x7f0402bb, 0x7f0402bc, 0x7f040397, 0x7f040464, 0x7f04046c, 0x7f040500, 0x7f040501, 0x7f040502, 0x7f040503, 0x7f0405ad };

    public static int[] STYLEABLE_102 = new int[] { 0x7f04010b, 0x7f040532 };

    public static int[] STYLEABLE_103 = new int[] { 0x7f040047, 0x7f0401ce, 0x7f0401cf, 0x7f0401d0, 0x7f040324, 0x7f040389, 0x7f040393, 0x7f0403d4, 0x7f0403de, 0x7f0403eb, 0x7f040447, 0x7f0404bb, 0x7f0404bc, 0x7f0404bd, 0x7f0404be, 0x7f0404bf, 0x7f0405ae, 0x7f0405af, 0x7f0405b0 };

    public static int[] STYLEABLE_104 = new int[] { 0x01010176, 0x010102c9, 0x7f0403ec };

    public static int[] STYLEABLE_105 = new int[] { 0x7f0404cb };

    public static int[] STYLEABLE_106 = new int[] { 0x010100dc, 0x0101031f, 0x7f0402fa, 0x7f0403cf, 0x7f0405ea };

    public static int[] STYLEABLE_107 = new int[] { 0x7f040375 };

    public static int[] STYLEABLE_108 = new int[] { 0x7f04039e, 0x7f0405e1 };

    public static int[] STYLEABLE_109 = new int[] { 0x7f0403ee, 0x7f0403f5 };

    public static int[] STYLEABLE_110 = new int[] { 0x010100c4, 0x010100eb, 0x010100f1, 0x7f040222, 0x7f040223, 0x7f040224, 0x7f040225, 0x7f040226, 0x7f0402d1, 0x7f040445, 0x7f0404a9, 0x7f0404c1 };

    public static int[] STYLEABLE_111 = new int[] { 0x7f040295 };

    public static int[] STYLEABLE_112 = new int[] { 0x7f040086 };

    public static int[] STYLEABLE_113 = new int[] { 0x01010034, 0x0101014f, 0x01010150, 0x7f04005d, 0x7f0401b6, 0x7f0401b8, 0x7f0401e6, 0x7f040259, 0x7f04026c, 0x7f0403da, 0x7f0404fd, 0x7f0404fe, 0x7f040594 };

    public static int[] STYLEABLE_114 = new int[] { 0x01010034, 0x010100da, 0x0101011f, 0x0101014f, 0x01010150, 0x01010220, 0x01010264, 0x7f040039, 0x7f04003a, 0x7f04004a, 0x7f040053, 0x7f04005d, 0x7f040111, 0x7f040170, 0x7f0401b7, 0x7f04025e, 0x7f040264, 0x7f04026c, 0x7f040283, 0x7f0402ce, 0x7f040430, 0x7f040431, 0x7f040457, 0x7f040458, 0x7f040459, 0x7f040504, 0x7f04050d, 0x7f0405db, 0x7f0405eb };

    public static int[] STYLEABLE_115 = new int[] { 0x7f04018e, 0x7f04018f, 0x7f040190, 0x7f040191, 0x7f040192, 0x7f040194, 0x7f040195, 0x7f040196, 0x7f040197, 0x7f040198 };

    /**
     * 11 entries; slots 7 and 8 have no index field.
     */
    public static int[] STYLEABLE_116 = new int[] { 0x7f040181, 0x7f040182, 0x7f040183, 0x7f040184, 0x7f040185, 0x7f040186, 0x7f040187, 0x7f040464, 0x7f04046c, 0x7f0404fd, 0x7f0404fe };

    /**
     * 8 entries; only slots 2 to 6 have index fields.
     */
    public static int[] STYLEABLE_117 = new int[] { 0x0101011f, 0x01010120, 0x01010440, 0x7f04005d, 0x7f040081, 0x7f04018d, 0x7f040464, 0x7f04046c };

    public static int[] STYLEABLE_118 = new int[] { 0x0101000e, 0x01010024, 0x01010146, 0x010102de, 0x010102df, 0x7f040261, 0x7f040262, 0x7f0402c3, 0x7f0402c4, 0x7f04039f, 0x7f04057c, 0x7f04057d, 0x7f040582, 0x7f040583, 0x7f040584, 0x7f040588, 0x7f040589, 0x7f04058a, 0x7f04058e, 0x7f04058f, 0x7f040590, 0x7f0405b3, 0x7f0405b4, 0x7f0405b5, 0x7f0405ba };

    public static int[] STYLEABLE_119 = new int[] { 0x7f0404a6, 0x7f0404a7, 0x7f0404a8 };

    public static int[] STYLEABLE_120 = new int[] { 0x0101011f, 0x7f040025, 0x7f04003c, 0x7f04005a, 0x7f04005d, 0x7f04005e, 0x7f0401e6, 0x7f04038a, 0x7f040464, 0x7f04046c };

    public static int[] STYLEABLE_121 = new int[] { 0x010100b2, 0x01010176, 0x0101017b, 0x01010262, 0x7f040416 };

    public static int[] STYLEABLE_122 = new int[] { 0x010100d0, 0x7f040178 };

    /**
     * Same values in the same order as STYLEABLE_8.
     */
    public static int[] STYLEABLE_123 = new int[] { 0x0101011c, 0x01010194, 0x01010195, 0x01010196, 0x0101030c, 0x0101030d };

    public static int[] STYLEABLE_124 = new int[] { 0x01010199 };

    public static int[] STYLEABLE_125 = new int[] { 0x7f0401b9 };

    public static int[] STYLEABLE_126 = new int[] { 0x01010124, 0x01010125, 0x01010142, 0x7f04048e, 0x7f0404ba, 0x7f040511, 0x7f040512, 0x7f040514, 0x7f040585, 0x7f040586, 0x7f040587, 0x7f0405b2, 0x7f0405bc, 0x7f0405bd };

    public static int[] STYLEABLE_127 = new int[] { 0x7f0405dc };

    public static int[] STYLEABLE_128 = new int[] { 0x01010002, 0x010100f2, 0x0101014f };

    /**
     * 27 entries. The skips in its id run (0x7f04052b, 0x7f04052e) are why the last index, 26,
     * holds 0x7f040531.
     */
    public static int[] STYLEABLE_129 = new int[] { 0x7f040515, 0x7f040516, 0x7f040517, 0x7f040518, 0x7f040519, 0x7f04051a, 0x7f04051b, 0x7f04051c, 0x7f04051d, 0x7f04051e, 0x7f04051f, 0x7f040520, 0x7f040521, 0x7f040522, 0x7f040523, 0x7f040524, 0x7f040525, 0x7f040526, 0x7f040527, 0x7f040528, 0x7f040529, 0x7f04052a, 0x7f04052c, 0x7f04052d, 0x7f04052f, 0x7f040530, 0x7f040531 };

    /**
     * 16 entries; slots 11, 13 and 15 have no index field.
     */
    public static int[] STYLEABLE_130 = new int[] { 0x01010095, 0x01010096, 0x01010097, 0x01010098, 0x0101009a, 0x0101009b, 0x01010161, 0x01010162, 0x01010163, 0x01010164, 0x010103ac, 0x01010585, 0x7f04024d, 0x7f040256, 0x7f040539, 0x7f040570 };

    public static int[] STYLEABLE_131 = new int[] { 0x7f04056b };

    /**
     * 74 entries; slots 62 and 63 have no index field.
     */
    public static int[] STYLEABLE_132 = new int[] { 0x0101000e, 0x0101009a, 0x0101011f, 0x0101013f, 0x01010150, 0x01010157, 0x0101015a, 0x7f0400a2, 0x7f0400a3, 0x7f0400a4, 0x7f0400a5, 0x7f0400a6, 0x7f0400a7, 0x7f0400a8, 0x7f0400a9, 0x7f0400aa, 0x7f0400ab, 0x7f0400ac, 0x7f040199, 0x7f04019a, 0x7f04019b, 0x7f04019c, 0x7f04019d, 0x7f04019e, 0x7f0401a2, 0x7f0401a3, 0x7f0401ef, 0x7f0401f0, 0x7f0401f1, 0x7f0401f2, 0x7f0401f3, 0x7f0401f4, 0x7f0401f5, 0x7f0401f6, 0x7f0401fc, 0x7f0401fd, 0x7f0401fe, 0x7f0401ff, 0x7f040200, 0x7f040201, 0x7f040203, 0x7f040204, 0x7f040208, 0x7f040266, 0x7f040267, 0x7f040268, 0x7f040269, 0x7f040272, 0x7f040273, 0x7f040274, 0x7f040275, 0x7f0403fa, 0x7f0403fb, 0x7f0403fc, 0x7f0403fd, 0x7f0403fe, 0x7f040407, 0x7f040408, 0x7f040409, 0x7f040424, 0x7f040425, 0x7f040426, 0x7f040464, 0x7f04046c, 0x7f0404c4, 0x7f0404c5, 0x7f0404c6, 0x7f0404c7, 0x7f0404c8, 0x7f0404c9, 0x7f0404ca, 0x7f04050a, 0x7f04050b, 0x7f04050c };

    /**
     * 3 entries, each with an index field.
     */
    public static int[] STYLEABLE_133 = new int[] { 0x01010034, 0x7f0401f7, 0x7f0401f8 };

    public static int[] STYLEABLE_134 = new int[] { 0x010100af, 0x01010140, 0x7f0400b5, 0x7f040119, 0x7f04011a, 0x7f04017b, 0x7f04017c, 0x7f04017d, 0x7f04017e, 0x7f04017f, 0x7f040180, 0x7f040338, 0x7f04033a, 0x7f04038b, 0x7f040397, 0x7f0403d8, 0x7f0403d9, 0x7f040416, 0x7f040505, 0x7f040507, 0x7f040508, 0x7f040595, 0x7f040599, 0x7f04059a, 0x7f04059b, 0x7f04059c, 0x7f04059d, 0x7f04059e, 0x7f0405a0, 0x7f0405a1 };

    public static int[] STYLEABLE_135 = new int[] { 0x01010034, 0x01010098, 0x010100d5, 0x010100f6, 0x0101013f, 0x01010140, 0x0101014f, 0x7f04005d };

    public static int[] STYLEABLE_136 = new int[] { 0x01010320, 0x01010321, 0x01010322, 0x01010323, 0x01010324, 0x01010325, 0x01010326, 0x01010327, 0x01010328, 0x010103fa, 0x01010440, 0x7f0405c1 };

    public static int[] STYLEABLE_137 = new int[] { 0x010100d0, 0x7f040050, 0x7f040174, 0x7f040175, 0x7f0401e1, 0x7f0402d0, 0x7f0403cc, 0x7f0403ff, 0x7f0404c2, 0x7f0405c2, 0x7f0405c4 };

    public static int[] STYLEABLE_138 = new int[] { 0x7f040178, 0x7f04043d, 0x7f04043e, 0x7f04043f, 0x7f040440 };

    public static int[] STYLEABLE_139 = new int[] { 0x01010000, 0x010100da, 0x7f0403f0, 0x7f0403f3, 0x7f04057a };

    public static int[] STYLEABLE_140 = new int[] { 0x010100d4, 0x7f04005d, 0x7f04005e };

    public static int[] STYLEABLE_141 = new int[] { 0x010100c4 };

    /**
     * The last array; like most arrays from STYLEABLE_134 on, it has no index field declared in
     * this class.
     */
    public static int[] STYLEABLE_142 = new int[] { 0x010100d0, 0x010100f2, 0x010100f3 };

}
