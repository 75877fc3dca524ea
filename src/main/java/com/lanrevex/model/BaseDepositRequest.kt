package com.lanrevex.model

/**
 * A typed deposit request body. The app sends its deposits as field maps through the other
 * overloads and builds none of these.
 */
class BaseDepositRequest
