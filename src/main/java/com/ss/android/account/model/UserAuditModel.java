/*
 * Models a user's profile-edit audit state. Gson fills it from the @SerializedName keys, and it is
 * passed between Android components as a Parcelable. The outer model holds a current profile, an
 * audit entry and per-field edit counts, writing and reading its BaseModel part first through
 * super. Every Parcelable here writes its fields in a fixed order, and its Parcel constructor
 * reads them back in that same order. A Parcel stores values by position, so any new field must be
 * added to both methods at the same place.
 */
package com.ss.android.account.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.bytedance.utils.commonutils.keep.Keepable;
import com.google.gson.annotations.SerializedName;

public class UserAuditModel extends BaseModel implements Parcelable{

    @SerializedName("current_info")
    private UserModel currentModel;

    @SerializedName("common_audit_info")
    private AuditModel commonAuditModel;

    @SerializedName("common_edit_info")
    private CommonEditInfoModel commonEditInfo;

    public AuditModel getCommonAuditModel() {
        return commonAuditModel;
    }

    public CommonEditInfoModel getCommonEditInfo() {
        return commonEditInfo;
    }

    public UserModel getCurrentModel() {
        return currentModel;
    }

    public void setCommonAuditModel(AuditModel commonAuditModel) {
        this.commonAuditModel = commonAuditModel;
    }

    public void setCommonEditInfo(CommonEditInfoModel commonEditInfo) {
        this.commonEditInfo = commonEditInfo;
    }

    public void setCurrentModel(UserModel currentModel) {
        this.currentModel = currentModel;
    }

    /**
     * Parcel.readParcelable and typed arrays rebuild instances through this static field. It is
     * declared with the raw Creator type, so the overriding methods narrow their return types.
     */
    public static final Creator<UserAuditModel> CREATOR = new Creator() {
        @Override
        public UserAuditModel createFromParcel(Parcel in) {
            return new UserAuditModel(in);
        }

        @Override
        public UserAuditModel[] newArray(int size) {
            return new UserAuditModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The BaseModel part goes first, matching super(in) being the first step of the Parcel
        // constructor.
        super.writeToParcel(dest, flags);
        // writeParcelable also accepts null; it writes a marker that readParcelable turns back
        // into null.
        dest.writeParcelable(this.currentModel, flags);
        dest.writeParcelable(this.commonAuditModel, flags);
        dest.writeParcelable(this.commonEditInfo, flags);
    }

    /**
     * No-argument constructor that Gson uses before setting fields from JSON.
     */
    public UserAuditModel() {
    }

    public UserAuditModel(Parcel in) {
        super(in);
        // Passes each class's own loader so that readParcelable can find the class named in the
        // parcel.
        this.currentModel = (UserModel) in.readParcelable(UserModel.class.getClassLoader());
        this.commonAuditModel = (AuditModel) in.readParcelable(AuditModel.class.getClassLoader());
        this.commonEditInfo = (CommonEditInfoModel) in.readParcelable(CommonEditInfoModel.class.getClassLoader());
    }

    /**
     * Edit counts per profile field: avatar, background image, description, name and audit base
     * info, each held as an EditTimes.
     */
    public static class CommonEditInfoModel implements Parcelable{

        @SerializedName("avatar")
        private EditTimes avatar;
        @SerializedName("background_image")
        private EditTimes background;
        @SerializedName("description")
        private EditTimes description;
        @SerializedName("name")
        private EditTimes name;
        @SerializedName("audit_base_info")
        private EditTimes auditBaseInfo;
        
        /**
         * Reads avatar, description, name, background, then auditBaseInfo. This is not the
         * declaration order, but it matches writeToParcel exactly.
         */
        public CommonEditInfoModel(Parcel in) {
            this.avatar = (EditTimes) in.readParcelable(EditTimes.class.getClassLoader());
            this.description = (EditTimes) in.readParcelable(EditTimes.class.getClassLoader());
            this.name = (EditTimes) in.readParcelable(EditTimes.class.getClassLoader());
            this.background = (EditTimes) in.readParcelable(EditTimes.class.getClassLoader());
            this.auditBaseInfo = (EditTimes) in.readParcelable(EditTimes.class.getClassLoader());
        }

        public EditTimes getAuditBaseInfo() {
            return this.auditBaseInfo;
        }

        public EditTimes getAvatar() {
            return this.avatar;
        }

        public EditTimes getBackground() {
            return this.background;
        }

        public EditTimes getDescription() {
            return this.description;
        }

        public EditTimes getName() {
            return this.name;
        }

        public void setAuditBaseInfo(EditTimes auditBaseInfo) {
            this.auditBaseInfo = auditBaseInfo;
        }

        public void setAvatar(EditTimes avatar) {
            this.avatar = avatar;
        }

        public void setBackground(EditTimes background) {
            this.background = background;
        }

        public void setDescription(EditTimes description) {
            this.description = description;
        }

        public void setName(EditTimes name) {
            this.name = name;
        }

        public static final Creator<CommonEditInfoModel> CREATOR = new Creator() {
            @Override
            public CommonEditInfoModel createFromParcel(Parcel in) {
                return new CommonEditInfoModel(in);
            }

            @Override
            public CommonEditInfoModel[] newArray(int size) {
                return new CommonEditInfoModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Keep this order in step with the Parcel constructor above.
            dest.writeParcelable(this.avatar, flags);
            dest.writeParcelable(this.description, flags);
            dest.writeParcelable(this.name, flags);
            dest.writeParcelable(this.background, flags);
            dest.writeParcelable(this.auditBaseInfo, flags);
        }

        public CommonEditInfoModel() {
        }

        /**
         * Pair of counts read from left_update_times and total_times.
         */
        public static class EditTimes implements Parcelable{
            @SerializedName("left_update_times")
            private int leftUpdateTimes;
            @SerializedName("total_times")
            private int totalTimes;
            
            public EditTimes(Parcel in) {
                // totalTimes comes first, then leftUpdateTimes, the same order writeToParcel uses.
                this.totalTimes = in.readInt();
                this.leftUpdateTimes = in.readInt();
            }

            public int getLeftUpdateTimes() {
                return this.leftUpdateTimes;
            }

            public int getTotalTimes() {
                return this.totalTimes;
            }

            public void setLeftUpdateTimes(int leftUpdateTimes) {
                this.leftUpdateTimes = leftUpdateTimes;
            }

            public void setTotalTimes(int totalTimes) {
                this.totalTimes = totalTimes;
            }

            public static final Creator<EditTimes> CREATOR = new Creator() {
                @Override
                public EditTimes createFromParcel(Parcel in) {
                    return new EditTimes(in);
                }

                @Override
                public EditTimes[] newArray(int size) {
                    return new EditTimes[size];
                }
            };

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.totalTimes);
                dest.writeInt(this.leftUpdateTimes);
            }

            public EditTimes() {
            }
        }
    }

    /**
     * Gson-only model, not Parcelable, carrying the raw audit_status integer.
     */
    public static class UserAuditBgImgModel extends BaseModel implements Keepable {
        @SerializedName("audit_status")
        public int auditStatus;
    }

    /**
     * Audit entry: expiry time, auditing and personal flags, the profile under audit and an
     * integer audit type.
     */
    public static class AuditModel implements Parcelable{
        @SerializedName("audit_expire_time")
        private long auditExpireTime;
        @SerializedName("is_auditing")
        private boolean isAuditing;
        @SerializedName("is_personal_pgc")
        private boolean isPersonalPgc;
        @SerializedName("audit_info")
        private UserModel auditModel;
        @SerializedName("audit_type")
        private int auditType;

        public AuditModel() {
        }

        public long getAuditExpireTime() {
            return this.auditExpireTime;
        }

        public UserModel getAuditModel() {
            return this.auditModel;
        }

        public int getAuditType() {
            return this.auditType;
        }

        public boolean isAuditing() {
            return this.isAuditing;
        }

        public boolean isPersonalPgc() {
            return this.isPersonalPgc;
        }

        public void setAuditExpireTime(long auditExpireTime) {
            this.auditExpireTime = auditExpireTime;
        }

        public void setAuditModel(UserModel auditModel) {
            this.auditModel = auditModel;
        }

        public void setAuditType(int auditType) {
            this.auditType = auditType;
        }

        public void setAuditing(boolean auditing) {
            this.isAuditing = auditing;
        }

        public void setPersonalPgc(boolean personalPgc) {
            this.isPersonalPgc = personalPgc;
        }

        public static final Creator<AuditModel> CREATOR = new Creator() {
            @Override
            public AuditModel createFromParcel(Parcel in) {
                return new AuditModel(in);
            }

            @Override
            public Object[] newArray(int size) {
                return new AuditModel[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(this.auditExpireTime);
            // Booleans are written as a byte, 1 or 0. The reader tests != 0, so any nonzero byte
            // reads as true.
            dest.writeByte(this.isAuditing ? (byte) 1 : 0);
            dest.writeParcelable(this.auditModel, flags);
            dest.writeInt(this.auditType);
            dest.writeByte(this.isPersonalPgc ? (byte) 1 : 0);
        }

        /**
         * Read order is expire time, auditing byte, auditModel, auditType, personal-pgc byte, the
         * same as writeToParcel.
         */
        public AuditModel(Parcel in) {
            this.auditExpireTime = in.readLong();
            this.isAuditing = in.readByte() != 0;
            this.auditModel = (UserModel) in.readParcelable(UserModel.class.getClassLoader());
            this.auditType = in.readInt();
            this.isPersonalPgc = in.readByte() != 0;
        }
    }
}
