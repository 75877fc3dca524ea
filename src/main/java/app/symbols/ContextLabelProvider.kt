/*
 * Supplies three text labels for the symbols screen by looking up string resources through
 * getLocalizedString on a context, which defaults to the application context when none is passed.
 */
package app.symbols

import android.content.Context
import app.resources2.ResourceIds2 as ResourceIds
import app.util2.getLocalizedString
import com.lanrevex.App
import presentation.symbols.SymbolsTextProvider

/**
 * Android implementation of SymbolsTextProvider.
 * Provides localized text labels using Android string resources.
 */
class ContextLabelProvider(
    private val context: Context = App.appContext,
) : SymbolsTextProvider {
    
    /**
     * Each label is looked up on every call rather than cached, so it follows whatever the context
     * resolves at that moment.
     */
    override fun caption(): String =
        context.getLocalizedString(ResourceIds.trade_type)
    
    override fun title(): String =
        context.getLocalizedString(ResourceIds.trade_kind)
    
    override fun subtitle(): String =
        context.getLocalizedString(ResourceIds.trade_quantity)
}
