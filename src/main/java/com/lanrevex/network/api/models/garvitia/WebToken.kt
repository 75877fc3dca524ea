package com.lanrevex.network.api.models.garvitia

import vn.c_2

data class WebToken(@c_2("autologinToken") val autologinToken: String? = null)
