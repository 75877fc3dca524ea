/*
 * Adds no members of its own, so it is exactly the BaseApi contract union under a single name.
 */
package com.lanrevex.data.network.api

interface Api : BaseApi
