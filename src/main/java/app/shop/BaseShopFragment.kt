/*
 * Base for shop fragments that passes a screen class and binding inflater to BaseMvvmFragment and
 * adds a helper to swap in another fragment with a shared-element transition.
 */
package app.shop

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.resources2.ResourceIds
import app.screen.BaseScreen
import app.screens.base.BaseMvvmFragment
import kotlin.reflect.KClass

abstract class BaseShopFragment<VM : BaseScreen, B : ViewBinding>(
    clazz: KClass<VM>,
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseMvvmFragment<VM, B>(clazz, inflate) {
    fun openWithTransition(
        fragment: Fragment,
        backStack: String?,
        viewHolder: View,
        translationName: String
    ) {
        // The activity's fragment manager is used, so the new fragment replaces the content of the
        // activity-level container, animating viewHolder to the view with the same transition
        // name.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .addSharedElement(viewHolder, translationName)
            .replace(ResourceIds.fragmentContainer, fragment)
            .addToBackStack(backStack)
            .commit()
        // A non-null backStack makes the entry poppable, so the toolbar enters navigation mode.
        toolbar?.setNavigationMode(backStack != null)
    }
}
