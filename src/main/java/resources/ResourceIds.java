package resources;

/** Strings of an instrument's trading schedule, and of the sign-up form's USA notice. */
public final class ResourceIds {
    public static int catalog2_article5_schedule_title = com.lanrevex.R.string.catalog2_article5_schedule_title;
    public static int catalog2_article5_closed = com.lanrevex.R.string.catalog2_article5_closed;
    public static int not_in_the_usa = com.lanrevex.R.string.not_in_the_usa;
    public static int usa_info = com.lanrevex.R.string.usa_info;
    /** The deposit amount step's label and its bound messages. */
    public static int amount_label = com.lanrevex.R.string.amount_label;
    public static int converted_amount_label = com.lanrevex.R.string.converted_amount_label;
    public static int min_amount_error = com.lanrevex.R.string.min_amount_error;
    public static int max_amount_error = com.lanrevex.R.string.max_amount_error;
}
