/*
 * Shows a demo screen with a full-name field, a password field, two buttons and two text labels in
 * a full-screen column. The text of each field is kept in saveable state and updates on every
 * edit. Each label changes only when its button is pressed, which copies the current field text
 * into that label after a fixed prefix. All four values use rememberSaveable, so both the typed
 * text and the shown labels are kept across configuration changes.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import app.ui.style.AppTheme

object OutlinedTextFieldContent {
    @Composable
    operator fun invoke() {
        // The name field starts prefilled, while the password field starts empty.
        var text by rememberSaveable { mutableStateOf("Ivanov Ivan") }
        var text1 by rememberSaveable { mutableStateOf("") }
        // Labels start as the bare prefix. If the first button is pressed while the name field is
        // unchanged, the label becomes the prefix followed by the prefilled name.
        var labelFullName by rememberSaveable { mutableStateOf("Full name: ") }
        var labelPassword by rememberSaveable { mutableStateOf("Password: ") }
        Column (
            modifier = Modifier.fillMaxSize().background(MaterialTheme.colors.background)
        ) {
            // Each edit is written straight back to its state variable. Without that write, the
            // field would keep showing the old value.
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.dimensions.spacing),
                value = text,
                onValueChange = { text = it },
                label = "Full name"
            )
            OutlinedTextField(
                modifier = Modifier.fillMaxWidth().padding(horizontal = AppTheme.dimensions.spacing),
                value = text1,
                onValueChange = { text1 = it },
                label = "Password",
                hint = "Passsword",
                type = TextFieldType.Password
            )
            // Copies the entered values into the labels shown below
            ButtonView(
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.spacing,
                    vertical = AppTheme.dimensions.spacingSmall
                ),
                text = "Button",
                size = SizeVariant.SmallVariant,
                onClick = {
                    labelFullName = "Full name: " + text
                }
            )
            // Appends the password field's raw text to the prefix, so the label below shows
            // exactly what was typed.
            ButtonView(
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.spacing,
                    vertical = AppTheme.dimensions.spacingSmall
                ),
                text = "Button Password",
                size = SizeVariant.SmallVariant,
                onClick = {
                    labelPassword = "Password: " + text1
                }
            )
            // Shows the text from the last button press, not the live field text. Typing after a
            // press leaves this label unchanged until the button is pressed again.
            Text(
                text = labelFullName,
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.spacing,
                    vertical = AppTheme.dimensions.spacingSmall
                ),
                color = MaterialTheme.colors.onBackground
            )
            Text(
                text = labelPassword,
                modifier = Modifier.padding(
                    horizontal = AppTheme.dimensions.spacing,
                    vertical = AppTheme.dimensions.spacingSmall
                ),
                color = MaterialTheme.colors.onBackground
            )
        }
    }
}
