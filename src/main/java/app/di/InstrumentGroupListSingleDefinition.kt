package app.di

import com.lanrevex.model.platform.instrument.InstrumentGroup
import java.util.ArrayList

/**
 * Both the outer and inner lists are plain ArrayList. It starts with no inner lists at all.
 */
internal val InstrumentGroupListSingleDefinition: Function2<he0.a_2, ee0.a_2, ArrayList<ArrayList<InstrumentGroup>>> =
    { _, _ -> ArrayList() }
