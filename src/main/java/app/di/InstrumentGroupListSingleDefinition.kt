/*
 * Supplies an empty, nested ArrayList of InstrumentGroup lists; the scope and parameters are
 * ignored.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import com.lanrevex.model.platform.instrument.InstrumentGroup
import java.util.ArrayList

internal val InstrumentGroupListSingleDefinition: Function2<Scope, ParametersHolder, ArrayList<ArrayList<InstrumentGroup>>> =
    { _, _ -> ArrayList() }
