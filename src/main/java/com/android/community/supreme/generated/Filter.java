package com.android.community.supreme.generated;

import com.android.community.supreme.generated.SourceOuterClass.Source;
import com.android.community.supreme.generated.SourceOuterClass.SourceOrBuilder;
import com.android.community.supreme.generated.TopicOuterClass.Topic;
import com.android.community.supreme.generated.TopicOuterClass.TopicOrBuilder;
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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class Filter {
    private static Descriptors.FileDescriptor descriptor;
    private static final Descriptors.Descriptor internal_static_FilterMeta_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_FilterMeta_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_FilterRule_LogPbEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_FilterRule_LogPbEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_FilterRule_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_FilterRule_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_SystemFilterRule_LogPbEntry_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_SystemFilterRule_LogPbEntry_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_SystemFilterRule_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_SystemFilterRule_fieldAccessorTable;

    private Filter() {
    }

    static {
        String[] strArr = {"\n\ffilter.proto\u001a\fsource.proto\u001a\u000btopic.proto\"\u0094\u0002\n\u0010SystemFilterRule\u0012\u001e\n\brobot_id\u0018\u0001 \u0001(\u0003B\u00020\u0001R\brobot_id\u0012\u001c\n\u0007rule_id\u0018\u0002 \u0001(\u0003B\u00020\u0001R\u0007rule_id\u0012\r\n\u0005title\u0018\u0003 \u0001(\t\u0012\f\n\u0004desc\u0018\u0004 \u0001(\t\u0012A\n\u0012filter_rule_status\u0018\u0005 \u0001(\u000e2\u0011.FilterRuleStatusR\u0012filter_rule_status\u00124\n\u0006log_pb\u0018\u0006 \u0003(\u000b2\u001c.SystemFilterRule.LogPbEntryR\u0006log_pb\u001a,\n\nLogPbEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\"\u008a\u0002\n\nFilterRule\u0012\u001e\n\brobot_id\u0018\u0001 \u0001(\u0003B\u00020\u0001R\brobot_id\u0012\u001c\n\u0007rule_id\u0018\u0002 \u0001(\u0003B\u00020\u0001R\u0007rule_id\u0012!\n\u0007sources\u0018\u0003 \u0003(\u000b2\u0007.SourceR\u0007sources\u0012/\n\ffilter_metas\u0018\u0004 \u0003(\u000b2\u000b.FilterMetaR\ffilter_metas\u0012\f\n\u0004expr\u0018\u0005 \u0001(\t\u0012.\n\u0006log_pb\u0018\u0006 \u0003(\u000b2\u0016.FilterRule.LogPbEntryR\u0006log_pb\u001a,\n\nLogPbEntry\u0012\u000b\n\u0003key\u0018\u0001 \u0001(\t\u0012\r\n\u0005value\u0018\u0002 \u0001(\t:\u00028\u0001\"\u0086\u0001\n\nFilterMeta\u0012\u001c\n\u0007meta_id\u0018\u0001 \u0001(\u0003B\u00020\u0001R\u0007meta_id\u0012\u0017\n\u0006target\u0018\u0002 \u0001(\u000e2\u0007.Target\u0012\u001b\n\boperator\u0018\u0003 \u0001(\u000e2\t.Operator\u0012\f\n\u0004vals\u0018\u0004 \u0003(\t\u0012\u0016\n\u0006topics\u0018\u0005 \u0003(\u000b2\u0006.Topic*x\n\u0006Target\u0012\u0011\n\rUnknownTarget\u0010\0\u0012\t\n\u0005Title\u0010\u0001\u0012\u000b\n\u0007Content\u0010\u0002\u0012\u0012\n\u000eTitleOrContent\u0010\u0003\u0012\u0013\n\u000fTitleAndContent\u0010\u0004\u0012\t\n\u0005Genre\u0010\u0005\u0012\u000f\n\u000bTopicTarget\u0010\u0006*L\n\bOperator\u0012\u0013\n\u000fUnknownOperator\u0010\0\u0012\u000b\n\u0007Contain\u0010\u0001\u0012\u000e\n\nNotContain\u0010\u0002\u0012\u000e\n\nContainAll\u0010\u0003*j\n\tGenreType\u0012\u0014\n\u0010UnknownGenreType\u0010\0\u0012\u000b\n\u0007Article\u0010\u0001\u0012\u0010\n\fShortContent\u0010\u0002\u0012\u0012\n\u000eQuestionAnswer\u0010\u0003\u0012\t\n\u0005Video\u0010\u0004\u0012\t\n\u0005Audio\u0010\u0005*G\n\u0010FilterRuleStatus\u0012\u001b\n\u0017UnknownFilterRuleStatus\u0010\0\u0012\n\n\u0006Enable\u0010\u0001\u0012\n\n\u0006Unable\u0010\u0002B7\n'com.android.community.supreme.generatedZ\f./filter_idlb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                Filter.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(strArr, new Descriptors.FileDescriptor[]{SourceOuterClass.getDescriptor(), TopicOuterClass.getDescriptor()}, assigner);
        internal_static_SystemFilterRule_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(0);
        internal_static_SystemFilterRule_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SystemFilterRule_descriptor, new String[]{"RobotId", "RuleId", "Title", "Desc", "FilterRuleStatus", "LogPb"});
        internal_static_SystemFilterRule_LogPbEntry_descriptor = (Descriptors.Descriptor) internal_static_SystemFilterRule_descriptor.getNestedTypes().get(0);
        internal_static_SystemFilterRule_LogPbEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SystemFilterRule_LogPbEntry_descriptor, new String[]{"Key", "Value"});
        internal_static_FilterRule_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(1);
        internal_static_FilterRule_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_FilterRule_descriptor, new String[]{"RobotId", "RuleId", "Sources", "FilterMetas", "Expr", "LogPb"});
        internal_static_FilterRule_LogPbEntry_descriptor = (Descriptors.Descriptor) internal_static_FilterRule_descriptor.getNestedTypes().get(0);
        internal_static_FilterRule_LogPbEntry_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_FilterRule_LogPbEntry_descriptor, new String[]{"Key", "Value"});
        internal_static_FilterMeta_descriptor = (Descriptors.Descriptor) getDescriptor().getMessageTypes().get(2);
        internal_static_FilterMeta_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_FilterMeta_descriptor, new String[]{"MetaId", "Target", "Operator", "Vals", "Topics"});
        SourceOuterClass.getDescriptor();
        TopicOuterClass.getDescriptor();
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public interface SystemFilterRuleOrBuilder extends MessageOrBuilder {
        boolean containsLogPb(String str);

        String getDesc();

        ByteString getDescBytes();

        FilterRuleStatus getFilterRuleStatus();

        int getFilterRuleStatusValue();

        @Deprecated
        Map<String, String> getLogPb();

        int getLogPbCount();

        Map<String, String> getLogPbMap();

        String getLogPbOrDefault(String str, String str2);

        String getLogPbOrThrow(String str);

        long getRobotId();

        long getRuleId();

        String getTitle();

        ByteString getTitleBytes();
    }

    public interface FilterRuleOrBuilder extends MessageOrBuilder {
        boolean containsLogPb(String str);

        String getExpr();

        ByteString getExprBytes();

        FilterMeta getFilterMetas(int i);

        int getFilterMetasCount();

        List<FilterMeta> getFilterMetasList();

        FilterMetaOrBuilder getFilterMetasOrBuilder(int i);

        List<? extends FilterMetaOrBuilder> getFilterMetasOrBuilderList();

        @Deprecated
        Map<String, String> getLogPb();

        int getLogPbCount();

        Map<String, String> getLogPbMap();

        String getLogPbOrDefault(String str, String str2);

        String getLogPbOrThrow(String str);

        long getRobotId();

        long getRuleId();

        Source getSources(int i);

        int getSourcesCount();

        List<Source> getSourcesList();

        SourceOrBuilder getSourcesOrBuilder(int i);

        List<? extends SourceOrBuilder> getSourcesOrBuilderList();
    }

    public interface FilterMetaOrBuilder extends MessageOrBuilder {
        long getMetaId();

        Operator getOperator();

        int getOperatorValue();

        Target getTarget();

        int getTargetValue();

        Topic getTopics(int i);

        int getTopicsCount();

        List<Topic> getTopicsList();

        TopicOrBuilder getTopicsOrBuilder(int i);

        List<? extends TopicOrBuilder> getTopicsOrBuilderList();

        String getVals(int i);

        ByteString getValsBytes(int i);

        int getValsCount();

        List<String> getValsList();
    }

    public static final class SystemFilterRule extends GeneratedMessageV3 implements SystemFilterRuleOrBuilder {
        public static final int DESC_FIELD_NUMBER = 4;
        public static final int FILTER_RULE_STATUS_FIELD_NUMBER = 5;
        public static final int LOG_PB_FIELD_NUMBER = 6;
        public static final int ROBOT_ID_FIELD_NUMBER = 1;
        public static final int RULE_ID_FIELD_NUMBER = 2;
        public static final int TITLE_FIELD_NUMBER = 3;
        private static final SystemFilterRule DEFAULT_INSTANCE = new SystemFilterRule();
        private static final Parser<SystemFilterRule> PARSER = new AbstractParser<SystemFilterRule>() {
            public SystemFilterRule parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SystemFilterRule(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private volatile Object desc_;
        private int filterRuleStatus_;
        private MapField<String, String> logPb_;
        private byte memoizedIsInitialized;
        private long robotId_;
        private long ruleId_;
        private volatile Object title_;

        private SystemFilterRule(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private SystemFilterRule() {
            this.memoizedIsInitialized = -1;
            this.title_ = "";
            this.desc_ = "";
            this.filterRuleStatus_ = 0;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SystemFilterRule(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.robotId_ = input.readInt64();
                    } else if (tag == 16) {
                        this.ruleId_ = input.readInt64();
                    } else if (tag == 26) {
                        this.title_ = input.readStringRequireUtf8();
                    } else if (tag == 34) {
                        this.desc_ = input.readStringRequireUtf8();
                    } else if (tag == 40) {
                        this.filterRuleStatus_ = input.readEnum();
                    } else if (tag != 50) {
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        if ((mutable_bitField0_ & 32) == 0) {
                            this.logPb_ = MapField.newMapField(LogPbDefaultEntryHolder.defaultEntry);
                            mutable_bitField0_ |= 32;
                        }
                        MapEntry<String, String> logPb__ = (MapEntry) input.readMessage(LogPbDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                        this.logPb_.getMutableMap().put(logPb__.getKey(), logPb__.getValue());
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Filter.internal_static_SystemFilterRule_descriptor;
        }

        public MapField internalGetMapField(int number) {
            if (number == 6) {
                return internalGetLogPb();
            }
            throw new RuntimeException("Invalid map field number: " + number);
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Filter.internal_static_SystemFilterRule_fieldAccessorTable.ensureFieldAccessorsInitialized(SystemFilterRule.class, Builder.class);
        }

        public long getRobotId() {
            return this.robotId_;
        }

        public long getRuleId() {
            return this.ruleId_;
        }

        public String getTitle() {
            Object ref = this.title_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.title_ = s;
            return s;
        }

        public ByteString getTitleBytes() {
            Object ref = this.title_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.title_ = b;
            return b;
        }

        public String getDesc() {
            Object ref = this.desc_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.desc_ = s;
            return s;
        }

        public ByteString getDescBytes() {
            Object ref = this.desc_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.desc_ = b;
            return b;
        }

        public int getFilterRuleStatusValue() {
            return this.filterRuleStatus_;
        }

        public FilterRuleStatus getFilterRuleStatus() {
            FilterRuleStatus result = FilterRuleStatus.valueOf(this.filterRuleStatus_);
            return result == null ? FilterRuleStatus.UNRECOGNIZED : result;
        }

        private MapField<String, String> internalGetLogPb() {
            MapField<String, String> mapField = this.logPb_;
            if (mapField == null) {
                return MapField.emptyMapField(LogPbDefaultEntryHolder.defaultEntry);
            }
            return mapField;
        }

        public int getLogPbCount() {
            return internalGetLogPb().getMap().size();
        }

        public boolean containsLogPb(String key) {
            Objects.requireNonNull(key);
            return internalGetLogPb().getMap().containsKey(key);
        }

        @Deprecated
        public Map<String, String> getLogPb() {
            return getLogPbMap();
        }

        public Map<String, String> getLogPbMap() {
            return internalGetLogPb().getMap();
        }

        public String getLogPbOrDefault(String key, String defaultValue) {
            Objects.requireNonNull(key);
            Map<String, String> map = internalGetLogPb().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public String getLogPbOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, String> map = internalGetLogPb().getMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            long robotId = this.robotId_;
            if (robotId != 0) {
                output.writeInt64(1, robotId);
            }
            long ruleId = this.ruleId_;
            if (ruleId != 0) {
                output.writeInt64(2, ruleId);
            }
            if (!getTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, this.title_);
            }
            if (!getDescBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.desc_);
            }
            if (this.filterRuleStatus_ != FilterRuleStatus.UnknownFilterRuleStatus.getNumber()) {
                output.writeEnum(5, this.filterRuleStatus_);
            }
            GeneratedMessageV3.serializeStringMapTo(output, internalGetLogPb(), LogPbDefaultEntryHolder.defaultEntry, 6);
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            long robotId = this.robotId_;
            if (robotId != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, robotId);
            }
            long ruleId = this.ruleId_;
            if (ruleId != 0) {
                size += CodedOutputStream.computeInt64Size(2, ruleId);
            }
            if (!getTitleBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, this.title_);
            }
            if (!getDescBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(4, this.desc_);
            }
            if (this.filterRuleStatus_ != FilterRuleStatus.UnknownFilterRuleStatus.getNumber()) {
                size += CodedOutputStream.computeEnumSize(5, this.filterRuleStatus_);
            }
            for (Map.Entry<String, String> entry : internalGetLogPb().getMap().entrySet()) {
                size += CodedOutputStream.computeMessageSize(6, LogPbDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof SystemFilterRule)) {
                return super.equals(obj);
            }
            SystemFilterRule other = (SystemFilterRule) obj;
            return getRobotId() == other.getRobotId() && getRuleId() == other.getRuleId() && getTitle().equals(other.getTitle()) && getDesc().equals(other.getDesc()) && this.filterRuleStatus_ == other.filterRuleStatus_ && internalGetLogPb().equals(other.internalGetLogPb()) && this.unknownFields.equals(other.unknownFields);
        }

        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            hash = ((((((((((((((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getRobotId())) * 37) + 2) * 53) + Internal.hashLong(getRuleId())) * 37) + 3) * 53) + getTitle().hashCode()) * 37) + 4) * 53) + getDesc().hashCode()) * 37) + 5) * 53) + this.filterRuleStatus_;
            if (!internalGetLogPb().getMap().isEmpty()) {
                hash = (((hash * 37) + 6) * 53) + internalGetLogPb().hashCode();
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static SystemFilterRule parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SystemFilterRule parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SystemFilterRule parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SystemFilterRule parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SystemFilterRule parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SystemFilterRule parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SystemFilterRule parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SystemFilterRule parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SystemFilterRule parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SystemFilterRule parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SystemFilterRule parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SystemFilterRule parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SystemFilterRule prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static SystemFilterRule getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SystemFilterRule> parser() {
            return PARSER;
        }

        public Parser<SystemFilterRule> getParserForType() {
            return PARSER;
        }

        public SystemFilterRule getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SystemFilterRuleOrBuilder {
            private int bitField0_;
            private Object desc_;
            private int filterRuleStatus_;
            private MapField<String, String> logPb_;
            private long robotId_;
            private long ruleId_;
            private Object title_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Filter.internal_static_SystemFilterRule_descriptor;
            }

            public MapField internalGetMapField(int number) {
                if (number == 6) {
                    return internalGetLogPb();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            public MapField internalGetMutableMapField(int number) {
                if (number == 6) {
                    return internalGetMutableLogPb();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Filter.internal_static_SystemFilterRule_fieldAccessorTable.ensureFieldAccessorsInitialized(SystemFilterRule.class, Builder.class);
            }

            private Builder() {
                this.title_ = "";
                this.desc_ = "";
                this.filterRuleStatus_ = 0;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.title_ = "";
                this.desc_ = "";
                this.filterRuleStatus_ = 0;
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                // This message has no nested message fields to set up.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }
            }

            public Builder clear() {
                super.clear();
                this.robotId_ = 0;
                this.ruleId_ = 0;
                this.title_ = "";
                this.desc_ = "";
                this.filterRuleStatus_ = 0;
                internalGetMutableLogPb().clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Filter.internal_static_SystemFilterRule_descriptor;
            }

            public SystemFilterRule getDefaultInstanceForType() {
                return SystemFilterRule.getDefaultInstance();
            }

            public SystemFilterRule build() {
                SystemFilterRule result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public SystemFilterRule buildPartial() {
                SystemFilterRule result = new SystemFilterRule((GeneratedMessageV3.Builder) this);
                result.robotId_ = this.robotId_;
                result.ruleId_ = this.ruleId_;
                result.title_ = this.title_;
                result.desc_ = this.desc_;
                result.filterRuleStatus_ = this.filterRuleStatus_;
                result.logPb_ = internalGetLogPb();
                result.logPb_.makeImmutable();
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof SystemFilterRule) {
                    return mergeFrom((SystemFilterRule) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(SystemFilterRule other) {
                if (other == SystemFilterRule.getDefaultInstance()) {
                    return this;
                }
                if (other.getRobotId() != 0) {
                    setRobotId(other.getRobotId());
                }
                if (other.getRuleId() != 0) {
                    setRuleId(other.getRuleId());
                }
                if (!other.getTitle().isEmpty()) {
                    this.title_ = other.title_;
                    onChanged();
                }
                if (!other.getDesc().isEmpty()) {
                    this.desc_ = other.desc_;
                    onChanged();
                }
                if (other.filterRuleStatus_ != 0) {
                    setFilterRuleStatusValue(other.getFilterRuleStatusValue());
                }
                internalGetMutableLogPb().mergeFrom(other.internalGetLogPb());
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SystemFilterRule parsedMessage = null;
                try {
                    parsedMessage = (SystemFilterRule) SystemFilterRule.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SystemFilterRule) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public long getRobotId() {
                return this.robotId_;
            }

            public Builder setRobotId(long value) {
                this.robotId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRobotId() {
                this.robotId_ = 0;
                onChanged();
                return this;
            }

            public long getRuleId() {
                return this.ruleId_;
            }

            public Builder setRuleId(long value) {
                this.ruleId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRuleId() {
                this.ruleId_ = 0;
                onChanged();
                return this;
            }

            public String getTitle() {
                Object ref = this.title_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.title_ = s;
                return s;
            }

            public ByteString getTitleBytes() {
                Object ref = this.title_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.title_ = b;
                return b;
            }

            public Builder setTitle(String value) {
                Objects.requireNonNull(value);
                this.title_ = value;
                onChanged();
                return this;
            }

            public Builder clearTitle() {
                this.title_ = SystemFilterRule.getDefaultInstance().getTitle();
                onChanged();
                return this;
            }

            public Builder setTitleBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.title_ = value;
                onChanged();
                return this;
            }

            public String getDesc() {
                Object ref = this.desc_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.desc_ = s;
                return s;
            }

            public ByteString getDescBytes() {
                Object ref = this.desc_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.desc_ = b;
                return b;
            }

            public Builder setDesc(String value) {
                Objects.requireNonNull(value);
                this.desc_ = value;
                onChanged();
                return this;
            }

            public Builder clearDesc() {
                this.desc_ = SystemFilterRule.getDefaultInstance().getDesc();
                onChanged();
                return this;
            }

            public Builder setDescBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.desc_ = value;
                onChanged();
                return this;
            }

            public int getFilterRuleStatusValue() {
                return this.filterRuleStatus_;
            }

            public Builder setFilterRuleStatusValue(int value) {
                this.filterRuleStatus_ = value;
                onChanged();
                return this;
            }

            public FilterRuleStatus getFilterRuleStatus() {
                FilterRuleStatus result = FilterRuleStatus.valueOf(this.filterRuleStatus_);
                return result == null ? FilterRuleStatus.UNRECOGNIZED : result;
            }

            public Builder setFilterRuleStatus(FilterRuleStatus value) {
                Objects.requireNonNull(value);
                this.filterRuleStatus_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearFilterRuleStatus() {
                this.filterRuleStatus_ = 0;
                onChanged();
                return this;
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

            public int getLogPbCount() {
                return internalGetLogPb().getMap().size();
            }

            public boolean containsLogPb(String key) {
                Objects.requireNonNull(key);
                return internalGetLogPb().getMap().containsKey(key);
            }

            @Deprecated
            public Map<String, String> getLogPb() {
                return getLogPbMap();
            }

            public Map<String, String> getLogPbMap() {
                return internalGetLogPb().getMap();
            }

            public String getLogPbOrDefault(String key, String defaultValue) {
                Objects.requireNonNull(key);
                Map<String, String> map = internalGetLogPb().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            public String getLogPbOrThrow(String key) {
                Objects.requireNonNull(key);
                Map<String, String> map = internalGetLogPb().getMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }

            public Builder clearLogPb() {
                internalGetMutableLogPb().getMutableMap().clear();
                return this;
            }

            public Builder removeLogPb(String key) {
                Objects.requireNonNull(key);
                internalGetMutableLogPb().getMutableMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, String> getMutableLogPb() {
                return internalGetMutableLogPb().getMutableMap();
            }

            public Builder putLogPb(String key, String value) {
                Objects.requireNonNull(key);
                Objects.requireNonNull(value);
                internalGetMutableLogPb().getMutableMap().put(key, value);
                return this;
            }

            public Builder putAllLogPb(Map<String, String> values) {
                internalGetMutableLogPb().getMutableMap().putAll(values);
                return this;
            }
        }

        public static final class LogPbDefaultEntryHolder {
            public static final MapEntry<String, String> defaultEntry = MapEntry.newDefaultInstance(Filter.internal_static_SystemFilterRule_LogPbEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

            private LogPbDefaultEntryHolder() {
            }
        }
    }

    public static final class FilterRule extends GeneratedMessageV3 implements FilterRuleOrBuilder {
        public static final int EXPR_FIELD_NUMBER = 5;
        public static final int FILTER_METAS_FIELD_NUMBER = 4;
        public static final int LOG_PB_FIELD_NUMBER = 6;
        public static final int ROBOT_ID_FIELD_NUMBER = 1;
        public static final int RULE_ID_FIELD_NUMBER = 2;
        public static final int SOURCES_FIELD_NUMBER = 3;
        private static final FilterRule DEFAULT_INSTANCE = new FilterRule();
        private static final Parser<FilterRule> PARSER = new AbstractParser<FilterRule>() {
            public FilterRule parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new FilterRule(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private List<FilterMeta> filterMetas_;
        private volatile Object expr_;
        private MapField<String, String> logPb_;
        private byte memoizedIsInitialized;
        private long robotId_;
        private long ruleId_;
        private List<Source> sources_;

        private FilterRule(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private FilterRule() {
            this.memoizedIsInitialized = -1;
            this.sources_ = Collections.emptyList();
            this.filterMetas_ = Collections.emptyList();
            this.expr_ = "";
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private FilterRule(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.robotId_ = input.readInt64();
                    } else if (tag == 16) {
                        this.ruleId_ = input.readInt64();
                    } else if (tag == 26) {
                        if ((mutable_bitField0_ & 4) == 0) {
                            this.sources_ = new ArrayList<>();
                            mutable_bitField0_ |= 4;
                        }
                        this.sources_.add(input.readMessage(Source.parser(), extensionRegistry));
                    } else if (tag == 34) {
                        if ((mutable_bitField0_ & 8) == 0) {
                            this.filterMetas_ = new ArrayList<>();
                            mutable_bitField0_ |= 8;
                        }
                        this.filterMetas_.add(input.readMessage(FilterMeta.parser(), extensionRegistry));
                    } else if (tag == 42) {
                        this.expr_ = input.readStringRequireUtf8();
                    } else if (tag != 50) {
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        if ((mutable_bitField0_ & 32) == 0) {
                            this.logPb_ = MapField.newMapField(LogPbDefaultEntryHolder.defaultEntry);
                            mutable_bitField0_ |= 32;
                        }
                        MapEntry<String, String> logPb__ = (MapEntry) input.readMessage(LogPbDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
                        this.logPb_.getMutableMap().put(logPb__.getKey(), logPb__.getValue());
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 4) != 0) {
                    this.sources_ = Collections.unmodifiableList(this.sources_);
                }
                if ((mutable_bitField0_ & 8) != 0) {
                    this.filterMetas_ = Collections.unmodifiableList(this.filterMetas_);
                }
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Filter.internal_static_FilterRule_descriptor;
        }

        public MapField internalGetMapField(int number) {
            if (number == 6) {
                return internalGetLogPb();
            }
            throw new RuntimeException("Invalid map field number: " + number);
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Filter.internal_static_FilterRule_fieldAccessorTable.ensureFieldAccessorsInitialized(FilterRule.class, Builder.class);
        }

        public long getRobotId() {
            return this.robotId_;
        }

        public long getRuleId() {
            return this.ruleId_;
        }

        public List<Source> getSourcesList() {
            return this.sources_;
        }

        public List<? extends SourceOrBuilder> getSourcesOrBuilderList() {
            return this.sources_;
        }

        public int getSourcesCount() {
            return this.sources_.size();
        }

        public Source getSources(int index) {
            return this.sources_.get(index);
        }

        public SourceOrBuilder getSourcesOrBuilder(int index) {
            return this.sources_.get(index);
        }

        public List<FilterMeta> getFilterMetasList() {
            return this.filterMetas_;
        }

        public List<? extends FilterMetaOrBuilder> getFilterMetasOrBuilderList() {
            return this.filterMetas_;
        }

        public int getFilterMetasCount() {
            return this.filterMetas_.size();
        }

        public FilterMeta getFilterMetas(int index) {
            return this.filterMetas_.get(index);
        }

        public FilterMetaOrBuilder getFilterMetasOrBuilder(int index) {
            return this.filterMetas_.get(index);
        }

        public String getExpr() {
            Object ref = this.expr_;
            if (ref instanceof String) {
                return (String) ref;
            }
            String s = ((ByteString) ref).toStringUtf8();
            this.expr_ = s;
            return s;
        }

        public ByteString getExprBytes() {
            Object ref = this.expr_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.expr_ = b;
            return b;
        }

        private MapField<String, String> internalGetLogPb() {
            MapField<String, String> mapField = this.logPb_;
            if (mapField == null) {
                return MapField.emptyMapField(LogPbDefaultEntryHolder.defaultEntry);
            }
            return mapField;
        }

        public int getLogPbCount() {
            return internalGetLogPb().getMap().size();
        }

        public boolean containsLogPb(String key) {
            Objects.requireNonNull(key);
            return internalGetLogPb().getMap().containsKey(key);
        }

        @Deprecated
        public Map<String, String> getLogPb() {
            return getLogPbMap();
        }

        public Map<String, String> getLogPbMap() {
            return internalGetLogPb().getMap();
        }

        public String getLogPbOrDefault(String key, String defaultValue) {
            Objects.requireNonNull(key);
            Map<String, String> map = internalGetLogPb().getMap();
            return map.containsKey(key) ? map.get(key) : defaultValue;
        }

        public String getLogPbOrThrow(String key) {
            Objects.requireNonNull(key);
            Map<String, String> map = internalGetLogPb().getMap();
            if (map.containsKey(key)) {
                return map.get(key);
            }
            throw new IllegalArgumentException();
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            long robotId = this.robotId_;
            if (robotId != 0) {
                output.writeInt64(1, robotId);
            }
            long ruleId = this.ruleId_;
            if (ruleId != 0) {
                output.writeInt64(2, ruleId);
            }
            for (int i = 0; i < this.sources_.size(); i++) {
                output.writeMessage(3, this.sources_.get(i));
            }
            for (int i = 0; i < this.filterMetas_.size(); i++) {
                output.writeMessage(4, this.filterMetas_.get(i));
            }
            if (!getExprBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.expr_);
            }
            GeneratedMessageV3.serializeStringMapTo(output, internalGetLogPb(), LogPbDefaultEntryHolder.defaultEntry, 6);
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            long robotId = this.robotId_;
            if (robotId != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, robotId);
            }
            long ruleId = this.ruleId_;
            if (ruleId != 0) {
                size += CodedOutputStream.computeInt64Size(2, ruleId);
            }
            for (int i = 0; i < this.sources_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(3, this.sources_.get(i));
            }
            for (int i = 0; i < this.filterMetas_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(4, this.filterMetas_.get(i));
            }
            if (!getExprBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(5, this.expr_);
            }
            for (Map.Entry<String, String> entry : internalGetLogPb().getMap().entrySet()) {
                size += CodedOutputStream.computeMessageSize(6, LogPbDefaultEntryHolder.defaultEntry.newBuilderForType().setKey(entry.getKey()).setValue(entry.getValue()).build());
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FilterRule)) {
                return super.equals(obj);
            }
            FilterRule other = (FilterRule) obj;
            return getRobotId() == other.getRobotId() && getRuleId() == other.getRuleId() && getSourcesList().equals(other.getSourcesList()) && getFilterMetasList().equals(other.getFilterMetasList()) && getExpr().equals(other.getExpr()) && internalGetLogPb().equals(other.internalGetLogPb()) && this.unknownFields.equals(other.unknownFields);
        }

        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            hash = ((((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getRobotId())) * 37) + 2) * 53) + Internal.hashLong(getRuleId());
            if (getSourcesCount() > 0) {
                hash = (((hash * 37) + 3) * 53) + getSourcesList().hashCode();
            }
            if (getFilterMetasCount() > 0) {
                hash = (((hash * 37) + 4) * 53) + getFilterMetasList().hashCode();
            }
            hash = (((hash * 37) + 5) * 53) + getExpr().hashCode();
            if (!internalGetLogPb().getMap().isEmpty()) {
                hash = (((hash * 37) + 6) * 53) + internalGetLogPb().hashCode();
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static FilterRule parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FilterRule parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FilterRule parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FilterRule parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FilterRule parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FilterRule parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FilterRule parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static FilterRule parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static FilterRule parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static FilterRule parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static FilterRule parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static FilterRule parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(FilterRule prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static FilterRule getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FilterRule> parser() {
            return PARSER;
        }

        public Parser<FilterRule> getParserForType() {
            return PARSER;
        }

        public FilterRule getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements FilterRuleOrBuilder {
            private int bitField0_;
            private RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder_;
            private MapField<String, String> logPb_;
            private long robotId_;
            private long ruleId_;
            private RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder_;
            private List<FilterMeta> filterMetas_ = Collections.emptyList();
            private Object expr_ = "";
            private List<Source> sources_ = Collections.emptyList();

            public static final Descriptors.Descriptor getDescriptor() {
                return Filter.internal_static_FilterRule_descriptor;
            }

            public MapField internalGetMapField(int number) {
                if (number == 6) {
                    return internalGetLogPb();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            public MapField internalGetMutableMapField(int number) {
                if (number == 6) {
                    return internalGetMutableLogPb();
                }
                throw new RuntimeException("Invalid map field number: " + number);
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Filter.internal_static_FilterRule_fieldAccessorTable.ensureFieldAccessorsInitialized(FilterRule.class, Builder.class);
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
                    getSourcesFieldBuilder();
                    getFilterMetasFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.robotId_ = 0;
                this.ruleId_ = 0;
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    this.sources_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    sourcesBuilder.clear();
                }
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    this.filterMetas_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                } else {
                    filterMetasBuilder.clear();
                }
                this.expr_ = "";
                internalGetMutableLogPb().clear();
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Filter.internal_static_FilterRule_descriptor;
            }

            public FilterRule getDefaultInstanceForType() {
                return FilterRule.getDefaultInstance();
            }

            public FilterRule build() {
                FilterRule result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public FilterRule buildPartial() {
                FilterRule result = new FilterRule((GeneratedMessageV3.Builder) this);
                result.robotId_ = this.robotId_;
                result.ruleId_ = this.ruleId_;
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    if ((this.bitField0_ & 4) != 0) {
                        this.sources_ = Collections.unmodifiableList(this.sources_);
                        this.bitField0_ &= -5;
                    }
                    result.sources_ = this.sources_;
                } else {
                    result.sources_ = sourcesBuilder.build();
                }
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    if ((this.bitField0_ & 8) != 0) {
                        this.filterMetas_ = Collections.unmodifiableList(this.filterMetas_);
                        this.bitField0_ &= -9;
                    }
                    result.filterMetas_ = this.filterMetas_;
                } else {
                    result.filterMetas_ = filterMetasBuilder.build();
                }
                result.expr_ = this.expr_;
                result.logPb_ = internalGetLogPb();
                result.logPb_.makeImmutable();
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof FilterRule) {
                    return mergeFrom((FilterRule) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(FilterRule other) {
                if (other == FilterRule.getDefaultInstance()) {
                    return this;
                }
                if (other.getRobotId() != 0) {
                    setRobotId(other.getRobotId());
                }
                if (other.getRuleId() != 0) {
                    setRuleId(other.getRuleId());
                }
                if (this.sourcesBuilder_ == null) {
                    if (!other.sources_.isEmpty()) {
                        if (this.sources_.isEmpty()) {
                            this.sources_ = other.sources_;
                            this.bitField0_ &= -5;
                        } else {
                            ensureSourcesIsMutable();
                            this.sources_.addAll(other.sources_);
                        }
                        onChanged();
                    }
                } else if (!other.sources_.isEmpty()) {
                    if (this.sourcesBuilder_.isEmpty()) {
                        this.sourcesBuilder_.dispose();
                        this.sourcesBuilder_ = null;
                        this.sources_ = other.sources_;
                        this.bitField0_ &= -5;
                        RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesFieldBuilder;
                        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                            sourcesFieldBuilder = getSourcesFieldBuilder();
                        } else {
                            sourcesFieldBuilder = null;
                        }
                        this.sourcesBuilder_ = sourcesFieldBuilder;
                    } else {
                        this.sourcesBuilder_.addAllMessages(other.sources_);
                    }
                }
                if (this.filterMetasBuilder_ == null) {
                    if (!other.filterMetas_.isEmpty()) {
                        if (this.filterMetas_.isEmpty()) {
                            this.filterMetas_ = other.filterMetas_;
                            this.bitField0_ &= -9;
                        } else {
                            ensureFilterMetasIsMutable();
                            this.filterMetas_.addAll(other.filterMetas_);
                        }
                        onChanged();
                    }
                } else if (!other.filterMetas_.isEmpty()) {
                    if (this.filterMetasBuilder_.isEmpty()) {
                        this.filterMetasBuilder_.dispose();
                        this.filterMetasBuilder_ = null;
                        this.filterMetas_ = other.filterMetas_;
                        this.bitField0_ &= -9;
                        RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasFieldBuilder;
                        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                            filterMetasFieldBuilder = getFilterMetasFieldBuilder();
                        } else {
                            filterMetasFieldBuilder = null;
                        }
                        this.filterMetasBuilder_ = filterMetasFieldBuilder;
                    } else {
                        this.filterMetasBuilder_.addAllMessages(other.filterMetas_);
                    }
                }
                if (!other.getExpr().isEmpty()) {
                    this.expr_ = other.expr_;
                    onChanged();
                }
                internalGetMutableLogPb().mergeFrom(other.internalGetLogPb());
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                FilterRule parsedMessage = null;
                try {
                    parsedMessage = (FilterRule) FilterRule.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FilterRule) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public long getRobotId() {
                return this.robotId_;
            }

            public Builder setRobotId(long value) {
                this.robotId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRobotId() {
                this.robotId_ = 0;
                onChanged();
                return this;
            }

            public long getRuleId() {
                return this.ruleId_;
            }

            public Builder setRuleId(long value) {
                this.ruleId_ = value;
                onChanged();
                return this;
            }

            public Builder clearRuleId() {
                this.ruleId_ = 0;
                onChanged();
                return this;
            }

            private void ensureSourcesIsMutable() {
                if ((this.bitField0_ & 4) == 0) {
                    this.sources_ = new ArrayList<>(this.sources_);
                    this.bitField0_ |= 4;
                }
            }

            public List<Source> getSourcesList() {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    return Collections.unmodifiableList(this.sources_);
                }
                return sourcesBuilder.getMessageList();
            }

            public int getSourcesCount() {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    return this.sources_.size();
                }
                return sourcesBuilder.getCount();
            }

            public Source getSources(int index) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    return this.sources_.get(index);
                }
                return sourcesBuilder.getMessage(index);
            }

            public Builder setSources(int index, Source value) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureSourcesIsMutable();
                    this.sources_.set(index, value);
                    onChanged();
                } else {
                    sourcesBuilder.setMessage(index, value);
                }
                return this;
            }

            public Builder setSources(int index, Source.Builder builderForValue) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    ensureSourcesIsMutable();
                    this.sources_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    sourcesBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addSources(Source value) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureSourcesIsMutable();
                    this.sources_.add(value);
                    onChanged();
                } else {
                    sourcesBuilder.addMessage(value);
                }
                return this;
            }

            public Builder addSources(int index, Source value) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureSourcesIsMutable();
                    this.sources_.add(index, value);
                    onChanged();
                } else {
                    sourcesBuilder.addMessage(index, value);
                }
                return this;
            }

            public Builder addSources(Source.Builder builderForValue) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    ensureSourcesIsMutable();
                    this.sources_.add(builderForValue.build());
                    onChanged();
                } else {
                    sourcesBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addSources(int index, Source.Builder builderForValue) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    ensureSourcesIsMutable();
                    this.sources_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    sourcesBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllSources(Iterable<? extends Source> values) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    ensureSourcesIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.sources_);
                    onChanged();
                } else {
                    sourcesBuilder.addAllMessages(values);
                }
                return this;
            }

            public Builder clearSources() {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    this.sources_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    onChanged();
                } else {
                    sourcesBuilder.clear();
                }
                return this;
            }

            public Builder removeSources(int index) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    ensureSourcesIsMutable();
                    this.sources_.remove(index);
                    onChanged();
                } else {
                    sourcesBuilder.remove(index);
                }
                return this;
            }

            public Source.Builder getSourcesBuilder(int index) {
                return (Source.Builder) getSourcesFieldBuilder().getBuilder(index);
            }

            public SourceOrBuilder getSourcesOrBuilder(int index) {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder == null) {
                    return this.sources_.get(index);
                }
                return sourcesBuilder.getMessageOrBuilder(index);
            }

            public List<? extends SourceOrBuilder> getSourcesOrBuilderList() {
                RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> sourcesBuilder = this.sourcesBuilder_;
                if (sourcesBuilder != null) {
                    return sourcesBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.sources_);
            }

            public Source.Builder addSourcesBuilder() {
                return (Source.Builder) getSourcesFieldBuilder().addBuilder(Source.getDefaultInstance());
            }

            public Source.Builder addSourcesBuilder(int index) {
                return (Source.Builder) getSourcesFieldBuilder().addBuilder(index, Source.getDefaultInstance());
            }

            public List<Source.Builder> getSourcesBuilderList() {
                return getSourcesFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Source, Source.Builder, SourceOrBuilder> getSourcesFieldBuilder() {
                if (this.sourcesBuilder_ == null) {
                    this.sourcesBuilder_ = new RepeatedFieldBuilderV3<>(this.sources_, (this.bitField0_ & 4) != 0, getParentForChildren(), isClean());
                    this.sources_ = null;
                }
                return this.sourcesBuilder_;
            }

            private void ensureFilterMetasIsMutable() {
                if ((this.bitField0_ & 8) == 0) {
                    this.filterMetas_ = new ArrayList<>(this.filterMetas_);
                    this.bitField0_ |= 8;
                }
            }

            public List<FilterMeta> getFilterMetasList() {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    return Collections.unmodifiableList(this.filterMetas_);
                }
                return filterMetasBuilder.getMessageList();
            }

            public int getFilterMetasCount() {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    return this.filterMetas_.size();
                }
                return filterMetasBuilder.getCount();
            }

            public FilterMeta getFilterMetas(int index) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    return this.filterMetas_.get(index);
                }
                return filterMetasBuilder.getMessage(index);
            }

            public Builder setFilterMetas(int index, FilterMeta value) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureFilterMetasIsMutable();
                    this.filterMetas_.set(index, value);
                    onChanged();
                } else {
                    filterMetasBuilder.setMessage(index, value);
                }
                return this;
            }

            public Builder setFilterMetas(int index, FilterMeta.Builder builderForValue) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    ensureFilterMetasIsMutable();
                    this.filterMetas_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    filterMetasBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addFilterMetas(FilterMeta value) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureFilterMetasIsMutable();
                    this.filterMetas_.add(value);
                    onChanged();
                } else {
                    filterMetasBuilder.addMessage(value);
                }
                return this;
            }

            public Builder addFilterMetas(int index, FilterMeta value) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureFilterMetasIsMutable();
                    this.filterMetas_.add(index, value);
                    onChanged();
                } else {
                    filterMetasBuilder.addMessage(index, value);
                }
                return this;
            }

            public Builder addFilterMetas(FilterMeta.Builder builderForValue) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    ensureFilterMetasIsMutable();
                    this.filterMetas_.add(builderForValue.build());
                    onChanged();
                } else {
                    filterMetasBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addFilterMetas(int index, FilterMeta.Builder builderForValue) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    ensureFilterMetasIsMutable();
                    this.filterMetas_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    filterMetasBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllFilterMetas(Iterable<? extends FilterMeta> values) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    ensureFilterMetasIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.filterMetas_);
                    onChanged();
                } else {
                    filterMetasBuilder.addAllMessages(values);
                }
                return this;
            }

            public Builder clearFilterMetas() {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    this.filterMetas_ = Collections.emptyList();
                    this.bitField0_ &= -9;
                    onChanged();
                } else {
                    filterMetasBuilder.clear();
                }
                return this;
            }

            public Builder removeFilterMetas(int index) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    ensureFilterMetasIsMutable();
                    this.filterMetas_.remove(index);
                    onChanged();
                } else {
                    filterMetasBuilder.remove(index);
                }
                return this;
            }

            public FilterMeta.Builder getFilterMetasBuilder(int index) {
                return (FilterMeta.Builder) getFilterMetasFieldBuilder().getBuilder(index);
            }

            public FilterMetaOrBuilder getFilterMetasOrBuilder(int index) {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder == null) {
                    return this.filterMetas_.get(index);
                }
                return filterMetasBuilder.getMessageOrBuilder(index);
            }

            public List<? extends FilterMetaOrBuilder> getFilterMetasOrBuilderList() {
                RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> filterMetasBuilder = this.filterMetasBuilder_;
                if (filterMetasBuilder != null) {
                    return filterMetasBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.filterMetas_);
            }

            public FilterMeta.Builder addFilterMetasBuilder() {
                return (FilterMeta.Builder) getFilterMetasFieldBuilder().addBuilder(FilterMeta.getDefaultInstance());
            }

            public FilterMeta.Builder addFilterMetasBuilder(int index) {
                return (FilterMeta.Builder) getFilterMetasFieldBuilder().addBuilder(index, FilterMeta.getDefaultInstance());
            }

            public List<FilterMeta.Builder> getFilterMetasBuilderList() {
                return getFilterMetasFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<FilterMeta, FilterMeta.Builder, FilterMetaOrBuilder> getFilterMetasFieldBuilder() {
                if (this.filterMetasBuilder_ == null) {
                    this.filterMetasBuilder_ = new RepeatedFieldBuilderV3<>(this.filterMetas_, (this.bitField0_ & 8) != 0, getParentForChildren(), isClean());
                    this.filterMetas_ = null;
                }
                return this.filterMetasBuilder_;
            }

            public String getExpr() {
                Object ref = this.expr_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.expr_ = s;
                return s;
            }

            public ByteString getExprBytes() {
                Object ref = this.expr_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.expr_ = b;
                return b;
            }

            public Builder setExpr(String value) {
                Objects.requireNonNull(value);
                this.expr_ = value;
                onChanged();
                return this;
            }

            public Builder clearExpr() {
                this.expr_ = FilterRule.getDefaultInstance().getExpr();
                onChanged();
                return this;
            }

            public Builder setExprBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.expr_ = value;
                onChanged();
                return this;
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

            public int getLogPbCount() {
                return internalGetLogPb().getMap().size();
            }

            public boolean containsLogPb(String key) {
                Objects.requireNonNull(key);
                return internalGetLogPb().getMap().containsKey(key);
            }

            @Deprecated
            public Map<String, String> getLogPb() {
                return getLogPbMap();
            }

            public Map<String, String> getLogPbMap() {
                return internalGetLogPb().getMap();
            }

            public String getLogPbOrDefault(String key, String defaultValue) {
                Objects.requireNonNull(key);
                Map<String, String> map = internalGetLogPb().getMap();
                return map.containsKey(key) ? map.get(key) : defaultValue;
            }

            public String getLogPbOrThrow(String key) {
                Objects.requireNonNull(key);
                Map<String, String> map = internalGetLogPb().getMap();
                if (map.containsKey(key)) {
                    return map.get(key);
                }
                throw new IllegalArgumentException();
            }

            public Builder clearLogPb() {
                internalGetMutableLogPb().getMutableMap().clear();
                return this;
            }

            public Builder removeLogPb(String key) {
                Objects.requireNonNull(key);
                internalGetMutableLogPb().getMutableMap().remove(key);
                return this;
            }

            @Deprecated
            public Map<String, String> getMutableLogPb() {
                return internalGetMutableLogPb().getMutableMap();
            }

            public Builder putLogPb(String key, String value) {
                Objects.requireNonNull(key);
                Objects.requireNonNull(value);
                internalGetMutableLogPb().getMutableMap().put(key, value);
                return this;
            }

            public Builder putAllLogPb(Map<String, String> values) {
                internalGetMutableLogPb().getMutableMap().putAll(values);
                return this;
            }
        }

        public static final class LogPbDefaultEntryHolder {
            public static final MapEntry<String, String> defaultEntry = MapEntry.newDefaultInstance(Filter.internal_static_FilterRule_LogPbEntry_descriptor, WireFormat.FieldType.STRING, "", WireFormat.FieldType.STRING, "");

            private LogPbDefaultEntryHolder() {
            }
        }
    }

    public static final class FilterMeta extends GeneratedMessageV3 implements FilterMetaOrBuilder {
        public static final int META_ID_FIELD_NUMBER = 1;
        public static final int OPERATOR_FIELD_NUMBER = 3;
        public static final int TARGET_FIELD_NUMBER = 2;
        public static final int TOPICS_FIELD_NUMBER = 5;
        public static final int VALS_FIELD_NUMBER = 4;
        private static final FilterMeta DEFAULT_INSTANCE = new FilterMeta();
        private static final Parser<FilterMeta> PARSER = new AbstractParser<FilterMeta>() {
            public FilterMeta parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new FilterMeta(input, extensionRegistry);
            }
        };
        private static final long serialVersionUID = 0;
        private int bitField0_;
        private long metaId_;
        private int operator_;
        private int target_;
        private List<Topic> topics_;
        private byte memoizedIsInitialized;
        private LazyStringList vals_;

        private FilterMeta(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private FilterMeta() {
            this.memoizedIsInitialized = -1;
            this.target_ = 0;
            this.operator_ = 0;
            this.vals_ = LazyStringArrayList.EMPTY;
            this.topics_ = Collections.emptyList();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private FilterMeta(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = input.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.metaId_ = input.readInt64();
                    } else if (tag == 16) {
                        this.target_ = input.readEnum();
                    } else if (tag == 24) {
                        this.operator_ = input.readEnum();
                    } else if (tag == 34) {
                        String s = input.readStringRequireUtf8();
                        if ((mutable_bitField0_ & 8) == 0) {
                            this.vals_ = new LazyStringArrayList();
                            mutable_bitField0_ |= 8;
                        }
                        this.vals_.add(s);
                    } else if (tag != 42) {
                        if (!parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                            done = true;
                        }
                    } else {
                        if ((mutable_bitField0_ & 16) == 0) {
                            this.topics_ = new ArrayList<>();
                            mutable_bitField0_ |= 16;
                        }
                        this.topics_.add(input.readMessage(Topic.parser(), extensionRegistry));
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 8) != 0) {
                    this.vals_ = this.vals_.getUnmodifiableView();
                }
                if ((mutable_bitField0_ & 16) != 0) {
                    this.topics_ = Collections.unmodifiableList(this.topics_);
                }
                this.unknownFields = unknownFieldsBuilder.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Filter.internal_static_FilterMeta_descriptor;
        }

        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Filter.internal_static_FilterMeta_fieldAccessorTable.ensureFieldAccessorsInitialized(FilterMeta.class, Builder.class);
        }

        public long getMetaId() {
            return this.metaId_;
        }

        public int getTargetValue() {
            return this.target_;
        }

        public Target getTarget() {
            Target result = Target.valueOf(this.target_);
            return result == null ? Target.UNRECOGNIZED : result;
        }

        public int getOperatorValue() {
            return this.operator_;
        }

        public Operator getOperator() {
            Operator result = Operator.valueOf(this.operator_);
            return result == null ? Operator.UNRECOGNIZED : result;
        }

        public ProtocolStringList getValsList() {
            return this.vals_;
        }

        public int getValsCount() {
            return this.vals_.size();
        }

        public String getVals(int index) {
            return (String) this.vals_.get(index);
        }

        public ByteString getValsBytes(int index) {
            return this.vals_.getByteString(index);
        }

        public List<Topic> getTopicsList() {
            return this.topics_;
        }

        public List<? extends TopicOrBuilder> getTopicsOrBuilderList() {
            return this.topics_;
        }

        public int getTopicsCount() {
            return this.topics_.size();
        }

        public Topic getTopics(int index) {
            return this.topics_.get(index);
        }

        public TopicOrBuilder getTopicsOrBuilder(int index) {
            return this.topics_.get(index);
        }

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

        public void writeTo(CodedOutputStream output) throws IOException {
            long metaId = this.metaId_;
            if (metaId != 0) {
                output.writeInt64(1, metaId);
            }
            if (this.target_ != Target.UnknownTarget.getNumber()) {
                output.writeEnum(2, this.target_);
            }
            if (this.operator_ != Operator.UnknownOperator.getNumber()) {
                output.writeEnum(3, this.operator_);
            }
            for (int i = 0; i < this.vals_.size(); i++) {
                GeneratedMessageV3.writeString(output, 4, this.vals_.getRaw(i));
            }
            for (int i = 0; i < this.topics_.size(); i++) {
                output.writeMessage(5, this.topics_.get(i));
            }
            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            long metaId = this.metaId_;
            if (metaId != 0) {
                size = 0 + CodedOutputStream.computeInt64Size(1, metaId);
            }
            if (this.target_ != Target.UnknownTarget.getNumber()) {
                size += CodedOutputStream.computeEnumSize(2, this.target_);
            }
            if (this.operator_ != Operator.UnknownOperator.getNumber()) {
                size += CodedOutputStream.computeEnumSize(3, this.operator_);
            }
            int dataSize = 0;
            for (int i = 0; i < this.vals_.size(); i++) {
                dataSize += GeneratedMessageV3.computeStringSizeNoTag(this.vals_.getRaw(i));
            }
            size = size + dataSize + (getValsList().size() * 1);
            for (int i = 0; i < this.topics_.size(); i++) {
                size += CodedOutputStream.computeMessageSize(5, this.topics_.get(i));
            }
            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof FilterMeta)) {
                return super.equals(obj);
            }
            FilterMeta other = (FilterMeta) obj;
            return getMetaId() == other.getMetaId() && this.target_ == other.target_ && this.operator_ == other.operator_ && getValsList().equals(other.getValsList()) && getTopicsList().equals(other.getTopicsList()) && this.unknownFields.equals(other.unknownFields);
        }

        public int hashCode() {
            int hash = this.memoizedHashCode;
            if (hash != 0) {
                return hash;
            }
            hash = (((((((779 + getDescriptor().hashCode()) * 37) + 1) * 53) + Internal.hashLong(getMetaId())) * 37) + 2) * 53;
            hash = ((((hash + this.target_) * 37) + 3) * 53) + this.operator_;
            if (getValsCount() > 0) {
                hash = (((hash * 37) + 4) * 53) + getValsList().hashCode();
            }
            if (getTopicsCount() > 0) {
                hash = (((hash * 37) + 5) * 53) + getTopicsList().hashCode();
            }
            hash = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static FilterMeta parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FilterMeta parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FilterMeta parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FilterMeta parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FilterMeta parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static FilterMeta parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static FilterMeta parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static FilterMeta parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static FilterMeta parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static FilterMeta parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static FilterMeta parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static FilterMeta parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(FilterMeta prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static FilterMeta getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<FilterMeta> parser() {
            return PARSER;
        }

        public Parser<FilterMeta> getParserForType() {
            return PARSER;
        }

        public FilterMeta getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements FilterMetaOrBuilder {
            private int bitField0_;
            private long metaId_;
            private RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder_;
            private int operator_ = 0;
            private LazyStringList vals_ = LazyStringArrayList.EMPTY;
            private List<Topic> topics_ = Collections.emptyList();
            private int target_ = 0;

            public static final Descriptors.Descriptor getDescriptor() {
                return Filter.internal_static_FilterMeta_descriptor;
            }

            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Filter.internal_static_FilterMeta_fieldAccessorTable.ensureFieldAccessorsInitialized(FilterMeta.class, Builder.class);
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
                    getTopicsFieldBuilder();
                }
            }

            public Builder clear() {
                super.clear();
                this.metaId_ = 0;
                this.target_ = 0;
                this.operator_ = 0;
                this.vals_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -9;
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    this.topics_ = Collections.emptyList();
                    this.bitField0_ &= -17;
                } else {
                    topicsBuilder.clear();
                }
                return this;
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Filter.internal_static_FilterMeta_descriptor;
            }

            public FilterMeta getDefaultInstanceForType() {
                return FilterMeta.getDefaultInstance();
            }

            public FilterMeta build() {
                FilterMeta result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw newUninitializedMessageException(result);
            }

            public FilterMeta buildPartial() {
                FilterMeta result = new FilterMeta((GeneratedMessageV3.Builder) this);
                result.metaId_ = this.metaId_;
                result.target_ = this.target_;
                result.operator_ = this.operator_;
                if ((this.bitField0_ & 8) != 0) {
                    this.vals_ = this.vals_.getUnmodifiableView();
                    this.bitField0_ &= -9;
                }
                result.vals_ = this.vals_;
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    if ((this.bitField0_ & 16) != 0) {
                        this.topics_ = Collections.unmodifiableList(this.topics_);
                        this.bitField0_ &= -17;
                    }
                    result.topics_ = this.topics_;
                } else {
                    result.topics_ = topicsBuilder.build();
                }
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            public Builder clone() {
                return (Builder) super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof FilterMeta) {
                    return mergeFrom((FilterMeta) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(FilterMeta other) {
                if (other == FilterMeta.getDefaultInstance()) {
                    return this;
                }
                if (other.getMetaId() != 0) {
                    setMetaId(other.getMetaId());
                }
                if (other.target_ != 0) {
                    setTargetValue(other.getTargetValue());
                }
                if (other.operator_ != 0) {
                    setOperatorValue(other.getOperatorValue());
                }
                if (!other.vals_.isEmpty()) {
                    if (this.vals_.isEmpty()) {
                        this.vals_ = other.vals_;
                        this.bitField0_ &= -9;
                    } else {
                        ensureValsIsMutable();
                        this.vals_.addAll(other.vals_);
                    }
                    onChanged();
                }
                if (this.topicsBuilder_ == null) {
                    if (!other.topics_.isEmpty()) {
                        if (this.topics_.isEmpty()) {
                            this.topics_ = other.topics_;
                            this.bitField0_ &= -17;
                        } else {
                            ensureTopicsIsMutable();
                            this.topics_.addAll(other.topics_);
                        }
                        onChanged();
                    }
                } else if (!other.topics_.isEmpty()) {
                    if (this.topicsBuilder_.isEmpty()) {
                        this.topicsBuilder_.dispose();
                        this.topicsBuilder_ = null;
                        this.topics_ = other.topics_;
                        this.bitField0_ &= -17;
                        RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsFieldBuilder;
                        if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                            topicsFieldBuilder = getTopicsFieldBuilder();
                        } else {
                            topicsFieldBuilder = null;
                        }
                        this.topicsBuilder_ = topicsFieldBuilder;
                    } else {
                        this.topicsBuilder_.addAllMessages(other.topics_);
                    }
                }
                mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                FilterMeta parsedMessage = null;
                try {
                    parsedMessage = (FilterMeta) FilterMeta.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (FilterMeta) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public long getMetaId() {
                return this.metaId_;
            }

            public Builder setMetaId(long value) {
                this.metaId_ = value;
                onChanged();
                return this;
            }

            public Builder clearMetaId() {
                this.metaId_ = 0;
                onChanged();
                return this;
            }

            public int getTargetValue() {
                return this.target_;
            }

            public Builder setTargetValue(int value) {
                this.target_ = value;
                onChanged();
                return this;
            }

            public Target getTarget() {
                Target result = Target.valueOf(this.target_);
                return result == null ? Target.UNRECOGNIZED : result;
            }

            public Builder setTarget(Target value) {
                Objects.requireNonNull(value);
                this.target_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearTarget() {
                this.target_ = 0;
                onChanged();
                return this;
            }

            public int getOperatorValue() {
                return this.operator_;
            }

            public Builder setOperatorValue(int value) {
                this.operator_ = value;
                onChanged();
                return this;
            }

            public Operator getOperator() {
                Operator result = Operator.valueOf(this.operator_);
                return result == null ? Operator.UNRECOGNIZED : result;
            }

            public Builder setOperator(Operator value) {
                Objects.requireNonNull(value);
                this.operator_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearOperator() {
                this.operator_ = 0;
                onChanged();
                return this;
            }

            private void ensureValsIsMutable() {
                if ((this.bitField0_ & 8) == 0) {
                    this.vals_ = new LazyStringArrayList(this.vals_);
                    this.bitField0_ |= 8;
                }
            }

            public ProtocolStringList getValsList() {
                return this.vals_.getUnmodifiableView();
            }

            public int getValsCount() {
                return this.vals_.size();
            }

            public String getVals(int index) {
                return (String) this.vals_.get(index);
            }

            public ByteString getValsBytes(int index) {
                return this.vals_.getByteString(index);
            }

            public Builder setVals(int index, String value) {
                Objects.requireNonNull(value);
                ensureValsIsMutable();
                this.vals_.set(index, value);
                onChanged();
                return this;
            }

            public Builder addVals(String value) {
                Objects.requireNonNull(value);
                ensureValsIsMutable();
                this.vals_.add(value);
                onChanged();
                return this;
            }

            public Builder addAllVals(Iterable<String> values) {
                ensureValsIsMutable();
                AbstractMessageLite.Builder.addAll(values, this.vals_);
                onChanged();
                return this;
            }

            public Builder clearVals() {
                this.vals_ = LazyStringArrayList.EMPTY;
                this.bitField0_ &= -9;
                onChanged();
                return this;
            }

            public Builder addValsBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                ensureValsIsMutable();
                this.vals_.add(value);
                onChanged();
                return this;
            }

            private void ensureTopicsIsMutable() {
                if ((this.bitField0_ & 16) == 0) {
                    this.topics_ = new ArrayList<>(this.topics_);
                    this.bitField0_ |= 16;
                }
            }

            public List<Topic> getTopicsList() {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    return Collections.unmodifiableList(this.topics_);
                }
                return topicsBuilder.getMessageList();
            }

            public int getTopicsCount() {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    return this.topics_.size();
                }
                return topicsBuilder.getCount();
            }

            public Topic getTopics(int index) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    return this.topics_.get(index);
                }
                return topicsBuilder.getMessage(index);
            }

            public Builder setTopics(int index, Topic value) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureTopicsIsMutable();
                    this.topics_.set(index, value);
                    onChanged();
                } else {
                    topicsBuilder.setMessage(index, value);
                }
                return this;
            }

            public Builder setTopics(int index, Topic.Builder builderForValue) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    ensureTopicsIsMutable();
                    this.topics_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    topicsBuilder.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addTopics(Topic value) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureTopicsIsMutable();
                    this.topics_.add(value);
                    onChanged();
                } else {
                    topicsBuilder.addMessage(value);
                }
                return this;
            }

            public Builder addTopics(int index, Topic value) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    Objects.requireNonNull(value);
                    ensureTopicsIsMutable();
                    this.topics_.add(index, value);
                    onChanged();
                } else {
                    topicsBuilder.addMessage(index, value);
                }
                return this;
            }

            public Builder addTopics(Topic.Builder builderForValue) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    ensureTopicsIsMutable();
                    this.topics_.add(builderForValue.build());
                    onChanged();
                } else {
                    topicsBuilder.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addTopics(int index, Topic.Builder builderForValue) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    ensureTopicsIsMutable();
                    this.topics_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    topicsBuilder.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllTopics(Iterable<? extends Topic> values) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    ensureTopicsIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.topics_);
                    onChanged();
                } else {
                    topicsBuilder.addAllMessages(values);
                }
                return this;
            }

            public Builder clearTopics() {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    this.topics_ = Collections.emptyList();
                    this.bitField0_ &= -17;
                    onChanged();
                } else {
                    topicsBuilder.clear();
                }
                return this;
            }

            public Builder removeTopics(int index) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    ensureTopicsIsMutable();
                    this.topics_.remove(index);
                    onChanged();
                } else {
                    topicsBuilder.remove(index);
                }
                return this;
            }

            public Topic.Builder getTopicsBuilder(int index) {
                return (Topic.Builder) getTopicsFieldBuilder().getBuilder(index);
            }

            public TopicOrBuilder getTopicsOrBuilder(int index) {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder == null) {
                    return this.topics_.get(index);
                }
                return topicsBuilder.getMessageOrBuilder(index);
            }

            public List<? extends TopicOrBuilder> getTopicsOrBuilderList() {
                RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> topicsBuilder = this.topicsBuilder_;
                if (topicsBuilder != null) {
                    return topicsBuilder.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.topics_);
            }

            public Topic.Builder addTopicsBuilder() {
                return (Topic.Builder) getTopicsFieldBuilder().addBuilder(Topic.getDefaultInstance());
            }

            public Topic.Builder addTopicsBuilder(int index) {
                return (Topic.Builder) getTopicsFieldBuilder().addBuilder(index, Topic.getDefaultInstance());
            }

            public List<Topic.Builder> getTopicsBuilderList() {
                return getTopicsFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Topic, Topic.Builder, TopicOrBuilder> getTopicsFieldBuilder() {
                if (this.topicsBuilder_ == null) {
                    this.topicsBuilder_ = new RepeatedFieldBuilderV3<>(this.topics_, (this.bitField0_ & 16) != 0, getParentForChildren(), isClean());
                    this.topics_ = null;
                }
                return this.topicsBuilder_;
            }
        }
    }

    public enum Target implements ProtocolMessageEnum {
        UnknownTarget(0),
        Title(1),
        Content(2),
        TitleOrContent(3),
        TitleAndContent(4),
        Genre(5),
        TopicTarget(6),
        UNRECOGNIZED(-1);

        public static final int Content_VALUE = 2;
        public static final int Genre_VALUE = 5;
        public static final int TitleAndContent_VALUE = 4;
        public static final int TitleOrContent_VALUE = 3;
        public static final int Title_VALUE = 1;
        public static final int TopicTarget_VALUE = 6;
        public static final int UnknownTarget_VALUE = 0;
        private static final Internal.EnumLiteMap<Target> internalValueMap = new Internal.EnumLiteMap<Target>() {
            public Target findValueByNumber(int number) {
                return Target.forNumber(number);
            }
        };
        private static final Target[] VALUES = values();
        private final int value;

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static Target valueOf(int number) {
            return forNumber(number);
        }

        public static Target forNumber(int number) {
            switch (number) {
                case 0:
                    return UnknownTarget;
                case 1:
                    return Title;
                case 2:
                    return Content;
                case 3:
                    return TitleOrContent;
                case 4:
                    return TitleAndContent;
                case 5:
                    return Genre;
                case 6:
                    return TopicTarget;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<Target> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return Filter.getDescriptor().getEnumTypes().get(0);
        }

        public static Target valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private Target(int value) {
            this.value = value;
        }
    }

    public enum FilterRuleStatus implements ProtocolMessageEnum {
        UnknownFilterRuleStatus(0),
        Enable(1),
        Unable(2),
        UNRECOGNIZED(-1);

        public static final int Enable_VALUE = 1;
        public static final int Unable_VALUE = 2;
        public static final int UnknownFilterRuleStatus_VALUE = 0;
        private static final Internal.EnumLiteMap<FilterRuleStatus> internalValueMap = new Internal.EnumLiteMap<FilterRuleStatus>() {
            public FilterRuleStatus findValueByNumber(int number) {
                return FilterRuleStatus.forNumber(number);
            }
        };
        private static final FilterRuleStatus[] VALUES = values();
        private final int value;

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static FilterRuleStatus valueOf(int number) {
            return forNumber(number);
        }

        public static FilterRuleStatus forNumber(int number) {
            switch (number) {
                case 0:
                    return UnknownFilterRuleStatus;
                case 1:
                    return Enable;
                case 2:
                    return Unable;
                default:
                    return null;
            }
        }

        public static Internal.EnumLiteMap<FilterRuleStatus> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return Filter.getDescriptor().getEnumTypes().get(3);
        }

        public static FilterRuleStatus valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private FilterRuleStatus(int value) {
            this.value = value;
        }
    }

    public enum GenreType implements ProtocolMessageEnum {
        UnknownGenreType(0),
        Article(1),
        ShortContent(2),
        QuestionAnswer(3),
        Video(4),
        Audio(5),
        UNRECOGNIZED(-1);

        public static final int Article_VALUE = 1;
        public static final int Audio_VALUE = 5;
        public static final int QuestionAnswer_VALUE = 3;
        public static final int ShortContent_VALUE = 2;
        public static final int UnknownGenreType_VALUE = 0;
        public static final int Video_VALUE = 4;
        private static final Internal.EnumLiteMap<GenreType> internalValueMap = new Internal.EnumLiteMap<GenreType>() {
            public GenreType findValueByNumber(int number) {
                return GenreType.forNumber(number);
            }
        };
        private static final GenreType[] VALUES = values();
        private final int value;

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static GenreType valueOf(int number) {
            return forNumber(number);
        }

        public static GenreType forNumber(int number) {
            if (number == 0) {
                return UnknownGenreType;
            }
            if (number == 1) {
                return Article;
            }
            if (number == 2) {
                return ShortContent;
            }
            if (number == 3) {
                return QuestionAnswer;
            }
            if (number == 4) {
                return Video;
            }
            if (number != 5) {
                return null;
            }
            return Audio;
        }

        public static Internal.EnumLiteMap<GenreType> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return Filter.getDescriptor().getEnumTypes().get(2);
        }

        public static GenreType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private GenreType(int value) {
            this.value = value;
        }
    }

    public enum Operator implements ProtocolMessageEnum {
        UnknownOperator(0),
        Contain(1),
        NotContain(2),
        ContainAll(3),
        UNRECOGNIZED(-1);

        public static final int ContainAll_VALUE = 3;
        public static final int Contain_VALUE = 1;
        public static final int NotContain_VALUE = 2;
        public static final int UnknownOperator_VALUE = 0;
        private static final Internal.EnumLiteMap<Operator> internalValueMap = new Internal.EnumLiteMap<Operator>() {
            public Operator findValueByNumber(int number) {
                return Operator.forNumber(number);
            }
        };
        private static final Operator[] VALUES = values();
        private final int value;

        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static Operator valueOf(int number) {
            return forNumber(number);
        }

        public static Operator forNumber(int number) {
            if (number == 0) {
                return UnknownOperator;
            }
            if (number == 1) {
                return Contain;
            }
            if (number == 2) {
                return NotContain;
            }
            if (number != 3) {
                return null;
            }
            return ContainAll;
        }

        public static Internal.EnumLiteMap<Operator> internalGetValueMap() {
            return internalValueMap;
        }

        public final Descriptors.EnumValueDescriptor getValueDescriptor() {
            return getDescriptor().getValues().get(ordinal());
        }

        public final Descriptors.EnumDescriptor getDescriptorForType() {
            return getDescriptor();
        }

        public static final Descriptors.EnumDescriptor getDescriptor() {
            return Filter.getDescriptor().getEnumTypes().get(1);
        }

        public static Operator valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private Operator(int value) {
            this.value = value;
        }
    }
}
