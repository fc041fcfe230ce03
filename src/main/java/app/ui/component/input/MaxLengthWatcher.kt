/*
 * Enforces GroupNameInput's limit on typed text and forwards each change to its text listener.
 * After each edit it strips a trailing newline, measures the text with getStandardLength and cuts
 * anything past maxCount. It then fires the max-count listener once per reach of the limit and
 * updates the clear icon.
 */
package app.ui.component.input

import android.text.Editable
import android.text.TextWatcher
import app.community.util.getLastStandardCharIndex
import app.community.util.getStandardLength
import app.ui.component.input.GroupNameField.GroupNameInput

class MaxLengthWatcher(private val inputView: GroupNameInput) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        inputView.textChangeListener?.invoke(s.toString()) // 转发给 GroupNameInput
    }

    override fun afterTextChanged(s: Editable?) {
        val editable = s!!

        // setText re-enters this watcher with the cleaned text, so the length check runs in that
        // nested pass, and returning here avoids acting on the replaced editable.
        if (editable.isNotEmpty() && editable[editable.lastIndex] == '\n') {
            val cleaned = editable.subSequence(0, editable.lastIndex).toString()
            inputView.editText.setText(cleaned)
            inputView.editText.setSelection(cleaned.length)
            inputView.editText.requestFocus()
            return  // 注意：回调移交给下次 afterTextChanged 执行
        }

        val currentLength = getStandardLength(editable.toString())
        val isIncreasing = currentLength > inputView.previousLength
        // Updated before truncation, so a cut pass records the over-limit length.
        inputView.previousLength = currentLength

        if (currentLength > inputView.maxCount) {
            val target = editable.toString()
            val truncateIndex = getLastStandardCharIndex(target)
            // Deleting re-enters afterTextChanged with the shorter text.
            editable.delete(truncateIndex, editable.length)
            inputView.editText.setSelection(editable.toString().length)
            if (!inputView.maxReached) {
                inputView.maxCountListener?.invoke()
            }
            inputView.maxReached = true
            return
        }

        if (isIncreasing) {
            // Reaching this point means currentLength is within maxCount, so this clears
            // maxReached, but only when the text grew.
            inputView.maxReached = currentLength > inputView.maxCount
        }
        inputView.updateDeleteIconVisibility(editable.toString().isNotBlank())

    }
}
