/*
 * Styles an AppCompatEditText from a theme and forwards each text change to a logger. The init
 * block builds three rounded, bordered drawables that share fill colour and corner radius, and
 * puts them in two state lists: an active list whose border switches to the main colour on focus,
 * and an error list with a thicker border in every state. Callers then swap between the two lists
 * with applyActiveBackground and applyErrorBackground. The touch listener stops the parent from
 * taking touches until the finger lifts, so the input can scroll its own lines.
 */
package app.campaign

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.graphics.drawable.StateListDrawable
import android.text.Editable
import android.text.TextWatcher
import android.util.StateSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.inputmethod.EditorInfo
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatEditText
import io.aldemex.pub.sdk.YoHeTheme
import io.aldemex.sdk.api.network.entities.Field
import io.aldemex.sdk.api.network.entities.ModeType
import res.R

@SuppressLint("ClickableViewAccessibility")
class EditTextWrapper(
        view: AppCompatEditText,
        field: Field,
        design: YoHeTheme,
        onEditTextChangeValueListener: Logger2
) {

    private val editText: AppCompatEditText = view
    private val onTextChangeListener = onEditTextChangeValueListener
    /**
     * Both state lists are built once in init, and each apply call only reassigns one of them, so
     * switching between them never rebuilds the drawables.
     */
    private val activeBackground: StateListDrawable = StateListDrawable()
    private val errorBackground: StateListDrawable = StateListDrawable()

    init {
        val enabledState = createBackground(
                design.inputBgColor.intValue,
                design.inputBorderColor.intValue,
                design.btnBorderRadius.pxValue,
                dpToPxInt(1)
        )
        val activeState = createBackground(
                design.inputBgColor.intValue,
                design.mainColor.intValue,
                design.btnBorderRadius.pxValue,
                dpToPxInt(1)
        )
        // The 2dp border makes the error look differ from the 1dp states even when the input is
        // not focused.
        val errorState = createBackground(
                design.inputBgColor.intValue,
                design.errorColorSecondary.intValue,
                design.btnBorderRadius.pxValue,
                dpToPxInt(2)
        )
        // A StateListDrawable uses the first entry that matches, so the focused entry has to come
        // before the wildcard; otherwise the wildcard would always match and the focus border
        // would never show.
        activeBackground.addState(intArrayOf(android.R.attr.state_focused), activeState)
        activeBackground.addState(StateSet.WILD_CARD, enabledState)
        errorBackground.addState(StateSet.WILD_CARD, errorState)

        applyActiveBackground()

        // A mode other than MULTI or SINGLE leaves minLines at the widget's default, while
        // maxLines is capped at 5 in every case, so longer text scrolls inside the input.
        when (field.mode) {
            ModeType.MULTI -> view.minLines = 2
            ModeType.SINGLE -> view.minLines = 1
            else -> { }
        }
        view.maxLines = 5
        // Turning horizontal scrolling off lets long text wrap onto new lines instead of running
        // along one line.
        view.setHorizontallyScrolling(false)
        // Keeps the parent from scrolling while the user scrolls inside the input
        view.setOnTouchListener { v, event ->
            if (v.id == R.id.textInput) {
                v.parent.requestDisallowInterceptTouchEvent(true)
                // ACTION_MASK removes the pointer-index bits, so an UP event matches however many
                // pointers took part; the parent may intercept again once the finger lifts.
                if ((event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
                    v.parent.requestDisallowInterceptTouchEvent(false)
                }
            }
            // Returning false leaves the touch unconsumed, so the EditText still does its own
            // cursor placement, focus and scrolling.
            false
        }

        view.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The logger receives the whole current text after each change, not just the
                // changed range.
                onTextChangeListener.log(s.toString())
            }
        })

        view.setHintTextColor(design.text03Color.intValue)
        view.applyTextColor(design.text01Color)
        view.tintCursorDrawable(design.mainColor.intValue)

        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, design.fontP1.size.pxValue)
        view.typeface = design.fontP1.wrap(view.typeface)
        view.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                view.hideKeyboard()
            }
            // Returning false leaves the Done action unconsumed after the keyboard is hidden.
            false
        }
    }

    private companion object {
        /**
         * The corner radius is truncated to whole pixels (8.7 becomes 8), and the border width is
         * already in pixels.
         */
        fun createBackground(@ColorInt solidColor: Int, @ColorInt borderColor: Int, cornerRadiusDimen: Float, borderWidth: Int): Drawable {
            val builder = ShapeBuilder()
                    .rectangle()
                    .cornerRadius(cornerRadiusDimen.toInt())
            val properties = builder.properties
            properties.strokeWidth = borderWidth
            properties.strokeColor = borderColor
            properties.solidColor = solidColor
            return builder.build()
        }
    }

    fun applyActiveBackground() {
        editText.background = activeBackground
    }

    fun applyErrorBackground() {
        editText.background = errorBackground
    }

    val text: String
        get() = editText.text?.toString() ?: ""

    fun setText(data: String) {
        editText.setText(data)
    }

    fun clear() {
        // Setting an empty string also fires the text watcher, so the logger receives "".
        editText.apply { setText("") }
    }
}
