package app.resources2;

/** Styles by resource name: the app's R.style, which aapt makes from src/main/res. */
public final class StyleRes extends com.lanrevex.R.style {
    /** Promo part: bonus, offer, promo-code and campaign screens. */
    public static int BottomSheetDialog = com.lanrevex.R.style.BottomSheetDialog;
    public static int promoCodeDialog = com.lanrevex.R.style.promoCodeDialog;
    public static int section_header_text = com.lanrevex.R.style.section_header_text;
    /** Trading: labels and tags on analysis cards, and the price field's texts. */
    public static int labelTextAppearance = com.lanrevex.R.style.LabelTextAppearance;
    public static int hintTextAppearance = com.lanrevex.R.style.PriceInputHintAppearance;
    public static int helperTextAppearance = com.lanrevex.R.style.PriceInputHelperAppearance;
    public static int tagTextAppearance = com.lanrevex.R.style.TagTextAppearance;
    public static int priceInputLayoutTheme = com.lanrevex.R.style.PriceInputLayout;
    public static int priceInputLayoutThemeAlt = com.lanrevex.R.style.PriceInputLayoutAlt;
    public static int priceHintTextAppearance = com.lanrevex.R.style.PriceInputHintAppearance;
    public static int priceHelperTextAppearance = com.lanrevex.R.style.PriceInputHelperAppearance;
    /** The app's own dialogs (the auto-apply bonus, the agreements); the survey SDK's see-through dialogTheme is resources.ThemeIds'. */
    public static int dialogTheme = com.lanrevex.R.style.AppDialogTheme;
}
