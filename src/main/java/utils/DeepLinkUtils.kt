package utils

import android.net.Uri

/** A link back from a web sign-in (OAuth): a path segment names "oauth" and the code rides in the query. */
fun isOauthUri(uri: Uri): Boolean = uri.pathSegments.any { it.contains("oauth", ignoreCase = true) }
