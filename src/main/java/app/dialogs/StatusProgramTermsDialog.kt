/*
 * Shows the status program terms as an alert dialog made of a styled title and twenty bulleted
 * text items. Each string resource is paired with its text view, and each text is wrapped in a
 * span that draws a bullet across the whole string. Confirming runs the callback given to
 * setOnConfirm, if any, and then dismisses. Closing dismisses without running the callback.
 */
package app.dialogs

import android.app.Dialog
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.BulletSpan
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.base.BaseDialog
import app.resources2.ResourceIds2
import app.resources2.StyleRes
import app.ui.binding.DialogStatusProgramTermsBinding
import app.util2.toStyledText

class StatusProgramTermsDialog : BaseDialog() {

    companion object {
        fun newInstance(): StatusProgramTermsDialog {
            return StatusProgramTermsDialog()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        binding = DialogStatusProgramTermsBinding
            .inflate(layoutInflater).apply {
                // Pairs each of the twenty string resources with its text view. Adding an item
                // requires both a new entry here and a matching view in the layout.
                mapOf(
                    ResourceIds2.statusProgramTermsItem1 to item1,
                    ResourceIds2.statusProgramTermsItem2 to item2,
                    ResourceIds2.statusProgramTermsItem3 to item3,
                    ResourceIds2.statusProgramTermsItem4 to item4,
                    ResourceIds2.statusProgramTermsItem5 to item5,
                    ResourceIds2.statusProgramTermsItem6 to item6,
                    ResourceIds2.statusProgramTermsItem7 to item7,
                    ResourceIds2.statusProgramTermsItem8 to item8,

                    ResourceIds2.statusProgramTermsItem9 to item9,
                    ResourceIds2.statusProgramTermsItem10 to item10,
                    ResourceIds2.statusProgramTermsItem11 to item11,
                    ResourceIds2.statusProgramTermsItem12 to item12,
                    ResourceIds2.statusProgramTermsItem13 to item13,
                    ResourceIds2.statusProgramTermsItem14 to item14,
                    ResourceIds2.statusProgramTermsItem15 to item15,
                    ResourceIds2.statusProgramTermsItem16 to item16,
                    ResourceIds2.statusProgramTermsItem17 to item17,

                    ResourceIds2.statusProgramTermsItem18 to item18,
                    ResourceIds2.statusProgramTermsItem19 to item19,
                    ResourceIds2.statusProgramTermsItem20 to item20

                ).also {

                    // The title is passed through toStyledText, while the items are shown as plain
                    // strings with bullets.
                    titleView.text = getString(ResourceIds2.statusProgramTermsTitle).toStyledText()

                    it.forEach { (textRes, textView) ->

                        textView.text = SpannableString(
                            getString(
                                textRes,
                            )
                        ).apply {
                            // BulletSpan(16) draws a bullet with a 16-pixel gap before the text.
                            // Spanning 0 to length covers the whole item. EXCLUSIVE_EXCLUSIVE
                            // means text inserted at either end is not included in the span.
                            setSpan(
                                BulletSpan(16),
                                0, length,
                                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                            )
                        }

                    }

                }

                confirmButton.setOnClickListener(::onConfirmClick)

                closeButton.setOnClickListener(::onCloseClick)

            }

        // The view built above becomes the whole dialog content. No built-in buttons are added, so
        // the confirm and close buttons in the layout handle all actions.
        return AlertDialog
            .Builder(requireActivity(), StyleRes.alertDialogTheme)
            .setView(
                (binding as DialogStatusProgramTermsBinding).root
            )
            .create()

    }

    /**
     * Stays null until setOnConfirm is called, so confirming without a callback only dismisses.
     */
    private var onConfirm: (() -> Unit)? = null

    fun setOnConfirm(action: () -> Unit) {
        onConfirm = action
    }

    override fun onPause() {
        super.onPause()
        // Pausing the host dismisses the dialog, so it never stays open after the user leaves the
        // screen.
        dismissDialog()
    }

    private fun onConfirmClick(view: View) {
        // The callback runs before dismissal, so it executes while the dialog is still attached.
        onConfirm?.invoke()
        dismissDialog()
    }

    private fun onCloseClick(view: View) {
        dismissDialog()
    }
}
