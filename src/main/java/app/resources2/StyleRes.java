package app.resources2;

/** Styles by resource name: the app's R.style, which aapt makes from src/main/res. */
public final class StyleRes extends com.lanrevex.R.style {
}
