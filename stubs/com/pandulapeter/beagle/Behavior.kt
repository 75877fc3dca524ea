// Part of the Beagle stand-in (see com.pandulapeter.beagle.Beagle): the menu's behaviour, here the
// network loggers whose entries the network log module lists.
package com.pandulapeter.beagle

data class Behavior(val networkLogBehavior: NetworkLogBehavior = NetworkLogBehavior()) {

    data class NetworkLogBehavior(val networkLoggers: List<Any> = emptyList())
}
