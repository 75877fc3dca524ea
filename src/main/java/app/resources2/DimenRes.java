package app.resources2;

/** Dimensions by resource name: the app's R.dimen, which aapt makes from src/main/res. */
public final class DimenRes extends com.lanrevex.R.dimen {
}
