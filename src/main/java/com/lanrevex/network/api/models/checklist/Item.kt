package com.lanrevex.network.api.models.checklist

import com.google.gson.annotations.SerializedName

/**
 * DTO representing a task in the checklist.
 *
 * @property type The type of the task, or null if there is no type.
 * @property name The name of the task.
 * @property link The link of the task, or null if there is no link.
 * @property percent The percentage value of the task, or null if there is no percentage value.
 * @property isCompleted Whether the task has been completed or not.
 * @property isEnabled Whether the task has been enabled or not.
 */
data class Item(
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("link")
    val link: Link? = null,
    @SerializedName("percent")
    val percent: Int? = null,
    @SerializedName("isCompleted")
    val isCompleted: Boolean = false,
    @SerializedName("isEnabled")
    val isEnabled: Boolean = false
)
