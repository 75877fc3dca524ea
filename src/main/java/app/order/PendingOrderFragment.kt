/*
 * Abstract order-form screen that shares the parent fragment's CreateOrderViewModel instead of
 * creating its own. onCreateView inflates the order form through the base class, then binds the
 * limits and expiry layouts onto the same root. onViewCreated wires the side radio group, the
 * symbol picker and the lots button so that user input flows into the view model. Other methods
 * push instrument data and the chosen side back into the views, and recompute submit availability.
 */
package app.order

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.ui.binding.CollapsingCheckboxFormBinding
import databinding.LimitsBinding
import app.ui.binding.OrderFormBinding
import app.chart.dialog.ChartSymbolBottomDialog
import com.lanrevex.customs.SwingButton
import com.lanrevex.customs.SwingEditPriceProfitView
import com.lanrevex.model.platform.instrument.Symbol
import app.screens.base.BaseMvvmFragment
import app.util2.formatWithDigits
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.resources2.AttrIds
import app.dialogs.CreateOrderViewModel

abstract class PendingOrderFragment :
    BaseMvvmFragment<CreateOrderViewModel, OrderFormBinding>(
        viewModelClass = CreateOrderViewModel::class,
        bindingInflater = OrderFormBinding::inflate,
    ) {

    /**
     * Returns the parent-scoped view model, so this fragment and its parent read and write the
     * same order state. The arguments bundle is ignored.
     */
    override fun createViewModel(arguments: Bundle): CreateOrderViewModel = parentViewModel

    // Shared with the parent fragment, which owns the view model store
    val parentViewModel: CreateOrderViewModel by viewModel(ownerProducer = { requireParentFragment() })

    /**
     * Both views receive identical instrument and order parameters. Each price is formatted to the
     * instrument's digit count (5 when there is no instrument) and parsed back to Double, and it
     * becomes null if formatting yields null.
     */
    open fun applyPriceLevels(stopLoss: Double?, takeProfit: Double?, instrument: Symbol?, cmd: Int, lots: Double, convertRate: Double, swap: Double, lastQuoteValue: Double?) {
        limitsBinding.stopLossView.updateParams(
            value = stopLoss?.let { it.formatWithDigits(instrument?.digits ?: 5)?.toDouble() },
            stopLevelPoint = instrument?.stopsLevel,
            digits = instrument?.digits,
            typeOrder = cmd,
            instrument?.contractSize,
            convertRate,
            lots,
            swap,
            lastQuoteValue
        )

        limitsBinding.takeProfitView.updateParams(
            value = takeProfit?.let { it.formatWithDigits(instrument?.digits ?: 5)?.toDouble() },
            stopLevelPoint = instrument?.stopsLevel,
            digits = instrument?.digits,
            typeOrder = cmd,
            instrument?.contractSize,
            convertRate,
            lots,
            swap,
            lastQuoteValue
        )
    }

    open fun applyDigits(instrument: Symbol?) {
        // Uses the same 5-digit fallback as applyPriceLevels.
        val digits = instrument?.digits ?: 5
        limitsBinding.stopLossView.digits = digits
        limitsBinding.takeProfitView.digits = digits
    }

    /**
     * Calling check fires the radio group listener from initViews, which calls setOrderSide. The
     * isChecked guards skip that round trip when the view already shows the requested side.
     */
    open fun selectCategory(category: CreateOrderViewModel.OrderSide) {
        when (category) {
            CreateOrderViewModel.OrderSide.SELL -> {
                if (!binding.radioSecond.isChecked) {
                    binding.radioGroup.check(binding.radioSecond.id)
                }
            }
            CreateOrderViewModel.OrderSide.BUY -> {
                if (!binding.radioFirst.isChecked) {
                    binding.radioGroup.check(binding.radioFirst.id)
                }
            }
        }
    }

    fun animateSection(state: Boolean) {
        // state is the expanded flag from before the toggle, so a section that was collapsed plays
        // expandedArrow.
        val animationRes = if (!state) {
            AttrIds.expandedArrow
        } else {
            AttrIds.collapsedArrow
        }
        limitsBinding.collapsibleView.startAnimation(AnimationUtils.loadAnimation(context, animationRes))
    }

    fun scrollToBottom(isExpanded: Boolean) {
        // Does nothing while the section is collapsed.
        if (isExpanded) {
            binding.scrollContent.fullScroll(View.FOCUS_DOWN)
        }
    }

    fun toggleSwitch() {
        // Read before toggle() so that animateSection receives the old state.
        val isExpanded = limitsBinding.expandableLayout.isExpanded
        limitsBinding.expandableLayout.toggle()
        animateSection(isExpanded)
    }

    fun selectCategoryById(id: Int) {
        // Any id other than radioFirst, including -1 when the group is cleared, maps to SELL.
        when (id) {
            binding.radioFirst.id -> {
                viewModel.setOrderSide(CreateOrderViewModel.OrderSide.BUY)
            }

            else -> {
                viewModel.setOrderSide(CreateOrderViewModel.OrderSide.SELL)
            }
        }
    }

    /**
     * Check parameters and set available state of view model
     * take profit and stop loss are available if it is off or if value is in bounds
     */
    open fun updateSubmitState() {
        // Each flag is true when its checkbox is unchecked or when isPriceOutOfRange returns true
        // for the view's current value.
        val stopLossTouchFlag =
            !limitsBinding.stopLossCheckBox.isChecked || limitsBinding.stopLossView.isPriceOutOfRange(limitsBinding.stopLossView.value)
        val takeProfitTouchFlag =
            !limitsBinding.takeProfitCheckBox.isChecked || limitsBinding.takeProfitView.isPriceOutOfRange(limitsBinding.takeProfitView.value)

        // Submitting is allowed only if both flags and isAccountAvailable() are true. For example,
        // if stop loss is checked and its check returns false, submitting is blocked whatever take
        // profit holds.
        viewModel.setAvailable(stopLossTouchFlag && takeProfitTouchFlag && viewModel.isAccountAvailable())
    }

    fun initViews() {
        binding.radioGroup.setOnCheckedChangeListener { _, checkedId ->
            selectCategoryById(checkedId)
        }

        // The dialog receives this fragment.
        binding.autoCompleteText.setOnClickListener { ChartSymbolBottomDialog.show(this) }

        binding.swingButton.setLabelExpandable(false)
        // Every quantity change goes straight to the view model as lots.
        binding.swingButton.setSwingListener(object : SwingButton.SwingListener {
            override fun onValueChanged(id: Int, quantity: Double) {
                viewModel.setLots(quantity)
            }
        })
    }

    /**
     * Assigned in onCreateView. Any use before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var limitsBinding: LimitsBinding
    lateinit var expireBinding: CollapsingCheckboxFormBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // super inflates OrderFormBinding first, because both extra bindings need binding.root.
        val result = super.onCreateView(inflater, container, savedInstanceState)
        limitsBinding = LimitsBinding.bind(binding.root)
        expireBinding = CollapsingCheckboxFormBinding.bind(binding.root)
        return result
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super so that the bindings exist before listeners are attached.
        initViews()
    }

}
