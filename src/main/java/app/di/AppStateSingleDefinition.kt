package app.di

import appstate.AppStateHolder
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Needs nothing from the scope; parameters are ignored. */
internal val AppStateSingleDefinition: Function2<Scope, ParametersHolder, AppStateHolder> =
    { _, _ -> AppStateHolder() }
