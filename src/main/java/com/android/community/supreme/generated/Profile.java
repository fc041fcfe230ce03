/*
 * Defines the LorrarexProfile protobuf message (an id, a title, a description, a packed list of
 * long source ids, and repeated FilterRule and TopicNode sub-messages), its Builder, and the
 * descriptors both of them rely on. A static block in Profile builds the file descriptor from
 * serialized data and the Filter and TopicOuterClass descriptors, then derives the message
 * descriptor and the reflection accessor table. Built messages do not change: the Builder keeps
 * copy-on-write lists tracked by bits in bitField0_, and buildPartial freezes them before handing
 * them to a new message. Parsing runs through PARSER into the private stream constructor, and
 * serialization runs through getSerializedSize and then writeTo, which share memoized sizes.
 */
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
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Holds the file-level descriptor and the message's static metadata; the private constructor keeps
 * it from being instantiated.
 */
public final class Profile {
    /**
     * Set by the descriptor assigner in the static block at the end of this class, and null until
     * that block has run, so getDescriptor depends on class initialization having finished.
     */
    private static Descriptors.FileDescriptor descriptor;
    private Profile() { }
    /**
     * No extensions are declared for this file, so registering them does nothing.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        // The cast selects the Lite overload; without it the call would resolve to this same
        // method and recurse until the stack overflowed.
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

    /**
     * Read access shared by LorrarexProfile and its Builder, so code can read either one without
     * building.
     */
    public interface LorrarexProfileOrBuilder extends
            MessageOrBuilder {
        long getId();

        String getTitle();
        ByteString
                getTitleBytes();

        String getDesc();
        ByteString
                getDescBytes();

        /**
         * Field 4 as a list of boxed longs; getSourceIds(int) reads one element without boxing.
         */
        List<Long> getSourceIdsList();

        int getSourceIdsCount();

        long getSourceIds(int index);

        List<Filter.FilterRule>
                getFilterRulesList();

        Filter.FilterRule getFilterRules(int index);

        int getFilterRulesCount();

        /**
         * The OrBuilder views let callers read sub-messages without forcing a build while a
         * Builder holds nested builders.
         */
        List<? extends Filter.FilterRuleOrBuilder>
        getFilterRulesOrBuilderList();

        Filter.FilterRuleOrBuilder getFilterRulesOrBuilder(
                int index);

        List<TopicOuterClass.TopicNode>
        getInterestedTopicsList();

        TopicOuterClass.TopicNode getInterestedTopics(int index);

        int getInterestedTopicsCount();

        List<? extends TopicOuterClass.TopicNodeOrBuilder>
        getInterestedTopicsOrBuilderList();

        TopicOuterClass.TopicNodeOrBuilder getInterestedTopicsOrBuilder(
                int index);
    }

    /**
     * Protobuf type {@code LorrarexProfile}
     */
    public static  final class LorrarexProfile extends
            GeneratedMessageV3 implements
            LorrarexProfileOrBuilder {
        private static final long serialVersionUID = 0L;

        /**
         * Used only by buildPartial, which then assigns every field of the new instance directly.
         */
        private LorrarexProfile(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        public static final Descriptors.Descriptor
        getDescriptor() {
            // Reading this static field of Profile forces Profile's static block to run first, so
            // the descriptor is present by the time it is returned.
            return Profile.internal_static_LorrarexProfile_descriptor;
        }

        @Override
        public GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            // The table binds the field names listed in Profile's static block to this class's and
            // Builder's accessors through reflection; ensureFieldAccessorsInitialized does that
            // binding on first use and returns the same table afterwards.
            return Profile.internal_static_LorrarexProfile_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            LorrarexProfile.class, Builder.class);
        }

        /**
         * buildPartial sets this to 0; in a message the repeated lists are frozen instead of being
         * tracked by bits.
         */
        private int bitField0_;
        public static final int ID_FIELD_NUMBER = 1;
        /**
         * Zero counts as the default: writeTo and getSerializedSize skip it, and the Builder's
         * mergeFrom does not copy a zero id.
         */
        private long id_;

        public long getId() {
            return id_;
        }

        public static final int TITLE_FIELD_NUMBER = 2;
        /**
         * Holds either a String or a UTF-8 ByteString. The getters convert on demand and store the
         * converted form back, and volatile makes that swap visible to other threads; either form,
         * read by any thread, stands for the same text.
         */
        private volatile Object title_;

        /**
         * Returns the cached String, or decodes the stored ByteString as UTF-8 and replaces the
         * field with the String so later calls skip decoding. After parsing the field already
         * holds a String, because the stream constructor reads it with readStringRequireUtf8.
         */
        public String getTitle() {
            var ref = title_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                var bs =
                        (ByteString) ref;
                var s = bs.toStringUtf8();
                title_ = s;
                return s;
            }
        }

        /**
         * The reverse of getTitle: encodes a String as UTF-8 and stores the ByteString. writeTo
         * and getSerializedSize call this to test for emptiness, so after serializing the field
         * holds bytes and the next getTitle decodes again.
         */
        public ByteString
        getTitleBytes() {
            var ref = title_;
            if (ref instanceof String) {
                var b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                title_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int DESC_FIELD_NUMBER = 3;
        private volatile Object desc_;

        /**
         * Same String and ByteString caching as getTitle, applied to field 3.
         */
        public String getDesc() {
            var ref = desc_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                var bs =
                        (ByteString) ref;
                var s = bs.toStringUtf8();
                desc_ = s;
                return s;
            }
        }

        /**
         * Same as getTitleBytes; serialization also swaps this field to its ByteString form.
         */
        public ByteString
        getDescBytes() {
            var ref = desc_;
            if (ref instanceof String) {
                var b =
                        ByteString.copyFromUtf8(
                                (String) ref);
                desc_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public static final int SOURCE_IDS_FIELD_NUMBER = 4;
        /**
         * Either the shared empty list or a list frozen by makeImmutable in the stream constructor
         * or in buildPartial, so getSourceIdsList can return it without wrapping.
         */
        private Internal.LongList sourceIds_;

        @Override
        public List<Long>
        getSourceIdsList() {
            return sourceIds_;
        }

        public int getSourceIdsCount() {
            return sourceIds_.size();
        }

        public long getSourceIds(int index) {
            return sourceIds_.getLong(index);
        }

        /**
         * Byte count of the packed id payload, not counting its tag and length prefix.
         * getSerializedSize writes it and writeTo reads it, so writeTo must compute the size
         * first; -1 means not yet computed.
         */
        private int sourceIdsMemoizedSerializedSize = -1;
        public static final int FILTER_RULES_FIELD_NUMBER = 5;
        private List<Filter.FilterRule>
                filterRules_;

        /**
         * Returns the internal list itself, which was wrapped read-only when it was built or
         * parsed, or is the shared empty list.
         */
        public List<Filter.FilterRule> getFilterRulesList() {return filterRules_;}

        public List<? extends Filter.FilterRuleOrBuilder>
        getFilterRulesOrBuilderList() {
            return filterRules_;
        }

        public int getFilterRulesCount() {
            return filterRules_.size();
        }

        public Filter.FilterRule getFilterRules(int index) {
            return filterRules_.get(index);
        }

        public Filter.FilterRuleOrBuilder getFilterRulesOrBuilder(
                int index) {
            return filterRules_.get(index);
        }

        public static final int INTERESTED_TOPICS_FIELD_NUMBER = 6;
        /**
         * Like filterRules_: read-only after building or parsing, or the shared empty list.
         */
        private List<TopicOuterClass.TopicNode>
                interestedTopics_;

        public List<TopicOuterClass.TopicNode> getInterestedTopicsList() {return interestedTopics_;}

        public List<? extends TopicOuterClass.TopicNodeOrBuilder>
        getInterestedTopicsOrBuilderList() {
            return interestedTopics_;
        }

        public int getInterestedTopicsCount() {
            return interestedTopics_.size();
        }

        public TopicOuterClass.TopicNode getInterestedTopics(int index) {
            return interestedTopics_.get(index);
        }

        public TopicOuterClass.TopicNodeOrBuilder getInterestedTopicsOrBuilder(
                int index) {
            return interestedTopics_.get(index);
        }

        /**
         * Cache for isInitialized: -1 unknown, 1 initialized, 0 not initialized.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Checks no fields at all: the first call stores 1, nothing in the class stores 0, and so
         * every call returns true. Builder.build relies on this and therefore does not throw for
         * this type.
         */
        @Override
        public final boolean isInitialized() {
            var isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // Called for its side effect: it fills sourceIdsMemoizedSerializedSize, which the
            // packed-length write below needs. The total is memoized, so later calls return at
            // once.
            getSerializedSize();
            // Scalars that equal their defaults (0 or empty text) are left off the wire, and
            // parsing restores them as defaults.
            if (id_ != 0L) {
                output.writeInt64(1, id_);
            }
            if (!getTitleBytes().isEmpty()) {
                // Passes the raw field so writeString can use whichever form is cached; after the
                // getTitleBytes check above it holds the ByteString.
                GeneratedMessageV3.writeString(output, 2, title_);
            }
            if (!getDescBytes().isEmpty()) {
                GeneratedMessageV3.writeString(output, 3, desc_);
            }
            if (getSourceIdsList().size() > 0) {
                // 34 is the tag for field 4 with wire type 2, (4 << 3) | 2, marking the ids as one
                // length-delimited packed block; the length comes next. Example: ids [1, 300] take
                // 1 + 2 = 3 bytes, so the output is 34, 3, then the two varints.
                output.writeUInt32NoTag(34);
                output.writeUInt32NoTag(sourceIdsMemoizedSerializedSize);
            }
            // Writes nothing for an empty list, so it needs no guard. Each id is a bare varint,
            // and a negative id takes ten bytes.
            for (int i = 0; i < sourceIds_.size(); i++) {
                output.writeInt64NoTag(sourceIds_.getLong(i));
            }
            // Repeated messages are not packed: each rule, and each topic below it, goes out as
            // its own field 5 or 6 entry with a tag and a length.
            for (int i = 0; i < filterRules_.size(); i++) {
                output.writeMessage(5, filterRules_.get(i));
            }
            for (int i = 0; i < interestedTopics_.size(); i++) {
                output.writeMessage(6, interestedTopics_.get(i));
            }
            // Fields this schema does not know, kept from parsing, are written last so they
            // survive a round trip.
            unknownFields.writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            // The library base class starts memoizedSize at -1; any other value is a finished
            // result, which stays valid because the message cannot change.
            var size = memoizedSize;
            if (size != -1) {
                return size;
            }

            size = 0;
            if (id_ != 0L) {
                size += CodedOutputStream
                        .computeInt64Size(1, id_);
            }
            if (!getTitleBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(2, title_);
            }
            if (!getDescBytes().isEmpty()) {
                size += GeneratedMessageV3.computeStringSize(3, desc_);
            }
            {
                // Sums the varint sizes of all ids. Example: ids [1, 300] give 1 + 2 = 3.
                var dataSize = 0;
                for (int i = 0; i < sourceIds_.size(); i++) {
                    dataSize += CodedOutputStream
                            .computeInt64SizeNoTag(sourceIds_.getLong(i));
                }
                size += dataSize;
                // The one-byte tag and the varint length count only when the block is written,
                // which matches the check in writeTo. For dataSize 3 that adds 1 + 1, so field 4
                // costs 5 bytes in all.
                if (!getSourceIdsList().isEmpty()) {
                    size += 1;
                    size += CodedOutputStream
                            .computeInt32SizeNoTag(dataSize);
                }
                // Stored even when it is zero, so writeTo always reads the value from this pass.
                sourceIdsMemoizedSerializedSize = dataSize;
            }
            for (int i = 0; i < filterRules_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(5, filterRules_.get(i));
            }
            for (int i = 0; i < interestedTopics_.size(); i++) {
                size += CodedOutputStream
                        .computeMessageSize(6, interestedTopics_.get(i));
            }
            // Unknown fields count toward the size because writeTo writes them.
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            // An identical reference is equal at once; any other object type goes to the base
            // class's comparison.
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof LorrarexProfile)) {
                return super.equals(obj);
            }
            var other =
                    (LorrarexProfile) obj;

            // Compares field by field in declaration order and then the unknown fields, so two
            // messages that differ only in unknown content are not equal.
            if (getId()
                    != other.getId()) {
                return false;
            }
            // getTitle decodes a cached ByteString on either side, so a String and a ByteString
            // holding the same text compare equal.
            if (!getTitle()
                    .equals(other.getTitle())) {
                return false;
            }
            if (!getDesc()
                    .equals(other.getDesc())) {
                return false;
            }
            if (!getSourceIdsList()
                    .equals(other.getSourceIdsList())) {
                return false;
            }
            if (!getFilterRulesList()
                    .equals(other.getFilterRulesList())) {
                return false;
            }
            if (!getInterestedTopicsList()
                    .equals(other.getInterestedTopicsList())) {
                return false;
            }
            if (!unknownFields.equals(other.unknownFields)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Zero means not yet computed, so a hash that works out to 0 is recomputed on every
            // call.
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // Mixes in the descriptor, then each field's number and value with fixed multipliers.
            // Id, title and desc are mixed in every time; repeated fields only when they are
            // non-empty, which keeps the result in step with equals.
            var hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            hash = (37 * hash) + ID_FIELD_NUMBER;
            // Internal.hashLong folds the 64-bit id into an int by XOR-ing its high and low
            // halves, as Long.hashCode does.
            hash = (53 * hash) + Internal.hashLong(
                    getId());
            hash = (37 * hash) + TITLE_FIELD_NUMBER;
            hash = (53 * hash) + getTitle().hashCode();
            hash = (37 * hash) + DESC_FIELD_NUMBER;
            hash = (53 * hash) + getDesc().hashCode();
            if (getSourceIdsCount() > 0) {
                hash = (37 * hash) + SOURCE_IDS_FIELD_NUMBER;
                hash = (53 * hash) + getSourceIdsList().hashCode();
            }
            if (getFilterRulesCount() > 0) {
                hash = (37 * hash) + FILTER_RULES_FIELD_NUMBER;
                hash = (53 * hash) + getFilterRulesList().hashCode();
            }
            if (getInterestedTopicsCount() > 0) {
                hash = (37 * hash) + INTERESTED_TOPICS_FIELD_NUMBER;
                hash = (53 * hash) + getInterestedTopicsList().hashCode();
            }
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * All the parseFrom overloads delegate to PARSER, which runs the private stream
         * constructor; malformed bytes raise InvalidProtocolBufferException.
         */
        public static LorrarexProfile parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LorrarexProfile parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LorrarexProfile parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LorrarexProfile parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static LorrarexProfile parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static LorrarexProfile parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * The stream overloads go through parseWithIOException, so read errors surface as the
         * underlying IOException and not wrapped in a protobuf exception.
         */
        public static LorrarexProfile parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LorrarexProfile parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * sit back to back on one stream.
         */
        public static LorrarexProfile parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static LorrarexProfile parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static LorrarexProfile parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static LorrarexProfile parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        @Override
        public Builder newBuilderForType() {return newBuilder();}

        /**
         * Starts from the default instance, whose toBuilder returns a blank Builder without
         * merging anything.
         */
        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(
                LorrarexProfile prototype) {
            // Copies the prototype's non-default fields into a fresh Builder through the typed
            // mergeFrom.
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder toBuilder() {
            // The default instance has nothing to copy, so the merge is skipped.
            return this == DEFAULT_INSTANCE
                    ? new Builder()
                    : new Builder().mergeFrom(this);
        }

        @Override
        public Builder newBuilderForType(
                BuilderParent parent) {
            // The parent lets a nested Builder report its changes to an enclosing builder through
            // onChanged.
            var builder = new Builder(parent);
            return builder;
        }

        /**
         * Protobuf type {@code LorrarexProfile}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                LorrarexProfileOrBuilder {
            /**
             * Bits 0x08, 0x10 and 0x20 mean sourceIds_, filterRules_ and interestedTopics_ are
             * this Builder's own mutable copies. While a bit is clear the list may be shared with
             * a message or be an empty constant, and it must be copied before any change.
             */
            private int bitField0_;
            private long id_;

            public long getId() {
                return id_;
            }

            /**
             * onChanged marks this Builder as changed and tells any parent builder. A zero is
             * stored like any other value and later counts as unset.
             */
            public Builder setId(long value) {

                id_ = value;
                onChanged();
                return this;
            }

            public Builder clearId() {

                id_ = 0L;
                onChanged();
                return this;
            }

            /**
             * Starts as empty text; like the message field, it may hold a String or a ByteString.
             */
            private Object title_ = "";

            /**
             * Same caching as the message's getTitle, with the branches in the opposite order.
             */
            public String getTitle() {
                var ref = title_;
                if (!(ref instanceof String)) {
                    var bs =
                            (ByteString) ref;
                    var s = bs.toStringUtf8();
                    title_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getTitleBytes() {
                var ref = title_;
                if (ref instanceof String) {
                    var b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    title_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected. Empty text is accepted but counts as unset, so it is not written
             * and mergeFrom does not copy it.
             */
            public Builder setTitle(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                title_ = value;
                onChanged();
                return this;
            }

            public Builder clearTitle() {

                // Takes the default instance's title, which the message's private constructor set
                // to empty text.
                title_ = LorrarexProfile.getDefaultInstance().getTitle();
                onChanged();
                return this;
            }

            public Builder setTitleBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                // Bytes that are not valid UTF-8 are rejected with an exception before they are
                // stored, so getTitle can always decode what it finds.
                AbstractMessageLite.checkByteStringIsUtf8(value);

                title_ = value;
                onChanged();
                return this;
            }

            private Object desc_ = "";

            public String getDesc() {
                var ref = desc_;
                if (!(ref instanceof String)) {
                    var bs =
                            (ByteString) ref;
                    var s = bs.toStringUtf8();
                    desc_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getDescBytes() {
                var ref = desc_;
                if (ref instanceof String) {
                    var b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    desc_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setDesc(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                desc_ = value;
                onChanged();
                return this;
            }

            public Builder clearDesc() {

                desc_ = LorrarexProfile.getDefaultInstance().getDesc();
                onChanged();
                return this;
            }

            /**
             * Same null and UTF-8 rules as setTitleBytes, applied to the description.
             */
            public Builder setDescBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                AbstractMessageLite.checkByteStringIsUtf8(value);

                desc_ = value;
                onChanged();
                return this;
            }

            /**
             * Starts as the shared empty list with bit 0x08 clear.
             */
            private Internal.LongList sourceIds_ = emptyLongList();

            /**
             * Copy-on-write: the first change after creation, a sharing merge or a build copies
             * the list into a mutable one and sets bit 0x08, and later changes go straight to that
             * copy. Without the copy, a change would hit a frozen shared list, which throws, or
             * would alter an already built message.
             */
            private void ensureSourceIdsIsMutable() {
                if ((bitField0_ & 0x00000008) == 0) {
                    sourceIds_ = mutableCopy(sourceIds_);
                    bitField0_ |= 0x00000008;
                }
            }

            @Override
            public List<Long>
            getSourceIdsList() {
                // While the Builder owns a mutable copy, callers get a read-only view so they
                // cannot change it without onChanged; a shared list is already frozen and is
                // returned as is.
                return (bitField0_ & 0x00000008) != 0
                        ? Collections.unmodifiableList(sourceIds_) : sourceIds_;
            }

            public int getSourceIdsCount() {
                return sourceIds_.size();
            }

            public long getSourceIds(int index) {
                return sourceIds_.getLong(index);
            }

            /**
             * The index must already exist; an index out of range throws from the list.
             */
            public Builder setSourceIds(
                    int index, long value) {
                ensureSourceIdsIsMutable();
                sourceIds_.setLong(index, value);
                onChanged();
                return this;
            }

            public Builder addSourceIds(long value) {
                ensureSourceIdsIsMutable();
                sourceIds_.addLong(value);
                onChanged();
                return this;
            }

            /**
             * Copies the list once, then appends the values in iteration order.
             */
            public Builder addAllSourceIds(
                    Iterable<? extends Long> values) {
                ensureSourceIdsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, sourceIds_);
                onChanged();
                return this;
            }

            /**
             * Drops back to the shared empty list and clears the bit, which replaces the list
             * without changing it in place, since it may be shared with a built message.
             */
            public Builder clearSourceIds() {
                sourceIds_ = emptyLongList();
                bitField0_ = (bitField0_ & ~0x00000008);
                onChanged();
                return this;
            }

            /**
             * While filterRulesBuilder_ is null this list holds the rules. Once the field builder
             * exists the list is handed to it and set to null, which is why every method checks
             * filterRulesBuilder_ first.
             */
            private List<Filter.FilterRule>
                    filterRules_ = Collections.emptyList();

            private void ensureFilterRulesIsMutable() {
                if ((bitField0_ & 0x00000010) == 0) {
                    filterRules_ = new ArrayList<Filter.FilterRule>(filterRules_);
                    bitField0_ |= 0x00000010;
                }
            }

            /**
             * Created on demand by getFilterRulesFieldBuilder when a caller asks for nested
             * builders, or at construction when alwaysUseFieldBuilders is set.
             */
            private RepeatedFieldBuilderV3<
                    Filter.FilterRule, Filter.FilterRule.Builder, Filter.FilterRuleOrBuilder> filterRulesBuilder_;

            public List<Filter.FilterRule>
            getFilterRulesList() {
                // List mode returns a read-only view; field-builder mode returns the field
                // builder's current messages.
                if (filterRulesBuilder_ == null) {
                    return Collections.unmodifiableList(filterRules_);
                } else {
                    return filterRulesBuilder_.getMessageList();
                }
            }

            public int getFilterRulesCount() {
                if (filterRulesBuilder_ == null) {
                    return filterRules_.size();
                } else {
                    return filterRulesBuilder_.getCount();
                }
            }

            public Filter.FilterRule getFilterRules(int index) {
                if (filterRulesBuilder_ == null) {
                    return filterRules_.get(index);
                } else {
                    return filterRulesBuilder_.getMessage(index);
                }
            }

            /**
             * In list mode null is rejected here; in field-builder mode the check is left to
             * RepeatedFieldBuilderV3.
             */
            public Builder setFilterRules(
                    int index, Filter.FilterRule value) {
                if (filterRulesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFilterRulesIsMutable();
                    filterRules_.set(index, value);
                    onChanged();
                } else {
                    filterRulesBuilder_.setMessage(index, value);
                }
                return this;
            }

            /**
             * The given builder is built at once, so later edits to builderForValue do not reach
             * this field.
             */
            public Builder setFilterRules(
                    int index, Filter.FilterRule.Builder builderForValue) {
                if (filterRulesBuilder_ == null) {
                    ensureFilterRulesIsMutable();
                    filterRules_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    filterRulesBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addFilterRules(Filter.FilterRule value) {
                if (filterRulesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFilterRulesIsMutable();
                    filterRules_.add(value);
                    onChanged();
                } else {
                    filterRulesBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index and shifts later rules up; an index equal to the count appends.
             */
            public Builder addFilterRules(
                    int index, Filter.FilterRule value) {
                if (filterRulesBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureFilterRulesIsMutable();
                    filterRules_.add(index, value);
                    onChanged();
                } else {
                    filterRulesBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addFilterRules(
                    Filter.FilterRule.Builder builderForValue) {
                if (filterRulesBuilder_ == null) {
                    ensureFilterRulesIsMutable();
                    filterRules_.add(builderForValue.build());
                    onChanged();
                } else {
                    filterRulesBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addFilterRules(
                    int index, Filter.FilterRule.Builder builderForValue) {
                if (filterRulesBuilder_ == null) {
                    ensureFilterRulesIsMutable();
                    filterRules_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    filterRulesBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            /**
             * Adds the whole iterable in one batch after a single copy-on-write.
             */
            public Builder addAllFilterRules(
                    Iterable<? extends Filter.FilterRule> values) {
                if (filterRulesBuilder_ == null) {
                    ensureFilterRulesIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, filterRules_);
                    onChanged();
                } else {
                    filterRulesBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * In list mode the field returns to the shared empty list and its ownership bit is
             * cleared; in field-builder mode the field builder empties itself and stays in place.
             */
            public Builder clearFilterRules() {
                if (filterRulesBuilder_ == null) {
                    filterRules_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000010);
                    onChanged();
                } else {
                    filterRulesBuilder_.clear();
                }
                return this;
            }

            /**
             * An index out of range throws from the underlying list or field builder.
             */
            public Builder removeFilterRules(int index) {
                if (filterRulesBuilder_ == null) {
                    ensureFilterRulesIsMutable();
                    filterRules_.remove(index);
                    onChanged();
                } else {
                    filterRulesBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches the field to field-builder mode if needed and returns a live nested
             * builder; edits to it reach this Builder through the parent link.
             */
            public Filter.FilterRule.Builder
            getFilterRulesBuilder(
                    int index) {
                return getFilterRulesFieldBuilder().getBuilder(index);
            }

            public Filter.FilterRuleOrBuilder getFilterRulesOrBuilder(
                    int index) {
                if (filterRulesBuilder_ == null) {
                    return filterRules_.get(index);
                } else {
                    return filterRulesBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends Filter.FilterRuleOrBuilder>
            getFilterRulesOrBuilderList() {
                if (filterRulesBuilder_ != null) {
                    return filterRulesBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(filterRules_);
                }
            }

            /**
             * Appends a builder seeded from the default FilterRule and returns it for editing in
             * place.
             */
            public Filter.FilterRule.Builder
            addFilterRulesBuilder() {
                return getFilterRulesFieldBuilder().addBuilder(
                        Filter.FilterRule.getDefaultInstance());
            }

            public Filter.FilterRule.Builder
            addFilterRulesBuilder(
                    int index) {
                return getFilterRulesFieldBuilder().addBuilder(
                        index, Filter.FilterRule.getDefaultInstance());
            }

            public List<Filter.FilterRule.Builder>
            getFilterRulesBuilderList() {
                return getFilterRulesFieldBuilder().getBuilderList();
            }

            /**
             * Hands the current list to a new RepeatedFieldBuilderV3 and tells it, through bit
             * 0x10, whether the list is already this Builder's own copy, so it knows whether to
             * copy before changing it. After this switch every rule operation goes through the
             * field builder.
             */
            private RepeatedFieldBuilderV3<
                    Filter.FilterRule, Filter.FilterRule.Builder, Filter.FilterRuleOrBuilder>
            getFilterRulesFieldBuilder() {
                if (filterRulesBuilder_ == null) {
                    filterRulesBuilder_ = new RepeatedFieldBuilderV3<
                            Filter.FilterRule, Filter.FilterRule.Builder, Filter.FilterRuleOrBuilder>(
                            filterRules_,
                            (bitField0_ & 0x00000010) != 0,
                            getParentForChildren(),
                            isClean());
                    // Clearing the list leaves the field builder as the only holder of the rules.
                    filterRules_ = null;
                }
                return filterRulesBuilder_;
            }

            /**
             * Same two modes as filterRules_, tracked by bit 0x20 and interestedTopicsBuilder_.
             */
            private List<TopicOuterClass.TopicNode>
                    interestedTopics_ = Collections.emptyList();

            /**
             * Same copy-on-write rule as ensureFilterRulesIsMutable, for the topic list.
             */
            private void ensureInterestedTopicsIsMutable() {
                if ((bitField0_ & 0x00000020) == 0) {
                    interestedTopics_ = new ArrayList<TopicOuterClass.TopicNode>(interestedTopics_);
                    bitField0_ |= 0x00000020;
                }
            }

            private RepeatedFieldBuilderV3<
                    TopicOuterClass.TopicNode, TopicOuterClass.TopicNode.Builder, TopicOuterClass.TopicNodeOrBuilder> interestedTopicsBuilder_;

            /**
             * List mode returns a read-only view; field-builder mode returns the field builder's
             * current messages.
             */
            public List<TopicOuterClass.TopicNode> getInterestedTopicsList() {
                if (interestedTopicsBuilder_ == null) {
                    return Collections.unmodifiableList(interestedTopics_);
                } else {
                    return interestedTopicsBuilder_.getMessageList();
                }
            }

            public int getInterestedTopicsCount() {
                if (interestedTopicsBuilder_ == null) {
                    return interestedTopics_.size();
                } else {
                    return interestedTopicsBuilder_.getCount();
                }
            }

            public TopicOuterClass.TopicNode getInterestedTopics(int index) {
                if (interestedTopicsBuilder_ == null) {
                    return interestedTopics_.get(index);
                } else {
                    return interestedTopicsBuilder_.getMessage(index);
                }
            }

            /**
             * In list mode null is rejected here; in field-builder mode the check is left to
             * RepeatedFieldBuilderV3.
             */
            public Builder setInterestedTopics(
                    int index, TopicOuterClass.TopicNode value) {
                if (interestedTopicsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureInterestedTopicsIsMutable();
                    interestedTopics_.set(index, value);
                    onChanged();
                } else {
                    interestedTopicsBuilder_.setMessage(index, value);
                }
                return this;
            }

            public Builder setInterestedTopics(
                    int index, TopicOuterClass.TopicNode.Builder builderForValue) {
                if (interestedTopicsBuilder_ == null) {
                    ensureInterestedTopicsIsMutable();
                    interestedTopics_.set(index, builderForValue.build());
                    onChanged();
                } else {
                    interestedTopicsBuilder_.setMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addInterestedTopics(TopicOuterClass.TopicNode value) {
                if (interestedTopicsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureInterestedTopicsIsMutable();
                    interestedTopics_.add(value);
                    onChanged();
                } else {
                    interestedTopicsBuilder_.addMessage(value);
                }
                return this;
            }

            /**
             * Inserts at index and shifts later topics up; an index equal to the count appends.
             */
            public Builder addInterestedTopics(
                    int index, TopicOuterClass.TopicNode value) {
                if (interestedTopicsBuilder_ == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    ensureInterestedTopicsIsMutable();
                    interestedTopics_.add(index, value);
                    onChanged();
                } else {
                    interestedTopicsBuilder_.addMessage(index, value);
                }
                return this;
            }

            public Builder addInterestedTopics(
                    TopicOuterClass.TopicNode.Builder builderForValue) {
                if (interestedTopicsBuilder_ == null) {
                    ensureInterestedTopicsIsMutable();
                    interestedTopics_.add(builderForValue.build());
                    onChanged();
                } else {
                    interestedTopicsBuilder_.addMessage(builderForValue.build());
                }
                return this;
            }

            public Builder addInterestedTopics(
                    int index, TopicOuterClass.TopicNode.Builder builderForValue) {
                if (interestedTopicsBuilder_ == null) {
                    ensureInterestedTopicsIsMutable();
                    interestedTopics_.add(index, builderForValue.build());
                    onChanged();
                } else {
                    interestedTopicsBuilder_.addMessage(index, builderForValue.build());
                }
                return this;
            }

            public Builder addAllInterestedTopics(
                    Iterable<? extends TopicOuterClass.TopicNode> values) {
                if (interestedTopicsBuilder_ == null) {
                    ensureInterestedTopicsIsMutable();
                    AbstractMessageLite.Builder.addAll(
                            values, interestedTopics_);
                    onChanged();
                } else {
                    interestedTopicsBuilder_.addAllMessages(values);
                }
                return this;
            }

            /**
             * In list mode the field returns to the shared empty list and bit 0x20 is cleared; in
             * field-builder mode the field builder clears itself and stays in place.
             */
            public Builder clearInterestedTopics() {
                if (interestedTopicsBuilder_ == null) {
                    interestedTopics_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                    onChanged();
                } else {
                    interestedTopicsBuilder_.clear();
                }
                return this;
            }

            public Builder removeInterestedTopics(int index) {
                if (interestedTopicsBuilder_ == null) {
                    ensureInterestedTopicsIsMutable();
                    interestedTopics_.remove(index);
                    onChanged();
                } else {
                    interestedTopicsBuilder_.remove(index);
                }
                return this;
            }

            /**
             * Switches the field to field-builder mode if needed and returns a live nested builder
             * whose edits reach this Builder.
             */
            public TopicOuterClass.TopicNode.Builder
            getInterestedTopicsBuilder(
                    int index) {
                return getInterestedTopicsFieldBuilder().getBuilder(index);
            }

            public TopicOuterClass.TopicNodeOrBuilder getInterestedTopicsOrBuilder(
                    int index) {
                if (interestedTopicsBuilder_ == null) {
                    return interestedTopics_.get(index);
                } else {
                    return interestedTopicsBuilder_.getMessageOrBuilder(index);
                }
            }

            public List<? extends TopicOuterClass.TopicNodeOrBuilder>
            getInterestedTopicsOrBuilderList() {
                if (interestedTopicsBuilder_ != null) {
                    return interestedTopicsBuilder_.getMessageOrBuilderList();
                } else {
                    return Collections.unmodifiableList(interestedTopics_);
                }
            }

            public TopicOuterClass.TopicNode.Builder
            addInterestedTopicsBuilder() {
                return getInterestedTopicsFieldBuilder().addBuilder(
                        TopicOuterClass.TopicNode.getDefaultInstance());
            }

            public TopicOuterClass.TopicNode.Builder
            addInterestedTopicsBuilder(
                    int index) {
                return getInterestedTopicsFieldBuilder().addBuilder(
                        index, TopicOuterClass.TopicNode.getDefaultInstance());
            }

            public List<TopicOuterClass.TopicNode.Builder>
            getInterestedTopicsBuilderList() {
                return getInterestedTopicsFieldBuilder().getBuilderList();
            }

            /**
             * Same one-time switch as getFilterRulesFieldBuilder: bit 0x20 tells the field builder
             * whether the list it receives is already owned.
             */
            private RepeatedFieldBuilderV3<
                    TopicOuterClass.TopicNode, TopicOuterClass.TopicNode.Builder, TopicOuterClass.TopicNodeOrBuilder>
            getInterestedTopicsFieldBuilder() {
                if (interestedTopicsBuilder_ == null) {
                    interestedTopicsBuilder_ = new RepeatedFieldBuilderV3<
                            TopicOuterClass.TopicNode, TopicOuterClass.TopicNode.Builder, TopicOuterClass.TopicNodeOrBuilder>(
                            interestedTopics_,
                            (bitField0_ & 0x00000020) != 0,
                            getParentForChildren(),
                            isClean());
                    // From here on the field builder is the only holder of the topics.
                    interestedTopics_ = null;
                }
                return interestedTopicsBuilder_;
            }

            /**
             * Narrows the return type to this Builder so calls can be chained; the work is the
             * base class's.
             */
            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public static final Descriptors.Descriptor
            getDescriptor() {
                return Profile.internal_static_LorrarexProfile_descriptor;
            }

            @Override
            public FieldAccessorTable
            internalGetFieldAccessorTable() {
                return Profile.internal_static_LorrarexProfile_fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                LorrarexProfile.class, Builder.class);
            }

            /**
             * Builders come from newBuilder, toBuilder or newBuilderForType, never from outside
             * this file.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            // Creates the repeated-field builders eagerly when the runtime asks for it
            private void maybeForceBuilderInitialization() {
                // alwaysUseFieldBuilders is a library switch; when it is set, both repeated fields
                // start in field-builder mode.
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                    getFilterRulesFieldBuilder();
                    getInterestedTopicsFieldBuilder();
                }
            }

            /**
             * Resets every field to its default. Repeated fields go back to shared empty lists
             * with their bits cleared, or, in field-builder mode, the field builder is cleared and
             * kept.
             */
            @Override
            public Builder clear() {
                super.clear();
                id_ = 0L;

                title_ = "";

                desc_ = "";

                sourceIds_ = emptyLongList();
                bitField0_ = (bitField0_ & ~0x00000008);
                if (filterRulesBuilder_ == null) {
                    filterRules_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000010);
                } else {
                    filterRulesBuilder_.clear();
                }
                if (interestedTopicsBuilder_ == null) {
                    interestedTopics_ = Collections.emptyList();
                    bitField0_ = (bitField0_ & ~0x00000020);
                } else {
                    interestedTopicsBuilder_.clear();
                }
                return this;
            }

            @Override
            public Descriptors.Descriptor
            getDescriptorForType() {
                return Profile.internal_static_LorrarexProfile_descriptor;
            }

            @Override
            public LorrarexProfile
            getDefaultInstanceForType() {
                return LorrarexProfile.getDefaultInstance();
            }

            @Override
            public LorrarexProfile build() {
                // buildPartial does the work; the isInitialized check cannot fail, because the
                // message's isInitialized returns true.
                var result = buildPartial();
                if (!result.isInitialized()) {
                    throw AbstractMessage.Builder.newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public LorrarexProfile
            buildPartial() {
                // Copies each field into a new message; the title and description are shared as
                // they are, since String and ByteString do not change.
                var result = new LorrarexProfile(this);
                result.id_ = id_;
                result.title_ = title_;
                result.desc_ = desc_;
                // An owned id list is frozen in place and handed over, and the bit is cleared so
                // the Builder's next change makes a copy and the built message's list is never
                // touched.
                if ((bitField0_ & 0x00000008) != 0) {
                    sourceIds_.makeImmutable();
                    bitField0_ = (bitField0_ & ~0x00000008);
                }
                result.sourceIds_ = sourceIds_;
                if (filterRulesBuilder_ == null) {
                    if ((bitField0_ & 0x00000010) != 0) {
                        // Wrapped read-only and shared with the message; clearing the bit forces a
                        // copy before the Builder changes the rules again.
                        filterRules_ = Collections.unmodifiableList(filterRules_);
                        bitField0_ = (bitField0_ & ~0x00000010);
                    }
                    result.filterRules_ = filterRules_;
                } else {
                    // In field-builder mode the field builder produces its own list of built
                    // rules.
                    result.filterRules_ = filterRulesBuilder_.build();
                }
                if (interestedTopicsBuilder_ == null) {
                    if ((bitField0_ & 0x00000020) != 0) {
                        interestedTopics_ = Collections.unmodifiableList(interestedTopics_);
                        bitField0_ = (bitField0_ & ~0x00000020);
                    }
                    result.interestedTopics_ = interestedTopics_;
                } else {
                    result.interestedTopics_ = interestedTopicsBuilder_.build();
                }
                // A message keeps no ownership bits.
                result.bitField0_ = 0;
                // onBuilt resets the base class's change tracking after a build.
                onBuilt();
                return result;
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index,
                    Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * A LorrarexProfile takes the typed merge below. Any other message goes through the
             * descriptor-based merge, which requires the same descriptor.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof LorrarexProfile) {
                    return mergeFrom((LorrarexProfile) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(
                    LorrarexProfile other) {
                // The default instance holds only default values, so merging it changes nothing;
                // comparing identity keeps this check cheap.
                if (other == LorrarexProfile.getDefaultInstance()) {
                    return this;
                }
                // Scalars are copied only when non-default, so a merge never resets a value to 0
                // or empty. Example: merging {id 0, title "a"} into {id 7, title "b"} gives id 7
                // and title "a".
                if (other.getId()
                        != 0L) {
                    setId(other.getId());
                }
                if (!other.getTitle()
                        .isEmpty()) {
                    // Copies the raw field, String or ByteString, so no decode is needed.
                    title_ = other.title_;
                    onChanged();
                }
                if (!other.getDesc()
                        .isEmpty()) {
                    desc_ = other.desc_;
                    onChanged();
                }
                // Repeated fields are appended, not replaced. An empty list here just shares the
                // other message's frozen list with bit 0x08 cleared, putting off the copy until a
                // later change; otherwise the list is copied and appended to. Example: [1, 2]
                // merged with [3] gives [1, 2, 3].
                if (!other.sourceIds_.isEmpty()) {
                    if (sourceIds_.isEmpty()) {
                        sourceIds_ = other.sourceIds_;
                        bitField0_ = (bitField0_ & ~0x00000008);
                    } else {
                        ensureSourceIdsIsMutable();
                        sourceIds_.addAll(other.sourceIds_);
                    }
                    onChanged();
                }
                // List mode follows the same share-or-append rule as the source ids.
                if (filterRulesBuilder_ == null) {
                    if (!other.filterRules_.isEmpty()) {
                        if (filterRules_.isEmpty()) {
                            filterRules_ = other.filterRules_;
                            bitField0_ = (bitField0_ & ~0x00000010);
                        } else {
                            ensureFilterRulesIsMutable();
                            filterRules_.addAll(other.filterRules_);
                        }
                        onChanged();
                    }
                } else {
                    // In field-builder mode an empty field builder is disposed and dropped so the
                    // other message's list can be shared, then recreated if the library requires
                    // field builders; a non-empty one appends the messages.
                    if (!other.filterRules_.isEmpty()) {
                        if (filterRulesBuilder_.isEmpty()) {
                            filterRulesBuilder_.dispose();
                            filterRulesBuilder_ = null;
                            filterRules_ = other.filterRules_;
                            bitField0_ = (bitField0_ & ~0x00000010);
                            filterRulesBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getFilterRulesFieldBuilder() : null;
                        } else {
                            filterRulesBuilder_.addAllMessages(other.filterRules_);
                        }
                    }
                }
                // Same share-or-append logic as the rules, for the topics.
                if (interestedTopicsBuilder_ == null) {
                    if (!other.interestedTopics_.isEmpty()) {
                        if (interestedTopics_.isEmpty()) {
                            interestedTopics_ = other.interestedTopics_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                        } else {
                            ensureInterestedTopicsIsMutable();
                            interestedTopics_.addAll(other.interestedTopics_);
                        }
                        onChanged();
                    }
                } else {
                    if (!other.interestedTopics_.isEmpty()) {
                        if (interestedTopicsBuilder_.isEmpty()) {
                            interestedTopicsBuilder_.dispose();
                            interestedTopicsBuilder_ = null;
                            interestedTopics_ = other.interestedTopics_;
                            bitField0_ = (bitField0_ & ~0x00000020);
                            interestedTopicsBuilder_ =
                                    GeneratedMessageV3.alwaysUseFieldBuilders ?
                                            getInterestedTopicsFieldBuilder() : null;
                        } else {
                            interestedTopicsBuilder_.addAllMessages(other.interestedTopics_);
                        }
                    }
                }
                // Unknown fields are merged as well, and the final onChanged runs even when
                // nothing else changed.
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public final boolean isInitialized() {
                // Returns true without checking any field, matching the message's isInitialized.
                return true;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                // Parses into a temporary message and merges it into this Builder. On a parse
                // error the partly read message is still merged in the finally block, and then the
                // error is rethrown, unwrapped to its IOException cause where it has one.
                LorrarexProfile parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (LorrarexProfile) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }
        }

        /**
         * Built in the static block below. newBuilder, getDefaultInstance and the default checks
         * in toBuilder and mergeFrom all use this one object.
         */
        private static final LorrarexProfile DEFAULT_INSTANCE;
        private static final Parser<LorrarexProfile>
                PARSER;

        public static Parser<LorrarexProfile> parser() {
            return PARSER;
        }

        @Override
        public Parser<LorrarexProfile> getParserForType() {
            return PARSER;
        }

        /**
         * Reads tags until end of input or until parseUnknownField reports a group end. A scalar
         * that appears twice keeps its last value, and repeated fields build up across
         * occurrences.
         */
        @SuppressWarnings("incomplete-switch")
        private LorrarexProfile(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            // this() first sets every field to its default, so absent fields keep default values.
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Tracks which repeated lists this constructor has created, so the finally block
            // freezes only those; the bit values match the Builder's.
            int mutable_bitField0_ = 0;
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        // readTag returns 0 at the end of input.
                        case 0:
                            done = true;
                            break;
                        // Unknown tags are kept in unknownFields. The default label can come first
                        // because Java matches case labels by value, not by position.
                        default: {
                            if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // A tag is (field number << 3) | wire type: 8 is field 1 as a varint, and
                        // 18 and 26 are fields 2 and 3, length-delimited.
                        case 8: {
                            this.id_ = input.readInt64();
                            break;
                        }
                        case 18: {
                            // Invalid UTF-8 makes this throw InvalidProtocolBufferException, which
                            // the catch below handles.
                            String s = input.readStringRequireUtf8();

                            this.title_ = s;
                            break;
                        }
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            this.desc_ = s;
                            break;
                        }
                        // Field 4 is accepted in both encodings: 32 carries one varint per tag and
                        // 34 a packed block. Both may appear in one input, and they append to the
                        // same list.
                        case 32: {
                            if ((mutable_bitField0_ & 0x00000008) == 0) {
                                sourceIds_ = newLongList();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            sourceIds_.addLong(input.readInt64());
                            break;
                        }
                        case 34: {
                            // pushLimit confines reads to the block's length so the loop stops at
                            // its end, and popLimit restores the outer limit. An empty block
                            // creates no list and leaves the default.
                            int length = input.readRawVarint32();
                            int limit = input.pushLimit(length);
                            if ((mutable_bitField0_ & 0x00000008) == 0 && input.getBytesUntilLimit() > 0) {
                                sourceIds_ = newLongList();
                                mutable_bitField0_ |= 0x00000008;
                            }
                            while (input.getBytesUntilLimit() > 0) {
                                sourceIds_.addLong(input.readInt64());
                            }
                            input.popLimit(limit);
                            break;
                        }
                        // 42 and 50 are fields 5 and 6, length-delimited; each occurrence parses
                        // one sub-message with the same extension registry and appends it.
                        case 42: {
                            if ((mutable_bitField0_ & 0x00000010) == 0) {
                                filterRules_ = new ArrayList<Filter.FilterRule>();
                                mutable_bitField0_ |= 0x00000010;
                            }
                            filterRules_.add(
                                    input.readMessage(Filter.FilterRule.parser(), extensionRegistry));
                            break;
                        }
                        case 50: {
                            if ((mutable_bitField0_ & 0x00000020) == 0) {
                                interestedTopics_ = new ArrayList<TopicOuterClass.TopicNode>();
                                mutable_bitField0_ |= 0x00000020;
                            }
                            interestedTopics_.add(
                                    input.readMessage(TopicOuterClass.TopicNode.parser(), extensionRegistry));
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // The partly filled message travels with the exception, so Builder.mergeFrom can
                // merge what was read.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other read errors are wrapped, so callers see one exception type that still
                // carries the partial message.
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                // Runs on success and on failure, so even a partial message attached to an
                // exception has frozen lists and its unknown fields set.
                if ((mutable_bitField0_ & 0x00000008) != 0) {
                    sourceIds_.makeImmutable();
                }
                if ((mutable_bitField0_ & 0x00000010) != 0) {
                    filterRules_ = Collections.unmodifiableList(filterRules_);
                }
                if ((mutable_bitField0_ & 0x00000020) != 0) {
                    interestedTopics_ = Collections.unmodifiableList(interestedTopics_);
                }
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static LorrarexProfile getDefaultInstance() {return DEFAULT_INSTANCE;}

        @Override
        public LorrarexProfile getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        static {
            // The no-argument constructor leaves every field at its default.
            DEFAULT_INSTANCE = new LorrarexProfile();
            // parsePartialFrom does not check initialization itself; the library's parseFrom
            // methods do that after it returns.
            PARSER = new AbstractParser<LorrarexProfile>() {
                @Override
                public LorrarexProfile parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new LorrarexProfile(input, extensionRegistry);
                }
            };
        }

        /**
         * Sets the default for each field that is not a primitive; id_ keeps Java's zero.
         */
        private LorrarexProfile() {

            title_ = "";
            desc_ = "";
            sourceIds_ = emptyLongList();
            filterRules_ = Collections.emptyList();
            interestedTopics_ = Collections.emptyList();
        }

        @Override
        public final UnknownFieldSet
        getUnknownFields() {
            return this.unknownFields;
        }
    }

    /**
     * Returns the file descriptor stored by the assigner; it is set once the static block below
     * has run.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * The message descriptor and the reflection table built on it; both are final and are assigned
     * in the static block.
     */
    private static final Descriptors.Descriptor
            internal_static_LorrarexProfile_descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable
            internal_static_LorrarexProfile_fieldAccessorTable;

    static {
        // A serialized file descriptor held as concatenated string pieces, which the library
        // parses.
        String[] descriptorData = {
                "\n\rprofile.proto\032\ffilter.proto\032\013topic.pro" +
                        "to\"\334\001\n\014LorrarexProfile\022\022\n\002id\030\001 \001(\003B\0020\001R\002id\022" +
                        "\025\n\005title\030\002 \001(\tR\006string\022\022\n\004desc\030\003 \001(\tR\004des" +
                        "c\022\"\n\nsource_ids\030\004 \003(\003B\0020\001R\nsource_ids\022/" +
                        "\n\014filter_rules\030\005 \003(\0132\013.FilterRuleR\014filte" +
                        "r_rules\0228\n\021interested_topics\030\006 \003(\0132\n.Top" +
                        "icNodeR\021interested_topicsB8\n\'com.android" +
                        ".community.supreme.generatedZ\r./profile_" +
                        "idlb\006proto3"
        };
        // Stores the built file descriptor once protobuf has assembled it
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    @Override
                    public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor root) {
                        // Returning null means there are no extensions to register.
                        descriptor = root;
                        return null;
                    }
                };
        // Parses the data, resolves the file's imports against the Filter and TopicOuterClass file
        // descriptors in the given order, and passes the result to the assigner; building that
        // array initializes both classes first.
        Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new Descriptors.FileDescriptor[]{
                                Filter.getDescriptor(),
                                TopicOuterClass.getDescriptor(),
                        }, assigner);
        // Index 0 is LorrarexProfile's descriptor, which both message and Builder return from
        // getDescriptor.
        internal_static_LorrarexProfile_descriptor =
                getDescriptor().getMessageTypes().get(0);
        // Each name is turned into accessor names such as getId or setTitle, in field order; they
        // must match the methods in this file, or the reflective lookups fail.
        internal_static_LorrarexProfile_fieldAccessorTable = new
                GeneratedMessageV3.FieldAccessorTable(
                internal_static_LorrarexProfile_descriptor,
                new String[]{"Id", "Title", "Desc", "SourceIds", "FilterRules", "InterestedTopics",});
        // These calls touch each dependency class, which forces its static initialization.
        Filter.getDescriptor();
        TopicOuterClass.getDescriptor();
    }
}
