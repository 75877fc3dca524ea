/*
 * Sends the restore code and new password inside launchIO and reports the result to the attached
 * view through RestoreView.
 */
package com.lanrevex.screens.authentication.password

import app.base.BaseScopedPresenter
import com.lanrevex.data.network.api.ApiHelper
import com.lanrevex.data.network.api.helper.UserBaseApiHelper

class RestorePresenter(
    private val baseApi: ApiHelper,
) : BaseScopedPresenter<RestorePresenter.RestoreView>() {

    override fun onViewAttached() {}

    fun submit(code: String, newPassword: String) {
        launchIO {

            // Throws ClassCastException unless the injected ApiHelper is a UserBaseApiHelper;
            // after the cast, the smart cast lets restorePasswordProfile be called.
            baseApi as UserBaseApiHelper

            val result = baseApi.restorePasswordProfile(code = code, password = newPassword)

            // Each callback is dispatched through launchOnScope, and nothing is reported if the
            // view is null.
            if (result.isSuccess) {
                launchOnScope { view?.onSuccess() }
            }

            result.exceptionOrNull()?.let {
                launchOnScope {
                    view?.onError(it)
                }
            }
        }
    }

    interface RestoreView {
        fun onSuccess()
        fun onError(throwable: Throwable)
    }
}
