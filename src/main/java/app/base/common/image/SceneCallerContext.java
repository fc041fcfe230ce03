package app.base.common.image;

import com.facebook.net.TTCallerContext;

/** Caller context that carries the business scene tag of an image request (extra "scene_tag"). */
public class SceneCallerContext extends TTCallerContext {
}
