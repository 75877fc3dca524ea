/*
 * Fetches invite-friend info off the main thread and exposes the offer it names as a StateFlow of
 * OfferType, starting at NONE.
 */
package app.referral

import androidx.lifecycle.viewModelScope
import app.base.ScopedViewModel
import app.core.Result
import invitefriend.InviteFriendInfoProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class InviteFriendViewModel(private val inviteFriendInfoUseCase: InviteFriendInfoProvider) : ScopedViewModel() {

    /**
     * The constructor number is not stored, so codes are mapped by hand below.
     */
    enum class OfferType(type: Int) {
        NONE(0),
        FULL_100(1),
        TW_LOTS(2)
    }

    private val mutableOfferState = MutableStateFlow(OfferType.NONE)
    val offerState: StateFlow<OfferType> = mutableOfferState

    fun getInviteFriendInfo() {
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = inviteFriendInfoUseCase.execute(null)) {
                is Result.Success -> {
                    // Codes other than 1 or 2, such as 0, leave the previous state unchanged.
                    when (result.value.offerType) {
                        1 -> mutableOfferState.value = OfferType.FULL_100
                        2 -> mutableOfferState.value = OfferType.TW_LOTS
                    }
                }
                is Result.Failure -> {
                    // Any failure resets the offer to NONE.
                    mutableOfferState.value = OfferType.NONE
                }
            }
        }
    }
}
