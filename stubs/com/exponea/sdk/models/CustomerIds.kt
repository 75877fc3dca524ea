// Part of the Exponea SDK stand-in (see com.exponea.sdk.Exponea): the ids a customer is known by.
package com.exponea.sdk.models

class CustomerIds {
    val ids = linkedMapOf<String, String?>()

    fun withId(key: String, value: String?): CustomerIds = apply { ids[key] = value }
}
