/*
 * A pending-order entry screen: it binds the entry price, stop-loss, take-profit, trailing stop
 * and an optional expiry date and time to a shared CreateOrderViewModel and keeps them in step in
 * both directions. onViewCreated seeds the price, wires the expiry and limit sections, then
 * subscribes to the view model's flows, which push values back into the views. Edits to stop loss
 * and take profit, and syncing of their checkboxes, only pass while the view model reports the
 * pending method. Every input change ends in updateSubmitState, which sets the view model's
 * availability flag. The date and time pickers share one Calendar and five cached fields, so a
 * date pick keeps the last chosen time and the reverse.
 */
package app.order

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import android.widget.DatePicker
import android.widget.TimePicker
import androidx.lifecycle.lifecycleScope
import app.dialogs.CreateOrderViewModel
import app.resources2.DimenIds
import app.util2.formatWithDigits
import app.util2.getColor
import com.lanrevex.customs.SwingEditPriceProfitView
import com.lanrevex.domain.tradingaccounts.model.order.OrderType
import com.lanrevex.model.platform.instrument.Symbol
import com.lanrevex.trading.registerFragmentLifecycle
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class CreateOrderPendingFragment : PendingOrderFragment(), DatePickerDialog.OnDateSetListener,
    TimePickerDialog.OnTimeSetListener {

    /**
     * Read lazily from the arguments written by newInstance, so the key must match there;
     * requireArguments throws if the fragment was built without arguments.
     */
    private val supportExpire: Boolean by lazy { requireArguments().getBoolean("support_expire") }

    /** Only the pending page's own edits go to the shared order while the pending method is chosen. */
    private val isPending: Boolean get() = viewModel.isPending
    private val dateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    private val timeFormat = SimpleDateFormat("HH:mm", Locale.US)
    /**
     * One Calendar shared by both picker callbacks; it always holds the latest combined date and
     * time that is sent as the expiration.
     */
    private val calendar = Calendar.getInstance()

    /**
     * These cached parts start at the moment the fragment is constructed and become the initial
     * selection of each picker; month is zero-based, as Calendar uses it.
     */
    private var year = calendar[Calendar.YEAR]
    private var month = calendar[Calendar.MONTH]
    private var dayOfMonth = calendar[Calendar.DAY_OF_MONTH]
    private var hour = calendar[Calendar.HOUR_OF_DAY]
    private var minute = calendar[Calendar.MINUTE]

    fun updatePriceProfitFields(
        pendingStopLoss: Double?,
        pendingTakeProfit: Double?,
        instrument: Symbol?,
        cmd: Int,
        lots: Double,
        convertRate: Double,
        swap: Double,
        lastQuoteValue: Double?
    ) {
        if (!isPending) return
        binding.priceView.apply {
            // The price view is reconfigured with its own current value, so only its stop level,
            // digits, command and quote change, not the entered price.
            configure(value = value, instrument?.stopsLevel, instrument?.digits, cmd, lastQuoteValue)
        }
        // The price view is configured before the limits because both limit views take its value
        // as their open price.
        limitsBinding.stopLossView.updateParams(
            value = pendingStopLoss?.formatWithDigits(instrument?.digits ?: 5)?.toDouble(),
            instrument?.stopsLevel, instrument?.digits, cmd, instrument?.contractSize, convertRate, lots, swap,
            binding.priceView.value
        )
        limitsBinding.takeProfitView.updateParams(
            value = pendingTakeProfit?.formatWithDigits(instrument?.digits ?: 5)?.toDouble(),
            instrument?.stopsLevel, instrument?.digits, cmd, instrument?.contractSize, convertRate, lots, swap,
            binding.priceView.value
        )
        updateSubmitState()
    }

    /**
     * Both the price field and the preview take the same digit count, falling back to 5 when no
     * symbol is selected.
     */
    override fun applyDigits(instrument: Symbol?) {
        super.applyDigits(instrument)
        val digits = instrument?.digits ?: 5
        binding.priceView.digits = digits
        binding.orderPreview.digits = digits
    }

    override fun selectCategory(category: CreateOrderViewModel.OrderSide) {
        super.selectCategory(category)
        // Any side other than BUY maps to SELL, and the preview and both limit views get the same
        // type.
        val type = if (category == CreateOrderViewModel.OrderSide.BUY) OrderType.BUY else OrderType.SELL
        binding.orderPreview.orderType = type
        limitsBinding.stopLossView.applyOrderType(type)
        limitsBinding.takeProfitView.applyOrderType(type)
    }

    override fun updateSubmitState() {
        if (!isPending) return
        // A limit that is unchecked never blocks submission; only a checked one is tested against
        // its own value.
        val stopLossValid = !limitsBinding.stopLossCheckBox.isChecked || limitsBinding.stopLossView.isPriceOutOfRange(limitsBinding.stopLossView.value)
        val takeProfitValid = !limitsBinding.takeProfitCheckBox.isChecked || limitsBinding.takeProfitView.isPriceOutOfRange(limitsBinding.takeProfitView.value)
        // A missing entry price is tested as 0.0 rather than skipped.
        val entryValid = binding.priceView.isValidPrice(binding.priceView.value ?: 0.0)

        viewModel.setAvailable(stopLossValid && takeProfitValid && entryValid)
    }

    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // Only the date parts change here, so the Calendar keeps the hour and minute from an
        // earlier time pick.
        calendar.set(year, month, dayOfMonth)
        this.year = year
        this.month = month
        this.dayOfMonth = dayOfMonth
        // The expiration is sent as soon as a date is chosen, even if no time has been picked yet.
        viewModel.setExpirationDate(calendar.time)
        // Clears the error that expiryEnabledFlow puts on the date field.
        expireBinding.emailLayout.error = ""
        val date = dateFormat.format(calendar.time).toString()
        expireBinding.emailField.setText(date)
        // If no time has been entered yet, the time picker is opened right after the date picker,
        // so the user is walked through both.
        if (expireBinding.passwordField.text.isNullOrEmpty()) {
            expireBinding.passwordField.performClick()
        }
    }

    override fun onResume() {
        super.onResume()
        // Briefly highlight the price field, then restore its regular background.
        binding.priceView.setBackgroundColor(getColor(requireContext(), DimenIds.highlightBackground))
        // The reset runs 700 ms later on the view's lifecycle scope; the view check skips it when
        // the view is already gone.
        postDelayedOnScope(viewLifecycleOwner.lifecycleScope, 700) {
            view?.let {
                binding.priceView.setBackgroundColor(getColor(requireContext(), DimenIds.defaultBackground))
            }
        }
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        // The date comes from the cached fields rather than the Calendar, so a time pick always
        // combines with the last chosen or initial date.
        calendar.set(year, month, dayOfMonth, hourOfDay, minute)
        this.minute = minute
        this.hour = hourOfDay
        viewModel.setExpirationDate(calendar.time)
        expireBinding.passwordLayout.error = ""
        val time = timeFormat.format(calendar.time).toString()
        expireBinding.passwordField.setText(time)
        // This mirrors onDateSet: a time pick with no date yet opens the date picker.
        if (expireBinding.emailField.text.isNullOrEmpty()) {
            expireBinding.emailField.performClick()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerFragmentLifecycle(viewModel.tradingServiceFlow)
        with(binding) {
            // The price is seeded before its listener is attached, so this initial value is not
            // passed back to setEntryPrice by that listener.
            priceView.setValue(viewModel.entryPriceFlow.value)
            priceView.setPriceStateListener {
                viewModel.setEntryPrice(priceView.value)
            }
        }
        // These run after the price is bound; subscriptions come last so the listeners are in
        // place when the flows first emit.
        setupDateTimeFields()
        setupProfitFields()
        subscribeOnViewState()
    }

    private fun setupDateTimeFields(): Unit = with(expireBinding) {
        // Without expiry support both sections are hidden and none of the listeners below are
        // attached.
        if (!supportExpire) {
            container.visibility = View.GONE
            collapsingLayout.visibility = View.GONE
            return
        }
        collapsingLayout.setOnCollapsingUpdateListener {
            scrollToBottom(it)
        }
        checkBox.setOnCheckedChangeListener { buttonView, isChecked ->
            viewModel.setExpiryEnabled(isChecked)
            // Expanding or collapsing the section follows the checkbox, and the view model learns
            // the new state first.
            if (isChecked) {
                collapsingLayout.expand()
            } else collapsingLayout.collapse()
        }

        emailField.setOnClickListener {
            val dialog =
                DatePickerDialog(requireContext(), this@CreateOrderPendingFragment, year, month, dayOfMonth)
            // The minimum is the current time, so days before today cannot be picked.
            dialog.datePicker.minDate = Calendar.getInstance().timeInMillis
            dialog.show()
        }
        passwordField.setOnClickListener {
            // The last argument selects a 24-hour clock, which matches the HH:mm format used in
            // onTimeSet.
            TimePickerDialog(requireContext(), this@CreateOrderPendingFragment, hour, minute, true).show()
        }
    }

    private fun setupProfitFields() = with(limitsBinding) {
        stopLossView.profitType = SwingEditPriceProfitView.ProfitType.POINT
        takeProfitView.profitType = SwingEditPriceProfitView.ProfitType.POINT
        // Expanding or collapsing the trailing stop section also sets the trailing stop flag in
        // the view model.
        trailingStopLayout.setOnCollapsingUpdateListener {
            viewModel.setTrailingStopEnabled(it)
            scrollToBottom(it)
        }
        stopLossLayout.setOnCollapsingUpdateListener {
            scrollToBottom(it)
        }
        takeProfitLayout.setOnCollapsingUpdateListener {
            scrollToBottom(it)
        }
        refreshButton.setOnClickListener {
            toggleSwitch()
        }
        stopLossCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (!isPending) return@setOnCheckedChangeListener
            viewModel.setStopLossEnabled(isChecked)
            if (isChecked) {
                stopLossLayout.expand()
            } else {
                stopLossLayout.collapse()
            }
            updateSubmitState()
        }
        takeProfitCheckBox.setOnCheckedChangeListener { _, isChecked ->
            if (!isPending) return@setOnCheckedChangeListener
            viewModel.setTakeProfitEnabled(isChecked)
            if (isChecked) {
                takeProfitLayout.expand()
            } else {
                takeProfitLayout.collapse()
            }
            updateSubmitState()
        }
        // Each price change is written to the view model and then re-validated.
        stopLossView.setPriceStateListener {
            viewModel.setPendingStopLoss(stopLossView.value)
            updateSubmitState()
        }
        takeProfitView.setPriceStateListener {
            viewModel.setPendingTakeProfit(takeProfitView.value)
            updateSubmitState()
        }
    }

    fun subscribeOnViewState() {
        viewModel.orderSideFlow.collectFlow {
            selectCategory(it)
            // Once the side is applied, the view model's current command, if any, is passed to
            // both limit views.
            viewModel.orderCmd?.let { orderType ->
                with(limitsBinding) {
                    stopLossView.setOrderTypeValue(orderType)
                    takeProfitView.setOrderTypeValue(orderType)
                }
            }
        }
        viewModel.orderMethodFlow.collectFlow {
            updateSubmitState()
        }
        viewModel.symbolNameFlow.collectFlow {
            // The text is replaced only when it differs, so repeated emissions of the same name
            // leave the field as it is.
            if (binding.autoCompleteText.text.toString() != it) {
                binding.autoCompleteText.setText(SpannableStringBuilder(it))
            }
        }
        viewModel.lotsFlow.collectFlow { lots ->
            binding.swingButton.setValue(lots)
        }
        viewModel.trailingStopEnabledFlow.collectFlow { isChecked ->
            val collapsed = limitsBinding.trailingStopLayout.isExpanded
            // The switch is toggled only when the layout's expanded state and the flag disagree,
            // which stops toggleSwitch from running again when the layout listener echoes the
            // value back.
            if (collapsed != isChecked) {
                toggleSwitch()
            }
        }
        viewModel.stopLossEnabledFlow.collectFlow { isChecked ->
            if (!isPending) return@collectFlow
            // Setting the checkbox only on a difference keeps its listener from writing the same
            // value back to the view model again.
            if (limitsBinding.stopLossCheckBox.isChecked != isChecked) {
                limitsBinding.stopLossCheckBox.isChecked = isChecked
            }
            updateSubmitState()
        }
        viewModel.takeProfitEnabledFlow.collectFlow { isChecked ->
            if (!isPending) return@collectFlow
            if (limitsBinding.takeProfitCheckBox.isChecked != isChecked) {
                limitsBinding.takeProfitCheckBox.isChecked = isChecked
            }
            updateSubmitState()
        }
        // Market values are written into the limit views whatever the order method.
        viewModel.marketStopLossFlow.collectFlow {
            limitsBinding.stopLossView.value = it
            updateSubmitState()
        }
        viewModel.marketTakeProfitFlow.collectFlow {
            limitsBinding.takeProfitView.value = it
            updateSubmitState()
        }
        viewModel.updateQuoteFlow.collectFlow {
            updatePriceProfitFields(
                pendingStopLoss = it.pendingStopLoss,
                pendingTakeProfit = it.pendingTakeProfit,
                instrument = it.instrument,
                cmd = it.cmd,
                lots = it.lots,
                convertRate = it.convertRate,
                swap = it.swap,
                lastQuoteValue = it.lastQuoteValue
            )
            binding.orderPreview.apply {
                // With no last quote, the preview shows 0.0 as its current price.
                currentPrice = it.lastQuoteValue ?: 0.0
            }
        }
        viewModel.lastQuoteValueFlow.collectFlow {
            // The command is applied to both limit views again on each quote.
            viewModel.orderCmd?.let { cmdValue ->
                with(limitsBinding) {
                    stopLossView.setOrderTypeValue(cmdValue)
                    takeProfitView.setOrderTypeValue(cmdValue)
                }
            }
            binding.orderPreview.currentPrice = it
        }
        viewModel.selectedSymbolFlow.collectFlow {
            applyDigits(it)
        }
        viewModel.entryPriceFlow.collectFlow { value ->
            binding.priceView.setValue(value)
            // A null entry price still clears the price field but leaves the preview and the limit
            // open prices as they were.
            value?.let { binding.orderPreview.selectedPrice = it }
            with(limitsBinding) {
                value?.let {
                    stopLossView.setOpenPrice(it)
                    takeProfitView.setOpenPrice(it)
                }
            }
            updateSubmitState()
        }
        viewModel.expiryEnabledFlow.collectFlow {
            // Turning expiry on marks both fields with errors, which stay until onDateSet and
            // onTimeSet clear them one by one.
            if (it) {
                with(expireBinding) {
                    emailLayout.error = "Wrong date"
                    passwordLayout.error = "Wrong time"
                }
            }
        }
        viewModel.pointsFlow.collectFlow {
            binding.textView.text = "Distance: %d points".format(it)
        }
        viewModel.refreshFlow.collectFlow {
            // Each refresh emission asks the view model to reset the entry price, which comes back
            // through entryPriceFlow.
            viewModel.resetEntryPrice()
        }
    }

    companion object {
        /**
         * The only place the support_expire argument is written; a fragment built another way
         * fails when supportExpire is first read.
         */
        fun newInstance(supportExpire: Boolean): CreateOrderPendingFragment =
            CreateOrderPendingFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("support_expire", supportExpire)
                }
            }
    }
}
