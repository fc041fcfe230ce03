/*
 * Mutable pair of an active flag and a group; the group starts as the user service group store's
 * current group at construction.
 */
package app.group.content.tabs;

import app.group.list.GroupInfo2;
import account.login.UserService;

import org.jetbrains.annotations.NotNull;

public final class ConfigHolder {
    public boolean active;
    @NotNull
    public GroupInfo2 group = UserService.instance.getGroupStore().getCurrentGroupOrDefault();
}
