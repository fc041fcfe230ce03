/*
 * Flags and text for one input mode: emoji, image, text and forwarding start allowed, while the
 * forward, image, sending and editing flags start false and content starts null.
 */
package app.comment.input;

public final class InputState {

    public final int mode;
    public boolean allowEmoji;
    public boolean allowImage;
    public boolean allowText;
    public boolean allowForward;
    public boolean isForward;
    public boolean isImage;
    public boolean isSending;
    public boolean isEditing;
    public String content;

    public InputState(int mode) {
        this.mode = mode;
        this.allowEmoji = true;
        this.allowImage = true;
        this.allowText = true;
        this.allowForward = true;
    }
}
