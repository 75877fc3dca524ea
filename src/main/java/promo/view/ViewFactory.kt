/*
 * Maps a context and banks use case to a view, or null.
 */
package promo.view

import android.content.Context
import android.view.View
import app.payments.deposit.BanksUseCase

internal interface ViewFactory {
    fun createView(
        context: Context,
        interactor: BanksUseCase
    ): View?
}
