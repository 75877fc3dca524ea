package com.lanrevex.model

/**
 * The kind of a deposit notification; notifications are shown in the order of these constants.
 */
enum class NotificationType {
    ERROR, WARNING, INFO
}
