package com.lanrevex.screens

import app.mapper.UserStatusesPlanMapper

/**
 * Looks UserStatusesPlanMapper up again on every invoke and caches nothing; qualifier and
 * parameters are forwarded unchanged and may be null.
 */
internal class UserStatusesPlanMapperProvider(
    private val koinComponent: xd0.a_2,
    private val qualifier: fe0.a_2?,
    private val parameters: (() -> Any)?
) : () -> UserStatusesPlanMapper {

    // Resolves from the component's own scope when it has one, else from the root scope.
    override fun invoke(): UserStatusesPlanMapper {
        return when (koinComponent) {
            is xd0.b_2 -> koinComponent.d().e(UserStatusesPlanMapper::class, qualifier, parameters)
            else -> koinComponent.getKoin().h().e().e(UserStatusesPlanMapper::class, qualifier, parameters)
        }
    }
}
