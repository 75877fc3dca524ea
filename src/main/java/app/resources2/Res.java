package app.resources2;

/** Drawables and strings by resource name: the app's R, which aapt makes from src/main/res. */
public final class Res {
    public static class drawable extends com.lanrevex.R.drawable {
        /** The icon of the confirmation step's deposit button. */
        public static int depositButtonIcon = com.lanrevex.R.drawable.ic_deposit;
    }

    public static class string extends com.lanrevex.R.string {
    }
}
