package com.lanrevex.domain.statistics.model

data class ShowJalviZo(
    val display: Boolean,
    val user: User,
    val writeKey: String
) {
    /**
     * Always nested in ShowJalviZo; every field is non-null, so a full user record is required.
     */
    data class User(
        val id: Long,
        val name: String,
        val email: String,
        val createdTime: Long
    )
}
