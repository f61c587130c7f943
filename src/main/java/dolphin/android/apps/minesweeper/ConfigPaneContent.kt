package dolphin.android.apps.minesweeper

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/**
 * Shows row, column and mine sliders only while visibleState is true; the button row is always
 * shown.
 */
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
    scopeState: CoroutineScope,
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
            MineUi.TextedSlider(
                text = stringResource(R.string.config_mine),
                minValue = 5,
                maxValue = maxMine,
                5,
                initValue = mine,
                onValueChange = remember(mineState) { mineChanged(mineState) }
            )
        } else { // else hide block
            // A 1dp box stands in for the hidden sliders so the column still lays out a child.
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

            // applyConfig runs at every recomposition and its result becomes the click handler, so
            // it is not deferred until the click.
            TextButton(onClick = applyConfig(rowState, gameModel, columnState, mineState, visibleState)) {
                MineUi.ButtonLabel(text = buttonStateText)
            }

            // only show this when showing slider block
            if (visibleState.value) {
                // Starting a new game is only offered while the sliders are shown.
                Button(onClick = {
                    startNewGame(scopeState, gameModel, rowState, columnState, mineState, visibleState, onNewGame)

                }) {
                    MineUi.ButtonLabel(text = "New")
                }
            }
        }
    }
}
