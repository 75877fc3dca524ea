/*
 * Collects a dialog's title, body, icon, cancelability and buttons through chained setters, then
 * `show` inflates a card layout, shows it in a Material dialog anchored to the bottom of the
 * window and fills in the content. Buttons are built one per `DialogButton`, either stacked full
 * width or in an end-aligned row. Every button click first dismisses the dialog and then runs its
 * callback with the builder. `show` reads the builder's state once, so all setters must run before
 * it, and later changes do not reach a dialog already on screen.
 */
package app.dialogs

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup.LayoutParams
import android.widget.LinearLayout
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.resources2.DimenIds
import app.resources2.StyleRes
import app.ui.binding.CardBinding
import app.util2.getDimensionPixelSize
import app.util2.setImageWithTint
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import android.view.ContextThemeWrapper

class AlertDialogBuilder {

    /**
     * `buttonText` is a string resource id resolved with `getString` in `show`, and `styleAttr` is
     * passed as the default style attribute of the `MaterialButton`. `click` runs only after the
     * dialog has been dismissed.
     */
    data class DialogButton(
        val buttonText: Int,
        val click: (builder: AlertDialogBuilder) -> Unit,
        @AttrRes val styleAttr: Int,
    )

    /**
     * Holds everything `fromData` copies into a new builder; cancelability is not part of it, so
     * such a builder keeps the cancelable default of true.
     */
    data class DialogData constructor(
        val iconResId: Int,
        val title: String,
        val body: String,
        val buttons: List<DialogButton>,
        val isHorizontal: Boolean = false,
        val iconTint: Int? = null,
    )

    /**
     * Kept in insertion order, which sets each button's position and its spacing margins.
     * Duplicates are allowed and each one gets its own view. `addButton` and `addButtons` only
     * append, so calls accumulate.
     */
    private val buttons = arrayListOf<DialogButton>()
    private var cancelable = true

    fun addButton(button: DialogButton): AlertDialogBuilder {
        this.buttons.add(button)
        return this
    }

    fun addButtons(buttons: List<DialogButton>): AlertDialogBuilder {
        this.buttons.addAll(buttons)
        return this
    }

    private var horizontal = false
    private var iconResId: Int? = null
    private var iconTint: Int? = null
    private var title: String? = null
    private var body: String? = null
    /**
     * Dismissing before calling `click` lets the callback open another dialog without the old one
     * still showing.
     */
    private fun onButtonClicked(dialog: AlertDialog?, dialogButton: DialogButton, builder: AlertDialogBuilder, view: View) {
        dialog?.dismiss()
        dialogButton.click(builder)
    }

    // Builds a new builder from the given data; this instance is left unchanged.
    fun fromData(dialogData: DialogData): AlertDialogBuilder {
        return AlertDialogBuilder().setTitle(dialogData.title)
            .setBody(dialogData.body)
            .setIconResId(dialogData.iconResId)
            .setHorizontal(dialogData.isHorizontal)
            .setIconTint(dialogData.iconTint)
            .addButtons(dialogData.buttons)
    }

    fun setTitle(title: String): AlertDialogBuilder {
        this.title = title
        return this
    }

    fun setBody(body: String): AlertDialogBuilder {
        this.body = body
        return this
    }

    fun setHorizontal(isHorizontal: Boolean): AlertDialogBuilder {
        this.horizontal = isHorizontal
        return this
    }

    fun setCancelable(isCancelable: Boolean): AlertDialogBuilder {
        this.cancelable = isCancelable
        return this
    }

    fun setIconResId(@DrawableRes src: Int): AlertDialogBuilder {
        this.iconResId = src
        return this
    }

    fun setIconTint(@ColorInt tint: Int?): AlertDialogBuilder {
        this.iconTint = tint
        return this
    }

    /**
     * The dialog is shown before its views are filled in. Title and body set to empty strings
     * still show, because only null hides them.
     */
    fun show(context: Context): AlertDialog {
        val binding = CardBinding.inflate(LayoutInflater.from(context))

        val dialog = MaterialAlertDialogBuilder(context, StyleRes.alertDialogTheme)
            .setCancelable(cancelable)
            .setView(binding.root)
            .show()

        // `window` can be null, in which case the gravity is left as it is.
        dialog.window?.setGravity(Gravity.BOTTOM)

        binding.titleText.isGone = title == null
        binding.subtitleText.isGone = body == null

        title?.apply {
            binding.titleText.text = this
        }

        body?.apply {
            binding.subtitleText.text = this
        }

        // An icon is set only when `iconResId` is present: with a tint it goes through
        // `setImageWithTint`, otherwise through plain `setImageResource`. Without an icon,
        // `cardImage` keeps the visibility the layout gives it.
        iconResId?.apply {
            iconTint?.also { tint ->
                binding.cardImage.setImageWithTint(this, tint)
            } ?: run {
                binding.cardImage.setImageResource(this)
            }
            binding.cardImage.isVisible = true
        }

        // Default for the vertical stack: each button fills the row's width.
        var buttonLp =
            LinearLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )

        // In horizontal mode the buttons sit side by side, right-aligned, each only as wide as its
        // text.
        if (horizontal) {
            binding.row.orientation = LinearLayout.HORIZONTAL
            binding.row.gravity = Gravity.END
            buttonLp = LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
        }

        if (buttons.isNotEmpty()) {
            buttons.forEachIndexed { index, dialogButton ->

                val button = MaterialButton(
                    ContextThemeWrapper(
                        context,
                        StyleRes.dialogButtonTheme
                    ),
                    null,
                    dialogButton.styleAttr
                )
                // Each button gets its own copy, so setting a margin on one does not change the
                // shared `buttonLp`.
                val lp = LinearLayout.LayoutParams(buttonLp)

                // With three horizontal buttons, indexes 0 and 1 get a right margin and index 2
                // gets none, so there is no gap after the last button.
                if (horizontal && index != buttons.size - 1) {
                    lp.rightMargin = context.getDimensionPixelSize(DimenIds.horizontalButtonSpacing)
                }

                // With three vertical buttons, indexes 1 and 2 get a top margin, which gives two
                // gaps and none above the first.
                if (!horizontal && index != 0) {
                    lp.topMargin = context.getDimensionPixelSize(DimenIds.verticalButtonSpacing)
                }

                button.layoutParams = lp

                button.setOnClickListener {
                    onButtonClicked(dialog, dialogButton, this, it)
                }

                button.text = context.getString(dialogButton.buttonText)

                binding.row.addView(button)
            }
        }

        return dialog
    }
}
