package com.lanrevex.model

/**
 * Kinds of withdrawal form fields by the type name the server gives them.
 */
enum class FieldType(val type: String) {
    SELECT("select"),
}
