/*
 * Carries a list of segment strings; equality compares the lists elementwise.
 */
package com.lanrevex.domain.peltedor.model

data class UserSegments(
    val segments: List<String>,
)
