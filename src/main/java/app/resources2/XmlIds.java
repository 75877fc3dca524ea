package app.resources2;

/**
 * Fields are not final. xml_c is 11 above xml_b, at 2131886093, so neighbours do not imply each
 * other.
 */
public final class XmlIds {
    public static int xml_a = 2131886081;

    public static int xml_b = 2131886082;

    /**
     * This field is 11 above xml_b, so values here are not consecutive.
     */
    public static int xml_c = 2131886093;

    // Call sounds: the ringing loop and the button click.
    public static int loop_sound = com.lanrevex.R.raw.loop_sound;
    public static int click_sound = com.lanrevex.R.raw.click_sound;
}
