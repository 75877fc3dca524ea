package priceAlerts

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.Market
import testsupport.StandInApp
import testsupport.Trading

/** Job 52: the chart's price-alert sheet sets an alert on the symbol's bid and deletes it. */
@RunWith(RobolectricTestRunner::class)
class PriceAlertsComposeBottomDialogTest {

    @get:Rule
    val app = StandInApp()

    @Test
    fun anAlertIsSetFromTheChartAndDeleted() {
        val trading = Trading(app)
        val chart = trading.chart("EURUSD")
        chart.binding.priceAlertsButton.performClick()
        val sheet = { chart.childFragmentManager.fragments.filterIsInstance<PriceAlertsComposeBottomDialog>().firstOrNull { it.view != null } }
        assertTrue(app.idleUntil { sheet() != null })
        val alerts = sheet()!!.viewModel

        // The user enters a price a cent above the bid and sets the alert
        val price = Market.roundTo(chart.viewModel.currentSymbol!!.last.bid + 0.01, 5)
        alerts.onPriceEntered(price)
        alerts.createAlert()
        assertTrue(app.idleUntil { alerts.alerts.value.map { it.price } == listOf(price) })
        assertEquals(listOf(price), app.server.market.alertsOf(trading.account).map { it.price })

        alerts.deleteAlert(alerts.alerts.value.single())
        assertTrue(app.idleUntil { alerts.alerts.value.isEmpty() })
        assertTrue(app.server.market.alertsOf(trading.account).isEmpty())
    }
}
