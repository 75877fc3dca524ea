/*
 * Pairs an AppsFlyer ID with a click ID in one request object.
 */
package com.lanrevex.domain.cpa.model

class SaveClickRequest(
    val appsFlyerId: String,
    val clickId: String
)
