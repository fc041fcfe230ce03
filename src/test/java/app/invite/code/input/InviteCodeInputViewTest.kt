package app.invite.code.input

import android.content.Context
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class InviteCodeInputViewTest {

    @Test
    fun reportsTheUpperCasedCodeOnlyWhileAllFourBoxesAreFilled() {
        val codes = mutableListOf<String>()
        val view = InviteCodeInputView(RuntimeEnvironment.getApplication()) { codes.add(it) }
        val boxes = (0 until view.childCount).map { (view.getChildAt(it) as ViewGroup).getChildAt(0) as BackspaceEditText }
        assertEquals(4, boxes.size)

        boxes[0].setText("a")
        boxes[1].setText("b")
        boxes[2].setText("3")
        assertEquals(emptyList<String>(), codes)
        boxes[3].setText("d")
        assertEquals(listOf("AB3D"), codes)

        boxes[1].setText("")
        assertEquals(listOf("AB3D"), codes)
    }

    @Test
    fun tappingABoxShowsTheKeyboard() {
        val app = RuntimeEnvironment.getApplication()
        val view = InviteCodeInputView(app) {}
        view.getChildAt(1).performClick()
        assertTrue(shadowOf(app.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).isSoftInputVisible)
    }
}
