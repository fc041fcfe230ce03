/*
 * Process-wide store for navigation data: the channel list, node lookups by id and by path, the
 * current and previous node and the current scheme. It also holds LiveData for the navigation
 * stack, the selected node and a visibility flag. Everything lives in static fields, so every
 * reader of INSTANCE and every static reader share one copy.
 */
package belvorix.net;

import androidx.lifecycle.MutableLiveData;

import com.ss.android.anywheredoor.model.struct.ChannelStruct;
import com.ss.android.anywheredoor.model.struct.NodeStruct;
import com.ss.android.anywheredoor.model.struct.SchemeStruct;

import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class AppCache {
    public static @Nullable
    NodeStruct currentNode;
    public static final AppCache INSTANCE = new AppCache();
    public static @Nullable
    NodeStruct previousNode;
    public static @Nullable
    SchemeStruct currentScheme;
    public static @NotNull
    List<ChannelStruct> channels = new ArrayList<>();
    public static @NotNull
    HashMap<String, NodeStruct> nodesById = new HashMap<>();
    public static @NotNull
    HashMap<String, NodeStruct> nodesByPath = new HashMap<>();
    /**
     * A MutableLiveData starts with no value, so observers receive nothing until something calls
     * setValue or postValue.
     */
    public static final @NotNull
    MutableLiveData<Deque<NodeStruct>> navStack = new MutableLiveData<>();
    public static final @NotNull
    MutableLiveData<NodeStruct> nodeLiveData = new MutableLiveData<>();
    public static final @NotNull
    MutableLiveData<Boolean> visibleLiveData = new MutableLiveData<>();

    // Reached through INSTANCE too (model.navStack ...), as the Kotlin callers read it.
    public @NotNull List<ChannelStruct> getChannels() { return channels; }
    public @Nullable NodeStruct getCurrentNode() { return currentNode; }
    /**
     * Changes only currentNode; previousNode and nodeLiveData are left as they are, so callers
     * must update them separately.
     */
    public void setCurrentNode(@Nullable NodeStruct node) { currentNode = node; }
    public @NotNull HashMap<String, NodeStruct> getNodesById() { return nodesById; }
    public @NotNull MutableLiveData<Deque<NodeStruct>> getNavStack() { return navStack; }
    public @NotNull MutableLiveData<NodeStruct> getNodeLiveData() { return nodeLiveData; }
    public @NotNull MutableLiveData<Boolean> getVisibleLiveData() { return visibleLiveData; }
}
