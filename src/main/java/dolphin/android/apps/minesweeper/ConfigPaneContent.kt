/*
 * Shows a collapsible settings pane for a minesweeper board. When visibleState is true, it shows
 * sliders for rows, columns and mines plus a "New" button; otherwise it shows a 1dp empty box. The
 * sliders write straight into the draft states. The toggle button reloads those drafts from
 * MineModel each time it opens the pane. "New" hides the pane, copies the drafts into the same
 * MineModel instance and passes that model to onNewGame. The plain row, column and mine arguments
 * only set each slider's shown value and position, so the caller must keep them in sync with the
 * states.
 */
package dolphin.android.apps.minesweeper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Slider
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

@Composable
fun ConfigPaneContent(
    visibleState: MutableState<Boolean>,
    maxRow: Int,
    row: Int,
    rowState: MutableState<Int>,
    maxCol: Int,
    column: Int,
    columnState: MutableState<Int>,
    maxMine: Int,
    mine: Int,
    mineState: MutableState<Int>,
    gameModel: MineModel,
    buttonStateText: String,
    scope: CoroutineScope,
    onNewGame: (model: MineModel) -> Unit
) {

    Column(
        modifier = Modifier.padding(16.dp),
        verticalArrangement = Arrangement.SpaceAround,
        horizontalAlignment = Alignment.Start,
    ) {

        // if visible block
        if (visibleState.value) {
            MineUi.TextedSlider(
                text = stringResource(R.string.config_row),
                minValue = 5,
                maxValue = maxRow,
                initValue = row,
                onValueChange = remember(rowState) { rowChanged(rowState) }
            )
            MineUi.TextedSlider(
                text = stringResource(R.string.config_column),
                minValue = 4,
                maxValue = maxCol,
                initValue = column,
                onValueChange = remember(columnState) { columnChanged(columnState) }
            )
            // With stepSize 5 and maxMine 30, steps is (30 - 5) / 5 - 1 = 4, giving stops 5, 10,
            // 15, 20, 25, 30.
            MineUi.TextedSlider(
                text = stringResource(R.string.config_mine),
                minValue = 5,
                maxValue = maxMine,
                stepSize = 5,
                initValue = mine,
                onValueChange = remember(mineState) { mineChanged(mineState) }
            )
        } else { // else hide block
            Box(modifier = Modifier.height(1.dp), contentAlignment = Alignment.TopStart) {
            }
        }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ){

            // applyConfig runs during composition only to build the click lambda; the toggle logic
            // runs on click.
            TextButton(onClick = applyConfig(rowState, gameModel, columnState, mineState, visibleState)) {
                MineUi.ButtonLabel(text = buttonStateText)
            }

            // only show this when showing slider block
            if (visibleState.value) {
                Button(onClick = {
                    startNewGame(scope, gameModel, rowState, columnState, mineState, visibleState, onNewGame)

                }) {
                    MineUi.ButtonLabel(text = "New")
                }
            }
        }
    }
}

private fun rowChanged(state: MutableState<Int>): (Int) -> Unit = { state.value = it }
/**
 * Both are references to rowChanged, so all three sliders use the same "write value into the given
 * state" setter.
 */
private val columnChanged = ::rowChanged
private val mineChanged = ::rowChanged

/**
 * Opening the pane resets the drafts to the model's current values, so edits left from an earlier
 * open are dropped. Closing it leaves the model untouched.
 */
private fun applyConfig(
    rowState: MutableState<Int>, gameModel: MineModel, columnState: MutableState<Int>,
    mineState: MutableState<Int>, visibleState: MutableState<Boolean>
): () -> Unit = {
    if (!visibleState.value) {
        rowState.value = gameModel.row
        columnState.value = gameModel.column
        mineState.value = gameModel.mine
    }
    visibleState.value = !visibleState.value
}

private fun startNewGame(
    scope: CoroutineScope, gameModel: MineModel, rowState: MutableState<Int>, columnState: MutableState<Int>,
    mineState: MutableState<Int>, visibleState: MutableState<Boolean>, onNewGame: (model: MineModel) -> Unit
) {
    // The pane is hidden at once, before the coroutine copies the drafts into the model.
    visibleState.value = false
    scope.launch {
        gameModel.row = rowState.value
        gameModel.column = columnState.value
        gameModel.mine = mineState.value
        onNewGame(gameModel)
    }
}

object MineUi {
    @Composable
    fun TextedSlider(
        text: String, minValue: Int, maxValue: Int, stepSize: Int = 1, initValue: Int, onValueChange: (Int) -> Unit
    ) {
        Text("$text: $initValue")
        // Slider's steps counts the stops between the two ends. Rows 5..12 at step 1 give 12 - 5 -
        // 1 = 6 inner stops, or 8 positions. The float is rounded before it reaches onValueChange.
        Slider(
            initValue.toFloat(), { onValueChange(it.roundToInt()) },
            valueRange = minValue.toFloat()..maxValue.toFloat(), steps = (maxValue - minValue) / stepSize - 1
        )
    }

    @Composable
    fun ButtonLabel(text: String) = Text(text)
}

/**
 * Holds mutable board settings, by default 8 rows, 6 columns and 10 mines, changed in place by
 * startNewGame.
 */
class MineModel(var row: Int = 8, var column: Int = 6, var mine: Int = 10)
