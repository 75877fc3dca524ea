/*
 * Renders an instrument's specifications as one lazy list: a padded header item, then one item for
 * each parameter, with an optional hint and a trailing divider.
 */
package app.details

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.divider
import com.lanrevex.model.platform.instrument.InstrumentSpecifications

/** The specification page: the instrument's description, then one row a parameter with its hint. */
@Composable
fun SpecificationDetails(specifications: InstrumentSpecifications) {
    LazyColumn(modifier = Modifier.fillMaxSize()) {
        item {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(text = specifications.description.title, style = MaterialTheme.typography.h6)
                Text(text = specifications.description.text, style = MaterialTheme.typography.body2)
            }
        }
        items(specifications.parameters) { parameter ->
            Column(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp)) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    // The name takes weight 1f, so it fills the space the value leaves and pushes
                    // the value to the row's right end.
                    Text(text = parameter.name, modifier = Modifier.weight(1f), style = MaterialTheme.typography.body1)
                    Text(text = parameter.value, style = MaterialTheme.typography.body1)
                }
                // An empty hint adds no caption, so the item holds only the name and value row.
                if (parameter.hint.isNotEmpty()) {
                    Text(text = parameter.hint, style = MaterialTheme.typography.caption)
                }
            }
            // The divider is inside the items block, so it follows every parameter, including the
            // last, but never the header.
            Divider(color = MaterialTheme.colors.divider, thickness = 1.dp)
        }
    }
}
