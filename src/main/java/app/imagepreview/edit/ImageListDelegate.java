package app.imagepreview.edit;

import com.bytedance.mediachooser.album.AlbumHelper;
import com.bytedance.mediachooser.model.MediaAttachmentList;

import java.util.ArrayList;

/**
 * Hands lists too large for an intent's extras from the chooser to the preview screens, in one
 * process-wide instance: image paths, attachments and the media loaded by the chooser.
 */
public class ImageListDelegate {
    private static final ImageListDelegate INSTANCE = new ImageListDelegate();
    public final ArrayList<String> images = new ArrayList<>();
    public final MediaAttachmentList attachmentList = new MediaAttachmentList();
    public final ArrayList<AlbumHelper.MediaInfo> allLoadedMediaInfo = new ArrayList<>();

    public static ImageListDelegate getInstance() {
        return INSTANCE;
    }
}
