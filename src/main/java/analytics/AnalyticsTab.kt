/*
 * Tabs reported to analytics under their constant names.
 */
package analytics

enum class AnalyticsTab {
    Trading, ManageOrders, AccountManagement, Drawing, Info;

    fun analyticsName(): String = name
}
