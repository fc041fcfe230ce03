/*
 * Exposes one shared SimpleUGCLiveData instance through the static field instance.
 */
package com.bytedance.ugc.ugcbase;

import com.bytedance.ugc.ugclivedata.SimpleUGCLiveData;

public class DeleteActionLiveData extends SimpleUGCLiveData {
    public static final DeleteActionLiveData instance = new DeleteActionLiveData();
}
