package com.lanrevex.network.api.models.garvitia

import com.google.gson.annotations.SerializedName

data class WebToken(@SerializedName("autologinToken") val autologinToken: String? = null)
