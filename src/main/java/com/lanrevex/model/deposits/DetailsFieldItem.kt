package com.lanrevex.model.deposits

/**
 * copyValue defaults to value when omitted, so copying yields the shown text. divider marks a row
 * drawn with a line above it.
 */
data class DetailsFieldItem(
    val label: String = "",
    val value: String = "",
    val showCopy: Boolean = false,
    val copyValue: String = value,
    val divider: Boolean = false,
)
