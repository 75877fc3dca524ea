/*
 * Drawable ids copied from the app's R.drawable when the class loads. The fields are plain static
 * ints, not constants, so callers read whatever value they hold at that time.
 */
package resources;

/** Drawables of the screenshot button, user plans, launch pages, promo bonuses and product sheet. */
public final class DrawableIds {
    public static int attachScreenshotIcon = com.lanrevex.R.drawable.attach_screenshot_icon;
    public static int takeScreenshotIcon = com.lanrevex.R.drawable.take_screenshot_icon;
    public static int BackgroundCurrentPlan = com.lanrevex.R.drawable.background_current_plan;
    public static int IconHelp = com.lanrevex.R.drawable.icon_help;
    /**
     * One image per launch page, in the order intro, practise, deposit, trade.
     */
    public static int launchIntro = com.lanrevex.R.drawable.launch_intro;
    public static int launchPractise = com.lanrevex.R.drawable.launch_practise;
    public static int launchDeposit = com.lanrevex.R.drawable.launch_deposit;
    public static int launchTrade = com.lanrevex.R.drawable.launch_trade;
    /**
     * The same info toggle in its collapsed and expanded states.
     */
    public static int infoCollapsedIcon = com.lanrevex.R.drawable.info_collapsed_icon;
    public static int infoExpandedIcon = com.lanrevex.R.drawable.info_expanded_icon;
    public static int close = com.lanrevex.R.drawable.ic_close;
}
