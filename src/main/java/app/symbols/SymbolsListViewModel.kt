/*
 * Gives the symbols list screen the injected instrument groups and symbols, filters symbols by
 * group title, and checks price alerts for the current account. Socket notifications reach
 * tradeHandler and are turned into three single-event flows: "symbol" and "order" carry only a
 * signal, while "tick" carries the Quote.
 */
package app.symbols

import app.di.InstrumentGroupListQualifier
import app.di.SymbolListQualifier
import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import app.trading2.PriceAlertStore
import app.util.asImmutableEvents
import app.util.createSingleEventChannel
import com.lanrevex.model.platform.Quote
import com.lanrevex.model.platform.instrument.InstrumentGroup
import com.lanrevex.model.platform.instrument.Symbol
import org.koin.core.component.inject

class SymbolsListViewModel : TradingViewModel() {
  private val instrumentGroupList: ArrayList<InstrumentGroup> by inject(
    InstrumentGroupListQualifier
  )

  private val symbolList: List<Symbol> by inject(
    SymbolListQualifier
  )

  private val priceAlertStore by inject<PriceAlertStore>()

  /**
   * The filter is built when the view model is constructed, so reading symbolList here resolves
   * the injected list at that point.
   */
  private val symbolFilter = SymbolFilter(symbolList)

  private val tickChannel = createSingleEventChannel<Quote>()
  val tickFlow = tickChannel.asImmutableEvents()

  private val symbolChannel = createSingleEventChannel<Unit>()
  val symbolFlow = symbolChannel.asImmutableEvents()

  private val orderChannel = createSingleEventChannel<Unit>()
  val orderFlow = orderChannel.asImmutableEvents()

  fun getInstrumentGroups(): ArrayList<InstrumentGroup> {
    return instrumentGroupList
  }

  fun getSymbols(): List<Symbol> {
    return symbolList
  }

  fun getTradingService(): PriceAlertStore {
    return priceAlertStore
  }

  /**
   * The group title and the injected group list are both passed to the filter, which does the
   * matching.
   */
  fun getSymbolsByGroup(title: String): List<Symbol> {
    return symbolFilter.filterSymbols(getInstrumentGroups(), title)
  }

  /**
   * Gives false when there is no trading account or its account number is null; otherwise the
   * answer comes from the alert store for that account and symbol.
   */
  fun isSymbolTradable(symbol: String): Boolean {
    return tradingAccount?.accountNumber?.let {
      priceAlertStore.hasPriceAlerts(it, symbol)
    } ?: false
  }

  override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit =
    { _, notify ->
      when (notify.eventName) {
        "symbol" -> {
          symbolChannel.emit(Unit)
        }

        "tick" -> {
          // The cast expects a Quote in arg; any other type throws ClassCastException inside the
          // handler.
          tickChannel.emit(notify.arg as Quote)
        }

        "order" -> {
          // Event names other than these three fall through the when and are ignored.
          orderChannel.emit(Unit)
        }
      }
    }
}
