package app.campaign;

public final class ListenerInjector {
    /**
     * Direct field writes; a repeated call replaces the earlier value.
     */
    public static void injectBannerListener(AdController fileFieldWrapper, ItemStatusBinding viewItemBinding) {
        fileFieldWrapper.itemStatusBinding = viewItemBinding;
    }

    public static void injectVideoListener(AdController fileFieldWrapper, RatingWidget emojiAdapter) {
        fileFieldWrapper.ratingWidget = emojiAdapter;
    }
}
