package app.ui

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.b0_2
import app.core.Interactor
import app.core.Result
import app.mapper.Mapper
import app.model.ApiResult
import com.lanrevex.data.error.ErrorMapper

class ViewModelAction<Params, Response, Model>(
    private val interactor: Interactor<Params, Response>,
    private val mapper: Mapper<Response, Model>
) {

    private val result = b0_2<Model>()
    private val error = b0_2<ApiResult>()
    private val progress = b0_2<Boolean>()
    var onSuccess: ((Model) -> Unit)? = null
    var onResponse: ((Response) -> Unit)? = null
    var transform: ((Model) -> Model)? = null

    fun getModel() = result.f()

    /**
     * A never-set progress value counts as not in progress.
     */
    fun isInProgress(): Boolean = progress.f() ?: false

    /**
     * Error is cleared before the call, so a stale error is not shown during a new run.
     */
    suspend fun execute(params: Params) {
        progress.l(true)
        error.l(null)
        val interactorResult = interactor.execute(params)
        if (interactorResult is Result.Success) {
            // onResponse gets the raw response and onSuccess the untransformed model; only the
            // stored result holds the transformed model.
            onResponse?.invoke(interactorResult.value)
            val model = mapper.map(interactorResult.value)
            onSuccess?.invoke(model)
            result.l(transform?.invoke(model) ?: model)
        } else if (interactorResult is Result.Failure) {
            error.l(ErrorMapper().toErrorState(interactorResult.reason))
        }
        progress.l(false)
    }

    fun observe(
        owner: LifecycleOwner,
        doOnSuccess: (Model) -> Unit = {},
        doOnError: (ApiResult) -> Unit = {},
        doOnToggleProgress: (Boolean) -> Unit = {}
    ) {
        // Null values are skipped, so clearing the error never calls doOnError.
        result.h(owner, Observer { it?.let(doOnSuccess) })
        error.h(owner, Observer { it?.let(doOnError) })
        progress.h(owner, Observer { it?.let(doOnToggleProgress) })
    }

    fun setModel(model: Model) {
        result.l(model)
    }

    fun postModel(model: Model) {
        result.n(model)
    }
}
