package res;

/** Drawables by the names their callers read: the app's R.drawable, which aapt makes from src/main/res. */
public final class DrawableIds {
    public static int icFilter = com.lanrevex.R.drawable.ic_filter;
    public static int icFilterSelected = com.lanrevex.R.drawable.ic_filter_active;
}
