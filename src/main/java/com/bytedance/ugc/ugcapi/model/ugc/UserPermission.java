/*
 * Carries a user id and a list of UserPermType values across a Parcel, encoding each permission as
 * its enum ordinal. writeToParcel turns the list into integers, and the Parcel constructor maps
 * them back through UserPermType.values(). The enum's declaration order is therefore part of the
 * parcel format.
 */
package com.bytedance.ugc.ugcapi.model.ugc;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class UserPermission implements Parcelable {
    public long mUserId;
    public List<UserPermType> mPermissions;

    public UserPermission() {
    }

    public static final Parcelable.Creator<UserPermission> CREATOR = new Parcelable.Creator<UserPermission>() {
        public UserPermission createFromParcel(Parcel parcel) {
            return new UserPermission(parcel);
        }

        public UserPermission[] newArray(int size) {
            return new UserPermission[size];
        }
    };


    public UserPermission(Parcel in) {
        mUserId = in.readLong();
        ArrayList<Integer> perms = new ArrayList<>();
        in.readList(perms, Integer.class.getClassLoader());
        mPermissions = new ArrayList<>();
        for (Integer perm : perms) {
            // An ordinal beyond the enum's range throws ArrayIndexOutOfBoundsException, e.g. 5
            // when there are five constants. Reordering the enum changes what each stored number
            // means.
            mPermissions.add(UserPermType.values()[perm.intValue()]);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(mUserId);
        if (mPermissions != null) {
            ArrayList<Integer> permission = new ArrayList<>();
            for (UserPermType perm : mPermissions) {
                permission.add(perm.ordinal());
            }
            parcel.writeList(permission);
        } else {
            parcel.writeList(null);
        }
    }
}
