/*
 * Builds the local banks section of a deposit screen. On construction it sets the screen title in
 * the shared view model and fills the list with account fields. After attaching, it binds the
 * transfer type options to whichever dropdown the parent form provides. Each change of the
 * selected transfer type then redraws the icons, labels and notification block, and the minimum
 * amount hint is kept in step with the view model.
 */
package app.payments.localbanks

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewbinding.ViewBinding
import app.deposit.payments.DepositLabelProvider
import app.mvvm.helper.BaseMvvmComponent
import app.payments.deposit.PaymentOptionsState
import app.resources2.ResourceIds2
import app.ui.binding.TaskItemBinding
import app.ui.binding.DepositBanksBinding2
import app.ui.binding.DropdownFormBinding
import app.ui.binding.FilterFormBinding
import com.lanrevex.model.TransferTypesItem
import deposit.notification.DepositNotificationBinder
import tradingaccounts.AccountFieldsAdapter

class LocalBanksBottomView(
    context: Context,
    private val interactor: PaymentOptionsState,
    private val parentBinding: ViewBinding
) : FrameLayout(context), BaseMvvmComponent {

    private val binding by lazy {
        DepositBanksBinding2.inflate(LayoutInflater.from(context))
    }

    init {
        initialize()
        addView(binding.root)
    }

    fun initialize() {
        // Sets the shared screen title as soon as the view is constructed, before it is attached.
        interactor.viewModel.screenTitle.value = context.getString(ResourceIds2.localBanksTitle)

        setupRecyclerView()
    }

    fun setupRecyclerView() {
        with(binding.list) {
            layoutManager = LinearLayoutManager(context)
            // When accountFields is null, the adapter stays null and the list shows nothing.
            adapter = interactor.accountFields?.run(::AccountFieldsAdapter)
        }
    }

    /**
     * A FilterFormBinding parent is tried first. If the parent is neither type, or its dropdown is
     * null, the options are not bound anywhere.
     */
    fun observeChanges() {
        // The transfer type dropdown lives in whichever parent form hosts this view
        collect(interactor.viewModel.transferTypes) {
            (parentBinding as? FilterFormBinding)?.dropdown?.also { dropdown ->
                bindToState(dropdown, options = it, state = interactor.viewModel.selectedTransferType)
            } ?: (parentBinding as? DropdownFormBinding)?.dropdown?.also { dropdown ->
                bindToState(dropdown, options = it, state = interactor.viewModel.selectedTransferType)
            }
        }

        // Every selection change goes through updateTransferType to refresh icons, labels and
        // notifications.
        collect(interactor.viewModel.selectedTransferType) {
            updateTransferType(it)
        }

        collect(interactor.viewModel.minAmountHint) {
            binding.hintText.text = it
        }
    }

    /**
     * Reading this always goes through the lazy binding, which init has already created.
     */
    val agreementsBinding: TaskItemBinding
        get() = binding.depositAgreementsBlock

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        observeChanges()
    }

    /**
     * A null item, or one without an id, leaves the current icons, labels and notifications
     * unchanged.
     */
    fun updateTransferType(item: TransferTypesItem?) {
        item?.id?.also { itemId ->

            val tab = itemId

            with(binding) {
                // Both lookups key on the transfer type id plus the payment code. Each result is
                // destructured into three values in order: the first value goes to the primary
                // icon and title, the second to the secondary icon and subtitle, and the third to
                // the tertiary icon and amount text.
                DepositLabelProvider(context).getIconIds(tab, interactor.paymentCode).let { (icon1, icon2, icon3) ->
                    iconPrimary.setImageResource(icon1)
                    iconSecondary.setImageResource(icon2)
                    iconTertiary.setImageResource(icon3)
                }

                DepositLabelProvider(context).getLabels(tab, interactor.paymentCode).let { (label1, label2, label3) ->
                    titleText.text = label1
                    subtitleText.text = label2
                    amountText.text = label3
                }

                // The notification block is set up only when filterNotifications returns non-null
                // for the currently selected type. Otherwise the notification views keep whatever
                // they showed before.
                interactor.filterNotifications(interactor.viewModel.selectedTransferType.value)?.let { payment ->
                    DepositNotificationBinder.setup(
                        depositNotificationView = depositNotificationsView,
                        collapsedView = depositNotificationButton,
                        notifications = payment,
                        headerText = context.getString(ResourceIds2.depositNotificationText)
                    )
                }
            }
        }
    }
}
