package resources;

/** Styles by resource name, as the debug menu reads them: the app's R.style. */
public final class Styles extends com.lanrevex.R.style {
}
