package resources;

/** Strings by resource name, as the debug menu reads them: the app's R.string. */
public final class Strings extends com.lanrevex.R.string {
}
