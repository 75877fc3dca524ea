/*
 * Builds a PermissionRationaleDialog whose arguments hold the permission names as a string list
 * under "ARG_PERMISSIONS" and the optional title under "TITLE". It then hands the dialog to
 * showSupportFragment with the given tag and returns that call's Boolean result.
 */
package app.dialogs

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.util2.showSupportFragment

/**
 * Show rationale why your app need permissions
 */
fun FragmentActivity.showPermissionDialog(
    notGrantedPermissions: Array<String>,
    dialogTag: String = PermissionRationaleDialog::class.java.simpleName,
    title: String? = null
): Boolean {
    return showSupportFragment(
        PermissionRationaleDialog()
            .apply {
                arguments = Bundle().apply {
                    putStringArrayList("ARG_PERMISSIONS", notGrantedPermissions.toCollection(
                        ArrayList()))
                    putString("TITLE", title)
                }
            },
        dialogTag
    )
}
