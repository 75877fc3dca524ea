/*
 * Static setters that write an ItemStatusBinding or a RatingWidget straight into a RatingField's
 * fields, replacing any earlier value.
 */
package app.campaign;

public final class ListenerInjector {
    public static void injectBannerListener(RatingField fileFieldWrapper, ItemStatusBinding viewItemBinding) {
        fileFieldWrapper.itemStatusBinding = viewItemBinding;
    }

    public static void injectVideoListener(RatingField fileFieldWrapper, RatingWidget emojiAdapter) {
        fileFieldWrapper.ratingWidget = emojiAdapter;
    }
}
