/*
 * An EditText that passes text through EmojiSpans.createEmojiString at its line height, both on
 * setText and when inserting an emoji or pasting. addEmoji inserts one emoji at the cursor.
 * deleteEmoji sends a soft-keyboard delete key event, so removal goes through the normal key
 * handling. Paste is intercepted so that clipboard text is converted before it enters the buffer,
 * and a text-size change converts the current text again.
 */
package com.ss.android.emoji.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.EditText;

import com.ss.android.emoji.model.EmojiModel;

import app.emoji2.EmojiSpans;

public class EmojiEditText extends EditText {
    public EmojiEditText(Context context) {
        super(context);
    }

    public EmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmojiEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addEmoji(EmojiModel emojiModel) {
        // Null or invalid models are dropped: those with an empty value, no drawable id, or a code
        // of 0 or less.
        if (emojiModel == null || emojiModel.isInvalid()) {
            return;
        }

        // Inserts at the start of the selection; any selected text stays in place after the emoji.
        int currentPos = getSelectionStart();

        CharSequence emojiStr = EmojiSpans.createEmojiString(getContext(), emojiModel.getValue(),
                getLineHeight(), false);
        Editable editable = getText();
        editable.insert(currentPos, emojiStr);
    }

    public void deleteEmoji() {
        // Only ACTION_DOWN is sent, with zero times, repeat, meta state, device id and scan code;
        // the flags mark it as coming from a soft keyboard that keeps touch mode.
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN,
                KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        dispatchKeyEvent(event);
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Each link is checked because the clip, its first item or that item's text can be
            // null; non-text clips fall through to the default paste.
            if (clipManager != null && clipManager.getPrimaryClip() != null
                    && clipManager.getPrimaryClip().getItemAt(0) != null
                    && clipManager.getPrimaryClip().getItemAt(0).getText() != null) {
                String pasteMessage = clipManager.getPrimaryClip().getItemAt(0).getText().toString();
                int selectionStart = getSelectionStart();
                int selectionEnd = getSelectionEnd();

                Editable currentEditable = getText();
                if (currentEditable != null) {
                    try {
                        // Replaces the selected range, or inserts at the cursor when start equals
                        // end, with the converted clipboard text.
                        currentEditable.replace(selectionStart, selectionEnd, EmojiSpans.createEmojiString(getContext(),
                                pasteMessage, getLineHeight(), false));
                    } catch (Exception e) {
                        // On any failure, the raw clipboard text is appended to the end of the
                        // whole text, ignoring the selection; the setText override then converts
                        // the combined text.
                        setText(currentEditable + pasteMessage);
                    }


                }
                // Returning true stops the default paste, so the text is not inserted twice.
                return true;
            }
        }
        return super.onTextContextMenuItem(id);
    }

    @Override
    public void setText(CharSequence charSequence, BufferType type) {
        // The view's tag is overwritten with true on every call, replacing any tag set earlier.
        setTag(true);
        CharSequence result = EmojiSpans.createEmojiString(getContext(), charSequence, getLineHeight(), false);
        super.setText(result, type);
    }

    @Override
    public void setTextSize(int unit, float size) {
        float sizeBeforeSet = getTextSize();
        super.setTextSize(unit, size);

        float sizeAfterSet = getTextSize();
        if (sizeBeforeSet != sizeAfterSet) {
            // This conversion uses the new text size; setText then converts the result again at
            // the line height.
            setText(EmojiSpans.createEmojiString(getContext(), getText(), getTextSize(), false));
        }
    }
}
