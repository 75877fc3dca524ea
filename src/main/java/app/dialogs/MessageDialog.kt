/*
 * Builds a message dialog from an optional title, body text and image, plus buttons described by
 * ButtonConfig. onCreateDialog inflates the binding, fills it and wraps it in an AlertDialog.
 * onCreateView only returns that same root, so it depends on the dialog already having been
 * created. Every button dismisses the dialog before it runs its action, and the dialog is also
 * dismissed when the fragment pauses.
 */
package app.dialogs

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog


import app.base.BaseDialog

import androidx.core.content.ContextCompat

import databinding.FragmentDialogBinding

import androidx.core.content.res.ResourcesCompat


import app.resources2.DimenIds
import app.resources2.DrawableIds
import app.resources2.StyleIds

@SuppressLint("ValidFragment")
class MessageDialog(var title: String? = null,
                    var body: String? = null,
                    var image: Int? = null,
                    val listOfButton: Array<ButtonConfig>,
                    val showLinks: Boolean = true)
    : BaseDialog() {

    var binding: FragmentDialogBinding
        get() = viewBinding as FragmentDialogBinding
        set(value) {
            viewBinding = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        // setStyle runs before super.onCreate; passing the current theme keeps that theme while
        // dropping the title bar.
        setStyle(STYLE_NO_TITLE, theme)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // binding is already set at this point because DialogFragment creates the dialog, and so
        // calls onCreateDialog, before onCreateView.
        return binding.root
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        binding = FragmentDialogBinding.inflate(layoutInflater)

        binding.apply {

            // The dialog's title goes into the subtitle view, which is made visible only for
            // non-blank text, while the body goes into the title view.
            this@MessageDialog.title?.let {
                if (it.isNotBlank())
                    subtitle.visibility = View.VISIBLE
                subtitle.text = it
            }

            title.visibility = View.VISIBLE

            // The mask is cleared before the body is assigned, because TextView applies
            // auto-linking when its text is set.
            if (!showLinks) {
                title.autoLinkMask = 0
            }

            title.text = body

            this@MessageDialog.image?.let {
                image.visibility = View.VISIBLE
                image.setImageResource(it)
            }
        }

        addButtons()

        return AlertDialog.Builder(requireActivity())
                .setView(binding.root)
                .create()
    }

    private fun addButtons() {
        binding.apply {
            val buttonParams: LinearLayout.LayoutParams
            val separatorParams: LinearLayout.LayoutParams

            // More than two buttons are stacked vertically, otherwise they share one row
            if (listOfButton.size > 2) {
                container.orientation = LinearLayout.VERTICAL

                val height = requireContext().resources.getDimension(DrawableIds.buttonHeight).toInt()
                val separatorHeight = requireContext().resources.getDimension(DrawableIds.separatorSize).toInt()

                // Stacked buttons each span the full width at the fixed button height, with
                // full-width separators of separatorSize height between them.
                buttonParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )

                separatorParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    separatorHeight
                )

            } else {
                container.orientation = LinearLayout.HORIZONTAL

                val height = requireContext().resources.getDimension(DrawableIds.buttonHeight).toInt()
                val separatorWidth = requireContext().resources.getDimension(DrawableIds.separatorSize).toInt()

                // Weight 1 with MATCH_PARENT makes the buttons split the row equally, e.g. two
                // buttons take half each.
                buttonParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height,
                    1f
                )

                // Separators get weight 0, so they keep their fixed width between the weighted
                // buttons.
                separatorParams = LinearLayout.LayoutParams(
                    separatorWidth,
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    0f
                )
            }

            listOfButton.forEach { b ->
                val typedValue = TypedValue()
                context?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)

                val button = FrameLayout(requireContext()).apply {
                    setOnClickListener {
                        // The dialog is dismissed before the button's action runs, and the action
                        // receives this dialog.
                        dismiss()
                        b.click(this@MessageDialog)
                    }
                    layoutParams = buttonParams
                }


                val textView = TextView(context).apply {
                    gravity = Gravity.CENTER
                    text = b.buttonText.trim()
                    // Each ButtonConfig must carry a textColor, or this line throws.
                    setTextColor(b.textColor!!)
                    textSize = 15f
                    typeface = ResourcesCompat.getFont(context, StyleIds.buttonFont)
                }

                button.addView(textView)

                container.addView(button)

                // A separator follows every button except the last, e.g. three buttons get two
                // separators.
                if (listOfButton.last() != b) {
                    container.addView(FrameLayout(requireContext()).apply {
                        layoutParams = separatorParams

                        setBackgroundColor(
                            ContextCompat.getColor(context, DimenIds.separatorColor)
                        )
                        alpha = 0.8f
                    })
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Closes the dialog whenever the fragment pauses, so it does not stay on screen after the
        // user leaves it.
        dialog?.dismiss()
    }
}
