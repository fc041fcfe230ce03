/*
 * One node of a page's view tree: tag name, properties, ordered children and an optional section
 * registry for its view.
 */
package app.lorvetra.page;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ViewNode {
    public String tagName;

    @NonNull
    public final List<ViewNode> children;

    public NodeProps props;

    public int depth;

    public boolean visible;

    /**
     * Keeps the node's own attributes while class styles are merged in.
     */
    public Map<String, String> pendingProps = new HashMap<>();

    public ViewRegistry section;

    public ViewNode() {
        this.children = new LinkedList<>();
    }
}
