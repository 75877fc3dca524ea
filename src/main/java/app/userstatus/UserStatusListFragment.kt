/*
 * Shows the user's status plans in a list and lets the user join the status program or start an
 * account flow. On view creation the fragment wires the adapter, observes both view models and
 * asks statusViewModel to load statuses. Each loaded list fills the adapter and sets the bottom
 * button. Confirming the terms dialog logs an event and asks programViewModel to activate with
 * currentState. A successful activation hands its reason back to statusViewModel and reloads the
 * list. The adapter's retry hook runs the account selection presenter, which opens a payments
 * screen or the account type chooser.
 */
package app.userstatus

import accountcreation2.AccountTypeChooserFragment
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import analytics.Analytics
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.dialogs.AlertDialogBuilder as DialogBuilder
import app.dialogs.StatusProgramTermsDialog
import app.payments.AbstractPaymentsBankFragment
import app.payments.AccountSummaryFragment
import app.plans.PlanTier
import app.plans.StatusAction
import app.resources2.LayoutIds
import app.resources2.R
import app.util2.AppConfig2
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.RecyclerBinding
import com.lanrevex.network.api.models.trading_account.TradingAccount
import com.lanrevex.network.api.models.user_status.UserStatuses
import org.koin.androidx.viewmodel.ext.android.viewModel
import planlist.PlanActions
import userstatus.UserStatuses2

class UserStatusListFragment : BaseFragment() {


    private val statusViewModel: UserStatusListViewModel by
    viewModel()

    private val programViewModel: UserStatusActivateViewModel by
    viewModel()

    private val adapter: PlanActions by lazy {
        PlanActions()
    }

    /**
     * Sent to activateUserStatus on confirm. It starts as JOIN_PROGRAM and only updatePlanLabel
     * changes it, to CURRENT_PLAN, when the current plan is not activated and its slug maps to a
     * tier; nothing here sets it back.
     */
    private var currentState = StatusAction.JOIN_PROGRAM

    /**
     * Casts whatever the base class stored through bindBinding, so it can only be read after
     * onCreateView has run.
     */
    private val binding: RecyclerBinding
        get() = getBinding2() as RecyclerBinding



    private fun onHelpClicked(view: View) {
        (DialogBuilder()
            .setBody(getString(R.string.status_info2)).addButton(
                DialogBuilder.DialogButton(
                    buttonText = R.string.button_ok,
                    { },
                    styleAttr = LayoutIds.dialogButtonStyle
                )
            )).show(requireContext())
    }

    /**
     * Activation is not started on click; it runs only when the user confirms the terms dialog.
     */
    private fun onSupportClicked(view: View) {
        StatusProgramTermsDialog.newInstance().let {
            it.show(childFragmentManager, StatusProgramTermsDialog::class.java.simpleName)
            it.setOnConfirm {
                trackJoinAndJoinProgram()
            }
        }
    }

    /**
     * Built when the fragment is constructed, before any view exists. Its callbacks reach the
     * activity through appActivity and do nothing when that is null.
     */
    private val dialogCoordinator = AccountSelectionPresenter(
        object : AccountSelectionPresenter.AccountSelectionCallbacks {
            override fun showBottomSheet(dialog: BottomSheetDialogFragment) {
                appActivity?.supportFragmentManager?.let {
                    // Shown on the activity's fragment manager with an empty tag.
                    dialog.show(it, "")
                }
            }

            override fun onAccountSelected(account: TradingAccount) {
                // The chosen account opens the bank payments screen, registered under the account
                // summary class name as its tag.
                showScreen(
                    AbstractPaymentsBankFragment.newInstance(account),
                    AccountSummaryFragment::class.java.simpleName
                )
            }

            @SuppressLint("CheckResult")
            override fun onNoAccountSelected() {
                showScreen(
                    AccountTypeChooserFragment.newInstance(),
                    AppConfig2.chooserTag()
                )
            }
        },
        object : AccountSelectionPresenter.AccountsDataProvider {
            @SuppressLint("CheckResult")
            override fun requestAccounts(funAccountsReceiver: (List<TradingAccount>) -> Unit) {
                // The presenter's receiver is passed straight on; if appActivity is null it is
                // never called.
                appActivity?.loadTradingAccounts(funAccountsReceiver)

            }
        }
    )

    private fun bindBinding(value: RecyclerBinding) {
        setBinding(value)
    }

    private fun setupAdapter() {
        adapter.setCallback(object : PlanActions.PlanActionCallback {
            override fun onPlanError() {
                DialogBuilder()
                    .setTitle(getString(R.string.status_info7))
                    .setBody(getString(R.string.status_info6))
                    .addButton(
                        DialogBuilder.DialogButton(
                            buttonText = R.string.button_ok,
                            { },
                            styleAttr = LayoutIds.dialogButtonStyle
                        )
                    ).show(requireContext())
            }

            override fun onPlanWarning() {
                DialogBuilder()
                    .setTitle(getString(R.string.status_info4))
                    .setBody(getString(R.string.status_info5))
                    .addButton(
                        DialogBuilder.DialogButton(
                            buttonText = R.string.button_ok,
                            { },
                            styleAttr = LayoutIds.dialogButtonStyle
                        )
                    ).show(requireContext())
            }

            // The title is set only when it is non-empty. helpBody goes through toString, so a
            // null body shows as the text "null".
            override fun onPlanHelp(helpTitle: String?, helpBody: String?) {
                DialogBuilder()
                if (!helpTitle.isNullOrEmpty()) {
                    (DialogBuilder()
                        .setTitle(helpTitle)
                        .setBody(helpBody.toString()).addButton(
                            DialogBuilder.DialogButton(
                                buttonText = R.string.button_ok,
                                { },
                                styleAttr = LayoutIds.dialogButtonStyle
                            )
                        )).show(requireContext())
                } else {
                    (DialogBuilder()
                        .setBody(helpBody.toString()).addButton(
                            DialogBuilder.DialogButton(
                                buttonText = R.string.button_ok,
                                { },
                                styleAttr = LayoutIds.dialogButtonStyle
                            )
                        )).show(requireContext())
                }


            }

            override fun onPlanRetry() {
                // Retry restarts the whole account load and selection flow through the presenter.
                dialogCoordinator.loadAccountsAndSelect()
            }
        })

        binding.recyclerView.apply {
            // Not fixed size, since the list can change when statuses reload.
            setHasFixedSize(false)
            layoutManager = LinearLayoutManager(context)
            adapter = this@UserStatusListFragment.adapter
        }
    }

    /**
     * All observers are bound to viewLifecycleOwner, so they stop delivering once the view is
     * destroyed and are registered again with a new view.
     */
    private fun observeViewModels() {
        statusViewModel.statusListHandler.observe(
            viewLifecycleOwner,
            doOnSuccess = { list ->
                adapter.statuses = list
                updatePlanLabel(list)
            },
            doOnError = {
                showError(it)
            },
            doOnToggleProgress = ::setProgressVisible
        )

        // The pair's first value picks the message and its second supplies the plan slug. For
        // CURRENT_PLAN the slug becomes a tier and then a title resource, which is formatted into
        // the current plan text; JOIN_PROGRAM uses a fixed string.
        statusViewModel.reasonPlanLiveData.observe(
            viewLifecycleOwner,
            Observer { p ->
                with(p) {
                    val message = when (first) {
                        StatusAction.CURRENT_PLAN -> {
                            val nameRes = status.PlanActions.getTitleRes(PlanTier.fromSlug(second?.slugPlan))
                            String.format(
                                resources.getString(R.string.current_plan_info),
                                nameRes?.let { resources.getString(it) }
                            )
                        }
                        StatusAction.JOIN_PROGRAM -> {
                            resources.getString(R.string.join_program_info)
                        }
                    }
                    Toast.makeText(
                        context,
                        message,
                        Toast.LENGTH_SHORT
                    ).show()
                }

            }
        )

        // On success the activation reason is copied to statusViewModel before the reload starts,
        // so the reload runs with that reason set.
        programViewModel.activationHandler.observe(
            viewLifecycleOwner,
            doOnSuccess = {
                statusViewModel.reason = programViewModel.activationReason
                statusViewModel.loadUserStatuses()
            },
            doOnError = {
                showError(it)
            },
            doOnToggleProgress = ::setProgressVisible
        )

    }

    private fun trackJoinAndJoinProgram() {
        // The parameter map is null when there is no current plan slug; otherwise it holds the
        // slug under "current_status".
        Analytics.logEvent(
            "joined_status_programm",
            statusViewModel.userStatuses?.userPlan?.slugPlan?.let {
                mapOf("current_status" to it)
            }
        )
        programViewModel.activateUserStatus(currentState)
    }

    /**
     * If the current plan is activated, the button is hidden. Otherwise it is shown, and a slug
     * that maps to a tier sets its text and switches currentState to CURRENT_PLAN. With a null
     * list or an unknown slug, the button is visible but its text and currentState stay as they
     * were.
     */
    private fun updatePlanLabel(userStatusesList: UserStatuses2?) {
        if (userStatusesList?.currentPlan()?.isActivated == true) {
            binding.button.visibility = View.GONE
        } else {
            val tier =
                PlanTier.fromSlug(userStatusesList?.currentPlan()?.slugPlan)
            binding.button.visibility = View.VISIBLE
            tier?.let {
                val nameRes = status.PlanActions.getTitleRes(it)
                // If no title resource exists for the tier, null is passed into the format.
                val string = nameRes?.let {
                    context?.getString(it)
                }
                binding.button.text = String.format(getString(R.string.upgrade_plan_question), string)
                this.currentState = StatusAction.CURRENT_PLAN
            }


        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching to the container and stored through the base class before
        // binding is read for the root.
        bindBinding(RecyclerBinding.inflate(inflater, container, false))
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the adapter free what it holds once the view is gone; the adapter itself lives as
        // long as the fragment.
        adapter.release()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        Analytics.logEvent(
            "af_content_view", HashMap(
                mapOf("af_content_type" to "user_statuses_table")
            )
        )

        // The toolbar may be absent, in which case this setup is skipped.
        toolbar?.let {
            it.setNavButtonVisibility(true)
            it.setTitle(getString(R.string.status_program))
            it.setOutlineEnabled(true)
            it.setNavigationMode(false)
        }

        binding.imageButton.setOnClickListener {
            onHelpClicked(it)
        }

        binding.button.setOnClickListener {
            onSupportClicked(it)
        }

        // Set before the first load so every statuses result is also passed to the activity.
        statusViewModel.setCallback(object : UserStatusListViewModel.UserStatusListCallback {
            override fun onStatusesLoaded(userStatuses: UserStatuses) {
                appActivity?.handleUserStatuses(userStatuses)
            }
        })

        // The adapter must be attached and the observers registered before loadUserStatuses, so
        // the first result has a list to fill.
        setupAdapter()
        observeViewModels()
        statusViewModel.loadUserStatuses()
    }

    companion object {
        fun newInstance() = UserStatusListFragment()
    }


}
