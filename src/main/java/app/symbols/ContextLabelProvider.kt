package app.symbols

import android.content.Context
import app.resources2.ResourceIds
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
     * Each label is looked up on every read rather than cached, so it follows the context's
     * current locale.
     */
    override val caption: String
        get() = context.getLocalizedString(ResourceIds.trade_type)
    
    override val title: String
        get() = context.getLocalizedString(ResourceIds.trade_kind)
    
    override val subtitle: String
        get() = context.getLocalizedString(ResourceIds.trade_quantity)
}
