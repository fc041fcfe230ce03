/*
 * Serializable set of flags for one group, covering which comment features are banned (face,
 * picture, gif, at, topic) and which forwarding and danmaku options are shown. The defaults ban
 * only pictures and gifs. Two factories give a fully locked model and one with all five bans
 * lifted. update merges another model so that bans only accumulate and show flags only drop. The
 * copy constructor clones every field.
 */
package com.bytedance.components.comment.model;

import java.io.Serializable;

public class CommentBanStateModel implements Serializable {
    public long groupId;

    public boolean banFace = false;
    public boolean banPic = true;
    public boolean banGif = true;
    public boolean banAt = false;
    public boolean banTopic = false;

    public boolean showForward = true;
    public boolean showDanmaku = false;
    public boolean enbleDanmaku = true;
    public boolean checkDanmaku = false;

    public CommentBanStateModel() {

    }

    /**
     * Every ban is on, and every show and enable flag is off.
     */
    public static CommentBanStateModel newBanAllStateMode() {
        CommentBanStateModel model = new CommentBanStateModel();
        model.banFace = true;
        model.banPic = true;
        model.banGif = true;
        model.banAt = true;
        model.banTopic = true;

        model.showForward = false;
        model.showDanmaku = false;
        model.enbleDanmaku = false;
        model.checkDanmaku = false;

        return model;
    }

    /**
     * All five bans are lifted and forwarding is shown, while all danmaku flags are off.
     */
    public static CommentBanStateModel newForceBanStateMode() {
        CommentBanStateModel model = new CommentBanStateModel();

        model.banFace = false;
        model.banPic = false;
        model.banGif = false;
        model.banAt = false;
        model.banTopic = false;

        model.showForward = true;
        model.showDanmaku = false;
        model.enbleDanmaku = false;
        model.checkDanmaku = false;
        return model;
    }

    public void update(CommentBanStateModel newModel) {
        if (newModel == null) {
            return;
        }

        // Ban flags merge with OR, so once true they stay true; banAt false merged with true gives
        // true.
        this.banFace = this.banFace | newModel.banFace;
        this.banPic = this.banPic | newModel.banPic;
        this.banGif = this.banGif | newModel.banGif;
        this.banAt = this.banAt | newModel.banAt;
        this.banTopic = this.banTopic | newModel.banTopic;

        // Show flags merge with AND, so any model that hides an option hides it for good.
        // checkDanmaku and groupId are not merged and keep their current values.
        this.showForward = this.showForward & newModel.showForward;
        this.showDanmaku = this.showDanmaku & newModel.showDanmaku;
        this.enbleDanmaku = this.enbleDanmaku & newModel.enbleDanmaku;
    }

    public CommentBanStateModel(CommentBanStateModel oldModel) {
        // A null source leaves the field defaults in place, with groupId 0.
        if (oldModel == null) {
            return;
        }
        this.groupId = oldModel.groupId;
        this.banFace = oldModel.banFace;
        this.banPic = oldModel.banPic;
        this.banGif = oldModel.banGif;
        this.banAt = oldModel.banAt;
        this.banTopic = oldModel.banTopic;

        this.showForward = oldModel.showForward;
        this.showDanmaku = oldModel.showDanmaku;
        this.enbleDanmaku = oldModel.enbleDanmaku;
        this.checkDanmaku = oldModel.checkDanmaku;
    }
}
