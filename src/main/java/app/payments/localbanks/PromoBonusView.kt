/*
 * Builds a FrameLayout around an inflated dropdown form and wires it to a local-banks use case. On
 * construction it may show a notification dialog, fills the form's rowStart container with a
 * LocalBanksBottomView, and sets the click handlers. It then passes the bonuses binding to the
 * callback and adds the form's root as its child. When attached to a window, it binds the
 * agreements to the view model so that the button is enabled only while canProceed holds, then
 * clears the view model's state.
 */
package app.payments.localbanks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.dialogs.NotificationDialog
import app.mvvm.helper.BaseMvvmComponent
import app.offer.binding.bindAgreements
import app.payments.deposit.LocalBanksUseCase
import app.payments.deposit.PaymentOptionsState
import util.showDialog
import app.ui.binding.DropdownFormBinding
import app.ui.binding.PromoBonuses
import app.ui.binding.TaskItemBinding
import util.hideKeyboardLater
import app.util2.showFragmentIn
import com.lanrevex.App

class PromoBonusView(
    context: Context,
    private val onPromoBonusesCreated: (PromoBonuses) -> Unit,
    private val interactor: LocalBanksUseCase
) : FrameLayout(context),
    BaseMvvmComponent {

    /**
     * Inflated lazily on the first read of binding, and the init block's call to setViews is that
     * first read.
     */
    private val bindingLazy = lazy { DropdownFormBinding.inflate(LayoutInflater.from(context)) }

    val binding: DropdownFormBinding by bindingLazy

    private var agreementsBinding: TaskItemBinding? = null

    init {
        setViews(binding)
    }

    private fun setViews(binding: DropdownFormBinding) = binding.run {
        if (interactor.needShowNotification) {
            showInfo()
        }
        addAgreements(this)
        button.setOnClickListener(::onButtonClick)
        root.setOnClickListener { it.hideKeyboardLater() }
        onPromoBonusesCreated(bonuses)
        addView(root)
    }

    fun addAgreements(binding: DropdownFormBinding) {
        binding.rowStart.run {
            // Clears earlier children so that repeated calls leave only one bottom view in the
            // row.
            removeAllViews()
            val context = context
            val options = PaymentOptionsState(interactor.viewModel)
            val bottomView = LocalBanksBottomView(context, options, this@PromoBonusView.binding)
            agreementsBinding = bottomView.agreementsBinding
            addView(bottomView)
        }
    }

    fun observeState() {
        agreementsBinding?.run {
            bindAgreements(
                this@PromoBonusView,
                this, interactor.viewModel
            ) { binding.button.isEnabled = interactor.viewModel.canProceed() }
            interactor.viewModel.clearState()
        }
    }

    private fun onButtonClick(view: View) = interactor.onNextClicked()

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeState()
    }

    fun showInfo() {
        App.currentActivity?.showDialog(
            NotificationDialog.create(interactor.notifications)
        )
    }

}
