package app.resources;

/** Ids of the Material library's own views that the app's dialogs look up: the bottom sheet and snackbar. */
public final class ResIds {
    public static int bottomSheet = com.google.android.material.R.id.design_bottom_sheet;
    public static int bottom_sheet = com.google.android.material.R.id.design_bottom_sheet;
    public static int coordinator = com.google.android.material.R.id.coordinator;
    public static int snackbar_text = com.google.android.material.R.id.snackbar_text;
}
