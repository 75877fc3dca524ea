/*
 * Holds the SDK's behaviour settings as read-only values behind getters. Every field is final and
 * initialised where it is declared, so each instance returns the same defaults. The one exception
 * is the dedicated API URL, which is read from a system property when the object is built.
 */
package io.aldemex.pub.sdk;

/**
 * How the survey SDK behaves: logging, request retries (count, and seconds between tries), the
 * global delay between two campaigns in seconds (0: the campaign's own), and the look behind its
 * dialogs (blackout colour, opacity in percent and blur radius).
 */
public final class YoHeSettings {
    private final boolean debugEnabled = false;
    private final boolean fieldsEventEnabled = false;
    private final int retryCount = 3;
    /**
     * Ten seconds between tries, used together with the retry count above.
     */
    private final int retryTimeout = 10;
    private final int startGlobalDelayTimer = 0;
    /**
     * Read once for each instance. It is null when the system property is not set at construction
     * time.
     */
    private final String apiUrlDedicated = System.getProperty("lanrevex.campaigns.url");
    private final boolean slideInUiBlocked = true;
    /**
     * Opaque black: the alpha byte is FF, so getHexString gives the short #RRGGBB form for it.
     */
    private final YoHeColor slideInUiBlackoutColor = YoHeColor.fromInt(0xFF000000);
    /**
     * Fifty percent, so the blackout colour covers the content at half strength. The popup uses
     * the same default.
     */
    private final int slideInUiBlackoutOpacity = 50;
    private final int slideInUiBlackoutBlur = 0;
    private final YoHeColor popupUiBlackoutColor = YoHeColor.fromInt(0xFF000000);
    private final int popupUiBlackoutOpacity = 50;
    private final int popupUiBlackoutBlur = 0;

    public boolean getDebugEnabled() {
        return debugEnabled;
    }

    public boolean getFieldsEventEnabled() {
        return fieldsEventEnabled;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getRetryTimeout() {
        return retryTimeout;
    }

    public int getStartGlobalDelayTimer() {
        return startGlobalDelayTimer;
    }

    public String getApiUrlDedicated() {
        return apiUrlDedicated;
    }

    public boolean getSlideInUiBlocked() {
        return slideInUiBlocked;
    }

    public YoHeColor getSlideInUiBlackoutColor() {
        return slideInUiBlackoutColor;
    }

    public int getSlideInUiBlackoutOpacity() {
        return slideInUiBlackoutOpacity;
    }

    public int getSlideInUiBlackoutBlur() {
        return slideInUiBlackoutBlur;
    }

    public YoHeColor getPopupUiBlackoutColor() {
        return popupUiBlackoutColor;
    }

    public int getPopupUiBlackoutOpacity() {
        return popupUiBlackoutOpacity;
    }

    public int getPopupUiBlackoutBlur() {
        return popupUiBlackoutBlur;
    }
}
