package app.di

import com.lanrevex.model.DealsPlatform
import java.util.concurrent.CopyOnWriteArrayList

/**
 * CopyOnWriteArrayList lets readers iterate a snapshot while other threads add or remove.
 */
internal val DealsPlatformListSingleDefinition: Function2<he0.a_2, ee0.a_2, MutableList<DealsPlatform>> =
    { _, _ ->
        CopyOnWriteArrayList()
    }
