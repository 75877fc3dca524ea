/*
 * Holds fixed composable lambdas: TitleLambda renders the checkbox label, which
 * TradingAppSelectDialogView uses as its checkbox row content, while TradingAppListLambda shows
 * that dialog with three fixed apps, and PreviewSurfaceLambda wraps it in a Surface.
 */
package accountselect

import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.lanrevex.domain.tradingaccounts.model.TradingApp
import kotlinx.collections.immutable.persistentListOf
import resources.R

internal object TradingAppSelectComposables {

    val TitleLambda: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.trading_app_select_checkbox_label),
            style = MaterialTheme.typography.body1,
        )
    }

    /**
     * The click handler ignores both arguments, so rows do nothing here.
     */
    val TradingAppListLambda: @Composable () -> Unit = {
        TradingAppSelectDialogView(
            tradingApps = persistentListOf(TradingApp.MT4_APP, TradingApp.MT5_APP, TradingApp.OTR),
            clickOnTradingApp = { _, _ -> }
        )
    }

    val PreviewSurfaceLambda: @Composable () -> Unit = {
        Surface(content = TradingAppListLambda)
    }

}
