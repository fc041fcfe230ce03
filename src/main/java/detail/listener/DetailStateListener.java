/*
 * Interface that adds nothing to the state-change listener it extends.
 */
package detail.listener;

import com.bytedance.tiktok.base.listener.ITiktokStateChangeListener;

public interface DetailStateListener extends ITiktokStateChangeListener {
}
