package com.android.community.supreme.generated;

import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class UserOuterClass {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_ExtendedRoleUser_LogPbEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ExtendedRoleUser_LogPbEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_ExtendedRoleUser_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_ExtendedRoleUser_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_RedPoint_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_RedPoint_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_User_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_User_fieldAccessorTable;

    public static final class RedPoint extends GeneratedMessageV3 implements RedPointOrBuilder {
        public static final int COMMENT_NOTICE_COUNT_FIELD_NUMBER = 3;
        public static final int COMMENT_NOTICE_TIMESTAMP_FIELD_NUMBER = 4;
        private static final RedPoint DEFAULT_INSTANCE = new RedPoint();
        private static final Parser<RedPoint> PARSER = new AbstractParser<RedPoint>() {
            @Override
            public RedPoint parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RedPoint(input, extensionRegistry);
            }
        };
        public static final int SYSTEM_NOTICE_COUNT_FIELD_NUMBER = 1;
        public static final int SYSTEM_NOTICE_TIMESTAMP_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private int commentNoticeCount_;
        private long commentNoticeTimestamp_;
        private byte memoizedIsInitialized;
        private int systemNoticeCount_;
        private long systemNoticeTimestamp_;

        private RedPoint(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private RedPoint() {
            this.memoizedIsInitialized = (byte) -1;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RedPoint(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.systemNoticeCount_ = input.readInt32();
                            } else if (tag == 16) {
                                this.systemNoticeTimestamp_ = input.readInt64();
                            } else if (tag == 24) {
                                this.commentNoticeCount_ = input.readInt32();
                            } else if (tag == 32) {
                                this.commentNoticeTimestamp_ = input.readInt64();
                            } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    }
                } finally {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            throw new NullPointerException();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserOuterClass.internal_static_RedPoint_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserOuterClass.internal_static_RedPoint_fieldAccessorTable.ensureFieldAccessorsInitialized(RedPoint.class, Builder.class);
        }

        @Override
        public int getSystemNoticeCount() {
            return this.systemNoticeCount_;
        }

        @Override
        public long getSystemNoticeTimestamp() {
            return this.systemNoticeTimestamp_;
        }

        @Override
        public int getCommentNoticeCount() {
            return this.commentNoticeCount_;
        }

        @Override
        public long getCommentNoticeTimestamp() {
            return this.commentNoticeTimestamp_;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            int systemNoticeCount = this.systemNoticeCount_;
            if (systemNoticeCount != 0) {
                output.writeInt32(1, systemNoticeCount);
            }
            long systemNoticeTimestamp = this.systemNoticeTimestamp_;
            if (systemNoticeTimestamp != 0) {
                output.writeInt64(2, systemNoticeTimestamp);
            }
            int commentNoticeCount = this.commentNoticeCount_;
            if (commentNoticeCount != 0) {
                output.writeInt32(3, commentNoticeCount);
            }
            long commentNoticeTimestamp = this.commentNoticeTimestamp_;
            if (commentNoticeTimestamp != 0) {
                output.writeInt64(4, commentNoticeTimestamp);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            int systemNoticeCount = this.systemNoticeCount_;
            int size = 0;
            if (systemNoticeCount != 0) {
                size = 0 + CodedOutputStream.computeInt32Size(1, systemNoticeCount);
            }
            long systemNoticeTimestamp = this.systemNoticeTimestamp_;
            if (systemNoticeTimestamp != 0) {
                size += CodedOutputStream.computeInt64Size(2, systemNoticeTimestamp);
            }
            int commentNoticeCount = this.commentNoticeCount_;
            if (commentNoticeCount != 0) {
                size += CodedOutputStream.computeInt32Size(3, commentNoticeCount);
            }
            long commentNoticeTimestamp = this.commentNoticeTimestamp_;
            if (commentNoticeTimestamp != 0) {
                size += CodedOutputStream.computeInt64Size(4, commentNoticeTimestamp);
            }
            int serializedSize = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = serializedSize;
            return serializedSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof RedPoint)) {
                return super.equals(obj);
            }
            RedPoint other = (RedPoint) obj;
            if (getSystemNoticeCount() != other.getSystemNoticeCount()) {
                return false;
            }
            if (getSystemNoticeTimestamp() != other.getSystemNoticeTimestamp()) {
                return false;
            }
            if (getCommentNoticeCount() != other.getCommentNoticeCount()) {
                return false;
            }
            if (getCommentNoticeTimestamp() != other.getCommentNoticeTimestamp()) {
                return false;
            }
            return this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + SYSTEM_NOTICE_COUNT_FIELD_NUMBER;
            hash = (53 * hash) + getSystemNoticeCount();
            hash = (37 * hash) + SYSTEM_NOTICE_TIMESTAMP_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getSystemNoticeTimestamp());
            hash = (37 * hash) + COMMENT_NOTICE_COUNT_FIELD_NUMBER;
            hash = (53 * hash) + getCommentNoticeCount();
            hash = (37 * hash) + COMMENT_NOTICE_TIMESTAMP_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getCommentNoticeTimestamp());
            hash = (29 * hash) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static RedPoint parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RedPoint parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RedPoint parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RedPoint parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RedPoint parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RedPoint parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RedPoint parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RedPoint parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RedPoint parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static RedPoint parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static RedPoint parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RedPoint parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RedPoint prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RedPointOrBuilder {
            private int commentNoticeCount_;
            private long commentNoticeTimestamp_;
            private int systemNoticeCount_;
            private long systemNoticeTimestamp_;

            public static final Descriptors.Descriptor getDescriptor() {
                return UserOuterClass.internal_static_RedPoint_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return UserOuterClass.internal_static_RedPoint_fieldAccessorTable.ensureFieldAccessorsInitialized(RedPoint.class, Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                this.systemNoticeCount_ = 0;
                this.systemNoticeTimestamp_ = 0L;
                this.commentNoticeCount_ = 0;
                this.commentNoticeTimestamp_ = 0L;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserOuterClass.internal_static_RedPoint_descriptor;
            }

            @Override
            public RedPoint getDefaultInstanceForType() {
                return RedPoint.getDefaultInstance();
            }

            @Override
            public RedPoint build() {
                RedPoint result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public RedPoint buildPartial() {
                RedPoint result = new RedPoint(this);
                result.systemNoticeCount_ = this.systemNoticeCount_;
                result.systemNoticeTimestamp_ = this.systemNoticeTimestamp_;
                result.commentNoticeCount_ = this.commentNoticeCount_;
                result.commentNoticeTimestamp_ = this.commentNoticeTimestamp_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RedPoint) {
                    return mergeFrom((RedPoint) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(RedPoint other) {
                if (other == RedPoint.getDefaultInstance()) {
                    return this;
                }
                if (other.getSystemNoticeCount() != 0) {
                    setSystemNoticeCount(other.getSystemNoticeCount());
                }
                if (other.getSystemNoticeTimestamp() != 0) {
                    setSystemNoticeTimestamp(other.getSystemNoticeTimestamp());
                }
                if (other.getCommentNoticeCount() != 0) {
                    setCommentNoticeCount(other.getCommentNoticeCount());
                }
                if (other.getCommentNoticeTimestamp() != 0) {
                    setCommentNoticeTimestamp(other.getCommentNoticeTimestamp());
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                RedPoint parsedMessage = null;
                try {
                    try {
                        RedPoint parsedMessage2 = RedPoint.PARSER.parsePartialFrom(input, extensionRegistry);
                        if (parsedMessage2 != null) {
                            mergeFrom(parsedMessage2);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (RedPoint) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
            }

            @Override
            public int getSystemNoticeCount() {
                return this.systemNoticeCount_;
            }

            public Builder setSystemNoticeCount(int value) {
                this.systemNoticeCount_ = value;
                onChanged();
                return this;
            }

            public Builder clearSystemNoticeCount() {
                this.systemNoticeCount_ = 0;
                onChanged();
                return this;
            }

            @Override
            public long getSystemNoticeTimestamp() {
                return this.systemNoticeTimestamp_;
            }

            public Builder setSystemNoticeTimestamp(long value) {
                this.systemNoticeTimestamp_ = value;
                onChanged();
                return this;
            }

            public Builder clearSystemNoticeTimestamp() {
                this.systemNoticeTimestamp_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public int getCommentNoticeCount() {
                return this.commentNoticeCount_;
            }

            public Builder setCommentNoticeCount(int value) {
                this.commentNoticeCount_ = value;
                onChanged();
                return this;
            }

            public Builder clearCommentNoticeCount() {
                this.commentNoticeCount_ = 0;
                onChanged();
                return this;
            }

            @Override
            public long getCommentNoticeTimestamp() {
                return this.commentNoticeTimestamp_;
            }

            public Builder setCommentNoticeTimestamp(long value) {
                this.commentNoticeTimestamp_ = value;
                onChanged();
                return this;
            }

            public Builder clearCommentNoticeTimestamp() {
                this.commentNoticeTimestamp_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }

        public static RedPoint getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RedPoint> parser() {
            return PARSER;
        }

        @Override
        public Parser<RedPoint> getParserForType() {
            return PARSER;
        }

        @Override
        public RedPoint getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface RedPointOrBuilder extends MessageOrBuilder {
        int getCommentNoticeCount();

        long getCommentNoticeTimestamp();

        int getSystemNoticeCount();

        long getSystemNoticeTimestamp();
    }

    public static final class ExtendedRoleUser extends GeneratedMessageV3 implements ExtendedRoleUserOrBuilder {
        public static final int AVATAR_FIELD_NUMBER = 3;
        private static final ExtendedRoleUser DEFAULT_INSTANCE = new ExtendedRoleUser();
        public static final int JOIN_TIME_FIELD_NUMBER = 6;
        public static final int LOG_PB_FIELD_NUMBER = 9;
        public static final int NICKNAME_FIELD_NUMBER = 2;
        private static final Parser<ExtendedRoleUser> PARSER = new AbstractParser<ExtendedRoleUser>() {
            @Override
            public ExtendedRoleUser parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new ExtendedRoleUser(input, extensionRegistry);
            }
        };
        public static final int ROLE_FIELD_NUMBER = 5;
        public static final int SOURCE_COUNT_FIELD_NUMBER = 7;
        public static final int SOURCE_LIST_FIELD_NUMBER = 8;
        public static final int UID_FIELD_NUMBER = 1;
        public static final int USER_TYPE_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0;
        private Common.Image avatar_;
        private int bitField0_;
        private long joinTime_;
        private MapField<String, String> logPb_;
        private byte memoizedIsInitialized;
        private volatile Object nickname_;
        private int role_;
        private int sourceCount_;
        private List<SourceOuterClass.Source> sourceList_;
        private long uid_;
        private int userType_;

        private ExtendedRoleUser(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private ExtendedRoleUser() {
            this.memoizedIsInitialized = (byte) -1;
            this.nickname_ = "";
            this.userType_ = 0;
            this.role_ = 0;
            this.sourceList_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private ExtendedRoleUser(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry != null) {
                int mutable_bitField0_ = 0;
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag != 8) {
                                if (tag == 18) {
                                    this.nickname_ = input.readStringRequireUtf8();
                                } else if (tag == 26) {
                                    Common.Image.Builder subBuilder = this.avatar_ != null ? this.avatar_.toBuilder() : null;
                                    this.avatar_ = input.readMessage(Common.Image.parser(), extensionRegistry);
                                    if (subBuilder != null) {
                                        subBuilder.mergeFrom(this.avatar_);
                                        this.avatar_ = subBuilder.buildPartial();
                                    }
                                } else if (tag == 32) {
                                    this.userType_ = input.readEnum();
                                } else if (tag == 40) {
                                    this.role_ = input.readEnum();
                                } else if (tag == 48) {
                                    this.joinTime_ = input.readInt64();
                                } else if (tag == 56) {
                                    this.sourceCount_ = input.readInt32();
                                } else if (tag == 66) {
                                    if ((mutable_bitField0_ & 128) != 128) {
                                        this.sourceList_ = new ArrayList<>();
                                        mutable_bitField0_ |= 128;
                                    }
                                    this.sourceList_.add(input.readMessage(SourceOuterClass.Source.parser(), extensionRegistry));
                                } else if (tag == 74) {
                                    if ((mutable_bitField0_ & 256) != 256) {
                                        this.logPb_ = MapField.newMapField(LogPbDefaultEntryHolder.defaultEntry);
                                        mutable_bitField0_ |= 256;
                                    }
                                    MapEntry<String, String> logPb = input.readMessage(LogPbDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                                    this.logPb_.getMutableMap().put(logPb.getKey(), logPb.getValue());
                                } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                this.uid_ = input.readInt64();
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    } catch (Throwable th) {
                        if ((mutable_bitField0_ & 128) == 128) {
                            this.sourceList_ = Collections.unmodifiableList(this.sourceList_);
                        }
                        this.unknownFields = unknownFields.build();
                        makeExtensionsImmutable();
                        throw th;
                    }
                }
                if ((mutable_bitField0_ & 128) == 128) {
                    this.sourceList_ = Collections.unmodifiableList(this.sourceList_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
                return;
            }
            throw new NullPointerException();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserOuterClass.internal_static_ExtendedRoleUser_descriptor;
        }

        @Override
        public MapField internalGetMapField(int number) {
            if (number == 9) {
                return internalGetLogPb();
            }
            throw new RuntimeException("Invalid map field number: " + number);
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserOuterClass.internal_static_ExtendedRoleUser_fieldAccessorTable.ensureFieldAccessorsInitialized(ExtendedRoleUser.class, Builder.class);
        }

        @Override
        public long getUid() {
            return this.uid_;
        }

        @Override
        public String getNickname() {
            Object ref = this.nickname_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.nickname_ = s;
            return s;
        }

        @Override
        public ByteString getNicknameBytes() {
            Object ref = this.nickname_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.nickname_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean hasAvatar() {
            return this.avatar_ != null;
        }

        @Override
        public Common.Image getAvatar() {
            Common.Image image = this.avatar_;
            return image == null ? Common.Image.getDefaultInstance() : image;
        }

        @Override
        public Common.ImageOrBuilder getAvatarOrBuilder() {
            return getAvatar();
        }

        @Override
        public int getUserTypeValue() {
            return this.userType_;
        }

        @Override
        public UserType getUserType() {
            UserType result = UserType.valueOf(this.userType_);
            return result == null ? UserType.UNRECOGNIZED : result;
        }

        @Override
        public int getRoleValue() {
            return this.role_;
        }

        @Override
        public Common.RoleType getRole() {
            Common.RoleType result = Common.RoleType.valueOf(this.role_);
            return result == null ? Common.RoleType.UNRECOGNIZED : result;
        }

        @Override
        public long getJoinTime() {
            return this.joinTime_;
        }

        @Override
        public int getSourceCount() {
            return this.sourceCount_;
        }

        @Override
        public List<SourceOuterClass.Source> getSourceListList() {
            return this.sourceList_;
        }

        @Override
        public List<? extends SourceOuterClass.SourceOrBuilder> getSourceListOrBuilderList() {
            return this.sourceList_;
        }

        @Override
        public int getSourceListCount() {
            return this.sourceList_.size();
        }

        @Override
        public SourceOuterClass.Source getSourceList(int index) {
            return this.sourceList_.get(index);
        }

        @Override
        public SourceOuterClass.SourceOrBuilder getSourceListOrBuilder(int index) {
            return this.sourceList_.get(index);
        }

        private MapField<String, String> internalGetLogPb() {
            MapField<String, String> mapField = this.logPb_;
            if (mapField == null) {
                return MapField.emptyMapField(LogPbDefaultEntryHolder.defaultEntry);
            }
            return mapField;
        }

        @Override
        public int getLogPbCount() {
            return internalGetLogPb().getMap().size();
        }

        @Override
        public boolean containsLogPb(String key) {
            if (key != null) {
                return internalGetLogPb().getMap().containsKey(key);
            }
            throw new NullPointerException();
        }

        @Override
        @Deprecated
        public Map<String, String> getLogPb() {
            return getLogPbMap();
        }

        @Override
        public Map<String, String> getLogPbMap() {
            return internalGetLogPb().getMap();
        }

        @Override
        public String getLogPbOrDefault(String key, String defaultValue) {
            if (key != null) {
                Map<String, String> map = internalGetLogPb().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }
            throw new NullPointerException();
        }

        @Override
        public String getLogPbOrThrow(String key) {
            if (key != null) {
                Map<String, String> map = internalGetLogPb().getMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }
            throw new NullPointerException();
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            long uid = this.uid_;
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            if (!getNicknameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.nickname_);
            }
            if (this.avatar_ != null) {
                output.writeMessage(3, getAvatar());
            }
            if (this.userType_ != UserType.Normal.getNumber()) {
                output.writeEnum(4, this.userType_);
            }
            if (this.role_ != Common.RoleType.Undefined.getNumber()) {
                output.writeEnum(5, this.role_);
            }
            long joinTime = this.joinTime_;
            if (joinTime != 0) {
                output.writeInt64(6, joinTime);
            }
            int sourceCount = this.sourceCount_;
            if (sourceCount != 0) {
                output.writeInt32(7, sourceCount);
            }
            for (int i = 0; i < this.sourceList_.size(); i++) {
                output.writeMessage(8, this.sourceList_.get(i));
            }
            GeneratedMessageV3.serializeStringMapTo(output, internalGetLogPb(), LogPbDefaultEntryHolder.defaultEntry, 9);
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size;
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            long uid = this.uid_;
            if (uid != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, uid);
            } else {
                size = 0;
            }
            if (!getNicknameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.nickname_);
            }
            if (this.avatar_ != null) {
                size += CodedOutputStream.computeMessageSize(3, getAvatar());
            }
            if (this.userType_ != UserType.Normal.getNumber()) {
                size += CodedOutputStream.computeEnumSize(4, this.userType_);
            }
            if (this.role_ != Common.RoleType.Undefined.getNumber()) {
                size += CodedOutputStream.computeEnumSize(5, this.role_);
            }
            long joinTime = this.joinTime_;
            if (joinTime != 0) {
                size += CodedOutputStream.computeInt64Size(6, joinTime);
            }
            int sourceCount = this.sourceCount_;
            if (sourceCount != 0) {
                size += CodedOutputStream.computeInt32Size(7, sourceCount);
            }
            for (int i = 0; i < this.sourceList_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(8, this.sourceList_.get(i));
            }
            for (Map.Entry<String, String> entry : internalGetLogPb().getMap().entrySet()) {
                MapEntry<String, String> logPb__ = LogPbDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build();
                size += CodedOutputStream.computeMessageSize(9, logPb__);
            }
            int totalSize = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = totalSize;
            return totalSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ExtendedRoleUser)) {
                return super.equals(obj);
            }
            ExtendedRoleUser other = (ExtendedRoleUser) obj;
            if (getUid() != other.getUid()) {
                return false;
            }
            if (!getNickname().equals(other.getNickname())) {
                return false;
            }
            if (hasAvatar() != other.hasAvatar()) {
                return false;
            }
            if (hasAvatar() && !getAvatar().equals(other.getAvatar())) {
                return false;
            }
            if (this.userType_ != other.userType_) {
                return false;
            }
            if (this.role_ != other.role_) {
                return false;
            }
            if (getJoinTime() != other.getJoinTime()) {
                return false;
            }
            if (getSourceCount() != other.getSourceCount()) {
                return false;
            }
            if (!getSourceListList().equals(other.getSourceListList())) {
                return false;
            }
            if (!internalGetLogPb().equals(other.internalGetLogPb())) {
                return false;
            }
            return this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + UID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getUid());
            hash = (37 * hash) + NICKNAME_FIELD_NUMBER;
            hash = (53 * hash) + getNickname().hashCode();
            if (hasAvatar()) {
                hash = (37 * hash) + AVATAR_FIELD_NUMBER;
                hash = (53 * hash) + getAvatar().hashCode();
            }
            hash = (37 * hash) + USER_TYPE_FIELD_NUMBER;
            hash = (53 * hash) + this.userType_;
            hash = (37 * hash) + ROLE_FIELD_NUMBER;
            hash = (53 * hash) + this.role_;
            hash = (37 * hash) + JOIN_TIME_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getJoinTime());
            hash = (37 * hash) + SOURCE_COUNT_FIELD_NUMBER;
            hash = (53 * hash) + getSourceCount();
            if (getSourceListCount() > 0) {
                hash = (37 * hash) + SOURCE_LIST_FIELD_NUMBER;
                hash = (53 * hash) + getSourceListList().hashCode();
            }
            if (!internalGetLogPb().getMap().isEmpty()) {
                hash = (37 * hash) + LOG_PB_FIELD_NUMBER;
                hash = (53 * hash) + internalGetLogPb().hashCode();
            }
            hash = (29 * hash) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ExtendedRoleUser parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExtendedRoleUser parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExtendedRoleUser parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExtendedRoleUser parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExtendedRoleUser parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static ExtendedRoleUser parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static ExtendedRoleUser parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExtendedRoleUser parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static ExtendedRoleUser parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ExtendedRoleUser parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ExtendedRoleUser parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ExtendedRoleUser parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ExtendedRoleUser prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ExtendedRoleUserOrBuilder {
            private SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> avatarBuilder_;
            private Common.Image avatar_;
            private int bitField0_;
            private long joinTime_;
            private MapField<String, String> logPb_;
            private Object nickname_;
            private int role_;
            private int sourceCount_;
            private RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> sourceListBuilder_;
            private List<SourceOuterClass.Source> sourceList_;
            private long uid_;
            private int userType_;

            @Override
            public MapField internalGetMapField(int number) {
                if (number == 9) {
                    return internalGetLogPb();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            @Override
            public MapField internalGetMutableMapField(int number) {
                if (number == 9) {
                    return internalGetMutableLogPb();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return UserOuterClass.internal_static_ExtendedRoleUser_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return UserOuterClass.internal_static_ExtendedRoleUser_fieldAccessorTable.ensureFieldAccessorsInitialized(ExtendedRoleUser.class, Builder.class);
            }

            private Builder() {
                this.nickname_ = "";
                this.userType_ = 0;
                this.role_ = 0;
                this.sourceList_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.nickname_ = "";
                this.userType_ = 0;
                this.role_ = 0;
                this.sourceList_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getSourceListFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                this.uid_ = 0L;
                this.nickname_ = "";
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.avatar_ = null;
                } else {
                    this.avatar_ = null;
                    this.avatarBuilder_ = null;
                }
                this.userType_ = 0;
                this.role_ = 0;
                this.joinTime_ = 0L;
                this.sourceCount_ = 0;
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.sourceList_ = Collections.emptyList();
                    this.bitField0_ &= -129;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                internalGetMutableLogPb().clear();
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserOuterClass.internal_static_ExtendedRoleUser_descriptor;
            }

            @Override
            public ExtendedRoleUser getDefaultInstanceForType() {
                return ExtendedRoleUser.getDefaultInstance();
            }

            @Override
            public ExtendedRoleUser build() {
                ExtendedRoleUser result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public ExtendedRoleUser buildPartial() {
                ExtendedRoleUser result = new ExtendedRoleUser(this);
                int to_bitField0_ = 0;
                result.uid_ = this.uid_;
                result.nickname_ = this.nickname_;
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.avatar_ = this.avatar_;
                } else {
                    result.avatar_ = singleFieldBuilderV3.build();
                }
                result.userType_ = this.userType_;
                result.role_ = this.role_;
                result.joinTime_ = this.joinTime_;
                result.sourceCount_ = this.sourceCount_;
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 128) == 128) {
                        this.sourceList_ = Collections.unmodifiableList(this.sourceList_);
                        this.bitField0_ &= -129;
                    }
                    result.sourceList_ = this.sourceList_;
                } else {
                    result.sourceList_ = repeatedFieldBuilderV3.build();
                }
                result.logPb_ = internalGetLogPb();
                result.logPb_.makeImmutable();
                result.bitField0_ = to_bitField0_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof ExtendedRoleUser) {
                    return mergeFrom((ExtendedRoleUser) other);
                }
                super.mergeFrom(other);
                return this;
            }

            private void ensureSourceListIsMutable() {
                if ((this.bitField0_ & 128) != 128) {
                    this.sourceList_ = new ArrayList<>(this.sourceList_);
                    this.bitField0_ |= 128;
                }
            }

            @Override
            public long getUid() {
                return this.uid_;
            }

            public Builder setUid(long value) {
                this.uid_ = value;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                this.uid_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public String getNickname() {
                Object ref = this.nickname_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.nickname_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getNicknameBytes() {
                Object ref = this.nickname_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.nickname_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setNickname(String value) {
                if (value != null) {
                    this.nickname_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearNickname() {
                this.nickname_ = ExtendedRoleUser.getDefaultInstance().getNickname();
                onChanged();
                return this;
            }

            public Builder setNicknameBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.nickname_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasAvatar() {
                return (this.avatarBuilder_ == null && this.avatar_ == null) ? false : true;
            }

            @Override
            public Common.Image getAvatar() {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Common.Image image = this.avatar_;
                    return image == null ? Common.Image.getDefaultInstance() : image;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setAvatar(Common.Image value) {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if (value != null) {
                        this.avatar_ = value;
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setAvatar(Common.Image.Builder builderForValue) {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.avatar_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeAvatar(Common.Image value) {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Common.Image image = this.avatar_;
                    if (image != null) {
                        this.avatar_ = Common.Image.newBuilder(image).mergeFrom(value).buildPartial();
                    } else {
                        this.avatar_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearAvatar() {
                if (this.avatarBuilder_ == null) {
                    this.avatar_ = null;
                    onChanged();
                } else {
                    this.avatar_ = null;
                    this.avatarBuilder_ = null;
                }
                return this;
            }

            public Common.Image.Builder getAvatarBuilder() {
                onChanged();
                return getAvatarFieldBuilder().getBuilder();
            }

            @Override
            public Common.ImageOrBuilder getAvatarOrBuilder() {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                Common.Image image = this.avatar_;
                return image == null ? Common.Image.getDefaultInstance() : image;
            }

            private SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> getAvatarFieldBuilder() {
                if (this.avatarBuilder_ == null) {
                    this.avatarBuilder_ = new SingleFieldBuilderV3<>(getAvatar(), getParentForChildren(), isClean());
                    this.avatar_ = null;
                }
                return this.avatarBuilder_;
            }

            @Override
            public int getUserTypeValue() {
                return this.userType_;
            }

            public Builder setUserTypeValue(int value) {
                this.userType_ = value;
                onChanged();
                return this;
            }

            @Override
            public UserType getUserType() {
                UserType result = UserType.valueOf(this.userType_);
                return result == null ? UserType.UNRECOGNIZED : result;
            }

            public Builder setUserType(UserType value) {
                if (value != null) {
                    this.userType_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearUserType() {
                this.userType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public int getRoleValue() {
                return this.role_;
            }

            public Builder setRoleValue(int value) {
                this.role_ = value;
                onChanged();
                return this;
            }

            @Override
            public Common.RoleType getRole() {
                Common.RoleType result = Common.RoleType.valueOf(this.role_);
                return result == null ? Common.RoleType.UNRECOGNIZED : result;
            }

            public Builder setRole(Common.RoleType value) {
                if (value != null) {
                    this.role_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearRole() {
                this.role_ = 0;
                onChanged();
                return this;
            }

            @Override
            public long getJoinTime() {
                return this.joinTime_;
            }

            public Builder setJoinTime(long value) {
                this.joinTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearJoinTime() {
                this.joinTime_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public int getSourceCount() {
                return this.sourceCount_;
            }

            public Builder setSourceCount(int value) {
                this.sourceCount_ = value;
                onChanged();
                return this;
            }

            public Builder clearSourceCount() {
                this.sourceCount_ = 0;
                onChanged();
                return this;
            }

            @Override
            public List<SourceOuterClass.Source> getSourceListList() {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.sourceList_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            @Override
            public int getSourceListCount() {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.sourceList_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            @Override
            public SourceOuterClass.Source getSourceList(int index) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.sourceList_.get(index);
                }
                return repeatedFieldBuilderV3.getMessage(index);
            }

            public Builder setSourceList(int index, SourceOuterClass.Source value) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (value != null) {
                        ensureSourceListIsMutable();
                        this.sourceList_.set(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.setMessage(index, value);
                }
                return this;
            }

            public Builder setSourceList(int index, SourceOuterClass.Source.Builder builderForValue) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureSourceListIsMutable();
                    this.sourceList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addSourceList(SourceOuterClass.Source value) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (value != null) {
                        ensureSourceListIsMutable();
                        this.sourceList_.add(value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(value);
                }
                return this;
            }

            public Builder addSourceList(int index, SourceOuterClass.Source value) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if (value != null) {
                        ensureSourceListIsMutable();
                        this.sourceList_.add(index, value);
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    repeatedFieldBuilderV3.addMessage(index, value);
                }
                return this;
            }

            public Builder addSourceList(SourceOuterClass.Source.Builder builderForValue) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureSourceListIsMutable();
                    this.sourceList_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addSourceList(int index, SourceOuterClass.Source.Builder builderForValue) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureSourceListIsMutable();
                    this.sourceList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllSourceList(Iterable<? extends SourceOuterClass.Source> values) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureSourceListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.sourceList_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(values);
                }
                return this;
            }

            public Builder clearSourceList() {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.sourceList_ = Collections.emptyList();
                    this.bitField0_ &= -129;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeSourceList(int index) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureSourceListIsMutable();
                    this.sourceList_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(index);
                }
                return this;
            }

            public SourceOuterClass.Source.Builder getSourceListBuilder(int index) {
                return getSourceListFieldBuilder().getBuilder(index);
            }

            @Override
            public SourceOuterClass.SourceOrBuilder getSourceListOrBuilder(int index) {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.sourceList_.get(index);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends SourceOuterClass.SourceOrBuilder> getSourceListOrBuilderList() {
                RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> repeatedFieldBuilderV3 = this.sourceListBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.sourceList_);
            }

            public SourceOuterClass.Source.Builder addSourceListBuilder() {
                return getSourceListFieldBuilder().addBuilder(SourceOuterClass.Source.getDefaultInstance());
            }

            public SourceOuterClass.Source.Builder addSourceListBuilder(int index) {
                return getSourceListFieldBuilder().addBuilder(index, SourceOuterClass.Source.getDefaultInstance());
            }

            public List<SourceOuterClass.Source.Builder> getSourceListBuilderList() {
                return getSourceListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<SourceOuterClass.Source, SourceOuterClass.Source.Builder, SourceOuterClass.SourceOrBuilder> getSourceListFieldBuilder() {
                if (this.sourceListBuilder_ == null) {
                    this.sourceListBuilder_ = new RepeatedFieldBuilderV3<>(this.sourceList_, (this.bitField0_ & 128) == 128, getParentForChildren(), isClean());
                    this.sourceList_ = null;
                }
                return this.sourceListBuilder_;
            }

            private MapField<String, String> internalGetLogPb() {
                MapField<String, String> mapField = this.logPb_;
                if (mapField == null) {
                    return MapField.emptyMapField(LogPbDefaultEntryHolder.defaultEntry);
                }
                return mapField;
            }

            private MapField<String, String> internalGetMutableLogPb() {
                onChanged();
                if (this.logPb_ == null) {
                    this.logPb_ = MapField.newMapField(LogPbDefaultEntryHolder.defaultEntry);
                }
                if (!this.logPb_.isMutable()) {
                    this.logPb_ = this.logPb_.copy();
                }
                return this.logPb_;
            }

            @Override
            public int getLogPbCount() {
                return internalGetLogPb().getMap().size();
            }

            @Override
            public boolean containsLogPb(String key) {
                if (key != null) {
                    return internalGetLogPb().getMap().containsKey(key);
                }
                throw new NullPointerException();
            }

            @Override
            @Deprecated
            public Map<String, String> getLogPb() {
                return getLogPbMap();
            }

            @Override
            public Map<String, String> getLogPbMap() {
                return internalGetLogPb().getMap();
            }

            @Override
            public String getLogPbOrDefault(String key, String defaultValue) {
                if (key != null) {
                    Map<String, String> map = internalGetLogPb().getMap();
                    return map.containsKey(key) ? map.get(key) : defaultValue;
                }
                throw new NullPointerException();
            }

            @Override
            public String getLogPbOrThrow(String key) {
                if (key != null) {
                    Map<String, String> map = internalGetLogPb().getMap();
                    if (map.containsKey(key)) {
                        return map.get(key);
                    }
                    throw new IllegalArgumentException();
                }
                throw new NullPointerException();
            }

            public Builder clearLogPb() {
                internalGetMutableLogPb().getMutableMap().clear();
                return this;
            }

            public Builder removeLogPb(String key) {
                if (key != null) {
                    internalGetMutableLogPb().getMutableMap().remove(key);
                    return this;
                }
                throw new NullPointerException();
            }

            @Deprecated
            public Map<String, String> getMutableLogPb() {
                return internalGetMutableLogPb().getMutableMap();
            }

            public Builder putLogPb(String key, String value) {
                if (key == null) {
                    throw new NullPointerException();
                } else if (value != null) {
                    internalGetMutableLogPb().getMutableMap().put(key, value);
                    return this;
                } else {
                    throw new NullPointerException();
                }
            }

            public Builder putAllLogPb(Map<String, String> values) {
                internalGetMutableLogPb().getMutableMap().putAll(values);
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(ExtendedRoleUser other) {
                if (other == ExtendedRoleUser.getDefaultInstance()) {
                    return this;
                }
                if (other.getUid() != 0) {
                    setUid(other.getUid());
                }
                if (!other.getNickname().isEmpty()) {
                    this.nickname_ = other.nickname_;
                    onChanged();
                }
                if (other.hasAvatar()) {
                    mergeAvatar(other.getAvatar());
                }
                if (other.userType_ != 0) {
                    setUserTypeValue(other.getUserTypeValue());
                }
                if (other.role_ != 0) {
                    setRoleValue(other.getRoleValue());
                }
                if (other.getJoinTime() != 0) {
                    setJoinTime(other.getJoinTime());
                }
                if (other.getSourceCount() != 0) {
                    setSourceCount(other.getSourceCount());
                }
                if (this.sourceListBuilder_ == null) {
                    if (!other.sourceList_.isEmpty()) {
                        if (this.sourceList_.isEmpty()) {
                            this.sourceList_ = other.sourceList_;
                            this.bitField0_ &= -129;
                        } else {
                            ensureSourceListIsMutable();
                            this.sourceList_.addAll(other.sourceList_);
                        }
                        onChanged();
                    }
                } else if (!other.sourceList_.isEmpty()) {
                    if (this.sourceListBuilder_.isEmpty()) {
                        this.sourceListBuilder_.dispose();
                        this.sourceListBuilder_ = null;
                        this.sourceList_ = other.sourceList_;
                        this.bitField0_ &= -129;
                        this.sourceListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getSourceListFieldBuilder() : null;
                    } else {
                        this.sourceListBuilder_.addAllMessages(other.sourceList_);
                    }
                }
                internalGetMutableLogPb().mergeFrom(other.internalGetLogPb());
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                ExtendedRoleUser parsedMessage = null;
                try {
                    try {
                        ExtendedRoleUser parsedMessage2 = ExtendedRoleUser.PARSER.parsePartialFrom(input, extensionRegistry);
                        if (parsedMessage2 != null) {
                            mergeFrom(parsedMessage2);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (ExtendedRoleUser) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
            }
        }

        public static final class LogPbDefaultEntryHolder {
            public static final MapEntry<String, String> defaultEntry = MapEntry.newDefaultInstance(UserOuterClass.internal_static_ExtendedRoleUser_LogPbEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

            private LogPbDefaultEntryHolder() {
            }
        }

        public static ExtendedRoleUser getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ExtendedRoleUser> parser() {
            return PARSER;
        }

        @Override
        public Parser<ExtendedRoleUser> getParserForType() {
            return PARSER;
        }

        @Override
        public ExtendedRoleUser getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface ExtendedRoleUserOrBuilder extends MessageOrBuilder {
        boolean containsLogPb(String key);

        Common.Image getAvatar();

        Common.ImageOrBuilder getAvatarOrBuilder();

        long getJoinTime();

        @Deprecated
        Map<String, String> getLogPb();

        int getLogPbCount();

        Map<String, String> getLogPbMap();

        String getLogPbOrDefault(String key, String defaultValue);

        String getLogPbOrThrow(String key);

        String getNickname();

        ByteString getNicknameBytes();

        Common.RoleType getRole();

        int getRoleValue();

        int getSourceCount();

        SourceOuterClass.Source getSourceList(int index);

        int getSourceListCount();

        List<SourceOuterClass.Source> getSourceListList();

        SourceOuterClass.SourceOrBuilder getSourceListOrBuilder(int index);

        List<? extends SourceOuterClass.SourceOrBuilder> getSourceListOrBuilderList();

        long getUid();

        UserType getUserType();

        int getUserTypeValue();

        boolean hasAvatar();
    }

    public static final class User extends GeneratedMessageV3 implements UserOrBuilder {
        public static final int AVATAR_FIELD_NUMBER = 3;
        public static final int DESC_FIELD_NUMBER = 5;
        private static final User DEFAULT_INSTANCE = new User();
        public static final int NICKNAME_FIELD_NUMBER = 2;
        private static final Parser<User> PARSER = new AbstractParser<User>() {
            @Override
            public User parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new User(input, extensionRegistry);
            }
        };
        public static final int UID_FIELD_NUMBER = 1;
        public static final int USER_TYPE_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0;
        private Common.Image avatar_;
        private volatile Object desc_;
        private byte memoizedIsInitialized;
        private volatile Object nickname_;
        private int userType_;
        private long uid_;

        private User(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        private User() {
            this.memoizedIsInitialized = (byte) -1;
            this.nickname_ = "";
            this.userType_ = 0;
            this.desc_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private User(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry != null) {
                UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;
                try {
                    while (!done) {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.uid_ = input.readInt64();
                            } else if (tag == 18) {
                                this.nickname_ = input.readStringRequireUtf8();
                            } else if (tag == 26) {
                                Common.Image.Builder subBuilder = this.avatar_ != null ? this.avatar_.toBuilder() : null;
                                this.avatar_ = input.readMessage(Common.Image.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(this.avatar_);
                                    this.avatar_ = subBuilder.buildPartial();
                                }
                            } else if (tag == 32) {
                                this.userType_ = input.readEnum();
                            } else if (tag == 42) {
                                this.desc_ = input.readStringRequireUtf8();
                            } else if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.setUnfinishedMessage(this);
                        } catch (IOException e2) {
                            throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
                        }
                    }
                } finally {
                    this.unknownFields = unknownFields.build();
                    makeExtensionsImmutable();
                }
                return;
            }
            throw new NullPointerException();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return UserOuterClass.internal_static_User_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return UserOuterClass.internal_static_User_fieldAccessorTable.ensureFieldAccessorsInitialized(User.class, Builder.class);
        }

        @Override
        public long getUid() {
            return this.uid_;
        }

        @Override
        public String getNickname() {
            Object ref = this.nickname_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.nickname_ = s;
            return s;
        }

        @Override
        public ByteString getNicknameBytes() {
            Object ref = this.nickname_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.nickname_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public boolean hasAvatar() {
            return this.avatar_ != null;
        }

        @Override
        public Common.Image getAvatar() {
            Common.Image image = this.avatar_;
            return image == null ? Common.Image.getDefaultInstance() : image;
        }

        @Override
        public Common.ImageOrBuilder getAvatarOrBuilder() {
            return getAvatar();
        }

        @Override
        public int getUserTypeValue() {
            return this.userType_;
        }

        @Override
        public UserType getUserType() {
            UserType result = UserType.valueOf(this.userType_);
            return result == null ? UserType.UNRECOGNIZED : result;
        }

        @Override
        public String getDesc() {
            Object ref = this.desc_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.desc_ = s;
            return s;
        }

        @Override
        public ByteString getDescBytes() {
            Object ref = this.desc_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.desc_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            byte initialized = this.memoizedIsInitialized;
            if (initialized == 1) {
                return true;
            }
            if (initialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            long uid = this.uid_;
            if (uid != 0) {
                output.writeInt64(1, uid);
            }
            if (!getNicknameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.nickname_);
            }
            if (this.avatar_ != null) {
                output.writeMessage(3, getAvatar());
            }
            if (this.userType_ != UserType.Normal.getNumber()) {
                output.writeEnum(4, this.userType_);
            }
            if (!getDescBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.desc_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int memoized = this.memoizedSize;
            if (memoized != -1) {
                return memoized;
            }
            long uid = this.uid_;
            int size = 0;
            if (uid != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, uid);
            }
            if (!getNicknameBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, this.nickname_);
            }
            if (this.avatar_ != null) {
                size += CodedOutputStream.computeMessageSize(3, getAvatar());
            }
            if (this.userType_ != UserType.Normal.getNumber()) {
                size += CodedOutputStream.computeEnumSize(4, this.userType_);
            }
            if (!getDescBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, this.desc_);
            }
            int totalSize = size + this.unknownFields.getSerializedSize();
            this.memoizedSize = totalSize;
            return totalSize;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof User)) {
                return super.equals(obj);
            }
            User other = (User) obj;
            if (getUid() != other.getUid()) {
                return false;
            }
            if (!getNickname().equals(other.getNickname())) {
                return false;
            }
            if (hasAvatar() != other.hasAvatar()) {
                return false;
            }
            if (hasAvatar() && !getAvatar().equals(other.getAvatar())) {
                return false;
            }
            if (this.userType_ != other.userType_) {
                return false;
            }
            if (!getDesc().equals(other.getDesc())) {
                return false;
            }
            return this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + UID_FIELD_NUMBER;
            hash = (53 * hash) + Internal.hashLong(getUid());
            hash = (37 * hash) + NICKNAME_FIELD_NUMBER;
            hash = (53 * hash) + getNickname().hashCode();
            if (hasAvatar()) {
                hash = (37 * hash) + AVATAR_FIELD_NUMBER;
                hash = (53 * hash) + getAvatar().hashCode();
            }
            hash = (37 * hash) + USER_TYPE_FIELD_NUMBER;
            hash = (53 * hash) + this.userType_;
            hash = (37 * hash) + DESC_FIELD_NUMBER;
            hash = (53 * hash) + getDesc().hashCode();
            hash = (29 * hash) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static User parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static User parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static User parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static User parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static User parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static User parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static User parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static User parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static User parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static User parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static User parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static User parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(User prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements UserOrBuilder {
            private SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> avatarBuilder_;
            private Common.Image avatar_;
            private Object desc_;
            private Object nickname_;
            private int userType_;
            private long uid_;

            public static final Descriptors.Descriptor getDescriptor() {
                return UserOuterClass.internal_static_User_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return UserOuterClass.internal_static_User_fieldAccessorTable.ensureFieldAccessorsInitialized(User.class, Builder.class);
            }

            private Builder() {
                this.nickname_ = "";
                this.userType_ = 0;
                this.desc_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.nickname_ = "";
                this.userType_ = 0;
                this.desc_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                this.uid_ = 0L;
                this.nickname_ = "";
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.avatar_ = null;
                } else {
                    this.avatar_ = null;
                    this.avatarBuilder_ = null;
                }
                this.userType_ = 0;
                this.desc_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return UserOuterClass.internal_static_User_descriptor;
            }

            @Override
            public User getDefaultInstanceForType() {
                return User.getDefaultInstance();
            }

            @Override
            public User build() {
                User result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public User buildPartial() {
                User result = new User(this);
                result.uid_ = this.uid_;
                result.nickname_ = this.nickname_;
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.avatar_ = this.avatar_;
                } else {
                    result.avatar_ = singleFieldBuilderV3.build();
                }
                result.userType_ = this.userType_;
                result.desc_ = this.desc_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof User) {
                    return mergeFrom((User) other);
                }
                super.mergeFrom(other);
                return this;
            }

            @Override
            public long getUid() {
                return this.uid_;
            }

            public Builder setUid(long value) {
                this.uid_ = value;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                this.uid_ = 0L;
                onChanged();
                return this;
            }

            @Override
            public String getNickname() {
                Object ref = this.nickname_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.nickname_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getNicknameBytes() {
                Object ref = this.nickname_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.nickname_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setNickname(String value) {
                if (value != null) {
                    this.nickname_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearNickname() {
                this.nickname_ = User.getDefaultInstance().getNickname();
                onChanged();
                return this;
            }

            public Builder setNicknameBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.nickname_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public boolean hasAvatar() {
                return (this.avatarBuilder_ == null && this.avatar_ == null) ? false : true;
            }

            @Override
            public Common.Image getAvatar() {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Common.Image image = this.avatar_;
                    return image == null ? Common.Image.getDefaultInstance() : image;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setAvatar(Common.Image value) {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    if (value != null) {
                        this.avatar_ = value;
                        onChanged();
                    } else {
                        throw new NullPointerException();
                    }
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setAvatar(Common.Image.Builder builderForValue) {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.avatar_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeAvatar(Common.Image value) {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Common.Image image = this.avatar_;
                    if (image != null) {
                        this.avatar_ = Common.Image.newBuilder(image).mergeFrom(value).buildPartial();
                    } else {
                        this.avatar_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearAvatar() {
                if (this.avatarBuilder_ == null) {
                    this.avatar_ = null;
                    onChanged();
                } else {
                    this.avatar_ = null;
                    this.avatarBuilder_ = null;
                }
                return this;
            }

            public Common.Image.Builder getAvatarBuilder() {
                onChanged();
                return getAvatarFieldBuilder().getBuilder();
            }

            @Override
            public Common.ImageOrBuilder getAvatarOrBuilder() {
                SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                Common.Image image = this.avatar_;
                return image == null ? Common.Image.getDefaultInstance() : image;
            }

            private SingleFieldBuilderV3<Common.Image, Common.Image.Builder, Common.ImageOrBuilder> getAvatarFieldBuilder() {
                if (this.avatarBuilder_ == null) {
                    this.avatarBuilder_ = new SingleFieldBuilderV3<>(getAvatar(), getParentForChildren(), isClean());
                    this.avatar_ = null;
                }
                return this.avatarBuilder_;
            }

            @Override
            public int getUserTypeValue() {
                return this.userType_;
            }

            public Builder setUserTypeValue(int value) {
                this.userType_ = value;
                onChanged();
                return this;
            }

            @Override
            public UserType getUserType() {
                UserType result = UserType.valueOf(this.userType_);
                return result == null ? UserType.UNRECOGNIZED : result;
            }

            public Builder setUserType(UserType value) {
                if (value != null) {
                    this.userType_ = value.getNumber();
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearUserType() {
                this.userType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getDesc() {
                Object ref = this.desc_;
                if (!(ref instanceof String)) {
                    String s = ((ByteString) ref).toStringUtf8();
                    this.desc_ = s;
                    return s;
                }
                return (String) ref;
            }

            @Override
            public ByteString getDescBytes() {
                Object ref = this.desc_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.desc_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setDesc(String value) {
                if (value != null) {
                    this.desc_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            public Builder clearDesc() {
                this.desc_ = User.getDefaultInstance().getDesc();
                onChanged();
                return this;
            }

            public Builder setDescBytes(ByteString value) {
                if (value != null) {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.desc_ = value;
                    onChanged();
                    return this;
                }
                throw new NullPointerException();
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(User other) {
                if (other == User.getDefaultInstance()) {
                    return this;
                }
                if (other.getUid() != 0) {
                    setUid(other.getUid());
                }
                if (!other.getNickname().isEmpty()) {
                    this.nickname_ = other.nickname_;
                    onChanged();
                }
                if (other.hasAvatar()) {
                    mergeAvatar(other.getAvatar());
                }
                if (other.userType_ != 0) {
                    setUserTypeValue(other.getUserTypeValue());
                }
                if (!other.getDesc().isEmpty()) {
                    this.desc_ = other.desc_;
                    onChanged();
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                User parsedMessage = null;
                try {
                    try {
                        User parsedMessage2 = User.PARSER.parsePartialFrom(input, extensionRegistry);
                        if (parsedMessage2 != null) {
                            mergeFrom(parsedMessage2);
                        }
                        return this;
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (User) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } catch (Throwable th) {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                    throw th;
                }
            }
        }

        public static User getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<User> parser() {
            return PARSER;
        }

        @Override
        public Parser<User> getParserForType() {
            return PARSER;
        }

        @Override
        public User getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface UserOrBuilder extends MessageOrBuilder {
        Common.Image getAvatar();

        Common.ImageOrBuilder getAvatarOrBuilder();

        String getDesc();

        ByteString getDescBytes();

        String getNickname();

        ByteString getNicknameBytes();

        long getUid();

        UserType getUserType();

        int getUserTypeValue();

        boolean hasAvatar();
    }

    public enum UserType implements ProtocolMessageEnum {
        Normal(0),
        Robot(1),
        UNRECOGNIZED(-1);

        private static final UserType[] VALUES = values();
        private static final Internal.EnumLiteMap<UserType> internalValueMap = new Internal.EnumLiteMap<UserType>() {
            @Override
            public UserType findValueByNumber(int number) {
                return UserType.forNumber(number);
            }
        };
        public static final int Normal_VALUE = 0;
        public static final int Robot_VALUE = 1;
        private final int value;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static UserType valueOf(int value) {
            return forNumber(value);
        }

        public static UserType forNumber(int value) {
            if (value == 0) {
                return Normal;
            }
            if (value != 1) {
                return null;
            }
            return Robot;
        }

        public static Internal.EnumLiteMap<UserType> internalGetValueMap() {
            return internalValueMap;
        }

        @Override
        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return UserOuterClass.getDescriptor().getEnumTypes().get(0);
        }

        public static UserType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        UserType(int value) {
            this.value = value;
        }
    }

    private UserOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    static {
        // Serialized descriptor of user.proto, which depends on common.proto and source.proto.
        String[] descriptorData = {"\n\nuser.proto\u001a\fcommon.proto\u001a\fsource.proto\"x\n\u0004User\u0012\u000f\n\u0003uid\u0018\u0001 \u0001(\u0003B\u00020\u0001\u0012\u0010\n\bnickname\u0018\u0002 \u0001(\t\u0012\u0016\n\u0006avatar\u0018\u0003 \u0001(\u000b2\u0006.Image\u0012'\n\tuser_type\u0018\u0004 \u0001(\u000e2\t.UserTypeR\tuser_type\u0012\f\n\u0004desc\u0018\u0005 \u0001(\t\"\u00e4\u0002\n\u0010ExtendedRoleUser\u0012\u000f\n\u0003uid\u0018\u0001 \u0001(\u0003B\u00020\u0001\u0012\u0010\n\bnickname\u0018\u0002 \u0001(\t\u0012\u0016\n\u0006avatar\u0018\u0003 \u0001(\u000b2\u0006.Image\u0012'\n\tuser_type\u0018\u0004 \u0001(\u000e2\t.UserTypeR\tuser_type\u0012\u0017\n\u0004role\u0018\u0005 \u0001(\u000e2\t.RoleType\u0012 \n\tjoin_time\u0018\u0006 \u0001(\u0003B\u00020\u0001R\tjoin_time\u0012\"\n\fsource_count\u0018\u0007 \u0001(\u0005R\fsource_count\u0012)\n\u000bsource_list\u0018\b \u0003(\u000b2\u0007.SourceR\u000bsource_list\u00124\n\u0006log_pb\u0018\t \u0003(\u000b2\u001c.ExtendedRoleUser.LogPbEntryR\u0006log_pb\u001a,\n\nLogPbEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\"\u00ee\u0001\n\bRedPoint\u00120\n\u0013system_notice_count\u0018\u0001 \u0001(\u0005R\u0013system_notice_count\u0012<\n\u0017system_notice_timestamp\u0018\u0002 \u0001(\u0003B\u00020\u0001R\u0017system_notice_timestamp\u00122\n\u0014comment_notice_count\u0018\u0003 \u0001(\u0005R\u0014comment_notice_count\u0012>\n\u0018comment_notice_timestamp\u0018\u0004 \u0001(\u0003B\u00020\u0001R\u0018comment_notice_timestamp*!\n\bUserType\u0012\n\n\u0006Normal\u0010\u0000\u0012\t\n\u0005Robot\u0010\u0001B5\n'com.android.community.supreme.generatedZ\n./user_idlb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                UserOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{Common.getDescriptor(), SourceOuterClass.getDescriptor()}, assigner);
        Descriptors.Descriptor userDescriptor = getDescriptor().getMessageTypes().get(0);
        internal_static_User_descriptor = userDescriptor;
        internal_static_User_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(userDescriptor, new String[]{"Uid", "Nickname", "Avatar", "UserType", "Desc"});
        Descriptors.Descriptor extendedRoleUserDescriptor = getDescriptor().getMessageTypes().get(1);
        internal_static_ExtendedRoleUser_descriptor = extendedRoleUserDescriptor;
        internal_static_ExtendedRoleUser_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(extendedRoleUserDescriptor, new String[]{"Uid", "Nickname", "Avatar", "UserType", "Role", "JoinTime", "SourceCount", "SourceList", "LogPb"});
        Descriptors.Descriptor logPbEntryDescriptor = internal_static_ExtendedRoleUser_descriptor.getNestedTypes().get(0);
        internal_static_ExtendedRoleUser_LogPbEntry_descriptor = logPbEntryDescriptor;
        internal_static_ExtendedRoleUser_LogPbEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(logPbEntryDescriptor, new String[]{"Key", "Value"});
        Descriptors.Descriptor redPointDescriptor = getDescriptor().getMessageTypes().get(2);
        internal_static_RedPoint_descriptor = redPointDescriptor;
        internal_static_RedPoint_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(redPointDescriptor, new String[]{"SystemNoticeCount", "SystemNoticeTimestamp", "CommentNoticeCount", "CommentNoticeTimestamp"});
        Common.getDescriptor();
        SourceOuterClass.getDescriptor();
    }
}
