package com.lanrevex.network.api.models.checklist

import vn.c_2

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
    @c_2("type")
    val type: String? = null,
    @c_2("name")
    val name: String? = null,
    @c_2("link")
    val link: Link? = null,
    @c_2("percent")
    val percent: Int? = null,
    @c_2("isCompleted")
    val isCompleted: Boolean = false,
    @c_2("isEnabled")
    val isEnabled: Boolean = false
)
