/*
 * Wraps one interactor call for a view model: execute runs it, maps a successful response to the
 * model, and publishes result, error and progress through LiveData that observe connects to UI
 * callbacks. On success the optional hooks run in a fixed order: onResponse sees the raw response,
 * onSuccess sees the mapped model, and transform may replace the model before it is stored.
 */
package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import app.core.Interactor
import app.core.Result
import app.mapper.Mapper
import app.model.ApiResult
import com.lanrevex.data.error.ErrorMapper

class ViewModelAction<Params, Response, Model>(
    private val interactor: Interactor<Params, Response>,
    private val mapper: Mapper<Response, Model>
) {

    private val result = MutableLiveData<Model>()
    private val error = MutableLiveData<ApiResult>()
    private val progress = MutableLiveData<Boolean>()
    private var onSuccess: ((Model) -> Unit)? = null
    private var onResponse: ((Response) -> Unit)? = null
    private var transform: ((Model) -> Model)? = null

    val model: Model?
        get() = result.value

    fun setOnSuccess(block: (Model) -> Unit) {
        onSuccess = block
    }

    fun setOnResponse(block: (Response) -> Unit) {
        onResponse = block
    }

    fun setTransform(block: (Model) -> Model) {
        transform = block
    }

    fun isLoading(): Boolean = progress.value ?: false

    suspend fun execute(params: Params) {
        // These are direct LiveData value writes, so execute must run on the main thread; progress
        // stays true across the suspending call, and the old error is cleared first.
        progress.value = true
        error.value = null
        val interactorResult = interactor.execute(params)
        if (interactorResult is Result.Success) {
            onResponse?.invoke(interactorResult.value)
            val model = mapper.map(interactorResult.value)
            onSuccess?.invoke(model)
            result.value = transform?.invoke(model) ?: model
        } else if (interactorResult is Result.Failure) {
            error.value = ErrorMapper().toErrorState(interactorResult.reason)
        }
        progress.value = false
    }

    fun observe(
        owner: LifecycleOwner,
        doOnSuccess: (Model) -> Unit = {},
        doOnError: (ApiResult) -> Unit = {},
        doOnToggleProgress: (Boolean) -> Unit = {}
    ) {
        // Null values are skipped, so clearing error at the start of execute never calls
        // doOnError.
        result.observe(owner, Observer { it?.let(doOnSuccess) })
        error.observe(owner, Observer { it?.let(doOnError) })
        progress.observe(owner, Observer { it?.let(doOnToggleProgress) })
    }

    fun setModel(model: Model) {
        result.value = model
    }

    fun postModel(model: Model) {
        result.postValue(model)
    }
}
