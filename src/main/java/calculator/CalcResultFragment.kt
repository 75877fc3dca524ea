/*
 * Renders the calculator form in Compose, passes each field's raw text to the view model through
 * its setter, and reacts to two view model streams: a non-empty result opens the result sheet, and
 * errors are either spread over the fields or passed to the generic handler. A shared map from
 * field name to message links the error stream to the fields, and the saved trading account seeds
 * platform, account type and leverage once each time the screen enters composition.
 */
package calculator

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import app.calc.result.CalcResultSheet
import app.calc.result.ProfitCalculatorViewModel
import app.di.DataManager
import com.lanrevex.data.error.ApiException
import com.lanrevex.network.api.models.trading_accounts.Platform
import org.koin.android.ext.android.inject
import resources.R
import screens.base.mvvm.BaseMvvmFragment

/**
 * The profit calculator: the currency, the trade's volume, prices and the account's leverage and
 * amount go to the calculator service; its result opens in the result sheet, and a field the
 * service refuses shows the service's message under it.
 */
class CalcResultFragment : BaseMvvmFragment<ProfitCalculatorViewModel>(ProfitCalculatorViewModel::class) {

    private val dataManager: DataManager by inject()

    @Composable
    override fun renderScreen(viewModel: ProfitCalculatorViewModel) {
        val result by viewModel.calcResult.collectAsState()
        // Keyed by the names passed to Field; a key the server sends that matches no Field is
        // stored but shown nowhere.
        val fieldErrors = remember { mutableStateMapOf<String, String>() }
        LaunchedEffect(Unit) {
            viewModel.errorFlow.collect { error ->
                val errors = (error as? ApiException)?.parseErrorBody()?.errors
                // Only an ApiException whose parsed body holds field errors is shown inline, each
                // field taking its first message; any other failure, or a body without errors,
                // goes to handleError.
                if (errors.isNullOrEmpty()) handleError(error) else errors.forEach { (name, messages) -> fieldErrors[name] = messages.first() }
            }
        }
        // Keyed on result, so the sheet opens once per new value rather than on every
        // recomposition.
        LaunchedEffect(result) {
            if (!result.isEmpty) CalcResultSheet.newInstance(result).show(childFragmentManager, CalcResultSheet::class.java.simpleName)
        }
        LaunchedEffect(Unit) {
            val account = dataManager.tradingAccount
            // With no saved account the platform falls back to MT4, and account type and leverage
            // are left unset; leverage is passed as text, so 100 becomes "100".
            viewModel.setPlatform(account?.platform ?: Platform.MT4)
            account?.label?.let(viewModel::setAccountType)
            account?.leverage?.let { viewModel.setLeverage(it.toString()) }
        }
        Column(
            modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Field(R.string.calculator_currency, KeyboardType.Text, fieldErrors, "currency", viewModel::setCurrency)
            Field(R.string.calculator_volume, KeyboardType.Decimal, fieldErrors, "volume", viewModel::setVolume)
            Field(R.string.calculator_open_price, KeyboardType.Decimal, fieldErrors, "openPrice", viewModel::setOpenPrice)
            Field(R.string.calculator_close_price, KeyboardType.Decimal, fieldErrors, "closePrice", viewModel::setClosePrice)
            Field(R.string.calculator_leverage, KeyboardType.Number, fieldErrors, "leverage", viewModel::setLeverage)
            Field(R.string.calculator_amount, KeyboardType.Decimal, fieldErrors, "amount", viewModel::setAmount)
            Button(onClick = viewModel::calculate, modifier = Modifier.fillMaxWidth()) {
                Text(stringResource(R.string.calculator_calculate))
            }
        }
    }

    @Composable
    private fun Field(label: Int, keyboardType: KeyboardType, errors: MutableMap<String, String>, name: String, onChange: (String) -> Unit) {
        // Each field keeps its own text, remembered per call site, so the six calls hold
        // independent values.
        var text by remember { mutableStateOf("") }
        // Editing a field removes its own error at once, so the red state lasts only until the
        // next keystroke, and the raw text goes to the view model unparsed; with no error,
        // supportingText is null and the supporting slot stays empty.
        OutlinedTextField(
            value = text,
            onValueChange = { text = it; errors.remove(name); onChange(it) },
            label = { Text(stringResource(label)) },
            isError = name in errors,
            supportingText = errors[name]?.let { { Text(it) } },
            keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
    }

    companion object {
        fun newInstance() = CalcResultFragment()
    }
}
