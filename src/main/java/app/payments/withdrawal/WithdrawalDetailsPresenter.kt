/*
 * Builds the Android views of a withdrawal-details form from WithdrawSettingsField descriptions:
 * date fields, text inputs, dropdowns, headers and labels. Each builder reads its settings from
 * the field's options map and tags the views with field.name. It hands back a detached view for
 * the caller to add to its own layout. The user's values leave only through the callback passed
 * for each field, so the presenter keeps no form state. A separate path, restorePin, runs a
 * repository call on the IO dispatcher and reports the outcome to the attached RestorePinView on
 * the main thread.
 */
package app.payments.withdrawal

import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.deposit4.DepositRepository
import app.di.DataManager
import app.resources2.AttrIds
import app.resources2.ColorIds
import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.LayoutIds
import app.resources2.StyleRes
import app.util2.getColorCompat
import app.util2.getDimensionPixelSize
import app.util2.setImageWithTint
import app.util2.setMaxLength
import com.google.android.material.textfield.MaterialAutoCompleteTextView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.textview.MaterialTextView
import com.lanrevex.data.error.ApiException
import com.lanrevex.model.deposits.FieldOption
import com.lanrevex.model.WithdrawSettingsField
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import java.text.SimpleDateFormat
import java.util.AbstractCollection
import java.util.Calendar
import java.util.Locale

/**
 * dataManager is read only to prefill phone fields from the cached user profile; the remaining
 * methods depend solely on their arguments.
 */
class WithdrawalDetailsPresenter constructor(
        private val dataManager: DataManager
) : BaseScopedPresenter<WithdrawalDetailsPresenter.RestorePinView>() {

    /**
     * Bridges one edit text to its callback: after every change the full current text is
     * forwarded, and any error shown on the enclosing TextInputLayout is cleared.
     */
    private class FieldTextWatcher(
            private val view: TextView,
            private val onTextChangedAction: (String) -> Unit,
            private val layout: TextInputLayout,
    ) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        /**
         * Runs after each edit, so the callback always receives the whole text (for example "12"
         * then "123"), not the inserted fragment.
         */
        override fun afterTextChanged(s: Editable?) {
            val id: Int = view.id
            val value = s.toString()
            onTextChangedAction.invoke(value)

            // Clearing the text and disabling the error together collapse the error area, so an
            // error set on the layout disappears as soon as the user types.
            layout.error = ""
            layout.isErrorEnabled = false
        }
    }

    override fun onViewAttached() {
    }

    /**
     * Despite the name, this builds a date field: the edit text cannot take keyboard focus, and a
     * tap opens a date picker whose result fills it. The result is a margin wrapper holding a
     * TextInputLayout that holds the edit text.
     */
    fun createTextField(
            field: WithdrawSettingsField,
            context: Context,
            onTextChangedAction: (String) -> Unit
    ): View {
        val fieldLayoutContainer = TextInputLayout(
                ContextThemeWrapper(
                        context,
                        StyleRes.textInputLayoutTheme
                ),
        ).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            // Because the tag is field.name, the layout can be found with
            // findViewWithTag(field.name); the inner edit text uses "te" plus the name.
            tag = field.name
            hint = field.label
        }

        // One Calendar per field, captured by the click listener, so the picker opens on today at
        // first and on the last chosen date afterwards.
        val c = Calendar.getInstance()
        val fieldEditText = TextInputEditText(fieldLayoutContainer.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            tag = "te" + field.name
            isSingleLine = true
            maxLines = 1
            inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
            // A preset VALUE is shown exactly as given; a missing or non-String value leaves the
            // field empty. The callback is not invoked for a preset.
            val fieldValue = field.options?.get(FieldOption.VALUE.option) as? String ?: ""
            setText(fieldValue)
            if (field.options?.get(FieldOption.VALUE.option) != null) {
                setText(fieldValue)
            }
            setOnClickListener {
                showDatePicker(context, c, this, onTextChangedAction)
            }
            // With focus and cursor off, a tap reaches the click listener instead of opening the
            // keyboard, so the date can only come from the picker.
            isFocusable = false
            isCursorVisible = false
        }
        fieldLayoutContainer.addView(fieldEditText)

        // The margins sit on this outer LinearLayout because the TextInputLayout itself only gets
        // match-width, wrap-height params.
        val marginContainer = LinearLayout(context).apply {
            val marginContainerLayout = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            marginContainerLayout.marginStart = context.getDimensionPixelSize(DimenIds.fieldMargin)
            marginContainerLayout.marginEnd = context.getDimensionPixelSize(DimenIds.fieldMargin)
            marginContainerLayout.topMargin = context.getDimensionPixelSize(DimenIds.fieldTopMargin)
            layoutParams = marginContainerLayout
            orientation = LinearLayout.VERTICAL
        }
        marginContainer.addView(fieldLayoutContainer)

        return marginContainer
    }

    /**
     * The month from the picker is zero-based and passes straight into Calendar.set. Day 5 with
     * month index 2 shows as "05.03.<year>" in the field, while the callback gets "<year>-03-05".
     */
    private fun showDatePicker(
            context: Context,
            c: Calendar,
            fieldEditText: TextInputEditText,
            onTextChangedAction: (String) -> Unit
    ) {
        DatePickerDialog(
                context,
                StyleRes.datePickerDialogTheme,
                { _, year, monthOfYear, dayOfMonth ->
                    c.set(year, monthOfYear, dayOfMonth)
                    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
                    // The shown text uses the device's default locale, while the value sent to the
                    // callback uses the fixed English-locale pattern.
                    val outputFormat = SimpleDateFormat("dd.MM.yyyy")

                    val dateText = outputFormat.format(c.time)
                    val dateValue = inputFormat.format(c.time)
                    fieldEditText.setText(dateText)
                    onTextChangedAction.invoke(dateValue)
                },
                c.get(Calendar.YEAR),
                c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH)
        ).show()
    }

    /**
     * Builds a free-text field controlled by the options NOTICE, HELP, READONLY, VALUE, PHONE,
     * IS_NUMBER and MAX_LENGTH, wrapped for margins like the date field.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun createInputField(
            field: WithdrawSettingsField,
            context: Context,
            onTextChangedAction: (String) -> Unit
    ): View {
        val notice = field.options?.get(FieldOption.NOTICE.option) as? String
        val help = field.options?.get(FieldOption.HELP.option) as? String
        // READONLY is kept untyped here. It counts only when it is non-null and evaluates to true
        // as a Boolean, and it is checked on both the layout and the edit text.
        val readOnly = field.options?.get(FieldOption.READONLY.option)

        val fieldLayoutContainer = TextInputLayout(
                ContextThemeWrapper(
                        context,
                        StyleRes.textInputLayoutTheme
                ),
        ).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            tag = field.name
            hint = field.label
            // The notice takes precedence over the help text
            if (notice != null || help != null) {
                isHelperTextEnabled = true
                helperText = notice ?: help
            }
            // Disabling the layout dims it; the edit text below is additionally made unfocusable.
            if (readOnly != null && readOnly as Boolean) {
                isEnabled = false
            }
        }

        val fieldEditText = TextInputEditText(fieldLayoutContainer.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            tag = "te" + field.name
            isSingleLine = true
            maxLines = 1
            // Later options overwrite this input type: PHONE sets phone input, then IS_NUMBER sets
            // number input. When both are true, number input wins, but the phone length filter
            // stays.
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

            val fieldValue: CharSequence = field.options?.get(FieldOption.VALUE.option) as? String ?: ""
            setText(fieldValue)
            if (field.options?.get(FieldOption.VALUE.option) != null) {
                setText(fieldValue)
            }
            val isPhoneFormatEnabled = field.options?.get(FieldOption.PHONE.option) as? Boolean
            if (isPhoneFormatEnabled == true) {
                inputType = InputType.TYPE_CLASS_PHONE
                // The "+=" appends to the filters already set, so the field accepts at most 15
                // characters.
                filters += InputFilter.LengthFilter(15)
                // An empty preset is replaced by the cached profile phone. If there is no profile
                // or no phone, setText(null) leaves the field empty.
                if (fieldValue.isEmpty()) {
                    setText(dataManager.cachedUserProfile?.phone)
                }
            }

            val isNumber = field.options?.get(FieldOption.IS_NUMBER.option) as? Boolean
            if (isNumber == true) {
                inputType = InputType.TYPE_CLASS_NUMBER
            }

            // Any Number is accepted and truncated by toInt, so 20.0 or 20L both become 20.
            val maxLength = field.options?.get(FieldOption.MAX_LENGTH.option) as? Number
            maxLength?.let { setMaxLength(it.toInt()) }

            // A read-only field still displays its value but cannot be focused or edited.
            if (readOnly != null && readOnly as Boolean) {
                isClickable = false
                isCursorVisible = false
                isFocusable = false
            }

            // The watcher is attached only after every setText above, so preset and profile values
            // never reach the callback; only user edits do.
            addTextChangedListener(
                    FieldTextWatcher(
                            this,
                            onTextChangedAction,
                            fieldLayoutContainer
                    )
            )
        }
        fieldLayoutContainer.addView(fieldEditText)

        val marginContainer = LinearLayout(context).apply {
            val marginContainerLayout = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            marginContainerLayout.marginStart = context.getDimensionPixelSize(DimenIds.fieldMargin)
            marginContainerLayout.marginEnd = context.getDimensionPixelSize(DimenIds.fieldMargin)
            marginContainerLayout.topMargin = context.getDimensionPixelSize(DimenIds.fieldTopMargin)
            layoutParams = marginContainerLayout
            orientation = LinearLayout.VERTICAL
        }
        marginContainer.addView(fieldLayoutContainer)

        return marginContainer
    }

    /**
     * Builds a horizontal header row containing an icon and the field label on a background
     * drawable. Sizes are dp values converted with the system display density; for example 16 dp
     * at density 2.0 becomes 32 px.
     */
    fun createHeader(field: WithdrawSettingsField, context: Context): View {
        val headerLinearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL

            val fieldLayoutContainer = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Resources.getSystem() supplies the system display metrics, not those of the
                // passed context.
                topMargin = (16 * Resources.getSystem().displayMetrics.density).toInt()
                marginStart = (24 * Resources.getSystem().displayMetrics.density).toInt()
                marginEnd = (24 * Resources.getSystem().displayMetrics.density).toInt()
            }

            background = ContextCompat.getDrawable(
                    context,
                    DrawableIds.headerBackground
            )

            layoutParams = fieldLayoutContainer
        }

        val headerImageView = ImageView(context).apply {
            val fieldLayoutContainer = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = (16 * Resources.getSystem().displayMetrics.density).toInt()
                topMargin = (16 * Resources.getSystem().displayMetrics.density).toInt()
                bottomMargin = (16 * Resources.getSystem().displayMetrics.density).toInt()
                gravity = Gravity.CENTER_VERTICAL
            }
            layoutParams = fieldLayoutContainer
            setImageWithTint(
                    DrawableIds.headerIcon,
                    ColorIds.headerIconTint
            )
        }

        val headerTextView = TextView(context).apply {
            val fieldLayoutContainer = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                marginStart = (16 * Resources.getSystem().displayMetrics.density).toInt()
                marginEnd = (16 * Resources.getSystem().displayMetrics.density).toInt()
                topMargin = (16 * Resources.getSystem().displayMetrics.density).toInt()
                bottomMargin = (16 * Resources.getSystem().displayMetrics.density).toInt()
            }
            layoutParams = fieldLayoutContainer
            setTextColor(context.getColorCompat(ColorIds.headerTextColor))
            // The size is in sp, so it follows the user's font scale.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            text = field.label
        }

        headerLinearLayout.addView(headerImageView)
        headerLinearLayout.addView(headerTextView)

        return headerLinearLayout
    }

    /**
     * Builds a selection-only dropdown. Unlike the other builders, it returns the TextInputLayout
     * itself and carries the margins on it, with no wrapper.
     */
    fun createDropdownField(
            field: WithdrawSettingsField,
            context: Context,
            onSelectedAction: (String) -> Unit
    ): View {
        val fieldLayoutContainer = TextInputLayout(
                ContextThemeWrapper(
                        context,
                        StyleRes.textInputLayoutTheme
                ),
                null,
                AttrIds.dropdownInputStyle
        ).apply {
            val marginContainerLayout = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            marginContainerLayout.marginStart = context.getDimensionPixelSize(DimenIds.fieldMargin)
            marginContainerLayout.marginEnd = context.getDimensionPixelSize(DimenIds.fieldMargin)
            marginContainerLayout.topMargin = context.getDimensionPixelSize(DimenIds.fieldTopMargin)
            layoutParams = marginContainerLayout
            id = View.generateViewId()
            tag = field.name
            hint = field.label
        }

        val fieldEditText = MaterialAutoCompleteTextView(fieldLayoutContainer.context).apply {
            layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            id = View.generateViewId()
            // TYPE_NULL, no focus and no clicks mean nothing can be typed, so values come only
            // from the list.
            inputType = InputType.TYPE_NULL
            isSingleLine = false
            isFocusable = false
            isClickable = false
        }

        // VALUES must be a Map. Only its values are shown, in the map's iteration order, and its
        // keys are dropped. A missing VALUES makes the cast of null to AbstractCollection throw
        // here.
        val list = ((field.options?.get(FieldOption.VALUES.option) as? Map<*, *>)?.values as AbstractCollection<String>).toList()

        val adapter = ArrayAdapter(context, LayoutIds.dropdownItem, list)
        fieldEditText.setAdapter(adapter)
        // The same list backs the adapter and the lookup, so position n always maps to the n-th
        // displayed string.
        fieldEditText.onItemClickListener = AdapterView.OnItemClickListener { parent, view, position, id ->
            onItemSelected(
                    fieldLayoutContainer,
                    onSelectedAction,
                    list,
                    parent,
                    view,
                    position,
                    id
            )
        }

        fieldLayoutContainer.addView(fieldEditText)
        fieldEditText.setDropDownBackgroundResource(DrawableIds.dropdownBackground)

        return fieldLayoutContainer
    }

    /**
     * Clears any error on the dropdown's layout, then reports the chosen display string; parent,
     * view and id are not read.
     */
    private fun onItemSelected(
            layout: TextInputLayout,
            onSelectedAction: (String) -> Unit,
            listOfValues: List<String>,
            parent: AdapterView<*>?,
            view: View?,
            position: Int,
            id: Long
    ) {
        layout.error = ""
        layout.isErrorEnabled = false
        onSelectedAction.invoke(listOfValues[position])
    }

    /**
     * A plain label in the field-label text appearance. Its top margin uses fieldMargin, whereas
     * the input builders use fieldTopMargin.
     */
    fun createLabelView(field: WithdrawSettingsField, context: Context): View {
        val labelView = MaterialTextView(context)
        labelView.apply {
            val marginContainerLayout = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            )
            marginContainerLayout.marginStart = context.getDimensionPixelSize(DimenIds.fieldMargin)
            marginContainerLayout.marginEnd = context.getDimensionPixelSize(DimenIds.fieldMargin)
            marginContainerLayout.topMargin = context.getDimensionPixelSize(DimenIds.fieldMargin)
            layoutParams = marginContainerLayout
            TextViewCompat.setTextAppearance(this, StyleRes.labelTextAppearance)
            setTextColor(labelView.getColorCompat(ColorIds.labelTextColor))
            text = field.label
        }

        return labelView
    }

    /**
     * Contract for the view attached to this presenter: onPinRestored on success, or onPinError
     * with the unwrapped failure.
     */
    interface RestorePinView : ProfileView {

        fun onPinRestored()

        fun onPinError(throwable: Throwable)
    }

    /**
     * Resolved by Koin on first access, so the lookup happens when restorePin first runs.
     */
    private val service: DepositRepository by inject()

    /**
     * The coroutine runs in a CoroutineScope created on each call, so nothing in this class
     * cancels it. Both outcomes switch to Main before touching the view. If no view is attached by
     * then, the safe call makes the result go nowhere.
     */
    fun restorePin() {
        CoroutineScope(Dispatchers.IO).launch {
            // runCatching turns every Throwable from the call into the failure branch, so an
            // exception never escapes the launched coroutine.
            runCatching { service.cancelDeposit() }
                    .onSuccess {
                        withContext(Dispatchers.Main) { view?.onPinRestored() }
                    }.onFailure { throwable ->
                        // An ApiException reports the error it wraps, if any
                        val error = (throwable as? ApiException)?.originalError ?: throwable
                        withContext(Dispatchers.Main) { view?.onPinError(throwable = error) }
                    }
        }
    }
}
