/*
 * Opens MarketInsightsFilterDialog as a child of the calling fragment. It puts the fragment's
 * view-model class into the dialog's arguments, and the where clause requires that view model to
 * implement SelectionCallback.
 */
package app.marketinsights.filter

import android.os.Bundle
import app.dialogs.putCallbackViewModelClass
import app.screen.BaseScreen
import app.screens.base.BaseMvvmFragment
import app.util2.showChildFragment

fun <V> BaseMvvmFragment<V, *>.showFilterDialog(
    dialogTag: String = MarketInsightsFilterDialog::class.java.simpleName,
) : Boolean
    where V : BaseScreen,
    V: MarketInsightsFilterDialog.SelectionCallback
{
    val dialog = MarketInsightsFilterDialog()

    dialog.arguments = Bundle().apply {
        putCallbackViewModelClass(viewModelClass)
    }

    return showChildFragment(dialog, dialogTag)
}
