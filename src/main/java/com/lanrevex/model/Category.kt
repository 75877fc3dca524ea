package com.lanrevex.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A group of payment methods: its name, its translated title and its place in the list.
 */
data class Category(
    @SerializedName("name") val name: String = "",
    @SerializedName("translate") val translate: String? = null,
    @SerializedName("priority") val priority: Int? = null
) : Serializable
