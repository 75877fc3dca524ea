// Stand-in for the Peltedor stories SDK (not served by the registry): the loading view an app may
// hand the player to show while a story loads.
package com.fentavio.peltedor.external

interface PeltedorLoadingView
