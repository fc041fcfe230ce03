/*
 * Implements the info holder interfaces of the UGC, follow and digg live data types at once, and
 * adds no members of its own.
 */
package app.ugc.holder;

import com.bytedance.ugc.ugcbase.DiggInfoLiveData;
import com.bytedance.ugc.ugcbase.FollowInfoLiveData;
import com.bytedance.ugc.ugcbase.UGCInfoLiveData;

public class UgcInfoHolder implements UGCInfoLiveData.InfoHolder, FollowInfoLiveData.InfoHolder, DiggInfoLiveData.InfoHolder {
}
