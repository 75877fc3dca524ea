package app.base

interface DialogResultListener {

    fun dialogResult(results: Any? = null, results2: Any? = null)

}
