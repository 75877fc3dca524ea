package app.resources;

/** Strings by resource name: the app's R.string, which aapt makes from src/main/res. */
public final class StringResources extends com.lanrevex.R.string {
}
