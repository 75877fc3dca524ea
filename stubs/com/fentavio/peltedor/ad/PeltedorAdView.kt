// Stand-in for the Peltedor stories SDK's ad view (the SDK is not served by the registry): the view
// an app hands a story's ad layer to show its ad in. No ad service is reachable, so it shows none.
package com.fentavio.peltedor.ad

import android.content.Context
import android.widget.FrameLayout

abstract class PeltedorAdView(context: Context) : FrameLayout(context)
