package app.resources2;

/** View ids by resource name: the app's R.id, which aapt makes from src/main/res. */
public final class Id extends com.lanrevex.R.id {
}
