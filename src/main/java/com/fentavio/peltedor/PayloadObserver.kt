/*
 * Property delegate for PeltedorInit.peltedorPayload. Every assignment, even of an equal value,
 * reports MomentsIDsData through the owner's onDataUpdate callback, if one is set.
 */
package com.fentavio.peltedor

import events.DataUpdateType
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PayloadObserver(
    initialValue: String?,
    private val peltedorInit: PeltedorInit,
) : ObservableProperty<String?>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: String?,
        newValue: String?
    ) {
        peltedorInit.onDataUpdate?.invoke(DataUpdateType.MomentsIDsData)
    }

}
