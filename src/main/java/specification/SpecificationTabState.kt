/*
 * Models the specification tabs screen as loading, failed, or loaded with a symbol and its
 * specifications.
 */
package specification

import com.lanrevex.model.platform.instrument.InstrumentSpecifications

sealed interface SpecificationTabState {
    data object Loading : SpecificationTabState
    data object Error : SpecificationTabState
    data class Data(val symbol: String, val specifications: InstrumentSpecifications) : SpecificationTabState
}
