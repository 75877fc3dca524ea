package com.lanrevex.model

/**
 * The fields of one named section of a form, in the order the server sent them.
 */
data class FormFieldGroup(
    val name: String,
    val fields: Collection<FormField>
)
