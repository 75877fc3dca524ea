package resources;

/** Strings of an instrument's trading schedule, and of the sign-up form's USA notice. */
public final class ResourceIds {
    public static int catalog2_article5_schedule_title = com.lanrevex.R.string.catalog2_article5_schedule_title;
    public static int catalog2_article5_closed = com.lanrevex.R.string.catalog2_article5_closed;
    public static int not_in_the_usa = com.lanrevex.R.string.not_in_the_usa;
    public static int usa_info = com.lanrevex.R.string.usa_info;
}
