package app.resources2;

/** Text appearances of the order history status: the confirm-delivery action and a plain status. */
public final class TextCommonStyle {
    public static int statusAction = com.lanrevex.R.style.TextCommonStyle_StatusAction;
    public static int statusRegular = com.lanrevex.R.style.TextCommonStyle_StatusRegular;
}
