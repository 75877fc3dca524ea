/*
 * Keeps the tab names for instrument groups, always with "All" first, plus a flag telling whether
 * only one tab exists. Names are loaded at construction and again on the "init" socket event. A
 * null session in handlePositionInfo resets the names to just "All".
 */
package app.symbols

import app.di.InstrumentGroupListQualifier
import app.search.NotifyMessage
import app.platform.TradingViewModel
import app.trading.socket2.SocketSession
import app.util.asImmutableState
import app.util.createMutableState
import com.lanrevex.model.platform.instrument.InstrumentGroup
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class SymbolsViewModel : TradingViewModel() {

  private val instrumentGroups: ArrayList<InstrumentGroup> by inject(
    InstrumentGroupListQualifier
  )

  /**
   * Starting with only "All" means one tab, so the flag starts as true.
   */
  private val groupNamesState = createMutableState<List<String>>(arrayListOf("All"))
  val groupNamesFlow = groupNamesState.asImmutableState()

  private val singleGroupState = createMutableState(true)
  val singleGroupFlow = singleGroupState.asImmutableState()

  init {
    launch { loadGroupNames() }
  }

  override val tradeHandler: suspend (SocketSession, NotifyMessage) -> Unit =
    { _, notify ->
      when (notify.eventName) {
        "init" -> {
          loadGroupNames()
          singleGroupState.value = false
        }
      }
    }

  override suspend fun handlePositionInfo(tradingInfo: SocketSession?) {
    if (tradingInfo == null) {
      groupNamesState.value = arrayListOf("All")
    }
    // Example: a null session leaves ["All"], size 1, so the flag is true; with two groups there
    // are 3 tabs and the flag is false.
    singleGroupState.value = groupNamesState.value.size <= 1
  }

  // Builds the tab list: "All" followed by every group name.
  private fun loadGroupNames() {
    // Null group names become empty strings so there is still one tab per group.
    val tabItems: MutableList<String> = instrumentGroups.map { it.name ?: "" }.toMutableList()
    tabItems.add(0, "All")
    groupNamesState.value = tabItems
    // This only ever clears the flag; setting it back to true happens in handlePositionInfo.
    if (groupNamesState.value.size > 1) {
      singleGroupState.value = false
    }
  }

  companion object
}
