/*
 * Loads bonus-risk data and user segments in the background and delivers the results either to
 * observable state or to the fragment's view. Its coroutine context joins CpaTracker.scope with
 * Dispatchers.IO, so each launch here starts on IO and is tied to that scope. Bonus risks are
 * published through bonusesRisksFlow, while segments go straight to View2.showSegments on the main
 * thread. Failures from either load are sent to errorReporter instead of propagating.
 */
package accounts

import app.base.BaseScopedPresenter
import app.base.ProfileView
import app.core.ErrorReporter
import app.core.Result as Result2
import app.update.UpdateUseCase
import app.util2.CpaTracker
import com.lanrevex.domain.peltedor.model.UserSegments
import com.lanrevex.network.api.models.bonuses.response.BonusesRisksResponse
import com.lanrevex.network.api.models.update.UpdateResponse
import domain.bonuses.BonusesRisksUseCase
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import org.koin.core.component.get
import peltedor.segments.UserSegmentsProvider

class AccountsSingleListPresenter(
    private val fragment:AccountsSingleListFragment
) : BaseScopedPresenter<AccountsSingleListPresenter.View2>(), CoroutineScope {

    /**
     * Each dependency is resolved from Koin lazily, on first access rather than at construction.
     */
    private val errorReporter: ErrorReporter by lazy{get()}
    private val segmentsRepository: UserSegmentsProvider by lazy { get() }
    private val bonusesRisksUseCase: BonusesRisksUseCase by lazy{get()}
    private val preferences: UpdateUseCase by lazy{get()}

    interface View2 : ProfileView{
        fun showSegments(segment: UserSegments?)
    }

    /**
     * Starts with a default-constructed response, so collectors see that value until a load
     * succeeds.
     */
    private val bonusesRisksState = MutableStateFlow(BonusesRisksResponse())
    val bonusesRisksFlow: StateFlow<BonusesRisksResponse> = bonusesRisksState.asStateFlow()

    private val updateState = MutableStateFlow(UpdateResponse())
    val updateFlow: StateFlow<UpdateResponse> = updateState.asStateFlow()

    override fun onViewAttached() {
    }

    override val coroutineContext: CoroutineContext
        get() = CpaTracker.scope + Dispatchers.IO

    // No-op.
    fun updateCountryCode(countryCode: String) {
    }

    fun loadBonusesRisks(){
        launch {
            val answer = withContext(Dispatchers.IO) {
                // runCatching turns a thrown exception into a failed Result, which fold routes to
                // errorReporter, leaving the state at its previous value.
                runCatching{
                    bonusesRisksUseCase()
                }
            }
            answer.fold(
                onSuccess = {
                    bonusesRisksState.value = it
                },
                onFailure = {
                    errorReporter.reportError(it)
                }
            )
        }
    }
    fun loadSegments(){
        launch {
            // On failure, showSegments still receives null so the view is not left waiting; both
            // branches switch to Main because this coroutine runs on IO.
            when(val result = segmentsRepository.execute(null)){
                is Result2.Success -> {
                    withContext(Dispatchers.Main){
                        view?.showSegments(result.value)
                    }
                }
                is Result2.Failure -> {
                    withContext(Dispatchers.Main){
                        errorReporter.reportError(result.reason)
                        view?.showSegments(null)
                    }
                }
            }
        }
    }


}
