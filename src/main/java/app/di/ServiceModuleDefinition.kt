package app.di

import org.koin.core.module.Module
import app.social.facebook.FacebookLoginHelper
import app.social.facebook.GoogleAuthHelper

/**
 * Registers three beans, each with a null third argument and no secondary types (emptyList()). Two
 * of them target FacebookLoginHelper.
 */
internal fun Module.defineServices() {
    val singleDefinition = EwSingleDefinition
    val qualifierProvider = ge0.c_2.e
    // A fresh qualifier is fetched from qualifierProvider for each bean rather than shared.
    val singleScopeQualifier = qualifierProvider.a()
    val singletonKind = zd0.d_2.Singleton
    val singleBean = zd0.a_2(
        singleScopeQualifier,
        FacebookLoginHelper::class,
        null,
        singleDefinition,
        singletonKind,
        emptyList(),
    )
    // The Singleton bean goes through be0.e_2, while the Factory beans below use be0.a_2. Keep
    // each wrapper matched to its kind.
    val singleInstanceFactory = be0.e_2(singleBean)
    f(singleInstanceFactory)
    // Singletons are also queued for eager creation when the module is created at start
    if (e()) {
        g(singleInstanceFactory)
    }
    zd0.e_2(this, singleInstanceFactory)

    val factoryDefinition = EwFactoryDefinition
    val factoryScopeQualifier = qualifierProvider.a()
    val factoryKind = zd0.d_2.Factory
    val factoryBean = zd0.a_2(
        factoryScopeQualifier,
        FacebookLoginHelper::class,
        null,
        factoryDefinition,
        factoryKind,
        emptyList(),
    )
    val factoryInstanceFactory = be0.a_2(factoryBean)
    f(factoryInstanceFactory)
    zd0.e_2(this, factoryInstanceFactory)

    val compositeDefinition = EwCompositeFactoryDefinition
    val compositeScopeQualifier = qualifierProvider.a()
    // factoryKind is reused here, so GoogleAuthHelper is registered as a Factory, not a Singleton.
    val compositeBean = zd0.a_2(
        compositeScopeQualifier,
        GoogleAuthHelper::class,
        null,
        compositeDefinition,
        factoryKind,
        emptyList(),
    )
    val compositeInstanceFactory = be0.a_2(compositeBean)
    f(compositeInstanceFactory)
    zd0.e_2(this, compositeInstanceFactory)
}
