package ui;

/** The ids of the survey screen's views. */
public final class ViewIds extends com.lanrevex.R.id {
}
