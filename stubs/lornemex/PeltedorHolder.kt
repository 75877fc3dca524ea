// Stand-in for the Peltedor stories SDK's holder of its settings (the SDK is not served by the
// registry): the base link a shared story opens. No stories service is reachable to hand one out.
package lornemex

class PeltedorHolder private constructor() {
    private var shareUrl: String = ""

    fun getShareUrl(): String = shareUrl

    companion object {
        private val shared by lazy { PeltedorHolder() }

        @JvmStatic
        fun getInstance(): PeltedorHolder = shared
    }
}
