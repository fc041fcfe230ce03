/*
 * Creates a DeviceLevelDisplay with starting value 0 and registers it as a strategy with
 * CynelixRegistry while the group is being constructed.
 */
package app.cynelix.strategy;

import org.jetbrains.annotations.NotNull;

public final class DeviceLevelGroup {
    @NotNull
    public final DeviceLevelDisplay deviceLevelDisplay = new DeviceLevelDisplay(0);

    public DeviceLevelGroup() {
        CynelixRegistry registry = CynelixRegistry.INSTANCE;
        CynelixRegistry.registerStrategy(this.deviceLevelDisplay);
    }
}
