/*
 * Builds the device-check screen in Compose and links it to ValidateDeviceViewModel. onViewCreated
 * subscribes to the view model's three states and then starts the info load that fills in the
 * email. Buttons call the view model, and results come back through the observers, which update
 * the email, show errors or report sign-in to the activity.
 */
package app.devicevalidation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import app.base.BaseFragment
import app.model.ApiResult
import app.resources2.ResourceIds2
import app.theme.AppTheme
import app.ui.components.ButtonView
import app.ui.components.SizeVariant
import app.ui.style.AppMaterialTheme
import com.lanrevex.R
import com.lanrevex.screens.AppActivity
import org.koin.android.ext.android.inject

/**
 * The new-device check after a sign-in: the user types the code the server sent, and once the
 * server accepts it the sign-in completes. The code can be sent again; the subclass shows the
 * resend error and the support sheet.
 */
abstract class ValidateDeviceFragment : BaseFragment() {

    val viewModel: ValidateDeviceViewModel by inject()

    /**
     * This is Compose state held outside setContent, so the info observer can set it and the
     * message recomposes. It stays empty until the info load succeeds.
     */
    private val email = mutableStateOf("")

    abstract fun showResendError(error: String)

    abstract fun showSupportSheet()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setContent {
                AppMaterialTheme {
                    // Because remember keeps the code only in composition, it survives
                    // recomposition but is lost when the view is recreated.
                    var code by remember { mutableStateOf("") }
                    Column(modifier = Modifier.padding(AppTheme.dimensions.contentPadding)) {
                        Text(text = stringResource(R.string.sylelor_title), style = MaterialTheme.typography.h6)
                        Text(
                            text = stringResource(ResourceIds2.auth_OTP_Message1) + " " + email.value,
                            modifier = Modifier.padding(vertical = AppTheme.dimensions.itemSpacing),
                            style = MaterialTheme.typography.body2,
                        )
                        // Only digits are kept, so pasting "12a3" stores "123". The number
                        // keyboard alone would not block other characters.
                        OutlinedTextField(
                            modifier = Modifier.fillMaxWidth(),
                            value = code,
                            onValueChange = { value -> code = value.filter { it.isDigit() } },
                            label = { Text(stringResource(R.string.sylelor_code_label)) },
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                            singleLine = true,
                        )
                        // The button is disabled while the field is empty, so it never sends an
                        // empty code to validateDevice.
                        ButtonView(
                            modifier = Modifier.fillMaxWidth().padding(vertical = AppTheme.dimensions.fieldSpacing),
                            text = stringResource(R.string.sylelor_confirm),
                            size = SizeVariant.SmallVariant,
                            enabled = code.isNotEmpty(),
                            onClick = { viewModel.validateDevice(code) },
                        )
                        // The view model drops taps made while an earlier resend is still loading.
                        TextButton(onClick = { viewModel.resendValidateDeviceCode() }) {
                            Text(stringResource(ResourceIds2.common_Resend))
                        }
                        TextButton(onClick = { showSupportSheet() }) {
                            Text(stringResource(R.string.sylelor_support))
                        }
                    }
                }
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.validateInfoState.observe(viewLifecycleOwner, doOnSuccess = { email.value = it.email }, doOnError = ::showError)
        // The subclass shows resend failures. The message comes from an ApiError's text when
        // present, otherwise from a fixed fallback.
        viewModel.resendCodeState.observe(viewLifecycleOwner, doOnError = { showResendError(it.message()) })
        // Sign-in is reported only when the host is an AppActivity. The view model has already
        // stored the token by then.
        viewModel.validateDeviceState.observe(
            viewLifecycleOwner,
            doOnSuccess = { (activity as? AppActivity)?.onSignedIn() },
            doOnError = ::showError,
        )
        // This runs after the observers are registered, so they see its result. It runs again on
        // every view creation.
        viewModel.loadValidateDeviceInfo()
    }

    /**
     * Any other result, or an ApiError whose error or message is null, falls back to the
     * resend-failed string.
     */
    private fun ApiResult.message(): String =
        (this as? ApiResult.ApiError)?.error?.message ?: getString(R.string.sylelor_resend_failed)
}
