package ui;

/** The survey screen's drawables. */
public final class Drawables extends com.lanrevex.R.drawable {
}
