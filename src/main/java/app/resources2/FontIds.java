package app.resources2;

/** The fonts the pending order preview draws its labels in, regular and bold. */
public final class FontIds {
    public static int ropaSansRegular = com.lanrevex.R.font.main_font;
    public static int ropaSansBold = com.lanrevex.R.font.main_font_bold;
}
