package com.lanrevex.data.network.api

/**
 * The API helper the app injects: all of BaseApiHelper, as Api is all of BaseApi. TradingApiHelper
 * implements it.
 */
interface ApiHelper : BaseApiHelper
