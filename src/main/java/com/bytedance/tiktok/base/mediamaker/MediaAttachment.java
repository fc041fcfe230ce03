/*
 * Abstract attachment base that keeps the create type in a public field; getCreateType turns a
 * null or empty value into CREATE_TYPE_OTHER and stores it back.
 */
package com.bytedance.tiktok.base.mediamaker;

import android.text.TextUtils;

public abstract class MediaAttachment implements Attachment {
    private static final long serialVersionUID = -3176407103699678872L;

    public String createType = CREATE_TYPE_OTHER;

    @CreateType
    @Override
    public String getCreateType() {
        if (TextUtils.isEmpty(createType)) {
            createType = CREATE_TYPE_OTHER;
        }
        return createType;
    }

    public void setCreateType(String createType) {
        this.createType = createType;
    }

    /**
     * 清理缓存
     */
    public abstract void clearCache();
}
