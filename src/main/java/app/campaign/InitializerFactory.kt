/*
 * Wraps a CampaignSession-supplying lambda in a new ActivityTracker for Java callers.
 */
package app.campaign

object InitializerFactory {
    @JvmStatic
    fun createFromInitializer(initializer: () -> CampaignSession?): ActivityTracker {
        return ActivityTracker(initializer)
    }
}
