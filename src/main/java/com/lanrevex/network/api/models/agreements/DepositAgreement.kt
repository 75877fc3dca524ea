/*
 * Holds an agreement's title, slug and url as non-null strings.
 */
package com.lanrevex.network.api.models.agreements

data class DepositAgreement(
    val title: String,
    val slug: String,
    val url: String,
)
