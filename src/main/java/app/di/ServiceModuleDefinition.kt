/*
 * Registers three root-scoped definitions into a Koin module by building each BeanDefinition and
 * instance factory by hand. FacebookLoginHelper is registered twice, first as a Singleton and then
 * as a Factory, both with the same type, no qualifier and the root scope; GoogleAuthHelper is
 * registered once as a Factory. Each bean is wrapped in the instance factory matching its kind,
 * indexed under its primary type and then wrapped in KoinDefinition. The file-level opt-in and
 * suppression allow calls to Koin's internal constructors and members.
 */
@file:OptIn(KoinInternalApi::class)
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.di

import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.definition.KoinDefinition
import org.koin.core.registry.ScopeRegistry
import org.koin.core.module.Module
import org.koin.core.annotation.KoinInternalApi
import app.social.facebook.FacebookLoginHelper
import app.social.facebook.GoogleAuthHelper

internal fun Module.defineServices() {
    val singleDefinition = FacebookLoginHelperSingleDefinition
    // rootScopeQualifier places every bean registered here in the root scope rather than in a
    // named scope.
    val qualifierProvider = ScopeRegistry.Companion
    val singleScopeQualifier = qualifierProvider.rootScopeQualifier
    val singletonKind = Kind.Singleton
    val singleBean = BeanDefinition(
        singleScopeQualifier,
        FacebookLoginHelper::class,
        null,
        singleDefinition,
        singletonKind,
        emptyList(),
    )
    // The Singleton bean goes through SingleInstanceFactory, while the Factory beans below use FactoryInstanceFactory. Keep
    // each wrapper matched to its kind.
    val singleInstanceFactory = SingleInstanceFactory(singleBean)
    indexPrimaryType(singleInstanceFactory)
    // Singletons are also queued for eager creation when the module is created at start
    if (_createdAtStart) {
        prepareForCreationAtStart(singleInstanceFactory)
    }
    // The returned KoinDefinition is not kept, so no binds or further options are chained onto
    // this bean.
    KoinDefinition(this, singleInstanceFactory)

    val factoryDefinition = FacebookLoginHelperFactoryDefinition
    val factoryScopeQualifier = qualifierProvider.rootScopeQualifier
    val factoryKind = Kind.Factory
    val factoryBean = BeanDefinition(
        factoryScopeQualifier,
        FacebookLoginHelper::class,
        null,
        factoryDefinition,
        factoryKind,
        emptyList(),
    )
    val factoryInstanceFactory = FactoryInstanceFactory(factoryBean)
    indexPrimaryType(factoryInstanceFactory)
    KoinDefinition(this, factoryInstanceFactory)

    val compositeDefinition = GoogleAuthHelperDefinition
    val compositeScopeQualifier = qualifierProvider.rootScopeQualifier
    // The Google bean reuses factoryKind, so a new GoogleAuthHelper is built on every lookup with
    // the listener passed then.
    val compositeBean = BeanDefinition(
        compositeScopeQualifier,
        GoogleAuthHelper::class,
        null,
        compositeDefinition,
        factoryKind,
        emptyList(),
    )
    val compositeInstanceFactory = FactoryInstanceFactory(compositeBean)
    indexPrimaryType(compositeInstanceFactory)
    KoinDefinition(this, compositeInstanceFactory)
}
