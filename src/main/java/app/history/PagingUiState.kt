package app.history

/**
 * Where the deal history's paging stands: nothing asked yet, the first page loading, the page
 * after key loading, pages shown with the key of the next one (null after the last), no deals at
 * all, or a first page that failed.
 */
sealed class PagingUiState<K> {
    class Idle<K> : PagingUiState<K>()

    class Loading<K> : PagingUiState<K>()

    class LoadingMore<K>(val key: K) : PagingUiState<K>()

    class Success<K>(val nextKey: K?) : PagingUiState<K>()

    class Empty<K> : PagingUiState<K>()

    class Error<K> : PagingUiState<K>()
}
