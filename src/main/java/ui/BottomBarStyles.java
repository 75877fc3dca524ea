package ui;

import android.content.res.Resources;

/**
 * Screen traits of the survey widget.
 */
public final class BottomBarStyles {

    /** A screen whose shorter side is at least 600dp is a tablet's. */
    public static boolean isTablet = Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600;

    private BottomBarStyles() {
    }
}
