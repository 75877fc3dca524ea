/*
 * Keeps the notifications that have no transfer type or one equal to the given id; a null id keeps
 * only the untyped ones.
 */
@file:JvmName("DepositNotificationKt")

package com.lanrevex.model

inline fun List<DepositNotification>.filterBy(transferTypeId: Int?): List<DepositNotification> =
        filter { depositNotification -> depositNotification.transferType == null || depositNotification.transferType == transferTypeId }
