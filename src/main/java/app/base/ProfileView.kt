package app.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import app.util2.SealedParcelable
import com.lanrevex.model.user.UserDisplayInfo
import com.lanrevex.model.user.UserDisplayStatusInfo

interface ProfileView: LifecycleOwner {

    fun onUpdateMenu(typeUser: SealedParcelable?, name: String? = null, avatarUrl: String? = null, isVerified: Boolean? = null)

    fun setContentFragment(fragment: Fragment)

    fun showUserInfo(
        userInfo: UserDisplayInfo,
        userStatusInfo: UserDisplayStatusInfo
    )

    fun setPrimaryVisible(isVisible: Boolean)

    fun selectItem(itemId: Int)

    fun dismiss()

    fun onError(throwable: Throwable? = null)

    fun setSecondaryVisible(isVisible: Boolean)

    fun onAttachInnerFragment(fragment: Fragment, addToBackStack: String? = null, tag: String? = null, flagForAddToBackStack: Boolean = false)

}
