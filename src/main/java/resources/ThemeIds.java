package resources;

/** Styles and themes by resource name: the app's R.style, which aapt makes from src/main/res. */
public final class ThemeIds extends com.lanrevex.R.style {
}
