package com.lanrevex.network.api.models.checklist

import com.google.gson.annotations.SerializedName

/**
 * DTO representing the checklist of tasks for a user.
 *
 * @property items The list of tasks in the checklist.
 * @property isCompleted Whether the checklist has been completed or not.
 * @property isEnabled Whether the checklist has been enabled or not.
 */
data class Checklist(
    @SerializedName("items")
    val items: List<Item>? = null,
    @SerializedName("isCompleted")
    val isCompleted: Boolean = false,
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false
) {
    /**
     * Returns the summed percent of the completed tasks, divided by 100.
     */
    fun getPercentage(): Float {
        var result = 0f

        // A null item list gives 0, and a completed task with no percent adds nothing.
        items
            ?.filter { it.isCompleted }
            ?.forEach { result += (it.percent ?: 0) }

        // Completed tasks worth 20 and 30 give 0.5; the sum is not clamped, so more than 100 gives
        // over 1.
        return result / 100
    }

    /**
     * Returns the first task that is not completed yet, or null if there is none.
     */
    fun getCurrentStep(): Item? {
        return items?.firstOrNull { !it.isCompleted }
    }

    /**
     * Returns the link value of the learn-trading-basics task, or null if no such task or link exists.
     */
    fun getEducationDeepLink(): String? {
        // Only the first task with a matching type counts.
        return items?.firstOrNull { it.type == ChecklistNavigation.LEARN_TRADING_BASICS.value }?.link?.value
    }
}
