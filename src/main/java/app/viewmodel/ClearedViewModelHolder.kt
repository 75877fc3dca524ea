/*
 * Holds the current AppViewModelImpl in an AtomicReference, so it can be set, read or cleared
 * atomically.
 */
package app.viewmodel

import com.lanrevex.screens.AppViewModelImpl
import java.util.concurrent.atomic.AtomicReference

class ClearedViewModelHolder {
  private val viewModelRef: AtomicReference<AppViewModelImpl?> = AtomicReference(null)

  /**
   * Clears only if the stored model is this same instance, so clearing a stale model keeps a newer
   * one.
   */
  public fun clearIfCurrent(clearedAppViewModel: AppViewModelImpl) {
    viewModelRef.compareAndSet(clearedAppViewModel, null)
  }

  public fun getViewModel(): AppViewModelImpl? = viewModelRef.get()

  public val viewModel: AppViewModelImpl?
    @JvmName("viewModelValue") get() = getViewModel()

  /**
   * Throws IllegalArgumentException when none is set.
   */
  public fun requireViewModel(): AppViewModelImpl = requireNotNull(getViewModel())

  public fun setViewModel(newAppViewModel: AppViewModelImpl) {
    viewModelRef.set(newAppViewModel)
  }
}
