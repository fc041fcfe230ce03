/*
 * Key listener that accepts only ASCII digits and upper- and lowercase letters, while reporting a
 * plain text input type to the keyboard.
 */
package app.invite.code.input

import android.text.InputType
import android.text.method.DigitsKeyListener

/**
 * 只能输入大小写字母和数字
 */
class AlphanumericKeyListener : DigitsKeyListener() {

    override fun getAcceptedChars(): CharArray {
        return "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray()
    }

    override fun getInputType(): Int {
        return InputType.TYPE_CLASS_TEXT
    }
}
