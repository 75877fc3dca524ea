package ui;

import android.text.TextUtils;

import survey.WidgetConfig;

/**
 * What follows a rating on the 0-10 scale: promoters (9, 10), passives (7, 8) and detractors
 * (below 7) each get their own thanks, promotion text and link and app-review flag, where the
 * widget gives one, else the general one.
 */
public class RatingResult {
    private final WidgetConfig.Translations texts;
    private final int rating;

    public RatingResult(WidgetConfig widget, int rating) {
        this.texts = widget.translation;
        this.rating = rating;
    }

    private String pick(String promoter, String passive, String detractor, String general) {
        String text = rating >= 9 ? promoter : rating >= 7 ? passive : detractor;
        return TextUtils.isEmpty(text) ? general : text;
    }

    public String message() {
        return pick(texts.thanksPromoter, texts.thanksPassive, texts.thanksDetractor, texts.thanks);
    }

    public String buttonText() {
        return pick(texts.promotionTextPromoter, texts.promotionTextPassive, texts.promotionTextDetractor, texts.promotionText);
    }

    public String url() {
        return pick(texts.promotionLinkPromoter, texts.promotionLinkPassive, texts.promotionLinkDetractor, texts.promotionLink);
    }

    /** A promotion with a link to follow gets the message and link screen. */
    public boolean hasFollowUp() {
        return !TextUtils.isEmpty(url()) && !TextUtils.isEmpty(buttonText());
    }

    public boolean shouldRequestReview() {
        boolean own = rating >= 9 ? texts.appReviewPromoter : rating >= 7 ? texts.appReviewPassive : texts.appReviewDetractor;
        return own || texts.appReview;
    }
}
