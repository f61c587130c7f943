/*
 * Shows a Compose config pane and passes it the model, a visibility flag, and row, column and mine
 * states made once in onCreate. Its button label reads Close while the pane is visible and Config
 * otherwise.
 */
package dolphin.android.apps.minesweeper

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope

class MainActivity : ComponentActivity() {
    val model = MineModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val visible = mutableStateOf(false)
        // Three separate states, each starting at zero.
        val (row, column, mine) = List(3) { mutableStateOf(0) }
        setContent {
            ConfigPaneContent(
                visible, 20, row.value, row, 12, column.value, column, 40, mine.value, mine, model,
                if (visible.value) "Close" else "Config", rememberCoroutineScope()
            ) {}
        }
    }
}
