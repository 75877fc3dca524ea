// Part of the Exponea SDK stand-in (see com.exponea.sdk.Exponea): the properties sent with an event.
package com.exponea.sdk.models

class PropertiesList(properties: Map<String, Any>) {
    private val properties = HashMap(properties)

    operator fun set(key: String, value: Any) {
        properties[key] = value
    }

    operator fun get(key: String): Any? = properties[key]

    fun toMap(): Map<String, Any> = HashMap(properties)
}
