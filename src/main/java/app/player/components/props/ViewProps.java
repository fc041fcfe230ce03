/*
 * Declares the Lynx props a view accepts: anchor-type, defaulting to 0, and visible, defaulting to
 * 1.
 */
package app.player.components.props;

import com.lynx.tasm.behavior.LynxProp;

public interface ViewProps {
    @LynxProp(defaultInt = 0, name = "anchor-type")
    void setAnchorType(int anchorType);

    @LynxProp(defaultInt = 1, name = "visible")
    void setVisibility(int visible);
}
