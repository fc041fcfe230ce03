/*
 * Carries a SettingsManager2 and a boolean, and passes both to the static
 * SettingsManager2.applyFlag when run.
 */
package app.adblock2;

public class SetFlagTask implements Runnable {
    public final SettingsManager2 owner;
    public final boolean enabled;

    public SetFlagTask(SettingsManager2 owner, boolean enabled) {
        this.owner = owner;
        this.enabled = enabled;
    }

    @Override
    public void run() {
        SettingsManager2.applyFlag(owner, enabled);
    }
}
