/*
 * Builds a ListItem purely from static AppConfig reads: getRealUrlFormat's result as isTesting,
 * plus the server list, OTR server list and secondary id list.
 */
package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.util2.AppConfig
import app.util2.ListItem

internal val V1SingleDefinition: Function2<Scope, ParametersHolder, ListItem> =
    {
            _, _ ->
        ListItem(
            isTesting = AppConfig.getRealUrlFormat(),
            serverList = AppConfig.getServerList(),
            serverOtrList = AppConfig.getServerOtrList(),
            serverAzureIdList = AppConfig.getSecondaryIds()
        )
    }
