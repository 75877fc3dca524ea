package com.lanrevex.model

import java.io.Serializable

/**
 * One field of a withdrawal form: its request name, its label, its kind (type) and the options
 * that shape it (value, values of a select, notice, help, read-only, length, number or phone).
 */
class WithdrawSettingsField(
    val name: String = "",
    val label: String = "",
    val type: String = "",
    val options: Map<String, Any>? = null,
) : Serializable
