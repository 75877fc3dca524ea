package resources;

/** View ids by resource name: the app's R.id, which aapt makes from src/main/res. */
public final class Ids extends com.lanrevex.R.id {
}
