package resources;

/** The divider layout that DividerView inflates. */
public final class DimenIds {
    public static int dividerLayout = com.lanrevex.R.layout.divider_view;
}
