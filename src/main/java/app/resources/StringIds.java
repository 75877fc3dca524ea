package app.resources;

/** Strings by resource name: the app's R.string, which aapt makes from src/main/res. */
public final class StringIds extends com.lanrevex.R.string {
    /** Promo part: bonus, offer, promo-code and campaign screens. */
    public static int ourOffersTitle = com.lanrevex.R.string.ourOffersTitle;
}
