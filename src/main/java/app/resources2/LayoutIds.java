package app.resources2;

/**
 * Fields are not final, so they are not compile-time constants and cannot serve as switch case
 * labels or annotation values.
 */
public final class LayoutIds extends com.lanrevex.R.layout {
    /** Account part: account, sign-in and dialog screens. */
    public static int neutralButton = com.google.android.material.R.attr.materialButtonOutlinedStyle;
    public static int positiveButton = com.google.android.material.R.attr.materialButtonStyle;
    public static int buttonStyle = com.google.android.material.R.attr.materialButtonOutlinedStyle;
    public static int lastButtonStyle = com.google.android.material.R.attr.materialButtonStyle;
    /** Button style attributes of the alert dialogs' buttons: filled primary and outlined secondary. */
    public static int styleButtonPrimary = com.google.android.material.R.attr.materialButtonStyle;
    public static int styleButtonSecondary = com.google.android.material.R.attr.materialButtonOutlinedStyle;
    public static int layout_a = 2130968726;

    public static int layout_b = 2130968727;

    public static int layout_c = 2130968728;

    public static int layout_d = 2130968729;

    public static int layout_e = 2130968730;

    public static int layout_f = 2130968731;

    public static int layout_g = 2130968732;

    public static int layout_h = 2130968733;

    public static int layout_i = 2130968734;

    public static int layout_j = 2130968735;

    /**
     * Values run consecutively from layout_a through layout_k, then jump by 905 to layout_l at
     * 2130969641, so a value cannot be derived from its neighbour.
     */
    public static int layout_k = 2130968736;

    public static int layout_l = 2130969641;

    public static int layout_m = 2130969642;

    public static int layout_n = 2130969651;

    public static int layout_o = 2130969691;

    public static int layout_p = 2130969692;

    public static int layout_q = 2130969694;

    /** The row of the withdrawal form's dropdown. */
    public static int dropdownItem = com.lanrevex.R.layout.item_dropdown;

    // Document upload: a file slot and a document type row.
    public static int itemDocumentUploadFixed = com.lanrevex.R.layout.item_document_upload_fixed;
    public static int spinnerBank = com.lanrevex.R.layout.spinner_bank;
    /** Theme attributes of the button styles that dialog buttons and radio rows take. */
    public static int dialogButtonStyle = com.lanrevex.R.attr.materialButtonStyle;
    public static int dialog_button_style = com.lanrevex.R.attr.materialButtonStyle;
    public static int buttonPrimary = com.lanrevex.R.attr.materialButtonStyle;
    public static int buttonSecondary = com.lanrevex.R.attr.materialButtonOutlinedStyle;
    public static int radioButtonStyle = com.lanrevex.R.attr.radioButtonStyle;
}
