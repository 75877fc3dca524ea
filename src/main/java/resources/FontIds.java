package resources;

/** Typeface of the status table's benefit names. */
public final class FontIds {
    public static int BenefitNameFont = com.lanrevex.R.font.main_font;
}
