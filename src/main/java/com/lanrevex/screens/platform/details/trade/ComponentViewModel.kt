package com.lanrevex.screens.platform.details.trade

/** A view model that hands its screen a component to bind, and is told each time the screen is created. */
interface ComponentViewModel<T> {
    val component: T

    /** The screen was created in [boxType], the container it is shown in, or in none. */
    fun onCreate(boxType: String?)
}
