package resources;

/** The icon the UI kit showcase's tabs share. */
public final class ShowcaseIcons {
    public static final int defaultIcon = android.R.drawable.ic_menu_view;
}
