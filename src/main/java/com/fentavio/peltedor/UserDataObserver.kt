/*
 * Property delegate for PeltedorInit.userData. After every assignment, equal values included, it
 * reports UserDataUpdate through the owner's onDataUpdate callback, and does nothing while that
 * callback is null.
 */
package com.fentavio.peltedor

import events.DataUpdateType
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class UserDataObserver(
    initialValue: Map<String, String>,
    private val peltedorInit: PeltedorInit,
) : ObservableProperty<Map<String, String>>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: Map<String, String>,
        newValue: Map<String, String>
    ) {
        peltedorInit.onDataUpdate?.invoke(DataUpdateType.UserDataUpdate)
    }
}
