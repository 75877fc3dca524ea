package io.aldemex.pub.sdk;

import app.campaign.ViewExtensionsKtKt;

/**
 * A colour of the survey theme, as an ARGB int.
 */
public final class YoHeColor {
    private final int intValue;

    private YoHeColor(int intValue) {
        this.intValue = intValue;
    }

    public static YoHeColor fromInt(int value) {
        return new YoHeColor(value);
    }

    public int getIntValue() {
        return intValue;
    }

    /**
     * #RRGGBB for opaque colours, #AARRGGBB otherwise.
     */
    public String getHexString() {
        return ViewExtensionsKtKt.toHexColor(intValue);
    }
}
