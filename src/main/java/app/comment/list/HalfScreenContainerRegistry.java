/*
 * Static maps keyed by integers; containers holds its groups strongly, while weakContainers lets a
 * group be collected once nothing else refers to it.
 */
package app.comment.list;

import com.bytedance.components.comment.widget.HalfScreenFragmentContainerGroup;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class HalfScreenContainerRegistry {


    public static HashMap<Integer, HalfScreenFragmentContainerGroup> containers = new HashMap<>();

    public static HashMap<Integer, WeakReference<HalfScreenFragmentContainerGroup>> weakContainers = new HashMap<>();

}
