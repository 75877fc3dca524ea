package app.resources2;

/** Booleans by resource name: the app's R.bool, which aapt makes from src/main/res. */
public final class BoolIds extends com.lanrevex.R.bool {
}
