package app.resources;

/** View ids by resource name: the app's R.id, which aapt makes from src/main/res. */
public final class ViewIds extends com.lanrevex.R.id {
}
