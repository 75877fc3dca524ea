/*
 * Repository contract for web trading scripts, typed as an Updatable of WebTradingScripts.
 */
package domain.trade.scripts

import app.core.Updatable
import com.lanrevex.domain.trade.model.WebTradingScripts

interface WebTradingScriptsRepository : Updatable<WebTradingScripts>
