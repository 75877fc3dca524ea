/*
 * Passes a callback ViewModel's class through fragment arguments under
 * "ARG_CALLBACK_VIEW_MODEL_CLASS" and later resolves an instance of it. putCallbackViewModelClass
 * writes the Class. getCallbackFromArgs reads it back and looks it up in the parent fragment's
 * store, then in the activity.
 */
package app.dialogs

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

inline fun <reified T : CallbackViewModel> Fragment.getCallbackFromArgs(): T {
    val viewModelClass = requireArguments()
        .let {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                return@let it.getSerializable("ARG_CALLBACK_VIEW_MODEL_CLASS", Class::class.java)
            } else {
                @Suppress("DEPRECATION")
                return@let it.getSerializable("ARG_CALLBACK_VIEW_MODEL_CLASS") as? Class<*>
            }
        }
            as? Class<ViewModel>

    // Thrown when the key is missing or its value is not a Class.
    viewModelClass ?: throw IllegalArgumentException("No view model argument was passed")

    // Look in the parent fragment first, then fall back to the activity.
    parentFragment?.let { parent ->
        try {
            // The factory always throws, so this returns only a ViewModel already in the parent's
            // store; otherwise the empty catch falls through to the activity.
            return ViewModelProvider(parent.viewModelStore, object : ViewModelProvider.Factory {
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                    throw IllegalStateException("Callback ViewModel not in parent scope.")
            })[viewModelClass] as T
        } catch (t: Throwable) {}
    }

    activity?.let { parent ->
        try {
            // This uses the activity's default factory, which can create the ViewModel when none
            // exists yet.
            return ViewModelProvider(parent)[viewModelClass] as T
        } catch (t: Throwable) {}
    }

    // Reached only when no host is attached or every lookup threw.
    throw IllegalStateException("Callback ViewModel not found.")
}

fun <V> Bundle.putCallbackViewModelClass(callbackViewModelClass: KClass<V>)
    where V : ViewModel, V : CallbackViewModel {

            putSerializable(
                "ARG_CALLBACK_VIEW_MODEL_CLASS", callbackViewModelClass.java
            )
}
