/*
 * Backs a dialog that collects shipping details for the promotion identified by slug. Construction
 * starts two coroutines on the IO dispatcher, one for the country list and one for the user
 * profile. Each success calls setProfileCountry, which resolves the profile's country code to a
 * name only once both results exist, so they may finish in either order. The form fields are
 * Compose state, partly prefilled from the profile. submitShippingInfo validates them and, on the
 * first valid call, only raises the confirm-dialog flag; a later valid call sends the request.
 * Load and save failures go to the shared eventError flow, and a successful save sets
 * shippingInfoSuccessSaveDialog.
 */
package app.promotions.paging

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import auth2.UserProfileRepository
import app.promotions2.PromotionsService
import app.resources2.ResourceIds2
import app.screen.UiEventHost
import app.util.asImmutableState
import app.util.createMutableState
import app.util2.AppUtils
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.domain.auth.model.UserProfile
import com.lanrevex.model.CountriesItem
import com.lanrevex.network.api.models.promotions.request.ShippingInfoRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import kotlin.coroutines.CoroutineContext

/**
 * The supplied coroutineContext makes this a scope, so every launch below runs and is cancelled
 * with the caller's context.
 */
class SendDetailsDialogComponent(
    override val coroutineContext: CoroutineContext,
    private val slug: String,
    private val eventError: MutableStateFlow<Throwable?>,
    private val shippingInfoSuccessSaveDialog: MutableStateFlow<Boolean>,
) : UiEventHost {

    private val apiHelper: ApiHelper by inject()
    private val promotionsRepository: UserProfileRepository by inject()
    private val shippingRepository: PromotionsService by inject()

    /**
     * Stays null until the country request succeeds; isUnknownCountry treats a null list as making
     * every country unknown.
     */
    private  val countriesResponse= createMutableState<ArrayList<CountriesItem>?>(null)
    val countries = countriesResponse.asImmutableState()

    private val profile=createMutableState<UserProfile?>(null)
    /**
     * Stays empty until both loads succeed, and also when no country code matches the profile's.
     */
    private val countryName=createMutableState<String>("")
    val countryNameFlow=countryName.asImmutableState()
    private val confirmRequested=createMutableState(false)
    private var confirmRequestedFlow=confirmRequested.asImmutableState()
    private val showConfirmDialog=createMutableState(false)
    val showConfirmDialogFlow=showConfirmDialog.asImmutableState()


    //region form

    var email by mutableStateOf("")
    var fullName by mutableStateOf("")
    var phone by mutableStateOf("")
    var country by mutableStateOf("")
    var address by mutableStateOf("")
    var postalCode by mutableStateOf("")
    var emailErrorShown by mutableStateOf(false)
    var fullNameErrorShown by mutableStateOf(false)
    var phoneErrorShown by mutableStateOf(false)
    var countryErrorShown by mutableStateOf(false)
    var addressErrorShown by mutableStateOf(false)
    var postalErrorShown by mutableStateOf(false)
    var cityErrorShown by mutableStateOf(false)
    var emailError by mutableStateOf<String?>(null)
    /**
     * city is nullable and is neither validated nor put into the request.
     */
    var city by mutableStateOf<String?>(null)
    var phoneError by mutableStateOf<String?>(null)
    var countryError by mutableStateOf<String?>(null)
    var addressError by mutableStateOf<String?>(null)
    var postalError by mutableStateOf<String?>(null)
    var cityError by mutableStateOf<String?>(null)


    //endregion


    init {
        // Call order here does not matter because setProfileCountry checks that both values are
        // present before it acts.
        loadCountryList()
        loadProfileData()
    }

    private fun loadCountryList() {
        launch {
            val answer = withContext(Dispatchers.IO)
            { runCatching { apiHelper.listCountry().getOrThrow() } }
            answer.onSuccess {
                countriesResponse.value = it.countries
                setProfileCountry()
            }
            answer.onFailure { eventError.emit(it) }
        }
    }

    private fun loadProfileData() {
        launch {
            val answer = withContext(Dispatchers.IO) {
                // update() runs before currentProfile is read, so the value read is the refreshed
                // one; a null profile still counts as success.
                runCatching { promotionsRepository.update(); promotionsRepository.currentProfile }
            }

            answer.onSuccess {
                profile.value = it
                setProfileCountry()
                email=it?.email?:""
                // Missing parts become empty strings around the space, so first "Ann" with no last
                // name gives "Ann ". If both are missing the result is a single space, which
                // passes the isEmpty check.
                fullName="${it?.firstName ?: ""} ${it?.lastName ?: ""}"
                phone=it?.phone?:""
            }

            answer.onFailure { eventError.emit(it) }
        }
    }

    fun saveShippingInfo(request: ShippingInfoRequest) {
        launch {
            val answer = withContext(Dispatchers.IO) {
                runCatching { shippingRepository.submitShippingInfo(request) }
            }
            answer.onSuccess {
                // The flag is raised only after the IO call returns without throwing.
                shippingInfoSuccessSaveDialog.value=true
            }
            answer.onFailure { eventError.emit(it) }
        }
    }

    // The first valid submit only shows the confirm dialog; the next one sends the request.
    fun submitShippingInfo():Boolean{
        // Validation runs on every call, so errors can appear on the confirming press as well.
        return if (validateForm()) {
            // Trace: the first valid call finds false, sets the flag and returns false. The next
            // valid call finds true, launches the save and returns true. Nothing in this class
            // sets the flag back to false.
            when (showConfirmDialogFlow.value) {
                true -> {
                    val details = ShippingInfoRequest.ShippingInfo(
                        slug = slug,
                        country = country,
                        address = address,
                        email = email,
                        fullName = fullName,
                        phone = phone,
                        postCode = postalCode
                    )
                    saveShippingInfo(
                        ShippingInfoRequest(
                            details
                        )
                    )

                    // true means the save was launched, not that it succeeded.
                    true
                }
                false -> {
                    showConfirmDialog.value=true
                    false
                }
            }

        } else false
    }

    private fun setProfileCountry() {
        if (countries.value != null && profile.value != null)
            launch(Dispatchers.IO) {
                 // Matches by country code; if no code matches, the name becomes "".
                 var name=countries.value?.firstOrNull { it?.code == profile.value?.countryCode }?.name ?: ""

                countryName.value=name
            }
    }

    //region validate
    private fun validateForm(): Boolean {
        var hasError = false

        // Email validation
        if (email.isEmpty()) {
            emailError = getString(ResourceIds2.fieldRequired)
            emailErrorShown = true
            hasError = true
        } else if (!AppUtils.isValidEmail(email)) {
            emailError = getString(ResourceIds2.invalidEmail)
            emailErrorShown = true
            hasError = true
        }
       if (fullName.isEmpty()) {
            fullNameErrorShown = true
            hasError = true
       }
        // A lone "+" counts as empty, as if only a dial prefix had been typed.
        if (phone.isEmpty() || phone == "+") {
            phoneError = getString(ResourceIds2.fieldRequired)
            phoneErrorShown = true
            hasError = true
        }
      if (country.isEmpty()) {
            countryError = getString(ResourceIds2.fieldRequired)
            countryErrorShown = true
            hasError = true
        } else if (isUnknownCountry(country)) {
            countryError = getString(ResourceIds2.unknownCountry)
            countryErrorShown = true
            hasError = true
        }
        if (address.isEmpty()) {
            addressError = getString(ResourceIds2.fieldRequired)
            addressErrorShown = true
            hasError = true
        }
        if (postalCode.isEmpty()) {
            postalError = getString(ResourceIds2.fieldRequired)
            postalErrorShown = true
            hasError = true
        }

        // Every check runs even after one fails, so all invalid fields are flagged in a single
        // pass.
        return !hasError
    }

    private fun isUnknownCountry(country: String): Boolean {
        // Matching is exact and case-sensitive, and it is always true while the list has not
        // loaded.
        return countries.value?.find { it?.name == country } == null
    }
    //endregion

}
