/*
 * Parses the widget settings and the translated survey texts from a JSON reply into plain fields.
 * fromJson reads the widget object, copies each key into its field, and hands the nested
 * translation object to Translations. Both classes are Serializable and hold only strings,
 * booleans and the nested Translations, so a whole config can be serialized as one object.
 */
package survey;

import java.io.Serializable;

import androidx.annotation.NonNull;

import org.json.JSONObject;

public class WidgetConfig implements Serializable {

    public String color;

    public String campaign;
    public Translations translation;
    public boolean visible;
    // Settings
    public String language;
    // Colors
    public String primaryColor;
    public String backgroundColor;
    public String foregroundColor;
    // Design
    public String colorCode;
    public String serviceName;
    public String position;
    public boolean showNumbers;
    public boolean showPoweredBy;
    public String surveyDelay;
    public String displayed;

    @NonNull
    public static WidgetConfig fromJson(@NonNull JSONObject jsonObject) {
        // The reply must contain a widget object, because every read below goes through it.
        JSONObject widget = jsonObject.optJSONObject("widget");
        WidgetConfig widgetConfig = new WidgetConfig();

        // The opt readers do not throw on a missing key: booleans then read as false and strings
        // as an empty string. An absent setting therefore looks the same as an empty one.
        widgetConfig.visible = widget.optBoolean("visible");
        widgetConfig.language = widget.optString("language");
        // color and primaryColor are separate keys kept side by side; nothing here derives one
        // from the other.
        widgetConfig.color = widget.optString("color");
        widgetConfig.primaryColor = widget.optString("primaryColor");
        widgetConfig.backgroundColor = widget.optString("backgroundColor");
        widgetConfig.foregroundColor = widget.optString("foregroundColor");
        widgetConfig.colorCode = widget.optString("colorCode");
        widgetConfig.serviceName = widget.optString("serviceName");
        widgetConfig.position = widget.optString("position");
        widgetConfig.showNumbers = widget.optBoolean("showNumbers");
        widgetConfig.showPoweredBy = widget.optBoolean("showPoweredBy");
        // surveyDelay and displayed are kept as the raw strings of the reply, with no number
        // parsing.
        widgetConfig.surveyDelay = widget.optString("surveyDelay");
        widgetConfig.displayed = widget.optString("displayed");
        widgetConfig.campaign = widget.optString("campaign");
        // A translation object must be present as well, since parseFields reads from it directly.
        widgetConfig.translation = Translations.fromJson(widget.optJSONObject("translation"));

        return widgetConfig;
    }

    /**
     * Holds the survey's display texts and promotion settings. Each field takes one upper-case key
     * of the translation object.
     */
    public static class Translations implements Serializable {
        public String likely;
        public String unlikely;
        public String thanks;
        public String thanksPromoter;
        public String thanksPassive;
        public String thanksDetractor;
        public String filled;
        public String promotionText;
        public String promotionTextPromoter;
        public String promotionTextPassive;
        public String promotionTextDetractor;
        public String promotionLink;
        public String promotionLinkPromoter;
        public String promotionLinkPassive;
        public String promotionLinkDetractor;
        /**
         * The four review flags are read from keys starting with PROMOTION_APP_REVIEW, not from
         * keys named after the fields.
         */
        public boolean appReview;
        public boolean appReviewPromoter;
        public boolean appReviewPassive;
        public boolean appReviewDetractor;
        public String us;
        public String howLikelyUs;
        public String dismiss;
        public String submit;
        public String howLikely;
        public String followup;

        @NonNull
        public static Translations fromJson(JSONObject jsonObject) {
            // Only delegates to parseFields, so both give the same result.
            return parseFields(jsonObject);
        }

        @NonNull
        public static Translations parseFields(JSONObject jsonObject) {
            // A fresh instance is made on each call, so the result shares no state with earlier
            // parses.
            Translations translations = new Translations();

            translations.us = jsonObject.optString("US");
            translations.howLikelyUs = jsonObject.optString("HOW_LIKELY_US");
            translations.howLikely = jsonObject.optString("HOW_LIKELY");
            translations.unlikely = jsonObject.optString("UNLIKELY");
            translations.likely = jsonObject.optString("LIKELY");
            translations.followup = jsonObject.optString("FOLLOWUP");
            translations.dismiss = jsonObject.optString("DISMISS");
            translations.submit = jsonObject.optString("SUBMIT");
            translations.thanks = jsonObject.optString("THANKS");
            translations.filled = jsonObject.optString("FILLED");
            translations.thanksPromoter = jsonObject.optString("THANKS_PROMOTER");
            translations.thanksPassive = jsonObject.optString("THANKS_PASSIVE");
            translations.thanksDetractor = jsonObject.optString("THANKS_DETRACTOR");
            // Each promotion text and link has a general key and Promoter, Passive and Detractor
            // variants, all stored in separate fields.
            translations.promotionLink = jsonObject.optString("PROMOTION_LINK");
            translations.promotionText = jsonObject.optString("PROMOTION_TEXT");
            translations.promotionLinkPromoter = jsonObject.optString("PROMOTION_LINK_PROMOTER");
            translations.promotionTextPromoter = jsonObject.optString("PROMOTION_TEXT_PROMOTER");
            translations.promotionLinkPassive = jsonObject.optString("PROMOTION_LINK_PASSIVE");
            translations.promotionTextPassive = jsonObject.optString("PROMOTION_TEXT_PASSIVE");
            translations.promotionLinkDetractor = jsonObject.optString("PROMOTION_LINK_DETRACTOR");
            translations.promotionTextDetractor = jsonObject.optString("PROMOTION_TEXT_DETRACTOR");
            translations.appReview = jsonObject.optBoolean("PROMOTION_APP_REVIEW");
            translations.appReviewPromoter = jsonObject.optBoolean("PROMOTION_APP_REVIEW_PROMOTER");
            translations.appReviewPassive = jsonObject.optBoolean("PROMOTION_APP_REVIEW_PASSIVE");
            translations.appReviewDetractor = jsonObject.optBoolean("PROMOTION_APP_REVIEW_DETRACTOR");
            return translations;
        }
    }
}
