package ui;

/** The survey screen's layouts. */
public final class Layouts extends com.lanrevex.R.layout {
}
