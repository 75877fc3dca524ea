package app.resources;

/** Colours by resource name: the app's R.color, which aapt makes from src/main/res. */
public final class ColorIds extends com.lanrevex.R.color {
}
