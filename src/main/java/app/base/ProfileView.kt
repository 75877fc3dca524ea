package app.base

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.util2.SealedParcelable
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo

interface ProfileView: LifecycleOwner {

    fun updateMenu(typeUser: SealedParcelable?, name: String? = null, avatarUrl: String? = null, isVerified: Boolean? = null)

    fun setContentFragment(fragment: Fragment)

    fun showUserInfo(
        userInfo: UserDisplayInfo,
        userStatusInfo: UserDisplayStatusInfo
    )

    fun setProgressVisible(isVisible: Boolean)

    fun selectMenuItem(itemId: Int)

    fun dismiss()

    fun onError(throwable: Throwable? = null)

    fun setToolbarVisible(isVisible: Boolean)

    fun onAttachInnerFragment(fragment: Fragment, addToBackStack: String? = null, tag: String? = null, flagForAddToBackStack: Boolean = false)

    /** Opens [fragment] as the current screen; a [backStackName] also puts it on the back stack under that name. */
    fun showScreen(fragment: Fragment, backStackName: String? = null) = onAttachInnerFragment(fragment, backStackName)

    companion object {
        /** Opens [fragment] as the current screen of [activity] when it is a ProfileView (the app's screens are). */
        fun show(activity: Activity, fragment: Fragment, backStackName: String? = null) {
            (activity as? ProfileView)?.showScreen(fragment, backStackName)
        }
    }

}
