package app.common

import androidx.lifecycle.ViewModel

/** A view model with no state, registered as a factory in tradingViewModelModule. */
class EmptyViewModel : ViewModel()
