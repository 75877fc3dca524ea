package com.fentavio.peltedor

import events.DataUpdateType
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class SegmentationObserver(
    initialValue: PeltedorSegmentation,
    private val peltedorInit: PeltedorInit,
) : ObservableProperty<PeltedorSegmentation>(initialValue) {

    override fun afterChange(
        property: KProperty<*>,
        oldValue: PeltedorSegmentation,
        newValue: PeltedorSegmentation
    ) {
        // Runs on every assignment, even of an equal value, reporting PeltedorData when a listener
        // is set.
        peltedorInit.onDataUpdate?.invoke(DataUpdateType.PeltedorData)
    }
}
