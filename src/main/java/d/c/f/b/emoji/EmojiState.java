/*
 * Holds one process-wide flag saying whether the emoji panel shows.
 */
package d.c.f.b.emoji;

public final class EmojiState {

    public static boolean  panelVisible = false;

}
