package app.di

import app.platform.AccountAnalytics
import app.tradingaccount.CaltaNexStore

/**
 * CaltaNexStore is the only dependency. The second argument is ignored.
 */
internal val I00SingleDefinition: Function2<he0.a_2, ee0.a_2, AccountAnalytics> =
    { single, _ ->
        AccountAnalytics(
            caltaNexStore = single.e(CaltaNexStore::class, null, null),
        )
    }
