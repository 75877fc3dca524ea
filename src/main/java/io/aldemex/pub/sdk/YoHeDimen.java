package io.aldemex.pub.sdk;

import android.content.res.Resources;

/**
 * A size of the survey theme in dp; the pixel value uses the display's density.
 */
public final class YoHeDimen {
    private final int dpValue;

    private YoHeDimen(int dpValue) {
        this.dpValue = dpValue;
    }

    public static YoHeDimen fromDp(int value) {
        return new YoHeDimen(value);
    }

    public int getDpValue() {
        return dpValue;
    }

    public float getPxValue() {
        return dpValue * Resources.getSystem().getDisplayMetrics().density;
    }
}
