package app.resources2;

/** The hint balloons' layouts: body only, and title with body. */
public final class ResourceLayouts {
    public static int test = com.lanrevex.R.layout.balloon_body;
    public static int test2 = com.lanrevex.R.layout.balloon_title_body;
}
