package app.resources;

/** Theme attributes by resource name: the app's R.attr, which aapt makes from src/main/res. */
public final class ColorAttrs extends com.lanrevex.R.attr {
}
