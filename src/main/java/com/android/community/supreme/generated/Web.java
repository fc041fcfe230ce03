package com.android.community.supreme.generated;

import com.android.community.supreme.generated.Common.Image;
import com.android.community.supreme.generated.Common.ImageOrBuilder;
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

import outline.support.common.hash.HashCodes;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Web {
    private static final Descriptors.Descriptor internal_static_SupremeGidItem_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_SupremeGidItem_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_WebAuthor_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_WebAuthor_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_Renneria_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_Renneria_fieldAccessorTable;
    private static final Descriptors.Descriptor internal_static_RenneriaExtra_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable internal_static_RenneriaExtra_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        String[] descriptorData = {"\n\tweb.proto\u001a\fcommon.proto\u001a\fsource.proto\"1\n\tWebAuthor\u0012\f\n\u0004name\u0018\u0001 \u0001(\t\u0012\u0016\n\u0006avatar\u0018\u0002 \u0001(\u000b2\u0006.Image\"\u009f\u0003\n\u0007Webmeta\u0012\f\n\u0004link\u0018\u0001 \u0001(\t\u0012\r\n\u0005title\u0018\u0002 \u0001(\t\u0012&\n\nimage_list\u0018\u0003 \u0003(\u000b2\u0006.ImageR\nimage_list\u0012\u0013\n\u000bdescription\u0018\u0004 \u0001(\t\u0012\u000f\n\u0007content\u0018\u0005 \u0001(\t\u0012\u0017\n\u0007favicon\u0018\u0006 \u0001(\u000b2\u0006.Image\u0012\u001a\n\u0006author\u0018\u0007 \u0001(\u000b2\n.WebAuthor\u00124\n\u0013publish_time_parsed\u0018\b \u0001(\u0003B\u00020\u0001R\u0013publish_time_parsed\u0012\"\n\fpublish_time\u0018\t \u0001(\tR\fpublish_time\u00128\n\u000fsecurity_policy\u0018\n \u0001(\u000b2\u000e.SecurityProxyR\u000fsecurity_policy\u0012\u001a\n\u0006videos\u0018\u000b \u0003(\u000b2\n.VideoInfo\u0012\u000e\n\u0006domain\u0018\f \u0001(\t\u00124\n\rwebmeta_extra\u0018\u00ff\u0001 \u0001(\u000b2\r.WebmetaExtraR\rwebmeta_extra\"\u0091\u0001\n\fWebmetaExtra\u0012\u001a\n\u0006tt_gid\u0018\u0001 \u0001(\u0003B\u00020\u0001R\u0006tt_gid\u0012(\n\rtt_author_uid\u0018\u0002 \u0001(\u0003B\u00020\u0001R\rtt_author_uid\u0012;\n\u0010supreme_gid_item\u0018\u0003 \u0001(\u000b2\u000f.SupremeGidItemR\u0010supreme_gid_item\"C\n\u000eSupremeGidItem\u0012\u000e\n\u0002id\u0018\u0001 \u0001(\u0003B\u00020\u0001\u0012!\n\u0004type\u0018\u0002 \u0001(\u000e2\u0013.SupremeGidItemType*\u00a9\u0001\n\u0012SupremeGidItemType\u0012\u001d\n\u0019UnKnownSupremeGidItemType\u0010\0\u0012\u001b\n\u0017GroupSupremeGidItemType\u0010\u0001\u0012\u001a\n\u0016PostSupremeGidItemType\u0010\u0002\u0012\u001d\n\u0019ContentSupremeGidItemType\u0010\u0003\u0012\u001c\n\u0018SourceSupremeGidItemType\u0010\u0004B4\n'com.android.community.supreme.generatedZ\t./web_idlb\u0006proto3"};
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                Web.descriptor = root;
                return null;
            }
        };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[]{Common.getDescriptor(), SourceOuterClass.getDescriptor()}, assigner);
        internal_static_WebAuthor_descriptor = getDescriptor().getMessageTypes().get(0);
        String[] strArr = {"Name", "Avatar"};
        internal_static_WebAuthor_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_WebAuthor_descriptor, strArr);
        internal_static_Renneria_descriptor = getDescriptor().getMessageTypes().get(1);
        String[] strArr2 = {"Link", "Title", "ImageList", "Description", "Content", "Favicon", "Author", "PublishTimeParsed", "PublishTime", "SecurityPolicy", "Videos", "Domain", "RenneriaExtra"};
        internal_static_Renneria_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_Renneria_descriptor, strArr2);
        internal_static_RenneriaExtra_descriptor = getDescriptor().getMessageTypes().get(2);
        String[] strArr3 = {"TtGid", "TtAuthorUid", "SupremeGidItem"};
        internal_static_RenneriaExtra_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_RenneriaExtra_descriptor, strArr3);
        internal_static_SupremeGidItem_descriptor = getDescriptor().getMessageTypes().get(3);
        String[] strArr4 = {"Id", "Type"};
        internal_static_SupremeGidItem_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_SupremeGidItem_descriptor, strArr4);
        Common.getDescriptor();
        SourceOuterClass.getDescriptor();
    }

    private Web() {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static final class WebAuthor extends GeneratedMessageV3 implements WebAuthorOrBuilder {
        public static final int AVATAR_FIELD_NUMBER = 2;
        public static final int NAME_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private static final WebAuthor DEFAULT_INSTANCE = new WebAuthor();
        private static final Parser<WebAuthor> PARSER = new AbstractParser<WebAuthor>() {
            @Override
            public WebAuthor parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new WebAuthor(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private Image avatar_;
        private volatile Object name_;

        private WebAuthor(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private WebAuthor() {
            this.name_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private WebAuthor(CodedInputStream rawInput, ExtensionRegistryLite rawExtensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(rawExtensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = rawInput.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        this.name_ = rawInput.readStringRequireUtf8();
                    } else if (tag == 18) {
                        Image.Builder subBuilder = null;
                        Image image = this.avatar_;
                        if (image != null) {
                            subBuilder = image.toBuilder();
                        }
                        Image image2 = rawInput.readMessage(Image.parser(), rawExtensionRegistry);
                        this.avatar_ = image2;
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(image2);
                            this.avatar_ = subBuilder.buildPartial();
                        }
                    } else if (!parseUnknownField(rawInput, unknownFields, rawExtensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Web.internal_static_WebAuthor_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Web.internal_static_WebAuthor_fieldAccessorTable.ensureFieldAccessorsInitialized(WebAuthor.class, Builder.class);
        }

        @Override
        public String getName() {
            Object ref = this.name_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.name_ = s;
            return s;
        }

        @Override
        public ByteString getNameBytes() {
            Object ref = this.name_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.name_ = b;
            return b;
        }

        @Override
        public boolean hasAvatar() {
            return this.avatar_ != null;
        }

        @Override
        public Image getAvatar() {
            Image image = this.avatar_;
            return image == null ? Image.getDefaultInstance() : image;
        }

        @Override
        public ImageOrBuilder getAvatarOrBuilder() {
            return getAvatar();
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
            if (!getNameBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.name_);
            }
            if (this.avatar_ != null) {
                output.writeMessage(2, getAvatar());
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
            if (!getNameBytes().isEmpty()) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.name_);
            }
            if (this.avatar_ != null) {
                size2 += CodedOutputStream.computeMessageSize(2, getAvatar());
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
            if (!(obj instanceof WebAuthor)) {
                return super.equals(obj);
            }
            WebAuthor other = (WebAuthor) obj;
            if (!getName().equals(other.getName()) || hasAvatar() != other.hasAvatar()) {
                return false;
            }
            if ((!hasAvatar() || getAvatar().equals(other.getAvatar())) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((((getDescriptor().hashCode() + 779) * 37) + 1) * 53) + getName().hashCode();
            if (hasAvatar()) {
                hash = HashCodes.mixField(hash, 37, 2, 53) + getAvatar().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static WebAuthor parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static WebAuthor parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static WebAuthor parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static WebAuthor parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static WebAuthor parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static WebAuthor parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static WebAuthor parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static WebAuthor parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static WebAuthor parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static WebAuthor parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static WebAuthor parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static WebAuthor parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(WebAuthor prototype) {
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

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements WebAuthorOrBuilder {
            private SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> avatarBuilder_;
            private Image avatar_;
            private Object name_ = "";

            public static final Descriptors.Descriptor getDescriptor() {
                return Web.internal_static_WebAuthor_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Web.internal_static_WebAuthor_fieldAccessorTable.ensureFieldAccessorsInitialized(WebAuthor.class, Builder.class);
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
                this.name_ = "";
                if (this.avatarBuilder_ == null) {
                    this.avatar_ = null;
                } else {
                    this.avatar_ = null;
                    this.avatarBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Web.internal_static_WebAuthor_descriptor;
            }

            @Override
            public WebAuthor getDefaultInstanceForType() {
                return WebAuthor.getDefaultInstance();
            }

            @Override
            public WebAuthor build() {
                WebAuthor result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            @Override
            public WebAuthor buildPartial() {
                WebAuthor result = new WebAuthor(this);
                result.name_ = this.name_;
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.avatar_ = this.avatar_;
                } else {
                    result.avatar_ = singleFieldBuilderV3.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof WebAuthor) {
                    return mergeFrom((WebAuthor) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(WebAuthor other) {
                if (other == WebAuthor.getDefaultInstance()) {
                    return this;
                }
                if (!other.getName().isEmpty()) {
                    this.name_ = other.name_;
                    onChanged();
                }
                if (other.hasAvatar()) {
                    mergeAvatar(other.getAvatar());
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
                WebAuthor parsedMessage = null;
                try {
                    WebAuthor parsedMessage2 = WebAuthor.PARSER.parsePartialFrom(input, extensionRegistry);
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (WebAuthor) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
            }

            @Override
            public String getName() {
                Object ref = this.name_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.name_ = s;
                return s;
            }

            @Override
            public ByteString getNameBytes() {
                Object ref = this.name_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.name_ = b;
                return b;
            }

            public Builder setName(String value) {
                Objects.requireNonNull(value);
                this.name_ = value;
                onChanged();
                return this;
            }

            public Builder clearName() {
                this.name_ = WebAuthor.getDefaultInstance().getName();
                onChanged();
                return this;
            }

            public Builder setNameBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.name_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasAvatar() {
                return (this.avatarBuilder_ == null && this.avatar_ == null) ? false : true;
            }

            @Override
            public Image getAvatar() {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Image image = this.avatar_;
                    return image == null ? Image.getDefaultInstance() : image;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setAvatar(Image value) {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    this.avatar_ = value;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setAvatar(Image.Builder builderForValue) {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.avatar_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeAvatar(Image value) {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Image image = this.avatar_;
                    if (image != null) {
                        this.avatar_ = Image.newBuilder(image).mergeFrom(value).buildPartial();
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

            public Image.Builder getAvatarBuilder() {
                onChanged();
                return getAvatarFieldBuilder().getBuilder();
            }

            @Override
            public ImageOrBuilder getAvatarOrBuilder() {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.avatarBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                Image image = this.avatar_;
                return image == null ? Image.getDefaultInstance() : image;
            }

            private SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> getAvatarFieldBuilder() {
                if (this.avatarBuilder_ == null) {
                    this.avatarBuilder_ = new SingleFieldBuilderV3<>(getAvatar(), getParentForChildren(), isClean());
                    this.avatar_ = null;
                }
                return this.avatarBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static WebAuthor getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<WebAuthor> parser() {
            return PARSER;
        }

        @Override
        public Parser<WebAuthor> getParserForType() {
            return PARSER;
        }

        @Override
        public WebAuthor getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface WebAuthorOrBuilder extends MessageOrBuilder {
        Image getAvatar();

        ImageOrBuilder getAvatarOrBuilder();

        String getName();

        ByteString getNameBytes();

        boolean hasAvatar();
    }

    public static final class Renneria extends GeneratedMessageV3 implements RenneriaOrBuilder {
        public static final int AUTHOR_FIELD_NUMBER = 7;
        public static final int CONTENT_FIELD_NUMBER = 5;
        public static final int DESCRIPTION_FIELD_NUMBER = 4;
        public static final int DOMAIN_FIELD_NUMBER = 12;
        public static final int FAVICON_FIELD_NUMBER = 6;
        public static final int IMAGE_LIST_FIELD_NUMBER = 3;
        public static final int LINK_FIELD_NUMBER = 1;
        public static final int PUBLISH_TIME_FIELD_NUMBER = 9;
        public static final int PUBLISH_TIME_PARSED_FIELD_NUMBER = 8;
        public static final int SECURITY_POLICY_FIELD_NUMBER = 10;
        public static final int TITLE_FIELD_NUMBER = 2;
        public static final int VIDEOS_FIELD_NUMBER = 11;
        public static final int RENNERIA_EXTRA_FIELD_NUMBER = 255;
        private static final long serialVersionUID = 0;
        private static final Renneria DEFAULT_INSTANCE = new Renneria();
        private static final Parser<Renneria> PARSER = new AbstractParser<Renneria>() {
            @Override
            public Renneria parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new Renneria(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private WebAuthor author_;
        private int bitField0_;
        private volatile Object content_;
        private volatile Object description_;
        private volatile Object domain_;
        private Image favicon_;
        private List<Image> imageList_;
        private volatile Object link_;
        private volatile Object publishTime_;
        private long publishTimeParsed_;
        private SourceOuterClass.SecurityProxy securityPolicy_;
        private volatile Object title_;
        private List<Common.VideoInfo> videos_;
        private RenneriaExtra renneriaExtra_;

        private Renneria(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Renneria() {
            this.link_ = "";
            this.title_ = "";
            this.imageList_ = Collections.emptyList();
            this.description_ = "";
            this.content_ = "";
            this.publishTime_ = "";
            this.videos_ = Collections.emptyList();
            this.domain_ = "";
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private Renneria(CodedInputStream rawInput, ExtensionRegistryLite rawExtensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(rawExtensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            int mutable_bitField0_ = 0;
            boolean done = false;
            try {
                while (!done) {
                    int tag = rawInput.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        case 10:
                            this.link_ = rawInput.readStringRequireUtf8();
                            break;
                        case 18:
                            this.title_ = rawInput.readStringRequireUtf8();
                            break;
                        case 26:
                            if ((mutable_bitField0_ & 4) == 0) {
                                this.imageList_ = new ArrayList<>();
                                mutable_bitField0_ |= 4;
                            }
                            this.imageList_.add(rawInput.readMessage(Image.parser(), rawExtensionRegistry));
                            break;
                        case 34:
                            this.description_ = rawInput.readStringRequireUtf8();
                            break;
                        case 42:
                            this.content_ = rawInput.readStringRequireUtf8();
                            break;
                        case 50:
                            Image.Builder subBuilder = null;
                            Image image = this.favicon_;
                            if (image != null) {
                                subBuilder = image.toBuilder();
                            }
                            Image image2 = rawInput.readMessage(Image.parser(), rawExtensionRegistry);
                            this.favicon_ = image2;
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(image2);
                                this.favicon_ = subBuilder.buildPartial();
                            }
                            break;
                        case 58:
                            WebAuthor.Builder subBuilder2 = null;
                            WebAuthor webAuthor = this.author_;
                            if (webAuthor != null) {
                                subBuilder2 = webAuthor.toBuilder();
                            }
                            WebAuthor webAuthor2 = rawInput.readMessage(WebAuthor.parser(), rawExtensionRegistry);
                            this.author_ = webAuthor2;
                            if (subBuilder2 != null) {
                                subBuilder2.mergeFrom(webAuthor2);
                                this.author_ = subBuilder2.buildPartial();
                            }
                            break;
                        case 64:
                            this.publishTimeParsed_ = rawInput.readInt64();
                            break;
                        case 74:
                            this.publishTime_ = rawInput.readStringRequireUtf8();
                            break;
                        case 82:
                            SourceOuterClass.SecurityProxy.Builder subBuilder3 = null;
                            SourceOuterClass.SecurityProxy securityProxy = this.securityPolicy_;
                            if (securityProxy != null) {
                                subBuilder3 = securityProxy.toBuilder();
                            }
                            SourceOuterClass.SecurityProxy securityProxy2 = rawInput.readMessage(SourceOuterClass.SecurityProxy.parser(), rawExtensionRegistry);
                            this.securityPolicy_ = securityProxy2;
                            if (subBuilder3 != null) {
                                subBuilder3.mergeFrom(securityProxy2);
                                this.securityPolicy_ = subBuilder3.buildPartial();
                            }
                            break;
                        case 90:
                            if ((mutable_bitField0_ & 0x400) == 0) {
                                this.videos_ = new ArrayList<>();
                                mutable_bitField0_ |= 0x400;
                            }
                            this.videos_.add(rawInput.readMessage(Common.VideoInfo.parser(), rawExtensionRegistry));
                            break;
                        case 98:
                            this.domain_ = rawInput.readStringRequireUtf8();
                            break;
                        case 2042:
                            // field 255, length-delimited
                            RenneriaExtra.Builder subBuilder4 = null;
                            RenneriaExtra renneriaExtra = this.renneriaExtra_;
                            if (renneriaExtra != null) {
                                subBuilder4 = renneriaExtra.toBuilder();
                            }
                            RenneriaExtra renneriaExtra2 = rawInput.readMessage(RenneriaExtra.parser(), rawExtensionRegistry);
                            this.renneriaExtra_ = renneriaExtra2;
                            if (subBuilder4 != null) {
                                subBuilder4.mergeFrom(renneriaExtra2);
                                this.renneriaExtra_ = subBuilder4.buildPartial();
                            }
                            break;
                        default:
                            if (!parseUnknownField(rawInput, unknownFields, rawExtensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                if ((mutable_bitField0_ & 4) != 0) {
                    this.imageList_ = Collections.unmodifiableList(this.imageList_);
                }
                if ((mutable_bitField0_ & 0x400) != 0) {
                    this.videos_ = Collections.unmodifiableList(this.videos_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Web.internal_static_Renneria_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Web.internal_static_Renneria_fieldAccessorTable.ensureFieldAccessorsInitialized(Renneria.class, Builder.class);
        }

        @Override
        public String getLink() {
            Object ref = this.link_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.link_ = s;
            return s;
        }

        @Override
        public ByteString getLinkBytes() {
            Object ref = this.link_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.link_ = b;
            return b;
        }

        @Override
        public String getTitle() {
            Object ref = this.title_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.title_ = s;
            return s;
        }

        @Override
        public ByteString getTitleBytes() {
            Object ref = this.title_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.title_ = b;
            return b;
        }

        @Override
        public List<Image> getImageListList() {
            return this.imageList_;
        }

        @Override
        public List<? extends ImageOrBuilder> getImageListOrBuilderList() {
            return this.imageList_;
        }

        @Override
        public int getImageListCount() {
            return this.imageList_.size();
        }

        @Override
        public Image getImageList(int index) {
            return this.imageList_.get(index);
        }

        @Override
        public ImageOrBuilder getImageListOrBuilder(int index) {
            return this.imageList_.get(index);
        }

        @Override
        public String getDescription() {
            Object ref = this.description_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.description_ = s;
            return s;
        }

        @Override
        public ByteString getDescriptionBytes() {
            Object ref = this.description_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.description_ = b;
            return b;
        }

        @Override
        public String getContent() {
            Object ref = this.content_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.content_ = s;
            return s;
        }

        @Override
        public ByteString getContentBytes() {
            Object ref = this.content_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.content_ = b;
            return b;
        }

        @Override
        public boolean hasFavicon() {
            return this.favicon_ != null;
        }

        @Override
        public Image getFavicon() {
            Image image = this.favicon_;
            return image == null ? Image.getDefaultInstance() : image;
        }

        @Override
        public ImageOrBuilder getFaviconOrBuilder() {
            return getFavicon();
        }

        @Override
        public boolean hasAuthor() {
            return this.author_ != null;
        }

        @Override
        public WebAuthor getAuthor() {
            WebAuthor webAuthor = this.author_;
            return webAuthor == null ? WebAuthor.getDefaultInstance() : webAuthor;
        }

        @Override
        public WebAuthorOrBuilder getAuthorOrBuilder() {
            return getAuthor();
        }

        @Override
        public long getPublishTimeParsed() {
            return this.publishTimeParsed_;
        }

        @Override
        public String getPublishTime() {
            Object ref = this.publishTime_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.publishTime_ = s;
            return s;
        }

        @Override
        public ByteString getPublishTimeBytes() {
            Object ref = this.publishTime_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.publishTime_ = b;
            return b;
        }

        @Override
        public boolean hasSecurityPolicy() {
            return this.securityPolicy_ != null;
        }

        @Override
        public SourceOuterClass.SecurityProxy getSecurityPolicy() {
            SourceOuterClass.SecurityProxy securityProxy = this.securityPolicy_;
            return securityProxy == null ? SourceOuterClass.SecurityProxy.getDefaultInstance() : securityProxy;
        }

        @Override
        public SourceOuterClass.SecurityProxyOrBuilder getSecurityPolicyOrBuilder() {
            return getSecurityPolicy();
        }

        @Override
        public List<Common.VideoInfo> getVideosList() {
            return this.videos_;
        }

        @Override
        public List<? extends Common.VideoInfoOrBuilder> getVideosOrBuilderList() {
            return this.videos_;
        }

        @Override
        public int getVideosCount() {
            return this.videos_.size();
        }

        @Override
        public Common.VideoInfo getVideos(int index) {
            return this.videos_.get(index);
        }

        @Override
        public Common.VideoInfoOrBuilder getVideosOrBuilder(int index) {
            return this.videos_.get(index);
        }

        @Override
        public String getDomain() {
            Object ref = this.domain_;
            if (ref instanceof String) {
                return (String) ref;
            }
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.domain_ = s;
            return s;
        }

        @Override
        public ByteString getDomainBytes() {
            Object ref = this.domain_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.domain_ = b;
            return b;
        }

        @Override
        public boolean hasRenneriaExtra() {
            return this.renneriaExtra_ != null;
        }

        @Override
        public RenneriaExtra getRenneriaExtra() {
            RenneriaExtra renneriaExtra = this.renneriaExtra_;
            return renneriaExtra == null ? RenneriaExtra.getDefaultInstance() : renneriaExtra;
        }

        @Override
        public RenneriaExtraOrBuilder getRenneriaExtraOrBuilder() {
            return getRenneriaExtra();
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
            if (!getLinkBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 1, this.link_);
            }
            if (!getTitleBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 2, this.title_);
            }
            for (int i = 0; i < this.imageList_.size(); i++) {
                output.writeMessage(3, this.imageList_.get(i));
            }
            if (!getDescriptionBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 4, this.description_);
            }
            if (!getContentBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 5, this.content_);
            }
            if (this.favicon_ != null) {
                output.writeMessage(6, getFavicon());
            }
            if (this.author_ != null) {
                output.writeMessage(7, getAuthor());
            }
            long j = this.publishTimeParsed_;
            if (j != 0) {
                output.writeInt64(8, j);
            }
            if (!getPublishTimeBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 9, this.publishTime_);
            }
            if (this.securityPolicy_ != null) {
                output.writeMessage(10, getSecurityPolicy());
            }
            for (int i2 = 0; i2 < this.videos_.size(); i2++) {
                output.writeMessage(11, this.videos_.get(i2));
            }
            if (!getDomainBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 12, this.domain_);
            }
            if (this.renneriaExtra_ != null) {
                output.writeMessage(255, getRenneriaExtra());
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
            if (!getLinkBytes().isEmpty()) {
                size2 = 0 + GeneratedMessageV3.computeStringSize(1, this.link_);
            }
            if (!getTitleBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(2, this.title_);
            }
            for (int i = 0; i < this.imageList_.size(); i++) {
                size2 += CodedOutputStream.computeMessageSize(3, this.imageList_.get(i));
            }
            if (!getDescriptionBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(4, this.description_);
            }
            if (!getContentBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(5, this.content_);
            }
            if (this.favicon_ != null) {
                size2 += CodedOutputStream.computeMessageSize(6, getFavicon());
            }
            if (this.author_ != null) {
                size2 += CodedOutputStream.computeMessageSize(7, getAuthor());
            }
            long j = this.publishTimeParsed_;
            if (j != 0) {
                size2 += CodedOutputStream.computeInt64Size(8, j);
            }
            if (!getPublishTimeBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(9, this.publishTime_);
            }
            if (this.securityPolicy_ != null) {
                size2 += CodedOutputStream.computeMessageSize(10, getSecurityPolicy());
            }
            for (int i2 = 0; i2 < this.videos_.size(); i2++) {
                size2 += CodedOutputStream.computeMessageSize(11, this.videos_.get(i2));
            }
            if (!getDomainBytes().isEmpty()) {
                size2 += GeneratedMessageV3.computeStringSize(12, this.domain_);
            }
            if (this.renneriaExtra_ != null) {
                size2 += CodedOutputStream.computeMessageSize(255, getRenneriaExtra());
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
            if (!(obj instanceof Renneria)) {
                return super.equals(obj);
            }
            Renneria other = (Renneria) obj;
            if (!getLink().equals(other.getLink()) || !getTitle().equals(other.getTitle()) || !getImageListList().equals(other.getImageListList()) || !getDescription().equals(other.getDescription()) || !getContent().equals(other.getContent()) || hasFavicon() != other.hasFavicon()) {
                return false;
            }
            if ((hasFavicon() && !getFavicon().equals(other.getFavicon())) || hasAuthor() != other.hasAuthor()) {
                return false;
            }
            if ((hasAuthor() && !getAuthor().equals(other.getAuthor())) || getPublishTimeParsed() != other.getPublishTimeParsed() || !getPublishTime().equals(other.getPublishTime()) || hasSecurityPolicy() != other.hasSecurityPolicy()) {
                return false;
            }
            if ((!hasSecurityPolicy() || getSecurityPolicy().equals(other.getSecurityPolicy())) && getVideosList().equals(other.getVideosList()) && getDomain().equals(other.getDomain()) && hasRenneriaExtra() == other.hasRenneriaExtra() && ((!hasRenneriaExtra() || getRenneriaExtra().equals(other.getRenneriaExtra())) && this.unknownFields.equals(other.unknownFields))) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i2 = this.memoizedHashCode;
            if (i2 != 0) {
                return i2;
            }
            int hash = ((getDescriptor().hashCode() + 779) * 37 + 1) * 53;
            hash = ((getLink().hashCode() + hash) * 37 + 2) * 53;
            hash = getTitle().hashCode() + hash;
            if (getImageListCount() > 0) {
                hash = HashCodes.mixField(hash, 37, 3, 53) + getImageListList().hashCode();
            }
            hash = HashCodes.mixField(hash, 37, 4, 53);
            hash = ((getDescription().hashCode() + hash) * 37 + 5) * 53;
            int hashCode = getContent().hashCode() + hash;
            if (hasFavicon()) {
                hashCode = HashCodes.mixField(hashCode, 37, 6, 53) + getFavicon().hashCode();
            }
            if (hasAuthor()) {
                hashCode = HashCodes.mixField(hashCode, 37, 7, 53) + getAuthor().hashCode();
            }
            hashCode = HashCodes.mixField(hashCode, 37, 8, 53);
            int hash2 = ((Internal.hashLong(getPublishTimeParsed()) + hashCode) * 37 + 9) * 53;
            hash2 = getPublishTime().hashCode() + hash2;
            if (hasSecurityPolicy()) {
                hash2 = HashCodes.mixField(hash2, 37, 10, 53) + getSecurityPolicy().hashCode();
            }
            if (getVideosCount() > 0) {
                hash2 = HashCodes.mixField(hash2, 37, 11, 53) + getVideosList().hashCode();
            }
            int hash3 = HashCodes.mixField(hash2, 37, 12, 53) + getDomain().hashCode();
            if (hasRenneriaExtra()) {
                hash3 = HashCodes.mixField(hash3, 37, 255, 53) + getRenneriaExtra().hashCode();
            }
            int hash4 = (hash3 * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash4;
            return hash4;
        }

        public static Renneria parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Renneria parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Renneria parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Renneria parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Renneria parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Renneria parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Renneria parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Renneria parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Renneria parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static Renneria parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Renneria parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static Renneria parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Renneria prototype) {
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

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RenneriaOrBuilder {
            private SingleFieldBuilderV3<WebAuthor, WebAuthor.Builder, WebAuthorOrBuilder> authorBuilder_;
            private WebAuthor author_;
            private int bitField0_;
            private Object content_ = "";
            private Object description_ = "";
            private Object domain_ = "";
            private SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> faviconBuilder_;
            private Image favicon_;
            private RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> imageListBuilder_;
            private List<Image> imageList_ = Collections.emptyList();
            private Object link_ = "";
            private Object publishTime_ = "";
            private long publishTimeParsed_;
            private SingleFieldBuilderV3<SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder> securityPolicyBuilder_;
            private SourceOuterClass.SecurityProxy securityPolicy_;
            private Object title_ = "";
            private RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> videosBuilder_;
            private List<Common.VideoInfo> videos_ = Collections.emptyList();
            private SingleFieldBuilderV3<RenneriaExtra, RenneriaExtra.Builder, RenneriaExtraOrBuilder> renneriaExtraBuilder_;
            private RenneriaExtra renneriaExtra_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Web.internal_static_Renneria_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Web.internal_static_Renneria_fieldAccessorTable.ensureFieldAccessorsInitialized(Renneria.class, Builder.class);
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
                    getImageListFieldBuilder();
                    getVideosFieldBuilder();
                }
            }

            @Override
            public Builder clear() {
                super.clear();
                this.link_ = "";
                this.title_ = "";
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.imageList_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                this.description_ = "";
                this.content_ = "";
                if (this.faviconBuilder_ == null) {
                    this.favicon_ = null;
                } else {
                    this.favicon_ = null;
                    this.faviconBuilder_ = null;
                }
                if (this.authorBuilder_ == null) {
                    this.author_ = null;
                } else {
                    this.author_ = null;
                    this.authorBuilder_ = null;
                }
                this.publishTimeParsed_ = 0;
                this.publishTime_ = "";
                if (this.securityPolicyBuilder_ == null) {
                    this.securityPolicy_ = null;
                } else {
                    this.securityPolicy_ = null;
                    this.securityPolicyBuilder_ = null;
                }
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV32 = this.videosBuilder_;
                if (repeatedFieldBuilderV32 == null) {
                    this.videos_ = Collections.emptyList();
                    this.bitField0_ &= -1025;
                } else {
                    repeatedFieldBuilderV32.clear();
                }
                this.domain_ = "";
                if (this.renneriaExtraBuilder_ == null) {
                    this.renneriaExtra_ = null;
                } else {
                    this.renneriaExtra_ = null;
                    this.renneriaExtraBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Web.internal_static_Renneria_descriptor;
            }

            @Override
            public Renneria getDefaultInstanceForType() {
                return Renneria.getDefaultInstance();
            }

            @Override
            public Renneria build() {
                Renneria result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            @Override
            public Renneria buildPartial() {
                Renneria result = new Renneria(this);
                result.link_ = this.link_;
                result.title_ = this.title_;
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    if ((this.bitField0_ & 4) == 4) {
                        this.imageList_ = Collections.unmodifiableList(this.imageList_);
                        this.bitField0_ &= -5;
                    }
                    result.imageList_ = this.imageList_;
                } else {
                    result.imageList_ = repeatedFieldBuilderV3.build();
                }
                result.description_ = this.description_;
                result.content_ = this.content_;
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.faviconBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.favicon_ = this.favicon_;
                } else {
                    result.favicon_ = singleFieldBuilderV3.build();
                }
                SingleFieldBuilderV3<WebAuthor, WebAuthor.Builder, WebAuthorOrBuilder> singleFieldBuilderV32 = this.authorBuilder_;
                if (singleFieldBuilderV32 == null) {
                    result.author_ = this.author_;
                } else {
                    result.author_ = singleFieldBuilderV32.build();
                }
                result.publishTimeParsed_ = this.publishTimeParsed_;
                result.publishTime_ = this.publishTime_;
                SingleFieldBuilderV3<SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder> singleFieldBuilderV33 = this.securityPolicyBuilder_;
                if (singleFieldBuilderV33 == null) {
                    result.securityPolicy_ = this.securityPolicy_;
                } else {
                    result.securityPolicy_ = singleFieldBuilderV33.build();
                }
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV32 = this.videosBuilder_;
                if (repeatedFieldBuilderV32 == null) {
                    if ((this.bitField0_ & 1024) == 1024) {
                        this.videos_ = Collections.unmodifiableList(this.videos_);
                        this.bitField0_ &= -1025;
                    }
                    result.videos_ = this.videos_;
                } else {
                    result.videos_ = repeatedFieldBuilderV32.build();
                }
                result.domain_ = this.domain_;
                SingleFieldBuilderV3<RenneriaExtra, RenneriaExtra.Builder, RenneriaExtraOrBuilder> singleFieldBuilderV34 = this.renneriaExtraBuilder_;
                if (singleFieldBuilderV34 == null) {
                    result.renneriaExtra_ = this.renneriaExtra_;
                } else {
                    result.renneriaExtra_ = singleFieldBuilderV34.build();
                }
                result.bitField0_ = 0;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Renneria) {
                    return mergeFrom((Renneria) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(Renneria other) {
                if (other == Renneria.getDefaultInstance()) {
                    return this;
                }
                if (!other.getLink().isEmpty()) {
                    this.link_ = other.link_;
                    onChanged();
                }
                if (!other.getTitle().isEmpty()) {
                    this.title_ = other.title_;
                    onChanged();
                }
                if (this.imageListBuilder_ == null) {
                    if (!other.imageList_.isEmpty()) {
                        if (this.imageList_.isEmpty()) {
                            this.imageList_ = other.imageList_;
                            this.bitField0_ &= -5;
                        } else {
                            ensureImageListIsMutable();
                            this.imageList_.addAll(other.imageList_);
                        }
                        onChanged();
                    }
                } else if (!other.imageList_.isEmpty()) {
                    if (this.imageListBuilder_.isEmpty()) {
                        this.imageListBuilder_.dispose();
                        this.imageListBuilder_ = null;
                        this.imageList_ = other.imageList_;
                        this.bitField0_ &= -5;
                        this.imageListBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getImageListFieldBuilder() : null;
                    } else {
                        this.imageListBuilder_.addAllMessages(other.imageList_);
                    }
                }
                if (!other.getDescription().isEmpty()) {
                    this.description_ = other.description_;
                    onChanged();
                }
                if (!other.getContent().isEmpty()) {
                    this.content_ = other.content_;
                    onChanged();
                }
                if (other.hasFavicon()) {
                    mergeFavicon(other.getFavicon());
                }
                if (other.hasAuthor()) {
                    mergeAuthor(other.getAuthor());
                }
                if (other.getPublishTimeParsed() != 0) {
                    setPublishTimeParsed(other.getPublishTimeParsed());
                }
                if (!other.getPublishTime().isEmpty()) {
                    this.publishTime_ = other.publishTime_;
                    onChanged();
                }
                if (other.hasSecurityPolicy()) {
                    mergeSecurityPolicy(other.getSecurityPolicy());
                }
                if (this.videosBuilder_ == null) {
                    if (!other.videos_.isEmpty()) {
                        if (this.videos_.isEmpty()) {
                            this.videos_ = other.videos_;
                            this.bitField0_ &= -1025;
                        } else {
                            ensureVideosIsMutable();
                            this.videos_.addAll(other.videos_);
                        }
                        onChanged();
                    }
                } else if (!other.videos_.isEmpty()) {
                    if (this.videosBuilder_.isEmpty()) {
                        this.videosBuilder_.dispose();
                        this.videosBuilder_ = null;
                        this.videos_ = other.videos_;
                        this.bitField0_ &= -1025;
                        this.videosBuilder_ = GeneratedMessageV3.alwaysUseFieldBuilders ? getVideosFieldBuilder() : null;
                    } else {
                        this.videosBuilder_.addAllMessages(other.videos_);
                    }
                }
                if (!other.getDomain().isEmpty()) {
                    this.domain_ = other.domain_;
                    onChanged();
                }
                if (other.hasRenneriaExtra()) {
                    mergeRenneriaExtra(other.getRenneriaExtra());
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
                Renneria parsedMessage = null;
                try {
                    Renneria parsedMessage2 = Renneria.PARSER.parsePartialFrom(input, extensionRegistry);
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Renneria) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
            }

            @Override
            public String getLink() {
                Object ref = this.link_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.link_ = s;
                return s;
            }

            @Override
            public ByteString getLinkBytes() {
                Object ref = this.link_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.link_ = b;
                return b;
            }

            public Builder setLink(String value) {
                Objects.requireNonNull(value);
                this.link_ = value;
                onChanged();
                return this;
            }

            public Builder clearLink() {
                this.link_ = Renneria.getDefaultInstance().getLink();
                onChanged();
                return this;
            }

            public Builder setLinkBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.link_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getTitle() {
                Object ref = this.title_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.title_ = s;
                return s;
            }

            @Override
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
                this.title_ = Renneria.getDefaultInstance().getTitle();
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

            private void ensureImageListIsMutable() {
                if ((this.bitField0_ & 4) != 4) {
                    this.imageList_ = new ArrayList<>(this.imageList_);
                    this.bitField0_ |= 4;
                }
            }

            @Override
            public List<Image> getImageListList() {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.imageList_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            @Override
            public int getImageListCount() {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.imageList_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            @Override
            public Image getImageList(int index) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.imageList_.get(index);
                }
                return repeatedFieldBuilderV3.getMessage(index);
            }

            public Builder setImageList(int index, Image value) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    ensureImageListIsMutable();
                    this.imageList_.set(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, value);
                }
                return this;
            }

            public Builder setImageList(int index, Image.Builder builderForValue) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureImageListIsMutable();
                    this.imageList_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addImageList(Image value) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    ensureImageListIsMutable();
                    this.imageList_.add(value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(value);
                }
                return this;
            }

            public Builder addImageList(int index, Image value) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    ensureImageListIsMutable();
                    this.imageList_.add(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, value);
                }
                return this;
            }

            public Builder addImageList(Image.Builder builderForValue) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureImageListIsMutable();
                    this.imageList_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addImageList(int index, Image.Builder builderForValue) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureImageListIsMutable();
                    this.imageList_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllImageList(Iterable<? extends Image> values) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureImageListIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.imageList_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(values);
                }
                return this;
            }

            public Builder clearImageList() {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.imageList_ = Collections.emptyList();
                    this.bitField0_ &= -5;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeImageList(int index) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureImageListIsMutable();
                    this.imageList_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(index);
                }
                return this;
            }

            public Image.Builder getImageListBuilder(int index) {
                return getImageListFieldBuilder().getBuilder(index);
            }

            @Override
            public ImageOrBuilder getImageListOrBuilder(int index) {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.imageList_.get(index);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends ImageOrBuilder> getImageListOrBuilderList() {
                RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> repeatedFieldBuilderV3 = this.imageListBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.imageList_);
            }

            public Image.Builder addImageListBuilder() {
                return getImageListFieldBuilder().addBuilder(Image.getDefaultInstance());
            }

            public Image.Builder addImageListBuilder(int index) {
                return getImageListFieldBuilder().addBuilder(index, Image.getDefaultInstance());
            }

            public List<Image.Builder> getImageListBuilderList() {
                return getImageListFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> getImageListFieldBuilder() {
                if (this.imageListBuilder_ == null) {
                    this.imageListBuilder_ = new RepeatedFieldBuilderV3<>(this.imageList_, (this.bitField0_ & 4) == 4, getParentForChildren(), isClean());
                    this.imageList_ = null;
                }
                return this.imageListBuilder_;
            }

            @Override
            public String getDescription() {
                Object ref = this.description_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.description_ = s;
                return s;
            }

            @Override
            public ByteString getDescriptionBytes() {
                Object ref = this.description_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.description_ = b;
                return b;
            }

            public Builder setDescription(String value) {
                Objects.requireNonNull(value);
                this.description_ = value;
                onChanged();
                return this;
            }

            public Builder clearDescription() {
                this.description_ = Renneria.getDefaultInstance().getDescription();
                onChanged();
                return this;
            }

            public Builder setDescriptionBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.description_ = value;
                onChanged();
                return this;
            }

            @Override
            public String getContent() {
                Object ref = this.content_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.content_ = s;
                return s;
            }

            @Override
            public ByteString getContentBytes() {
                Object ref = this.content_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.content_ = b;
                return b;
            }

            public Builder setContent(String value) {
                Objects.requireNonNull(value);
                this.content_ = value;
                onChanged();
                return this;
            }

            public Builder clearContent() {
                this.content_ = Renneria.getDefaultInstance().getContent();
                onChanged();
                return this;
            }

            public Builder setContentBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.content_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasFavicon() {
                return (this.faviconBuilder_ == null && this.favicon_ == null) ? false : true;
            }

            @Override
            public Image getFavicon() {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.faviconBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Image image = this.favicon_;
                    return image == null ? Image.getDefaultInstance() : image;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setFavicon(Image value) {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.faviconBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    this.favicon_ = value;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setFavicon(Image.Builder builderForValue) {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.faviconBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.favicon_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeFavicon(Image value) {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.faviconBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Image image = this.favicon_;
                    if (image != null) {
                        this.favicon_ = Image.newBuilder(image).mergeFrom(value).buildPartial();
                    } else {
                        this.favicon_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearFavicon() {
                if (this.faviconBuilder_ == null) {
                    this.favicon_ = null;
                    onChanged();
                } else {
                    this.favicon_ = null;
                    this.faviconBuilder_ = null;
                }
                return this;
            }

            public Image.Builder getFaviconBuilder() {
                onChanged();
                return getFaviconFieldBuilder().getBuilder();
            }

            @Override
            public ImageOrBuilder getFaviconOrBuilder() {
                SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> singleFieldBuilderV3 = this.faviconBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                Image image = this.favicon_;
                return image == null ? Image.getDefaultInstance() : image;
            }

            private SingleFieldBuilderV3<Image, Image.Builder, ImageOrBuilder> getFaviconFieldBuilder() {
                if (this.faviconBuilder_ == null) {
                    this.faviconBuilder_ = new SingleFieldBuilderV3<>(getFavicon(), getParentForChildren(), isClean());
                    this.favicon_ = null;
                }
                return this.faviconBuilder_;
            }

            @Override
            public boolean hasAuthor() {
                return (this.authorBuilder_ == null && this.author_ == null) ? false : true;
            }

            @Override
            public WebAuthor getAuthor() {
                SingleFieldBuilderV3<WebAuthor, WebAuthor.Builder, WebAuthorOrBuilder> singleFieldBuilderV3 = this.authorBuilder_;
                if (singleFieldBuilderV3 == null) {
                    WebAuthor webAuthor = this.author_;
                    return webAuthor == null ? WebAuthor.getDefaultInstance() : webAuthor;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setAuthor(WebAuthor value) {
                SingleFieldBuilderV3<WebAuthor, WebAuthor.Builder, WebAuthorOrBuilder> singleFieldBuilderV3 = this.authorBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    this.author_ = value;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setAuthor(WebAuthor.Builder builderForValue) {
                SingleFieldBuilderV3<WebAuthor, WebAuthor.Builder, WebAuthorOrBuilder> singleFieldBuilderV3 = this.authorBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.author_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeAuthor(WebAuthor value) {
                SingleFieldBuilderV3<WebAuthor, WebAuthor.Builder, WebAuthorOrBuilder> singleFieldBuilderV3 = this.authorBuilder_;
                if (singleFieldBuilderV3 == null) {
                    WebAuthor webAuthor = this.author_;
                    if (webAuthor != null) {
                        this.author_ = WebAuthor.newBuilder(webAuthor).mergeFrom(value).buildPartial();
                    } else {
                        this.author_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearAuthor() {
                if (this.authorBuilder_ == null) {
                    this.author_ = null;
                    onChanged();
                } else {
                    this.author_ = null;
                    this.authorBuilder_ = null;
                }
                return this;
            }

            public WebAuthor.Builder getAuthorBuilder() {
                onChanged();
                return getAuthorFieldBuilder().getBuilder();
            }

            @Override
            public WebAuthorOrBuilder getAuthorOrBuilder() {
                SingleFieldBuilderV3<WebAuthor, WebAuthor.Builder, WebAuthorOrBuilder> singleFieldBuilderV3 = this.authorBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                WebAuthor webAuthor = this.author_;
                return webAuthor == null ? WebAuthor.getDefaultInstance() : webAuthor;
            }

            private SingleFieldBuilderV3<WebAuthor, WebAuthor.Builder, WebAuthorOrBuilder> getAuthorFieldBuilder() {
                if (this.authorBuilder_ == null) {
                    this.authorBuilder_ = new SingleFieldBuilderV3<>(getAuthor(), getParentForChildren(), isClean());
                    this.author_ = null;
                }
                return this.authorBuilder_;
            }

            @Override
            public long getPublishTimeParsed() {
                return this.publishTimeParsed_;
            }

            public Builder setPublishTimeParsed(long value) {
                this.publishTimeParsed_ = value;
                onChanged();
                return this;
            }

            public Builder clearPublishTimeParsed() {
                this.publishTimeParsed_ = 0;
                onChanged();
                return this;
            }

            @Override
            public String getPublishTime() {
                Object ref = this.publishTime_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.publishTime_ = s;
                return s;
            }

            @Override
            public ByteString getPublishTimeBytes() {
                Object ref = this.publishTime_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.publishTime_ = b;
                return b;
            }

            public Builder setPublishTime(String value) {
                Objects.requireNonNull(value);
                this.publishTime_ = value;
                onChanged();
                return this;
            }

            public Builder clearPublishTime() {
                this.publishTime_ = Renneria.getDefaultInstance().getPublishTime();
                onChanged();
                return this;
            }

            public Builder setPublishTimeBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.publishTime_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasSecurityPolicy() {
                return (this.securityPolicyBuilder_ == null && this.securityPolicy_ == null) ? false : true;
            }

            @Override
            public SourceOuterClass.SecurityProxy getSecurityPolicy() {
                SingleFieldBuilderV3<SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder> singleFieldBuilderV3 = this.securityPolicyBuilder_;
                if (singleFieldBuilderV3 == null) {
                    SourceOuterClass.SecurityProxy securityProxy = this.securityPolicy_;
                    return securityProxy == null ? SourceOuterClass.SecurityProxy.getDefaultInstance() : securityProxy;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setSecurityPolicy(SourceOuterClass.SecurityProxy value) {
                SingleFieldBuilderV3<SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder> singleFieldBuilderV3 = this.securityPolicyBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    this.securityPolicy_ = value;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setSecurityPolicy(SourceOuterClass.SecurityProxy.Builder builderForValue) {
                SingleFieldBuilderV3<SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder> singleFieldBuilderV3 = this.securityPolicyBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.securityPolicy_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeSecurityPolicy(SourceOuterClass.SecurityProxy value) {
                SingleFieldBuilderV3<SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder> singleFieldBuilderV3 = this.securityPolicyBuilder_;
                if (singleFieldBuilderV3 == null) {
                    SourceOuterClass.SecurityProxy securityProxy = this.securityPolicy_;
                    if (securityProxy != null) {
                        this.securityPolicy_ = SourceOuterClass.SecurityProxy.newBuilder(securityProxy).mergeFrom(value).buildPartial();
                    } else {
                        this.securityPolicy_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearSecurityPolicy() {
                if (this.securityPolicyBuilder_ == null) {
                    this.securityPolicy_ = null;
                    onChanged();
                } else {
                    this.securityPolicy_ = null;
                    this.securityPolicyBuilder_ = null;
                }
                return this;
            }

            public SourceOuterClass.SecurityProxy.Builder getSecurityPolicyBuilder() {
                onChanged();
                return getSecurityPolicyFieldBuilder().getBuilder();
            }

            @Override
            public SourceOuterClass.SecurityProxyOrBuilder getSecurityPolicyOrBuilder() {
                SingleFieldBuilderV3<SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder> singleFieldBuilderV3 = this.securityPolicyBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                SourceOuterClass.SecurityProxy securityProxy = this.securityPolicy_;
                return securityProxy == null ? SourceOuterClass.SecurityProxy.getDefaultInstance() : securityProxy;
            }

            private SingleFieldBuilderV3<SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder> getSecurityPolicyFieldBuilder() {
                if (this.securityPolicyBuilder_ == null) {
                    this.securityPolicyBuilder_ = new SingleFieldBuilderV3<>(getSecurityPolicy(), getParentForChildren(), isClean());
                    this.securityPolicy_ = null;
                }
                return this.securityPolicyBuilder_;
            }

            private void ensureVideosIsMutable() {
                if ((this.bitField0_ & 1024) != 1024) {
                    this.videos_ = new ArrayList<>(this.videos_);
                    this.bitField0_ |= 1024;
                }
            }

            @Override
            public List<Common.VideoInfo> getVideosList() {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return Collections.unmodifiableList(this.videos_);
                }
                return repeatedFieldBuilderV3.getMessageList();
            }

            @Override
            public int getVideosCount() {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.videos_.size();
                }
                return repeatedFieldBuilderV3.getCount();
            }

            @Override
            public Common.VideoInfo getVideos(int index) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.videos_.get(index);
                }
                return repeatedFieldBuilderV3.getMessage(index);
            }

            public Builder setVideos(int index, Common.VideoInfo value) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    ensureVideosIsMutable();
                    this.videos_.set(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, value);
                }
                return this;
            }

            public Builder setVideos(int index, Common.VideoInfo.Builder builderForValue) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureVideosIsMutable();
                    this.videos_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addVideos(Common.VideoInfo value) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    ensureVideosIsMutable();
                    this.videos_.add(value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(value);
                }
                return this;
            }

            public Builder addVideos(int index, Common.VideoInfo value) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    ensureVideosIsMutable();
                    this.videos_.add(index, value);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, value);
                }
                return this;
            }

            public Builder addVideos(Common.VideoInfo.Builder builderForValue) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureVideosIsMutable();
                    this.videos_.add(builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addVideos(int index, Common.VideoInfo.Builder builderForValue) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureVideosIsMutable();
                    this.videos_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllVideos(Iterable<? extends Common.VideoInfo> values) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureVideosIsMutable();
                    AbstractMessageLite.Builder.addAll(values, this.videos_);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.addAllMessages(values);
                }
                return this;
            }

            public Builder clearVideos() {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    this.videos_ = Collections.emptyList();
                    this.bitField0_ &= -1025;
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.clear();
                }
                return this;
            }

            public Builder removeVideos(int index) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    ensureVideosIsMutable();
                    this.videos_.remove(index);
                    onChanged();
                } else {
                    repeatedFieldBuilderV3.remove(index);
                }
                return this;
            }

            public Common.VideoInfo.Builder getVideosBuilder(int index) {
                return getVideosFieldBuilder().getBuilder(index);
            }

            @Override
            public Common.VideoInfoOrBuilder getVideosOrBuilder(int index) {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 == null) {
                    return this.videos_.get(index);
                }
                return repeatedFieldBuilderV3.getMessageOrBuilder(index);
            }

            @Override
            public List<? extends Common.VideoInfoOrBuilder> getVideosOrBuilderList() {
                RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> repeatedFieldBuilderV3 = this.videosBuilder_;
                if (repeatedFieldBuilderV3 != null) {
                    return repeatedFieldBuilderV3.getMessageOrBuilderList();
                }
                return Collections.unmodifiableList(this.videos_);
            }

            public Common.VideoInfo.Builder addVideosBuilder() {
                return getVideosFieldBuilder().addBuilder(Common.VideoInfo.getDefaultInstance());
            }

            public Common.VideoInfo.Builder addVideosBuilder(int index) {
                return getVideosFieldBuilder().addBuilder(index, Common.VideoInfo.getDefaultInstance());
            }

            public List<Common.VideoInfo.Builder> getVideosBuilderList() {
                return getVideosFieldBuilder().getBuilderList();
            }

            private RepeatedFieldBuilderV3<Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> getVideosFieldBuilder() {
                if (this.videosBuilder_ == null) {
                    this.videosBuilder_ = new RepeatedFieldBuilderV3<>(this.videos_, (this.bitField0_ & 1024) == 1024, getParentForChildren(), isClean());
                    this.videos_ = null;
                }
                return this.videosBuilder_;
            }

            @Override
            public String getDomain() {
                Object ref = this.domain_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.domain_ = s;
                return s;
            }

            @Override
            public ByteString getDomainBytes() {
                Object ref = this.domain_;
                if (!(ref instanceof String)) {
                    return (ByteString) ref;
                }
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.domain_ = b;
                return b;
            }

            public Builder setDomain(String value) {
                Objects.requireNonNull(value);
                this.domain_ = value;
                onChanged();
                return this;
            }

            public Builder clearDomain() {
                this.domain_ = Renneria.getDefaultInstance().getDomain();
                onChanged();
                return this;
            }

            public Builder setDomainBytes(ByteString value) {
                Objects.requireNonNull(value);
                AbstractMessageLite.checkByteStringIsUtf8(value);
                this.domain_ = value;
                onChanged();
                return this;
            }

            @Override
            public boolean hasRenneriaExtra() {
                return (this.renneriaExtraBuilder_ == null && this.renneriaExtra_ == null) ? false : true;
            }

            @Override
            public RenneriaExtra getRenneriaExtra() {
                SingleFieldBuilderV3<RenneriaExtra, RenneriaExtra.Builder, RenneriaExtraOrBuilder> singleFieldBuilderV3 = this.renneriaExtraBuilder_;
                if (singleFieldBuilderV3 == null) {
                    RenneriaExtra renneriaExtra = this.renneriaExtra_;
                    return renneriaExtra == null ? RenneriaExtra.getDefaultInstance() : renneriaExtra;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setRenneriaExtra(RenneriaExtra value) {
                SingleFieldBuilderV3<RenneriaExtra, RenneriaExtra.Builder, RenneriaExtraOrBuilder> singleFieldBuilderV3 = this.renneriaExtraBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    this.renneriaExtra_ = value;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setRenneriaExtra(RenneriaExtra.Builder builderForValue) {
                SingleFieldBuilderV3<RenneriaExtra, RenneriaExtra.Builder, RenneriaExtraOrBuilder> singleFieldBuilderV3 = this.renneriaExtraBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.renneriaExtra_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeRenneriaExtra(RenneriaExtra value) {
                SingleFieldBuilderV3<RenneriaExtra, RenneriaExtra.Builder, RenneriaExtraOrBuilder> singleFieldBuilderV3 = this.renneriaExtraBuilder_;
                if (singleFieldBuilderV3 == null) {
                    RenneriaExtra renneriaExtra = this.renneriaExtra_;
                    if (renneriaExtra != null) {
                        this.renneriaExtra_ = RenneriaExtra.newBuilder(renneriaExtra).mergeFrom(value).buildPartial();
                    } else {
                        this.renneriaExtra_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearRenneriaExtra() {
                if (this.renneriaExtraBuilder_ == null) {
                    this.renneriaExtra_ = null;
                    onChanged();
                } else {
                    this.renneriaExtra_ = null;
                    this.renneriaExtraBuilder_ = null;
                }
                return this;
            }

            public RenneriaExtra.Builder getRenneriaExtraBuilder() {
                onChanged();
                return getRenneriaExtraFieldBuilder().getBuilder();
            }

            @Override
            public RenneriaExtraOrBuilder getRenneriaExtraOrBuilder() {
                SingleFieldBuilderV3<RenneriaExtra, RenneriaExtra.Builder, RenneriaExtraOrBuilder> singleFieldBuilderV3 = this.renneriaExtraBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                RenneriaExtra renneriaExtra = this.renneriaExtra_;
                return renneriaExtra == null ? RenneriaExtra.getDefaultInstance() : renneriaExtra;
            }

            private SingleFieldBuilderV3<RenneriaExtra, RenneriaExtra.Builder, RenneriaExtraOrBuilder> getRenneriaExtraFieldBuilder() {
                if (this.renneriaExtraBuilder_ == null) {
                    this.renneriaExtraBuilder_ = new SingleFieldBuilderV3<>(getRenneriaExtra(), getParentForChildren(), isClean());
                    this.renneriaExtra_ = null;
                }
                return this.renneriaExtraBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static Renneria getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<Renneria> parser() {
            return PARSER;
        }

        @Override
        public Parser<Renneria> getParserForType() {
            return PARSER;
        }

        @Override
        public Renneria getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface RenneriaOrBuilder extends MessageOrBuilder {
        WebAuthor getAuthor();

        WebAuthorOrBuilder getAuthorOrBuilder();

        String getContent();

        ByteString getContentBytes();

        String getDescription();

        ByteString getDescriptionBytes();

        String getDomain();

        ByteString getDomainBytes();

        Image getFavicon();

        ImageOrBuilder getFaviconOrBuilder();

        Image getImageList(int i);

        int getImageListCount();

        List<Image> getImageListList();

        ImageOrBuilder getImageListOrBuilder(int i);

        List<? extends ImageOrBuilder> getImageListOrBuilderList();

        String getLink();

        ByteString getLinkBytes();

        String getPublishTime();

        ByteString getPublishTimeBytes();

        long getPublishTimeParsed();

        SourceOuterClass.SecurityProxy getSecurityPolicy();

        SourceOuterClass.SecurityProxyOrBuilder getSecurityPolicyOrBuilder();

        String getTitle();

        ByteString getTitleBytes();

        Common.VideoInfo getVideos(int i);

        int getVideosCount();

        List<Common.VideoInfo> getVideosList();

        Common.VideoInfoOrBuilder getVideosOrBuilder(int i);

        List<? extends Common.VideoInfoOrBuilder> getVideosOrBuilderList();

        RenneriaExtra getRenneriaExtra();

        RenneriaExtraOrBuilder getRenneriaExtraOrBuilder();

        boolean hasAuthor();

        boolean hasFavicon();

        boolean hasSecurityPolicy();

        boolean hasRenneriaExtra();
    }

    public static final class RenneriaExtra extends GeneratedMessageV3 implements RenneriaExtraOrBuilder {
        private static final RenneriaExtra DEFAULT_INSTANCE = new RenneriaExtra();
        private static final Parser<RenneriaExtra> PARSER = new AbstractParser<RenneriaExtra>() {
            @Override
            public RenneriaExtra parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new RenneriaExtra(input, extensionRegistry);
            }
        };
        public static final int SUPREME_GID_ITEM_FIELD_NUMBER = 3;
        public static final int TT_AUTHOR_UID_FIELD_NUMBER = 2;
        public static final int TT_GID_FIELD_NUMBER = 1;
        private static final long serialVersionUID = 0;
        private byte memoizedIsInitialized = -1;
        private SupremeGidItem supremeGidItem_;
        private long ttAuthorUid_;
        private long ttGid_;

        private RenneriaExtra(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private RenneriaExtra() {
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private RenneriaExtra(CodedInputStream rawInput, ExtensionRegistryLite rawExtensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(rawExtensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = rawInput.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.ttGid_ = rawInput.readInt64();
                    } else if (tag == 16) {
                        this.ttAuthorUid_ = rawInput.readInt64();
                    } else if (tag == 26) {
                        SupremeGidItem.Builder subBuilder = null;
                        SupremeGidItem supremeGidItem = this.supremeGidItem_;
                        if (supremeGidItem != null) {
                            subBuilder = supremeGidItem.toBuilder();
                        }
                        SupremeGidItem supremeGidItem2 = rawInput.readMessage(SupremeGidItem.parser(), rawExtensionRegistry);
                        this.supremeGidItem_ = supremeGidItem2;
                        if (subBuilder != null) {
                            subBuilder.mergeFrom(supremeGidItem2);
                            this.supremeGidItem_ = subBuilder.buildPartial();
                        }
                    } else if (!parseUnknownField(rawInput, unknownFields, rawExtensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Web.internal_static_RenneriaExtra_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Web.internal_static_RenneriaExtra_fieldAccessorTable.ensureFieldAccessorsInitialized(RenneriaExtra.class, Builder.class);
        }

        @Override
        public long getTtGid() {
            return this.ttGid_;
        }

        @Override
        public long getTtAuthorUid() {
            return this.ttAuthorUid_;
        }

        @Override
        public boolean hasSupremeGidItem() {
            return this.supremeGidItem_ != null;
        }

        @Override
        public SupremeGidItem getSupremeGidItem() {
            SupremeGidItem supremeGidItem = this.supremeGidItem_;
            return supremeGidItem == null ? SupremeGidItem.getDefaultInstance() : supremeGidItem;
        }

        @Override
        public SupremeGidItemOrBuilder getSupremeGidItemOrBuilder() {
            return getSupremeGidItem();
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
            long j = this.ttGid_;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            long j2 = this.ttAuthorUid_;
            if (j2 != 0) {
                output.writeInt64(2, j2);
            }
            if (this.supremeGidItem_ != null) {
                output.writeMessage(3, getSupremeGidItem());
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
            long j = this.ttGid_;
            if (j != 0) {
                size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
            }
            long j2 = this.ttAuthorUid_;
            if (j2 != 0) {
                size2 += CodedOutputStream.computeInt64Size(2, j2);
            }
            if (this.supremeGidItem_ != null) {
                size2 += CodedOutputStream.computeMessageSize(3, getSupremeGidItem());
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
            if (!(obj instanceof RenneriaExtra)) {
                return super.equals(obj);
            }
            RenneriaExtra other = (RenneriaExtra) obj;
            if (getTtGid() != other.getTtGid() || getTtAuthorUid() != other.getTtAuthorUid() || hasSupremeGidItem() != other.hasSupremeGidItem()) {
                return false;
            }
            if ((!hasSupremeGidItem() || getSupremeGidItem().equals(other.getSupremeGidItem())) && this.unknownFields.equals(other.unknownFields)) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((getDescriptor().hashCode() + 779) * 37 + 1) * 53;
            hash = ((Internal.hashLong(getTtGid()) + hash) * 37 + 2) * 53;
            hash = Internal.hashLong(getTtAuthorUid()) + hash;
            if (hasSupremeGidItem()) {
                hash = HashCodes.mixField(hash, 37, 3, 53) + getSupremeGidItem().hashCode();
            }
            int hash2 = (hash * 29) + this.unknownFields.hashCode();
            this.memoizedHashCode = hash2;
            return hash2;
        }

        public static RenneriaExtra parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RenneriaExtra parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RenneriaExtra parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RenneriaExtra parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RenneriaExtra parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static RenneriaExtra parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static RenneriaExtra parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RenneriaExtra parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static RenneriaExtra parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static RenneriaExtra parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static RenneriaExtra parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static RenneriaExtra parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(RenneriaExtra prototype) {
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

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements RenneriaExtraOrBuilder {
            private SingleFieldBuilderV3<SupremeGidItem, SupremeGidItem.Builder, SupremeGidItemOrBuilder> supremeGidItemBuilder_;
            private SupremeGidItem supremeGidItem_;
            private long ttAuthorUid_;
            private long ttGid_;

            public static final Descriptors.Descriptor getDescriptor() {
                return Web.internal_static_RenneriaExtra_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Web.internal_static_RenneriaExtra_fieldAccessorTable.ensureFieldAccessorsInitialized(RenneriaExtra.class, Builder.class);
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
                this.ttGid_ = 0;
                this.ttAuthorUid_ = 0;
                if (this.supremeGidItemBuilder_ == null) {
                    this.supremeGidItem_ = null;
                } else {
                    this.supremeGidItem_ = null;
                    this.supremeGidItemBuilder_ = null;
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Web.internal_static_RenneriaExtra_descriptor;
            }

            @Override
            public RenneriaExtra getDefaultInstanceForType() {
                return RenneriaExtra.getDefaultInstance();
            }

            @Override
            public RenneriaExtra build() {
                RenneriaExtra result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            @Override
            public RenneriaExtra buildPartial() {
                RenneriaExtra result = new RenneriaExtra(this);
                result.ttGid_ = this.ttGid_;
                result.ttAuthorUid_ = this.ttAuthorUid_;
                SingleFieldBuilderV3<SupremeGidItem, SupremeGidItem.Builder, SupremeGidItemOrBuilder> singleFieldBuilderV3 = this.supremeGidItemBuilder_;
                if (singleFieldBuilderV3 == null) {
                    result.supremeGidItem_ = this.supremeGidItem_;
                } else {
                    result.supremeGidItem_ = singleFieldBuilderV3.build();
                }
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof RenneriaExtra) {
                    return mergeFrom((RenneriaExtra) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(RenneriaExtra other) {
                if (other == RenneriaExtra.getDefaultInstance()) {
                    return this;
                }
                if (other.getTtGid() != 0) {
                    setTtGid(other.getTtGid());
                }
                if (other.getTtAuthorUid() != 0) {
                    setTtAuthorUid(other.getTtAuthorUid());
                }
                if (other.hasSupremeGidItem()) {
                    mergeSupremeGidItem(other.getSupremeGidItem());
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
                RenneriaExtra parsedMessage = null;
                try {
                    RenneriaExtra parsedMessage2 = RenneriaExtra.PARSER.parsePartialFrom(input, extensionRegistry);
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (RenneriaExtra) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
            }

            @Override
            public long getTtGid() {
                return this.ttGid_;
            }

            public Builder setTtGid(long value) {
                this.ttGid_ = value;
                onChanged();
                return this;
            }

            public Builder clearTtGid() {
                this.ttGid_ = 0;
                onChanged();
                return this;
            }

            @Override
            public long getTtAuthorUid() {
                return this.ttAuthorUid_;
            }

            public Builder setTtAuthorUid(long value) {
                this.ttAuthorUid_ = value;
                onChanged();
                return this;
            }

            public Builder clearTtAuthorUid() {
                this.ttAuthorUid_ = 0;
                onChanged();
                return this;
            }

            @Override
            public boolean hasSupremeGidItem() {
                return (this.supremeGidItemBuilder_ == null && this.supremeGidItem_ == null) ? false : true;
            }

            @Override
            public SupremeGidItem getSupremeGidItem() {
                SingleFieldBuilderV3<SupremeGidItem, SupremeGidItem.Builder, SupremeGidItemOrBuilder> singleFieldBuilderV3 = this.supremeGidItemBuilder_;
                if (singleFieldBuilderV3 == null) {
                    SupremeGidItem supremeGidItem = this.supremeGidItem_;
                    return supremeGidItem == null ? SupremeGidItem.getDefaultInstance() : supremeGidItem;
                }
                return singleFieldBuilderV3.getMessage();
            }

            public Builder setSupremeGidItem(SupremeGidItem value) {
                SingleFieldBuilderV3<SupremeGidItem, SupremeGidItem.Builder, SupremeGidItemOrBuilder> singleFieldBuilderV3 = this.supremeGidItemBuilder_;
                if (singleFieldBuilderV3 == null) {
                    Objects.requireNonNull(value);
                    this.supremeGidItem_ = value;
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(value);
                }
                return this;
            }

            public Builder setSupremeGidItem(SupremeGidItem.Builder builderForValue) {
                SingleFieldBuilderV3<SupremeGidItem, SupremeGidItem.Builder, SupremeGidItemOrBuilder> singleFieldBuilderV3 = this.supremeGidItemBuilder_;
                if (singleFieldBuilderV3 == null) {
                    this.supremeGidItem_ = builderForValue.build();
                    onChanged();
                } else {
                    singleFieldBuilderV3.setMessage(builderForValue.build());
                }
                return this;
            }

            public Builder mergeSupremeGidItem(SupremeGidItem value) {
                SingleFieldBuilderV3<SupremeGidItem, SupremeGidItem.Builder, SupremeGidItemOrBuilder> singleFieldBuilderV3 = this.supremeGidItemBuilder_;
                if (singleFieldBuilderV3 == null) {
                    SupremeGidItem supremeGidItem = this.supremeGidItem_;
                    if (supremeGidItem != null) {
                        this.supremeGidItem_ = SupremeGidItem.newBuilder(supremeGidItem).mergeFrom(value).buildPartial();
                    } else {
                        this.supremeGidItem_ = value;
                    }
                    onChanged();
                } else {
                    singleFieldBuilderV3.mergeFrom(value);
                }
                return this;
            }

            public Builder clearSupremeGidItem() {
                if (this.supremeGidItemBuilder_ == null) {
                    this.supremeGidItem_ = null;
                    onChanged();
                } else {
                    this.supremeGidItem_ = null;
                    this.supremeGidItemBuilder_ = null;
                }
                return this;
            }

            public SupremeGidItem.Builder getSupremeGidItemBuilder() {
                onChanged();
                return getSupremeGidItemFieldBuilder().getBuilder();
            }

            @Override
            public SupremeGidItemOrBuilder getSupremeGidItemOrBuilder() {
                SingleFieldBuilderV3<SupremeGidItem, SupremeGidItem.Builder, SupremeGidItemOrBuilder> singleFieldBuilderV3 = this.supremeGidItemBuilder_;
                if (singleFieldBuilderV3 != null) {
                    return singleFieldBuilderV3.getMessageOrBuilder();
                }
                SupremeGidItem supremeGidItem = this.supremeGidItem_;
                return supremeGidItem == null ? SupremeGidItem.getDefaultInstance() : supremeGidItem;
            }

            private SingleFieldBuilderV3<SupremeGidItem, SupremeGidItem.Builder, SupremeGidItemOrBuilder> getSupremeGidItemFieldBuilder() {
                if (this.supremeGidItemBuilder_ == null) {
                    this.supremeGidItemBuilder_ = new SingleFieldBuilderV3<>(getSupremeGidItem(), getParentForChildren(), isClean());
                    this.supremeGidItem_ = null;
                }
                return this.supremeGidItemBuilder_;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static RenneriaExtra getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<RenneriaExtra> parser() {
            return PARSER;
        }

        @Override
        public Parser<RenneriaExtra> getParserForType() {
            return PARSER;
        }

        @Override
        public RenneriaExtra getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface RenneriaExtraOrBuilder extends MessageOrBuilder {
        SupremeGidItem getSupremeGidItem();

        SupremeGidItemOrBuilder getSupremeGidItemOrBuilder();

        long getTtAuthorUid();

        long getTtGid();

        boolean hasSupremeGidItem();
    }

    public static final class SupremeGidItem extends GeneratedMessageV3 implements SupremeGidItemOrBuilder {
        public static final int ID_FIELD_NUMBER = 1;
        public static final int TYPE_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0;
        private static final SupremeGidItem DEFAULT_INSTANCE = new SupremeGidItem();
        private static final Parser<SupremeGidItem> PARSER = new AbstractParser<SupremeGidItem>() {
            @Override
            public SupremeGidItem parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                return new SupremeGidItem(input, extensionRegistry);
            }
        };
        private byte memoizedIsInitialized = -1;
        private long id_;
        private int type_;

        private SupremeGidItem(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private SupremeGidItem() {
            this.type_ = 0;
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private SupremeGidItem(CodedInputStream rawInput, ExtensionRegistryLite rawExtensionRegistry) throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(rawExtensionRegistry);
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = rawInput.readTag();
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 8) {
                        this.id_ = rawInput.readInt64();
                    } else if (tag == 16) {
                        this.type_ = rawInput.readEnum();
                    } else if (!parseUnknownField(rawInput, unknownFields, rawExtensionRegistry, tag)) {
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e2) {
                throw new InvalidProtocolBufferException(e2).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Web.internal_static_SupremeGidItem_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return Web.internal_static_SupremeGidItem_fieldAccessorTable.ensureFieldAccessorsInitialized(SupremeGidItem.class, Builder.class);
        }

        @Override
        public long getId() {
            return this.id_;
        }

        @Override
        public int getTypeValue() {
            return this.type_;
        }

        @Override
        public SupremeGidItemType getType() {
            SupremeGidItemType result = SupremeGidItemType.valueOf(this.type_);
            return result == null ? SupremeGidItemType.UNRECOGNIZED : result;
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
            long j = this.id_;
            if (j != 0) {
                output.writeInt64(1, j);
            }
            if (this.type_ != SupremeGidItemType.UnKnownSupremeGidItemType.getNumber()) {
                output.writeEnum(2, this.type_);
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
            long j = this.id_;
            if (j != 0) {
                size2 = 0 + CodedOutputStream.computeInt64Size(1, j);
            }
            if (this.type_ != SupremeGidItemType.UnKnownSupremeGidItemType.getNumber()) {
                size2 += CodedOutputStream.computeEnumSize(2, this.type_);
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
            if (!(obj instanceof SupremeGidItem)) {
                return super.equals(obj);
            }
            SupremeGidItem other = (SupremeGidItem) obj;
            if (getId() != other.getId() || this.type_ != other.type_ || !this.unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int i = this.memoizedHashCode;
            if (i != 0) {
                return i;
            }
            int hash = ((getDescriptor().hashCode() + 779) * 37 + 1) * 53;
            hash = (((Internal.hashLong(getId()) + hash) * 37 + 2) * 53 + this.type_) * 29;
            hash = hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static SupremeGidItem parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SupremeGidItem parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SupremeGidItem parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SupremeGidItem parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SupremeGidItem parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SupremeGidItem parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SupremeGidItem parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SupremeGidItem parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SupremeGidItem parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SupremeGidItem parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SupremeGidItem parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SupremeGidItem parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SupremeGidItem prototype) {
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

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements SupremeGidItemOrBuilder {
            private long id_;
            private int type_ = 0;

            public static final Descriptors.Descriptor getDescriptor() {
                return Web.internal_static_SupremeGidItem_descriptor;
            }

            @Override
            public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return Web.internal_static_SupremeGidItem_fieldAccessorTable.ensureFieldAccessorsInitialized(SupremeGidItem.class, Builder.class);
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
                this.id_ = 0;
                this.type_ = 0;
                return this;
            }

            @Override
            public Descriptors.Descriptor getDescriptorForType() {
                return Web.internal_static_SupremeGidItem_descriptor;
            }

            @Override
            public SupremeGidItem getDefaultInstanceForType() {
                return SupremeGidItem.getDefaultInstance();
            }

            @Override
            public SupremeGidItem build() {
                SupremeGidItem result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException((Message) result);
            }

            @Override
            public SupremeGidItem buildPartial() {
                SupremeGidItem result = new SupremeGidItem(this);
                result.id_ = this.id_;
                result.type_ = this.type_;
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return (Builder) super.clone();
            }

            @Override
            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.setField(field, value);
            }

            @Override
            public Builder clearField(Descriptors.FieldDescriptor field) {
                return (Builder) super.clearField(field);
            }

            @Override
            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return (Builder) super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return (Builder) super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return (Builder) super.addRepeatedField(field, value);
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof SupremeGidItem) {
                    return mergeFrom((SupremeGidItem) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(SupremeGidItem other) {
                if (other == SupremeGidItem.getDefaultInstance()) {
                    return this;
                }
                if (other.getId() != 0) {
                    setId(other.getId());
                }
                if (other.type_ != 0) {
                    setTypeValue(other.getTypeValue());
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
                SupremeGidItem parsedMessage = null;
                try {
                    SupremeGidItem parsedMessage2 = SupremeGidItem.PARSER.parsePartialFrom(input, extensionRegistry);
                    if (parsedMessage2 != null) {
                        mergeFrom(parsedMessage2);
                    }
                    return this;
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SupremeGidItem) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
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
            public int getTypeValue() {
                return this.type_;
            }

            public Builder setTypeValue(int value) {
                this.type_ = value;
                onChanged();
                return this;
            }

            @Override
            public SupremeGidItemType getType() {
                SupremeGidItemType result = SupremeGidItemType.valueOf(this.type_);
                return result == null ? SupremeGidItemType.UNRECOGNIZED : result;
            }

            public Builder setType(SupremeGidItemType value) {
                Objects.requireNonNull(value);
                this.type_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearType() {
                this.type_ = 0;
                onChanged();
                return this;
            }

            @Override
            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return (Builder) super.mergeUnknownFields(unknownFields);
            }
        }

        public static SupremeGidItem getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<SupremeGidItem> parser() {
            return PARSER;
        }

        @Override
        public Parser<SupremeGidItem> getParserForType() {
            return PARSER;
        }

        @Override
        public SupremeGidItem getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }
    }

    public interface SupremeGidItemOrBuilder extends MessageOrBuilder {
        long getId();

        SupremeGidItemType getType();

        int getTypeValue();
    }

    public enum SupremeGidItemType implements ProtocolMessageEnum {
        UnKnownSupremeGidItemType(0),
        GroupSupremeGidItemType(1),
        PostSupremeGidItemType(2),
        ContentSupremeGidItemType(3),
        SourceSupremeGidItemType(4),
        UNRECOGNIZED(-1);

        public static final int ContentSupremeGidItemType_VALUE = 3;
        public static final int GroupSupremeGidItemType_VALUE = 1;
        public static final int PostSupremeGidItemType_VALUE = 2;
        public static final int SourceSupremeGidItemType_VALUE = 4;
        public static final int UnKnownSupremeGidItemType_VALUE = 0;
        private static final Internal.EnumLiteMap<SupremeGidItemType> internalValueMap = new Internal.EnumLiteMap<SupremeGidItemType>() {
            @Override
            public SupremeGidItemType findValueByNumber(int number) {
                return SupremeGidItemType.forNumber(number);
            }
        };
        private static final SupremeGidItemType[] VALUES = values();
        private final int value;

        @Override
        public final int getNumber() {
            if (this != UNRECOGNIZED) {
                return this.value;
            }
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }

        @Deprecated
        public static SupremeGidItemType valueOf(int value2) {
            return forNumber(value2);
        }

        public static SupremeGidItemType forNumber(int value2) {
            if (value2 == 0) {
                return UnKnownSupremeGidItemType;
            }
            if (value2 == 1) {
                return GroupSupremeGidItemType;
            }
            if (value2 == 2) {
                return PostSupremeGidItemType;
            }
            if (value2 == 3) {
                return ContentSupremeGidItemType;
            }
            if (value2 != 4) {
                return null;
            }
            return SourceSupremeGidItemType;
        }

        public static Internal.EnumLiteMap<SupremeGidItemType> internalGetValueMap() {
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
            return Web.getDescriptor().getEnumTypes().get(0);
        }

        public static SupremeGidItemType valueOf(Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() == getDescriptor()) {
                return desc.getIndex() == -1 ? UNRECOGNIZED : VALUES[desc.getIndex()];
            }
            throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
        }

        private SupremeGidItemType(int value2) {
            this.value = value2;
        }
    }
}
