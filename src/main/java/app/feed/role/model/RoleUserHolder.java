/*
 * Holds a mutable list of extended role users together with a current user entry, which stays null
 * until something assigns it.
 */
package app.feed.role.model;

import app.group.list.DetailedGroupInfo;

import com.android.community.supreme.generated.UserOuterClass;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

public final class RoleUserHolder {
    public final ArrayList<UserOuterClass.ExtendedRoleUser> roleUsers = new ArrayList<>();
    @Nullable
    public DetailedGroupInfo currentUser;
}
