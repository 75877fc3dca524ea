package resources;

/** Text colour of the status table's benefit rows. */
public final class ColorIds {
    public static int ColorWhiteHighAlpha = com.lanrevex.R.color.white_high_alpha;
}
