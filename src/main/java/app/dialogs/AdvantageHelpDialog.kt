/*
 * Shows a bottom sheet with a help table and an optional link to conditions. When the view is
 * created, each title/subtitle pair in help.table is inflated as a row and added to the panel.
 * Once the view exists, the conditions button is shown only when a link was passed in, and tapping
 * it opens that link in an external viewer. The second button closes the sheet.
 */
package app.dialogs

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.resources2.StyleRes
import app.screens.base.BaseMvvmBottomSheet
import app.ui.binding.DialogAdvantageHelpBinding
import app.ui.binding.ItemAdvantageHelpRowBinding
import app.wrapper.WrapperFragment
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.lanrevex.domain.tradingaccounts.model.TradingAccountInfo

class AdvantageHelpDialog(
    private val help: TradingAccountInfo.Advantage.Help,
    private val link: String?,
) :
    BaseMvvmBottomSheet<
            WrapperFragment,
            DialogAdvantageHelpBinding>(
        WrapperFragment::class,
        DialogAdvantageHelpBinding::inflate) {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Replaces the default dialog so the sheet uses the app's bottom sheet theme.
        return BottomSheetDialog(requireContext(), StyleRes.bottomSheetDialogTheme)
    }

    /**
     * Builds one row from a pair, with the first value as the title and the second as the
     * subtitle. The row is inflated with attachToRoot false, so the caller must add it to a parent
     * itself.
     */
    private fun createRow(
        content: Pair<String, String>,
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): LinearLayout {
        val itemBinding = ItemAdvantageHelpRowBinding
            .inflate(inflater, container, false)
        itemBinding.titleView.text = content.first
        itemBinding.subtitleView.text = content.second
        return itemBinding.root
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        // A null table adds no rows. A table of three pairs adds three rows to the panel, in the
        // table's order.
        help.table?.forEach { pair ->
            binding.panel.addView(
                createRow(
                    pair,
                    inflater, container))
        }

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The link is parsed once here, so later clicks reuse the same Uri. A null link leaves uri
        // null.
        val uri = link
            ?.let { Uri.parse(it) }

        binding.apply {
            // Hides the button entirely when there is no link, so GONE also frees its layout
            // space.
            btConditions.visibility = if (link != null) {
                View.VISIBLE } else { View.GONE
            }
            btConditions.setOnClickListener {
                uri?.let { onLinkClick(it) }
            }

            secondButton.setOnClickListener {
                onCloseClick()
            }
        }

    }

    private fun onLinkClick(uri: Uri) {
        // Sends an ACTION_VIEW intent, so the system picks an app that can open the Uri.
        startActivity(
            Intent(Intent.ACTION_VIEW, uri)
        )
    }

    private fun onCloseClick() {
        dialog?.dismiss()
    }

}
