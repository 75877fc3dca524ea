package app.screens.schedule

import com.lanrevex.model.platform.instrument.InstrumentSchedule
import com.lanrevex.model.platform.instrument.Symbol
import kotlinx.coroutines.flow.StateFlow
import app.screen.BaseScreen
import app.util.asImmutableState
import app.util.createMutableState

/**
 * Holds the schedule of the instrument selected by its symbol.
 */
class ScheduleViewModel(
    private val instruments: List<Symbol>,
) : BaseScreen() {

    private val _schedule = createMutableState<InstrumentSchedule?>(null)
    val schedule: StateFlow<InstrumentSchedule?> = _schedule.asImmutableState()

    /** Select symbol to display schedule for */
    fun selectSymbol(symbol: String) {
        // If symbols repeat, the first match wins.
        val instrument = instruments.firstOrNull { it.symbol == symbol }
        // An unknown symbol sets null, which clears any earlier schedule instead of keeping it.
        _schedule.value = instrument?.let { InstrumentSchedule.fromSymbol(it) }
    }
}
