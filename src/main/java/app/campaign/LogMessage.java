/*
 * Fixed set of log message templates. Each holds a text with zero or more %s placeholders, exposed
 * through template and getTemplate().
 */
package app.campaign;

import org.jetbrains.annotations.NotNull;

public enum LogMessage {

    INIT_SDK("Initializing SDK ver 1.0.0"),

    USE_SERVER("Use server: %s"),

    USE_CREDENTIALS("Use credentials: %s"),

    READY("Ready"),

    CAMPAIGNS_LOADED("Campaigns count = %s"),

    CAMPAIGN_NAME("Name: %s"),

    CAMPAIGN_STARTING("Attempt starting: %s"),

    CAMPAIGN_STARTED("Started: %s"),

    CAMPAIGN_PAGE("Next page: %s"),

    CAMPAIGN_FINISH("Finished: %s"),

    /**
     * Has three placeholders, filled in order by campaign, terminated page and total pages.
     */
    CAMPAIGN_TERMINATED("Terminated %s:, terminatedPage: %s, totalPages: %s"),

    CAMPAIGN_NOT_FOUND("Not found: %s"),

    /**
     * Has three placeholders, in order: campaign, global delay, current value.
     */
    CAMPAIGN_GLOBAL_DELAY("Can't start: %s, global delay = %s, current = %s"),

    /**
     * Has three placeholders, in order: campaign, skip count, left count.
     */
    CAMPAIGN_START_COUNT("Can't start: %s, skip counts = %s, left counts = %s"),

    CAMPAIGN_IS_STARTED("Can't start: %s, other campaign is started"),

    CAMPAIGN_ERR_START("Error start (%s)"),

    CAMPAIGN_START_WITH_DELAY("Delayed start: %s, after %s seconds"),

    CAMPAIGN_ALREADY_START("Can't start: %s, already started"),

    EVENT_START("Send START: %s"),

    EVENT_DONE("Send RESULTS: %s"),

    EVENT_SCREENSHOT("Send SCREENSHOT: %s"),

    EVENT_FIELDS("Event fields(%s): %s"),

    RETRY_TIME("Retry send after : %s sec"),

    EXCEPTION("Exception: %s"),

    RETRY_COUNT("Retry count: %s"),

    DEQUEUE_ON_ERROR("Dequeue onError"),

    CUSTOM_MESSAGE("Custom message: %s");

    /**
     * Set once in the constructor. INIT_SDK, READY and DEQUEUE_ON_ERROR contain no placeholders,
     * so any arguments passed with them have nothing to fill.
     */
    @NotNull
    public final String template;


    @NotNull
    public final String getTemplate() {
        return this.template;
    }

    private LogMessage(String template) {
        this.template = template;
    }
}
