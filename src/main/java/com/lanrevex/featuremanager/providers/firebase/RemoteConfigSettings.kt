package com.lanrevex.featuremanager.providers.firebase

/** The least time between two fetches of the remote config. */
const val MINIMUM_FETCH_INTERVAL_IN_SECONDS = 3600L
