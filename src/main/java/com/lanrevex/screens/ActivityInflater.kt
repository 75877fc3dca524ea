/*
 * Builds the app activity's view binding by inflating its generated layout with the given
 * LayoutInflater.
 */
package com.lanrevex.screens

import android.view.LayoutInflater
import databinding.ActivityAppBinding

object ActivityInflater : (LayoutInflater) -> ActivityAppBinding {
    override fun invoke(inflater: LayoutInflater): ActivityAppBinding {
        return ActivityAppBinding.inflate(inflater)
    }
}
