package com.lanrevex.domain.statistics.model

data class ShowNpsSurvey(
    val display: Boolean,
    val user: User,
    val writeKey: String
) {
    /**
     * Always nested in ShowNpsSurvey; every field is non-null, so a full user record is required.
     */
    data class User(
        val id: Long,
        val name: String,
        val email: String,
        val createdTime: Long
    )
}
