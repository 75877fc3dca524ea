package app.resources;

/** Drawables by resource name: the app's R.drawable, which aapt makes from src/main/res. */
public final class DrawableIds extends com.lanrevex.R.drawable {
}
