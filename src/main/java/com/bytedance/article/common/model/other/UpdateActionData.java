/*
 * Carries an action type fixed by the constructor, a public id and an action string behind a
 * getter and setter; the whole class is deprecated.
 */
package com.bytedance.article.common.model.other;

@Deprecated
public class UpdateActionData{
    @Deprecated
    public static final int TYPE_DIGG = 0;

    @Deprecated
    public static final int TYPE_CANCEL_DIGG = 5;

    public long mId;
    public int mActionType;

    private String action;
    public UpdateActionData(int type) {
        mActionType = type;
    }
    public String getAction() {
        return action;
    }
    public void setAction(String action) {
        this.action = action;
    }
}
