/*
 * Holds one ticket number as an Int, and data-class equality compares only that number.
 */
package com.lanrevex.domain.campaing.model

data class UserTicket(
    val ticketNumber: Int,
)
