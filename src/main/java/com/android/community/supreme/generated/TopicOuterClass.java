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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import app.util2.StringLogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class TopicOuterClass {
    private static final Descriptors.Descriptor internal_static_Topic_descriptor;
    private static final Descriptors.Descriptor internal_static_TopicNode_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Topic_fieldAccessorTable;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_TopicNode_fieldAccessorTable;

    static {
        String[] descriptorData = {"\n\u000btopic.proto\"\u00cb\u0001\n\tTopicNode\u0012\u000e\n\u0002id\u0018\u0001 \u0001(\u0003B\u00020\u0001\u0012\u001c\n\u0005topic\u0018\u0002 \u0001(\u000b2\u0006.TopicR\u0005topic\u00120\n\ftopic_status\u0018\u0003 \u0001(\u000e2\f.TopicStatusR\ftopic_status\u0012*\n\u000efather_node_id\u0018\u0004 \u0001(\u0003B\u00020\u0001R\u000efather_node_id\u00122\n\u000echildren_nodes\u0018\u0005 \u0003(\u000b2\n.TopicNodeR\u000echildren_nodes\"\u009d\u0001\n\u0005Topic\u0012*\n\ntopic_type\u0018\u0001 \u0001(\u000e2\n.TopicTypeR\ntopic_type\u0012\u001e\n\ntopic_name\u0018\u0002 \u0001(\tR\ntopic_name\u0012 \n\tentity_id\u0018\u0003 \u0001(\u0003B\u00020\u0001R\tentity_id\u0012&\n\u000etopic_category\u0018\u0004 \u0001(\tR\u000etopic_category*U\n\fGetTopicType\u0012\u000f\n\u000bUnKnownType\u0010\0\u0012\u0010\n\fGetByGroupID\u0010\u0001\u0012\u000e\n\nGetByQuery\u0010\u0002\u0012\u0012\n\u000eGetByPickTopic\u0010\u0003*G\n\u000bTopicStatus\u0012\u0011\n\rUnKnownStatus\u0010\0\u0012\n\n\u0006Picked\u0010\u0001\u0012\f\n\bUnPicked\u0010\u0002\u0012\u000b\n\u0007Picking\u0010\u0003*N\n\tTopicType\u0012\u0014\n\u0010UnKnownTopicType\u0010\0\u0012\n\n\u0006Entity\u0010\u0001\u0012\r\n\tRawString\u0010\u0002\u0012\u0010\n\fRecRawString\u0010\u0003B6\n'com.android.community.supreme.generatedZ\u000b./topic_idlb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {

            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                TopicOuterClass.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
        internal_static_TopicNode_descriptor = getDescriptor().getMessageTypes().get(0);
        String[] strArr = {"Id", "Topic", "TopicStatus", "FatherNodeId", "ChildrenNodes"};
        internal_static_TopicNode_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(TopicOuterClass.internal_static_TopicNode_descriptor, strArr);
        internal_static_Topic_descriptor = getDescriptor().getMessageTypes().get(1);
        String[] strArr2 = {"TopicType", "TopicName", "EntityId", "TopicCategory"};
        internal_static_Topic_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(TopicOuterClass.internal_static_Topic_descriptor, strArr2);
    }

    private static Descriptors.FileDescriptor descriptor;

    private TopicOuterClass() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface TopicOrBuilder extends MessageOrBuilder {
        String getTopicCategory();

        ByteString getTopicCategoryBytes();

        long getEntityId();

        String getTopicName();

        ByteString getTopicNameBytes();

        int getTopicTypeValue();

        TopicType getTopicType();
    }

    public enum TopicType implements ProtocolMessageEnum {
        UnKnownTopicType(0),
        Entity(1),
        RawString(2),
        RecRawString(3),
        UNRECOGNIZED(-1);

        public static final int Entity_VALUE = 1;
        public static final int RawString_VALUE = 2;
        public static final int RecRawString_VALUE = 3;
        public static final int UnKnownTopicType_VALUE = 0;
        private static final Internal.EnumLiteMap<TopicType> internalValueMap = new Internal.EnumLiteMap<TopicType>() {

            public TopicType findValueByNumber(int number) {
                return TopicType.forNumber(number);
            }
        };
        private static final TopicType[] VALUES = values();
        private final int value;

        TopicType(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static TopicType valueOf(int value) {
            return forNumber(value);
        }

        public static TopicType forNumber(int value) {
            if (value == 0) {
                return UnKnownTopicType;
            }
            if (value == 1) {
                return Entity;
            }
            if (value == 2) {
                return RawString;
            }
            if (value != 3) {
                return null;
            }
            return RecRawString;
        }

        public static Internal.EnumLiteMap<TopicType> internalGetValueMap() {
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
            return TopicOuterClass.getDescriptor().getEnumTypes().get(2);
        }

        public static TopicType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            } else {
                return VALUES[desc.getIndex()];
            }
        }
    }

    public enum GetTopicType implements ProtocolMessageEnum {
        UnKnownType(0),
        GetByGroupID(1),
        GetByQuery(2),
        GetByPickTopic(3),
        UNRECOGNIZED(-1);

        public static final int GetByGroupID_VALUE = 1;
        public static final int GetByPickTopic_VALUE = 3;
        public static final int GetByQuery_VALUE = 2;
        public static final int UnKnownType_VALUE = 0;
        private static final Internal.EnumLiteMap<GetTopicType> internalValueMap = new Internal.EnumLiteMap<GetTopicType>() {

            public GetTopicType findValueByNumber(int number) {
                return GetTopicType.forNumber(number);
            }
        };
        private static final GetTopicType[] VALUES = values();
        private final int value;

        GetTopicType(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static GetTopicType valueOf(int value) {
            return forNumber(value);
        }

        public static GetTopicType forNumber(int value) {
            if (value == 0) {
                return UnKnownType;
            }
            if (value == 1) {
                return GetByGroupID;
            }
            if (value == 2) {
                return GetByQuery;
            }
            if (value != 3) {
                return null;
            }
            return GetByPickTopic;
        }

        public static Internal.EnumLiteMap<GetTopicType> internalGetValueMap() {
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
            return TopicOuterClass.getDescriptor().getEnumTypes().get(0);
        }

        public static GetTopicType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            } else {
                return VALUES[desc.getIndex()];
            }
        }
    }

    public enum TopicStatus implements ProtocolMessageEnum {
        UnKnownStatus(0),
        Picked(1),
        UnPicked(2),
        Picking(3),
        UNRECOGNIZED(-1);

        public static final int Picked_VALUE = 1;
        public static final int Picking_VALUE = 3;
        public static final int UnKnownStatus_VALUE = 0;
        public static final int UnPicked_VALUE = 2;
        private static final Internal.EnumLiteMap<TopicStatus> internalValueMap = new Internal.EnumLiteMap<TopicStatus>() {

            public TopicStatus findValueByNumber(int number) {
                return TopicStatus.forNumber(number);
            }
        };
        private static final TopicStatus[] VALUES = values();
        private final int value;

        TopicStatus(int value) {
            this.value = value;
        }

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static TopicStatus valueOf(int value) {
            return forNumber(value);
        }

        public static TopicStatus forNumber(int value) {
            if (value == 0) {
                return UnKnownStatus;
            }
            if (value == 1) {
                return Picked;
            }
            if (value == 2) {
                return UnPicked;
            }
            if (value != 3) {
                return null;
            }
            return Picking;
        }

        public static Internal.EnumLiteMap<TopicStatus> internalGetValueMap() {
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
            return TopicOuterClass.getDescriptor().getEnumTypes().get(1);
        }

        public static TopicStatus valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
            } else if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            } else {
                return VALUES[desc.getIndex()];
            }
        }
    }

    public static final class Topic extends GeneratedMessageV3 implements TopicOrBuilder {
        public static final int ENTITY_ID_FIELD_NUMBER = 3;
        public static final int TOPIC_CATEGORY_FIELD_NUMBER = 4;
        public static final int TOPIC_NAME_FIELD_NUMBER = 2;
        public static final int TOPIC_TYPE_FIELD_NUMBER = 1;
        private static final Topic DEFAULT_INSTANCE = new Topic();
        private static final Parser<Topic> PARSER = new AbstractParser<Topic>() {

            @Override
            public Topic parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Topic(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private long entityId_;
        private byte memoizedIsInitialized = -1;
        private volatile Object topicCategory_;
        private volatile Object topicName_;
        private int topicType_;

        private Topic(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Topic() {
            this.topicType_ = 0;
            this.topicName_ = "";
            this.topicCategory_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Topic(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.topicType_ = input.readEnum();
                        } else if (tag == 18) {
                            this.topicName_ = input.readStringRequireUtf8();
                        } else if (tag == 24) {
                            this.entityId_ = input.readInt64();
                        } else if (tag == 34) {
                            this.topicCategory_ = input.readStringRequireUtf8();
                        } else if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TopicOuterClass.internal_static_Topic_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TopicOuterClass.internal_static_Topic_fieldAccessorTable.ensureFieldAccessorsInitialized(Topic.class, Builder.class);
        }

        @Override
        public int getTopicTypeValue() {
            return this.topicType_;
        }

        @Override
        public TopicType getTopicType() {
            TopicType result = TopicType.valueOf(this.topicType_);
            return result == null ? TopicType.UNRECOGNIZED : result;
        }

        @Override
        public String getTopicName() {
            Object ref = this.topicName_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.topicName_ = s;
            return s;
        }

        @Override
        public ByteString getTopicNameBytes() {
            Object ref = this.topicName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.topicName_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public long getEntityId() {
            return this.entityId_;
        }

        @Override
        public String getTopicCategory() {
            Object ref = this.topicCategory_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.topicCategory_ = s;
            return s;
        }

        @Override
        public ByteString getTopicCategoryBytes() {
            Object ref = this.topicCategory_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.topicCategory_ = b;
                return b;
            }
            return (ByteString) ref;
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.topicType_ != TopicType.UnKnownTopicType.getNumber()) {
                output.writeEnum(1, this.topicType_);
            }
            if (!getTopicNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.topicName_);
            }
            long entityId = this.entityId_;
            if (entityId != 0) {
                output.writeInt64(3, entityId);
            }
            if (!getTopicCategoryBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.topicCategory_);
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            if (this.topicType_ != TopicType.UnKnownTopicType.getNumber()) {
                size2 = 0 + CodedOutputStream.computeEnumSize(1, this.topicType_);
            }
            if (!getTopicNameBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.topicName_);
            }
            long entityId = this.entityId_;
            if (entityId != 0) {
                size2 += CodedOutputStream.computeInt64Size(3, entityId);
            }
            if (!getTopicCategoryBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(4, this.topicCategory_);
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Topic)) {
                return super.equals(obj);
            }
            Topic other = (Topic) obj;
            return this.topicType_ == other.topicType_ && getTopicName().equals(other.getTopicName()) && getEntityId() == other.getEntityId() && getTopicCategory().equals(other.getTopicCategory()) && this.unknownFields.equals(other.unknownFields);
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((((StringLogUtils.computeCompositeHash(((((779 + getDescriptor().hashCode()) * 37) + 1) * 53), this.topicType_, 37, 2, 53) + getTopicName().hashCode()) * 37) + 3) * 53) + Internal.hashLong(getEntityId())) * 37) + 4;
            int hash2 = (((hash * 53) + getTopicCategory().hashCode()) * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static Topic parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Topic parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Topic parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Topic parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Topic parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Topic parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Topic parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Topic parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Topic parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Topic parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Topic parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Topic parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Topic prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static Topic getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Topic> parser() {
            return PARSER;
        }

        @Override
        public Parser<Topic> getParserForType() {
            return PARSER;
        }

        @Override
        public Topic getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TopicOrBuilder {
            private long entityId_;
            private Object topicCategory_;
            private Object topicName_;
            private int topicType_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TopicOuterClass.internal_static_Topic_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TopicOuterClass.internal_static_Topic_fieldAccessorTable.ensureFieldAccessorsInitialized(Topic.class, Builder.class);
            }

            private Builder() {
                this.topicType_ = 0;
                this.topicName_ = "";
                this.topicCategory_ = "";
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.topicType_ = 0;
                this.topicName_ = "";
                this.topicCategory_ = "";
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                boolean unused = GeneratedMessageV3.alwaysUseFieldBuilders;
            }

            @Override
            public Builder clear() {
                super.clear();
                this.topicType_ = 0;
                this.topicName_ = "";
                this.entityId_ = 0;
                this.topicCategory_ = "";
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return TopicOuterClass.internal_static_Topic_descriptor;
            }

            @Override
            public Topic getDefaultInstanceForType() {
                return Topic.getDefaultInstance();
            }

            @Override
            public Topic build() {
                Topic result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public Topic buildPartial() {
                Topic result = new Topic(this);
                result.topicType_ = this.topicType_;
                result.topicName_ = this.topicName_;
                result.entityId_ = this.entityId_;
                result.topicCategory_ = this.topicCategory_;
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
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Topic) {
                    return mergeFrom((Topic) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Topic other) {
                if (other == Topic.getDefaultInstance()) {
                    return this;
                }
                if (other.topicType_ != 0) {
                    setTopicTypeValue(other.getTopicTypeValue());
                }
                if (!other.getTopicName().isEmpty()) {
                    this.topicName_ = other.topicName_;
                    onChanged();
                }
                if (other.getEntityId() != 0) {
                    setEntityId(other.getEntityId());
                }
                if (!other.getTopicCategory().isEmpty()) {
                    this.topicCategory_ = other.topicCategory_;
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
                Topic parsedMessage = null;
                try {
                    try {
                        parsedMessage = Topic.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (Topic) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public int getTopicTypeValue() {
                return this.topicType_;
            }

            public Builder setTopicTypeValue(int value) {
                this.topicType_ = value;
                onChanged();
                return this;
            }

            @Override
            public TopicType getTopicType() {
                TopicType result = TopicType.valueOf(this.topicType_);
                return result == null ? TopicType.UNRECOGNIZED : result;
            }

            public Builder setTopicType(TopicType value) {
                Objects.requireNonNull(value);
                this.topicType_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearTopicType() {
                this.topicType_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getTopicName() {
                Object ref = this.topicName_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.topicName_ = s;
                return s;
            }

            @Override
            public ByteString getTopicNameBytes() {
                Object ref = this.topicName_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.topicName_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setTopicName(String value) {
                Objects.requireNonNull(value);
                this.topicName_ = value;
                onChanged();
                return this;
            }

            public Builder clearTopicName() {
                this.topicName_ = Topic.getDefaultInstance().getTopicName();
                onChanged();
                return this;
            }

            public Builder setTopicNameBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.topicName_ = value;
                onChanged();
                return this;
            }

            @Override
            public long getEntityId() {
                return this.entityId_;
            }

            public Builder setEntityId(long value) {
                this.entityId_ = value;
                onChanged();
                return this;
            }

            public Builder clearEntityId() {
                this.entityId_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getTopicCategory() {
                Object ref = this.topicCategory_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.topicCategory_ = s;
                return s;
            }

            @Override
            public ByteString getTopicCategoryBytes() {
                Object ref = this.topicCategory_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.topicCategory_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setTopicCategory(String value) {
                Objects.requireNonNull(value);
                this.topicCategory_ = value;
                onChanged();
                return this;
            }

            public Builder clearTopicCategory() {
                this.topicCategory_ = Topic.getDefaultInstance().getTopicCategory();
                onChanged();
                return this;
            }

            public Builder setTopicCategoryBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.topicCategory_ = value;
                onChanged();
                return this;
            }
        }
    }

    public static final class TopicNode extends GeneratedMessageV3 implements TopicNodeOrBuilder {
        public static final int CHILDREN_NODES_FIELD_NUMBER = 5;
        public static final int FATHER_NODE_ID_FIELD_NUMBER = 4;
        public static final int ID_FIELD_NUMBER = 1;
        public static final int TOPIC_FIELD_NUMBER = 2;
        public static final int TOPIC_STATUS_FIELD_NUMBER = 3;
        private static final TopicNode DEFAULT_INSTANCE = new TopicNode();
        private static final Parser<TopicNode> PARSER = new AbstractParser<TopicNode>() {

            @Override
            public TopicNode parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new TopicNode(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private List<TopicNode> childrenNodes_;
        private long fatherNodeId_;
        private long id_;
        private byte memoizedIsInitialized = -1;
        private Topic topic_;
        private int topicStatus_;

        private TopicNode(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private TopicNode() {
            this.topicStatus_ = 0;
            this.childrenNodes_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private TopicNode(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            int mutable_bitField0_ = 0;
            boolean done = false;
            while (!done) {
                try {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (tag == 8) {
                            this.id_ = input.readInt64();
                        } else if (tag == 18) {
                            Topic.Builder subBuilder = this.topic_ != null ? this.topic_.toBuilder() : null;
                            this.topic_ = input.readMessage(Topic.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(this.topic_);
                                this.topic_ = subBuilder.buildPartial();
                            }
                        } else if (tag == 24) {
                            this.topicStatus_ = input.readEnum();
                        } else if (tag == 32) {
                            this.fatherNodeId_ = input.readInt64();
                        } else if (tag == 42) {
                            if ((mutable_bitField0_ & 16) == 0) {
                                this.childrenNodes_ = new ArrayList<>();
                                mutable_bitField0_ |= 16;
                            }
                            this.childrenNodes_.add(input.readMessage(parser(), extensionRegistry));
                        } else if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw e.setUnfinishedMessage(this);
                    } catch (IOException e) {
                        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
                    }
                } catch (Throwable t) {
                    if ((mutable_bitField0_ & 16) != 0) {
                        this.childrenNodes_ = Collections.unmodifiableList(this.childrenNodes_);
                    }
                    this.unknownFields = unknownFieldsBuilder.build();
                    makeExtensionsImmutable();
                    throw t;
                }
            }
            if ((mutable_bitField0_ & 16) != 0) {
                this.childrenNodes_ = Collections.unmodifiableList(this.childrenNodes_);
            }
            this.unknownFields = unknownFieldsBuilder.build();
            makeExtensionsImmutable();
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return TopicOuterClass.internal_static_TopicNode_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return TopicOuterClass.internal_static_TopicNode_fieldAccessorTable.ensureFieldAccessorsInitialized(TopicNode.class, Builder.class);
        }

        @Override
        public long getId() {
            return this.id_;
        }

        @Override
        public boolean hasTopic() {
            return this.topic_ != null;
        }

        @Override
        public Topic getTopic() {
            Topic topic = this.topic_;
            return topic == null ? Topic.getDefaultInstance() : topic;
        }

        @Override
        public TopicOrBuilder getTopicOrBuilder() {
            return getTopic();
        }

        @Override
        public int getTopicStatusValue() {
            return this.topicStatus_;
        }

        @Override
        public TopicStatus getTopicStatus() {
            TopicStatus result = TopicStatus.valueOf(this.topicStatus_);
            return result == null ? TopicStatus.UNRECOGNIZED : result;
        }

        @Override
        public long getFatherNodeId() {
            return this.fatherNodeId_;
        }

        @Override
        public List<TopicNode> getChildrenNodesList() {
            return this.childrenNodes_;
        }

        @Override
        public List<? extends TopicNodeOrBuilder> getChildrenNodesOrBuilderList() {
            return this.childrenNodes_;
        }

        @Override
        public int getChildrenNodesCount() {
            return this.childrenNodes_.size();
        }

        @Override
        public TopicNode getChildrenNodes(int index) {
            return this.childrenNodes_.get(index);
        }

        @Override
        public TopicNodeOrBuilder getChildrenNodesOrBuilder(int index) {
            return this.childrenNodes_.get(index);
        }

        @Override
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            long id = this.id_;
            if (id != 0) {
                output.writeInt64(1, id);
            }
            if (this.topic_ != null) {
                output.writeMessage(2, getTopic());
            }
            if (this.topicStatus_ != TopicStatus.UnKnownStatus.getNumber()) {
                output.writeEnum(3, this.topicStatus_);
            }
            long fatherNodeId = this.fatherNodeId_;
            if (fatherNodeId != 0) {
                output.writeInt64(4, fatherNodeId);
            }
            for (int i = 0; i < this.childrenNodes_.size(); i++) {
                output.writeMessage(5, this.childrenNodes_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            int size2 = 0;
            long id = this.id_;
            if (id != 0) {
                size2 = 0 + CodedOutputStream.computeInt64Size(1, id);
            }
            if (this.topic_ != null) {
                size2 += CodedOutputStream.computeMessageSize(2, getTopic());
            }
            if (this.topicStatus_ != TopicStatus.UnKnownStatus.getNumber()) {
                size2 += CodedOutputStream.computeEnumSize(3, this.topicStatus_);
            }
            long fatherNodeId = this.fatherNodeId_;
            if (fatherNodeId != 0) {
                size2 += CodedOutputStream.computeInt64Size(4, fatherNodeId);
            }
            for (int i = 0; i < this.childrenNodes_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(5, this.childrenNodes_.get(i));
            }
            int size3 = size2 + this.unknownFields.getSerializedSize();
            this.memoizedSize = size3;
            return size3;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof TopicNode)) {
                return super.equals(obj);
            }
            TopicNode other = (TopicNode) obj;
            if (getId() == other.getId() && hasTopic() == other.hasTopic()) {
                return (!hasTopic() || getTopic().equals(other.getTopic())) && this.topicStatus_ == other.topicStatus_ && getFatherNodeId() == other.getFatherNodeId() && getChildrenNodesList().equals(other.getChildrenNodesList()) && this.unknownFields.equals(other.unknownFields);
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getId());
            if (hasTopic()) {
                hash = StringLogUtils.computeFieldHash(hash, 37, 2, 53) + getTopic().hashCode();
            }
            int hash2 = StringLogUtils.computeCompositeHash(StringLogUtils.computeFieldHash(hash, 37, 3, 53), this.topicStatus_, 37, 4, 53) + Internal.hashLong(getFatherNodeId());
            if (getChildrenNodesCount() > 0) {
                hash2 = StringLogUtils.computeFieldHash(hash2, 37, 5, 53) + getChildrenNodesList().hashCode();
            }
            int hash3 = (hash2 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash3;
            return hash3;
        }

        public static TopicNode parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TopicNode parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TopicNode parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TopicNode parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TopicNode parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static TopicNode parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static TopicNode parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TopicNode parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static TopicNode parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static TopicNode parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static TopicNode parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static TopicNode parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(TopicNode prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static TopicNode getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<TopicNode> parser() {
            return PARSER;
        }

        @Override
        public Parser<TopicNode> getParserForType() {
            return PARSER;
        }

        @Override
        public TopicNode getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements TopicNodeOrBuilder {
            private int bitField0_;
            private RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> childrenNodesBuilder_;
            private List<TopicNode> childrenNodes_;
            private long fatherNodeId_;
            private long id_;
            private SingleFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicBuilder_;
            private Topic topic_;
            private int topicStatus_;

            public static final Descriptors.Descriptor getDescriptor() {
                return TopicOuterClass.internal_static_TopicNode_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return TopicOuterClass.internal_static_TopicNode_fieldAccessorTable.ensureFieldAccessorsInitialized(TopicNode.class, Builder.class);
            }

            private Builder() {
                this.topicStatus_ = 0;
                this.childrenNodes_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.topicStatus_ = 0;
                this.childrenNodes_ = Collections.emptyList();
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getChildrenNodesFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                this.id_ = 0;
                if (this.topicBuilder_ == null) {
                    this.topic_ = null;
                } else {
                    this.topic_ = null;
                    this.topicBuilder_ = null;
                }
                this.topicStatus_ = 0;
                this.fatherNodeId_ = 0;
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.childrenNodes_ = Collections.emptyList();
                    this.bitField0_ &= -17;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return TopicOuterClass.internal_static_TopicNode_descriptor;
            }

            @Override
            public TopicNode getDefaultInstanceForType() {
                return TopicNode.getDefaultInstance();
            }

            @Override
            public TopicNode build() {
                TopicNode result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            @Override
            public TopicNode buildPartial() {
                TopicNode result = new TopicNode(this);
                result.id_ = this.id_;
                SingleFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> singleFieldBuilderV3 = this.topicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.topic_ = this.topic_;
                } else {
                    result.topic_ = singleFieldBuilderV3.build();
                }
                result.topicStatus_ = this.topicStatus_;
                result.fatherNodeId_ = this.fatherNodeId_;
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 16) != 0) {
                        this.childrenNodes_ = Collections.unmodifiableList(this.childrenNodes_);
                        this.bitField0_ &= -17;
                    }
                    result.childrenNodes_ = this.childrenNodes_;
                } else {
                    result.childrenNodes_ = repeatedFieldBuilderV3.build();
                }
                result.bitField0_ = 0;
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
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof TopicNode) {
                    return mergeFrom((TopicNode) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(TopicNode other) {
                if (other == TopicNode.getDefaultInstance()) {
                    return this;
                }
                if (other.getId() != 0) {
                    setId(other.getId());
                }
                if (other.hasTopic()) {
                    mergeTopic(other.getTopic());
                }
                if (other.topicStatus_ != 0) {
                    setTopicStatusValue(other.getTopicStatusValue());
                }
                if (other.getFatherNodeId() != 0) {
                    setFatherNodeId(other.getFatherNodeId());
                }
                if (this.childrenNodesBuilder_ == null) {
                    if (!other.childrenNodes_.isEmpty()) {
                        if (this.childrenNodes_.isEmpty()) {
                            this.childrenNodes_ = other.childrenNodes_;
                            this.bitField0_ &= -17;
                        } else {
                            ensureChildrenNodesIsMutable();
                            this.childrenNodes_.addAll(other.childrenNodes_);
                        }
                        onChanged();
                    }
                } else if (!other.childrenNodes_.isEmpty()) {
                    if (this.childrenNodesBuilder_.isEmpty()) {
                        this.childrenNodesBuilder_.dispose();
                        this.childrenNodesBuilder_ = null;
                        this.childrenNodes_ = other.childrenNodes_;
                        this.bitField0_ &= -17;
                        this.childrenNodesBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getChildrenNodesFieldBuilder() : null;
                    } else {
                        this.childrenNodesBuilder_.addAllMessages(other.childrenNodes_);
                    }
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
                TopicNode parsedMessage = null;
                try {
                    try {
                        parsedMessage = TopicNode.PARSER.parsePartialFrom(input, extensionRegistry);
                    } catch (InvalidProtocolBufferException e) {
                        parsedMessage = (TopicNode) e.getUnfinishedMessage();
                        throw e.unwrapIOException();
                    }
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public long getId() {
                return this.id_;
            }

            public Builder setId(long value) {
                this.id_ = value;
                onChanged();
                return this;
            }

            public Builder clearId() {
                this.id_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasTopic() {
                return (this.topicBuilder_ == null && this.topic_ == null) ? false : true;
            }

            @Override
            public Topic getTopic() {
                SingleFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> singleFieldBuilderV3 = this.topicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Topic topic = this.topic_;
                    return topic == null ? Topic.getDefaultInstance() : topic;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setTopic(Topic value) {
                SingleFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> singleFieldBuilderV3 = this.topicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    this.topic_ = value;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setTopic(Topic.Builder builderForValue) {
                SingleFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> singleFieldBuilderV3 = this.topicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.topic_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeTopic(Topic value) {
                SingleFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> singleFieldBuilderV3 = this.topicBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Topic topic = this.topic_;
                    if (topic != null) {
                        this.topic_ = Topic.newBuilder(topic).mergeFrom(value).buildPartial();
                    } else {
                        this.topic_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearTopic() {
                if (this.topicBuilder_ == null) {
                    this.topic_ = null;
                    onChanged();
                } else {
                    this.topic_ = null;
                    this.topicBuilder_ = null;
                }
                return this;
            }

            public Topic.Builder getTopicBuilder() {
                onChanged();
                return getTopicFieldBuilder().getBuilder();
            }

            @Override
            public TopicOrBuilder getTopicOrBuilder() {
                SingleFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> singleFieldBuilderV3 = this.topicBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                Topic topic = this.topic_;
                return topic == null ? Topic.getDefaultInstance() : topic;
            }

            private SingleFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> getTopicFieldBuilder() {
                if (this.topicBuilder_ == null) {
                    this.topicBuilder_ = new SingleFieldBuilderV3<>(getTopic(), getParentForChildren(), isClean());
                    this.topic_ = null;
                }
                return this.topicBuilder_;
            }

            @Override
            public int getTopicStatusValue() {
                return this.topicStatus_;
            }

            public Builder setTopicStatusValue(int value) {
                this.topicStatus_ = value;
                onChanged();
                return this;
            }

            @Override
            public TopicStatus getTopicStatus() {
                TopicStatus result = TopicStatus.valueOf(this.topicStatus_);
                return result == null ? TopicStatus.UNRECOGNIZED : result;
            }

            public Builder setTopicStatus(TopicStatus value) {
                Objects.requireNonNull(value);
                this.topicStatus_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearTopicStatus() {
                this.topicStatus_ = 0;
                onChanged();
                return this;
            }

            @Override
            public long getFatherNodeId() {
                return this.fatherNodeId_;
            }

            public Builder setFatherNodeId(long value) {
                this.fatherNodeId_ = value;
                onChanged();
                return this;
            }

            public Builder clearFatherNodeId() {
                this.fatherNodeId_ = 0;
                onChanged();
                return this;
            }

            private void ensureChildrenNodesIsMutable() {
                if ((this.bitField0_ & 16) == 0) {
                    this.childrenNodes_ = new ArrayList<>(this.childrenNodes_);
                    this.bitField0_ |= 16;
                }
            }

            @Override
            public List<TopicNode> getChildrenNodesList() {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.childrenNodes_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            @Override
            public int getChildrenNodesCount() {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.childrenNodes_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            @Override
            public TopicNode getChildrenNodes(int index) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.childrenNodes_.get(index);
                }
                return repeatedFieldBuilderV3.getMessage(index);
            }

            public Builder setChildrenNodes(int index, TopicNode value) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    ensureChildrenNodesIsMutable();
                    this.childrenNodes_.set(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, value);
                }
                return this;
            }

            public Builder setChildrenNodes(int index, Builder builderForValue) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureChildrenNodesIsMutable();
                    this.childrenNodes_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addChildrenNodes(TopicNode value) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    ensureChildrenNodesIsMutable();
                    this.childrenNodes_.add(value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(value);
                }
                return this;
            }

            public Builder addChildrenNodes(int index, TopicNode value) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    ensureChildrenNodesIsMutable();
                    this.childrenNodes_.add(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, value);
                }
                return this;
            }

            public Builder addChildrenNodes(Builder builderForValue) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureChildrenNodesIsMutable();
                    this.childrenNodes_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addChildrenNodes(int index, Builder builderForValue) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureChildrenNodesIsMutable();
                    this.childrenNodes_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllChildrenNodes(Iterable<? extends TopicNode> values) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureChildrenNodesIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.childrenNodes_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(values);
                }
                return this;
            }

            public Builder clearChildrenNodes() {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.childrenNodes_ = Collections.emptyList();
                    this.bitField0_ &= -17;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeChildrenNodes(int index) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureChildrenNodesIsMutable();
                    this.childrenNodes_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(index);
                }
                return this;
            }

            public Builder getChildrenNodesBuilder(int index) {
                return getChildrenNodesFieldBuilder().getBuilder(index);
            }

            @Override
            public TopicNodeOrBuilder getChildrenNodesOrBuilder(int index) {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.childrenNodes_.get(index);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends TopicNodeOrBuilder> getChildrenNodesOrBuilderList() {
                RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> repeatedFieldBuilderV3 = this.childrenNodesBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.childrenNodes_);
            }

            public Builder addChildrenNodesBuilder() {
                return getChildrenNodesFieldBuilder().addBuilder(TopicNode.getDefaultInstance());
            }

            public Builder addChildrenNodesBuilder(int index) {
                return getChildrenNodesFieldBuilder().addBuilder(index, TopicNode.getDefaultInstance());
            }

            public List<Builder> getChildrenNodesBuilderList() {
                return getChildrenNodesFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<TopicNode, Builder, TopicNodeOrBuilder> getChildrenNodesFieldBuilder() {
                if (this.childrenNodesBuilder_ == null) {
                    this.childrenNodesBuilder_ = new RepeatedFieldBuilderV3<>(this.childrenNodes_, (this.bitField0_ & 16) != 0, getParentForChildren(), isClean());
                    this.childrenNodes_ = null;
                }
                return this.childrenNodesBuilder_;
            }
        }
    }

    public interface TopicNodeOrBuilder extends MessageOrBuilder {
        TopicNode getChildrenNodes(int i);

        int getChildrenNodesCount();

        List<TopicNode> getChildrenNodesList();

        TopicNodeOrBuilder getChildrenNodesOrBuilder(int i);

        List<? extends TopicNodeOrBuilder> getChildrenNodesOrBuilderList();

        long getFatherNodeId();

        long getId();

        Topic getTopic();

        TopicOrBuilder getTopicOrBuilder();

        TopicStatus getTopicStatus();

        int getTopicStatusValue();

        boolean hasTopic();
    }
}
