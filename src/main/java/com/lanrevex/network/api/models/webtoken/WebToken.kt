/*
 * Gson-mapped holder for an optional auto-login token from the API.
 */
package com.lanrevex.network.api.models.webtoken

import com.google.gson.annotations.SerializedName

data class WebToken(@SerializedName("autologinToken") val autologinToken: String? = null)
