// Stand-in for the Peltedor stories SDK's segmentation (the SDK is not served by the registry):
// the user's segment tags, or null for none.
package com.fentavio.peltedor

data class PeltedorSegmentation(val segments: Set<String>?)
