/*
 * Runs MainActivity under Robolectric and checks it through its Compose semantics tree, reading
 * node texts, clicking nodes by their text and setting slider progress.
 */
package dolphin.android.apps.minesweeper

import androidx.compose.ui.platform.*
import androidx.compose.ui.semantics.*
import org.junit.*
import org.junit.runner.*
import org.robolectric.*

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    lateinit var root: ViewRootForTest
    val app = run {
        // This must be set before setupActivity, or root is never assigned.
        ViewRootForTest.onViewCreatedCallback = { root = it }
        Robolectric.setupActivity(MainActivity::class.java)
    }

    // Idling the main looper first lets pending recomposition land before the nodes are read.
    fun nodes() = root.semanticsOwner.also { org.robolectric.shadows.ShadowLooper.idleMainLooper() }.getAllSemanticsNodes(true).map { it.config }
    fun texts() = nodes().map { it.getOrNull(SemanticsProperties.Text)?.joinToString() }
    fun shows(texts: String) = Assert.assertEquals(texts, texts().filterNotNull().joinToString())
    // A missing text gives index -1, so the lookup fails.
    fun click(text: String) = nodes()[texts().indexOf(text)][SemanticsActions.OnClick].action!!()
    // Values go to the sliders in tree order, and passing fewer values than there are sliders
    // throws.
    fun slide(vararg to: Float) = nodes().filter { SemanticsActions.SetProgress in it }
        .forEachIndexed { i, it -> it[SemanticsActions.SetProgress].action!!(to[i]) }

    @Test fun configTogglesSlidersWithModelValues() {
        shows("Config")
        app.model.row = 9
        click("Config")
        shows("Rows: 9, Columns: 6, Mines: 10, Close, New")
        click("Close")
        shows("Config")
    }

    @Test fun slidersSetTheValuesThatNewStarts() {
        val set = "Rows: 20, Columns: 5, Mines: 20, Close, New"
        click("Config")
        // The expected text shows both 99 and 22 held to 20.
        slide(99f, 5f, 22f)
        shows(set)
        click("New")
        click("Config")
        shows(set)
    }
}
