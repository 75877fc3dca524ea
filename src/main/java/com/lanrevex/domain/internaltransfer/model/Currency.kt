/*
 * Pairs two names for one currency with a flag marking it fixed.
 */
package com.lanrevex.domain.internaltransfer.model

class Currency(
    val publicName: String,
    val realName: String,
    val isFixed: Boolean,
)
