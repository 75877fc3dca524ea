/*
 * Binds Android widgets to MutableStateFlow fields: each public bind method hands off to a private
 * extension that sets the view from the field's current value, starts collectWhenStarted for later
 * values, and installs a widget listener that writes user changes back. The round trip between the
 * two directions ends because each view update first compares against what the view already shows,
 * and a MutableStateFlow ignores assignments equal to its current value. Auto-complete bindings
 * use an adapter whose positions always match option indices, so a clicked position is used
 * directly.
 */
package app.mvvm.helper

import kotlinx.coroutines.flow.MutableStateFlow
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.CompoundButton
import android.widget.EditText
import androidx.annotation.LayoutRes
import androidx.viewpager2.widget.ViewPager2
import app.resources2.IdIds

/**
 * Keeps each widget and its MutableStateFlow field in step in both directions; each view is first shown the
 * field's current value, then follows later values.
 */
interface AutoCompleteBinder : BaseMvvmFlowCollector {

    /**
     * The field holds a position in options; an index outside that range, such as -1, leaves the
     * shown text unchanged.
     */
    fun bindToIndex(
        view: AutoCompleteTextView,
        @LayoutRes dropdownTextViewRes: Int = IdIds.dropdownItem,
        options: List<String>,
        index: MutableStateFlow<Int>
    ) {
        view.bindIndexToAutoComplete(
            dropdownTextViewRes = dropdownTextViewRes,
            options = options,
            index = index
        )
    }

    /**
     * The chosen option object itself is stored, and getText only decides what is shown: options 1
     * and 2 with the default give "1" and "2".
     */
    fun <T> bindToState(
        view: AutoCompleteTextView,
        @LayoutRes dropdownTextViewRes: Int = IdIds.dropdownItem,
        options: List<T>,
        state: MutableStateFlow<T>,
        getText: (T) -> String = { it.toString() }
    ) {
        view.bindStateToAutoComplete(
            dropdownTextViewRes = dropdownTextViewRes,
            options = options,
            state = state,
            getText = getText
        )
    }

    fun bindCheckBox(view: CompoundButton, field: MutableStateFlow<Boolean>) {
        view.bindCheckedField(field)
    }

    fun bindEditText(view: EditText, field: MutableStateFlow<String>) {
        view.bindTextField(field)
    }

    fun bindViewPager(view: ViewPager2, field: MutableStateFlow<Int>) {
        view.bindPageField(field)
    }

    private fun AutoCompleteTextView.bindIndexToAutoComplete(
        @LayoutRes dropdownTextViewRes: Int,
        options: List<String>,
        index: MutableStateFlow<Int>
    ) {
        bindAdapter(dropdownTextViewRes, options)
        applySelection(options, index.value)
        index.collectWhenStarted { applySelection(options, it) }
        setOnItemClickListener { parent, view, position, id ->
            onIndexItemSelected(options, index, parent, view, position, id)
        }
    }

    private fun <T> AutoCompleteTextView.bindStateToAutoComplete(
        @LayoutRes dropdownTextViewRes: Int,
        options: List<T>,
        state: MutableStateFlow<T>,
        getText: (T) -> String
    ) {
        val values = options.map(getText)
        bindAdapter(dropdownTextViewRes, values)
        // A null value, possible when T is nullable, clears the text; passing false to setText
        // stops this programmatic change from running the dropdown filter.
        val updateText = { value: T? ->
            setText(value?.let(getText).orEmpty(), false)
        }
        updateText(state.value)
        state.collectWhenStarted { updateText(it) }
        setOnItemClickListener { parent, view, position, id ->
            onValueItemSelected(options, state, parent, view, position, id)
        }
    }

    private fun CompoundButton.bindCheckedField(field: MutableStateFlow<Boolean>) {
        val updateChecked = { value: Boolean ->
            if (isChecked != value) {
                isChecked = value
            }
        }
        updateChecked(field.value)
        field.collectWhenStarted { updateChecked(it) }
        setOnCheckedChangeListener { button, value ->
            updateCheckedField(field, button, value)
        }
    }

    private fun EditText.bindTextField(field: MutableStateFlow<String>) {
        val updateText = { value: String ->
            if (text.toString() != value) {
                setText(value)
            }
        }
        updateText(field.value)
        field.collectWhenStarted { updateText(it) }
        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Reads the view's own text rather than s, and null text becomes an empty string.
                field.value = text?.toString().orEmpty()
            }

            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun ViewPager2.bindPageField(field: MutableStateFlow<Int>) {
        val updatePage = { position: Int ->
            if (currentItem != position) {
                post { scrollPagerTo(position) }
            }
        }
        updatePage(field.value)
        field.collectWhenStarted { updatePage(it) }
        // Posted after any scroll that updatePage queued, so the callback is attached only once
        // that queued call has run.
        post { registerPageListener(field) }
    }

    private fun ViewPager2.scrollPagerTo(position: Int) {
        setCurrentItem(position)
    }

    private fun ViewPager2.registerPageListener(field: MutableStateFlow<Int>) {
        registerOnPageChangeCallback(PageChangeListener(field))
    }

    private fun updateCheckedField(field: MutableStateFlow<Boolean>, button: CompoundButton, value: Boolean) {
        field.value = value
    }

    private fun onIndexItemSelected(
        options: List<String>,
        index: MutableStateFlow<Int>,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Out-of-range positions are ignored, so the index never receives a position that options
        // lacks.
        if (position in options.indices) index.value = position
    }

    private fun <T> onValueItemSelected(
        options: List<T>,
        state: MutableStateFlow<T>,
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        // Uses the same range check as onIndexItemSelected, so an out-of-range position leaves
        // state unchanged.
        if (position in options.indices) state.value = options[position]
    }

    private fun AutoCompleteTextView.bindAdapter(
        @LayoutRes dropdownTextViewRes: Int,
        options: List<String>
    ) {
        // getCount and getItem read options directly, so even after typing runs the adapter's
        // filter, every option stays listed at its original position; this lets the click handlers
        // treat position as an index into options.
        setAdapter(object : ArrayAdapter<String>(context, dropdownTextViewRes, options) {
            override fun getCount(): Int {
                return options.size
            }

            override fun getItem(position: Int): String? {
                return options[position]
            }
        })
    }

    private fun AutoCompleteTextView.applySelection(options: List<String>, position: Int) {
        // With options a and b, position 1 sets the text to b, while position 2 returns here
        // without changing it.
        val value = options.getOrNull(position) ?: return
        if (text.toString() != value) setText(value, false)
    }
}
