/*
 * Builds a dialog that explains why permissions are needed, with a button that opens this app's
 * system settings page. Names from ARG_PERMISSIONS lose the "android.permission." prefix, are
 * passed through UiUtils.humanizeLabel and are quoted. Their count then selects one of three body
 * strings. An optional TITLE argument sets the title, and the dialog returned by the builder's
 * show is the fragment's dialog.
 */
package app.dialogs

import app.dialogs.AlertDialogBuilder as DialogBuilder
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.fragment.app.DialogFragment
import app.resources2.LayoutIds
import app.resources2.R
import app.util2.UiUtils

class PermissionRationaleDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()

        // With no arguments, the plain base DialogFragment dialog is returned, without this body
        // or these buttons.
        val arguments = arguments
            ?: return super.onCreateDialog(savedInstanceState)

        // For "android.permission.CAMERA", the prefix is removed to give "CAMERA", then
        // humanizeLabel runs and the result is wrapped in double quotes. Null items and blank
        // labels are dropped.
        val permissions = arguments
            .getStringArrayList("ARG_PERMISSIONS")
            ?.mapNotNull { item ->
                item
                    ?.removePrefix("android.permission.")
                    ?.let { UiUtils.humanizeLabel(it) }
                    ?.takeIf { it.isNotBlank() }
                    ?.let { "\"${it}\"" }
            }

        // A missing list, or one left empty after filtering, uses the default body. One name fills
        // the single-permission string. Two or more are joined with ", " into the
        // multiple-permission string.
        val permissionExplanation = when {
            permissions.isNullOrEmpty() -> resources.getString(R.string.permission_rationale_default_body)
            permissions.size == 1 -> {
                val perm = permissions.single()
                resources.getString(R.string.permission_rationale_one_permission_body, perm)
            }
            else -> {
                resources.getString(
                    R.string.permission_rationale_multiple_permissions_body,
                    permissions.joinToString()
                )
            }
        }

        val dialogBuilder = DialogBuilder()
            .setBody(permissionExplanation)
            .setHorizontal(true)
            .addButtons(
                listOf(
                    DialogBuilder.DialogButton(
                        buttonText = R.string.permission_rationale_neutral_btn,
                        styleAttr = LayoutIds.neutralButton,
                        click = {},
                    ),
                    DialogBuilder.DialogButton(
                        buttonText = R.string.generaldialogurljumppositivebtn,
                        styleAttr = LayoutIds.positiveButton,
                        click = {
                            getActivity()?.let {
                                // Opens the system details screen for this package, where the user
                                // can change the app's permissions.
                                Intent(ACTION_APPLICATION_DETAILS_SETTINGS).also { intent ->
                                    intent.data = Uri.fromParts("package", it.packageName, null)
                                    it.startActivity(intent)
                                }
                            }
                            dismiss()
                        },
                    ),
                )
            )

        arguments.getString("TITLE")?.let {
            dialogBuilder.setTitle(it)
        }

        return dialogBuilder.show(context)
    }

    init {
        // Lets a back press or outside tap close the dialog without either button.
        setCancelable(true)
    }
}
