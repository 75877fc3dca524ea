package resources;

/** Strings of an instrument's trading schedule. */
public final class ResourceIds {
    public static int catalog2_article5_schedule_title = com.lanrevex.R.string.catalog2_article5_schedule_title;
    public static int catalog2_article5_closed = com.lanrevex.R.string.catalog2_article5_closed;
}
