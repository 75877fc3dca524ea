package res;

/** Drawables by the names their callers read: the app's R.drawable, which aapt makes from src/main/res. */
public final class DrawableIds {
    public static int icFilter = com.lanrevex.R.drawable.ic_filter;
    public static int icFilterSelected = com.lanrevex.R.drawable.ic_filter_active;
    /** The product view's quantity buttons and the rounded shape its backgrounds are tinted from. */
    public static int minusIcon = com.lanrevex.R.drawable.ic_swing_minus;
    public static int plusIcon = com.lanrevex.R.drawable.ic_swing_plus;
    public static int shapeBackground = com.lanrevex.R.drawable.product_shape_background;
}
