/*
 * Defines two protocol buffer message types, SubCard and SupremeSubscribeContentMeta, and two
 * enums, SubCardType and SubCardStyleType, together with the file descriptor that reflection on
 * them needs. Bytes enter through each message's PARSER, which runs a private constructor that
 * reads tags one by one into fields and leaves an immutable message; writeTo and getSerializedSize
 * turn a message back into bytes in field-number order. Each message has a Builder that collects
 * values, merges other messages and hands its state to a new message in buildPartial. A SubCard
 * may nest a SupremeSubscribeContentMeta, which is parsed, merged and serialized through that
 * type's own parser and builder. The static block at the end builds the shared descriptor and
 * accessor tables during class initialization, before any descriptor getter can return them.
 */
package com.android.community.supreme.generated;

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
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Holder for the message and enum types; it has no instances, only static members, nested types
 * and the static block that fills the descriptor fields below.
 */
public final class Card {
  /**
   * Descriptor of the SubCard message type, taken as message index 0 of the file descriptor in the
   * static block; the message and its builder both return it from getDescriptor.
   */
  private static final Descriptors.Descriptor
    internal_static_SubCard_descriptor;
  /**
   * Reflection table mapping SubCard's fields to its getter and setter methods; it is built in the
   * static block and bound to the concrete classes by ensureFieldAccessorsInitialized on first
   * use.
   */
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_SubCard_fieldAccessorTable;
  /**
   * Descriptor of SupremeSubscribeContentMeta, message index 1 of the file descriptor, set in the
   * static block.
   */
  private static final Descriptors.Descriptor
    internal_static_SupremeSubscribeContentMeta_descriptor;
  private static final
    GeneratedMessageV3.FieldAccessorTable
      internal_static_SupremeSubscribeContentMeta_fieldAccessorTable;
  /**
   * Not final because it is assigned inside the anonymous descriptor assigner rather than directly
   * in the static block; it stays null until that block has run.
   */
  private static Descriptors.FileDescriptor
    descriptor;
  /**
   * Private so the class cannot be instantiated; every member is static.
   */
  private Card() {
  }

  /**
   * Empty because this file declares no extensions, so there is nothing to add to the registry.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

  /**
   * Forwards to the lite overload; the cast selects that overload instead of calling this method
   * again.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }

  /**
   * Returns the file descriptor built by the static block; nested enums and messages look up their
   * own descriptors through it by index.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Card kinds as numbered on the wire: the numbers 0, 10 and 20 are what gets serialized, while
   * UNRECOGNIZED is what typed getters return for any number read from the wire that matches none
   * of them.
   */
  public enum SubCardType
      implements ProtocolMessageEnum {

    UnknownCardType(0),

    LinkCardType(10),

    SupremeSubscribeContentCardType(20),
    /**
     * UNRECOGNIZED has no wire number of its own; getNumber throws for it, so it can be read back
     * from a message but never stored through the typed setter.
     */
    UNRECOGNIZED(-1),
    ;

    public static final int UnknownCardType_VALUE = 0;

    public static final int LinkCardType_VALUE = 10;

    public static final int SupremeSubscribeContentCardType_VALUE = 20;

    /**
     * Returns the wire number held by the constant, for example 10 for LinkCardType.
     */
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * Deprecated alias of forNumber; the messages' typed getters still call it, suppressing the
     * deprecation warning there.
     */
    @Deprecated
    public static SubCardType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Maps a wire number back to a constant and returns null for anything else, such as 5 or -1;
     * callers that must not see null turn that into UNRECOGNIZED.
     */
    public static SubCardType forNumber(int value) {
      switch (value) {
        case 0: return UnknownCardType;
        case 10: return LinkCardType;
        case 20: return SupremeSubscribeContentCardType;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<SubCardType>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup handed to the protobuf runtime through internalGetValueMap so library code can
     * resolve numbers to constants; it delegates to forNumber and therefore also yields null for
     * unknown numbers.
     */
    private static final Internal.EnumLiteMap<
        SubCardType> internalValueMap =
          new Internal.EnumLiteMap<SubCardType>() {
            public SubCardType findValueByNumber(int number) {
              return SubCardType.forNumber(number);
            }
          };
    /**
     * Finds this constant's descriptor by position, which works because the declared constants
     * follow the same order as the enum's values in the descriptor.
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * SubCardType is taken as the first enum type of the file descriptor; SubCardStyleType uses
     * index 1, so both lookups depend on the order of enums in the file descriptor.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return Card.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Copy of values() made once, so valueOf does not allocate a new array on each call;
     * UNRECOGNIZED is its last element.
     */
    private static final SubCardType[] VALUES = values();

    /**
     * Converts a reflection value descriptor back to a constant; a descriptor belonging to another
     * enum type is rejected with IllegalArgumentException.
     */
    public static SubCardType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      // An index of -1 marks a descriptor for a number this enum has no constant for, so it maps
      // to UNRECOGNIZED instead of indexing the array.
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number passed to the constructor; it is -1 only for UNRECOGNIZED, which getNumber
     * refuses to return.
     */
    private final int value;

    private SubCardType(int value) {
      this.value = value;
    }
  }

  /**
   * Layout variants of a sub-card as wire numbers 0, 1 and 2; it works the same way as
   * SubCardType, with UNRECOGNIZED covering numbers outside that set.
   */
  public enum SubCardStyleType
      implements ProtocolMessageEnum {

    UnknownSubCardStyleType(0),

    SubCardRightImage(1),

    SubCardBigImage(2),
    UNRECOGNIZED(-1),
    ;

    public static final int UnknownSubCardStyleType_VALUE = 0;

    public static final int SubCardRightImage_VALUE = 1;

    public static final int SubCardBigImage_VALUE = 2;

    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    @Deprecated
    public static SubCardStyleType valueOf(int value) {
      return forNumber(value);
    }

    /**
     * Same mapping rule as SubCardType.forNumber: 3 or any other number outside 0 to 2 gives null.
     */
    public static SubCardStyleType forNumber(int value) {
      switch (value) {
        case 0: return UnknownSubCardStyleType;
        case 1: return SubCardRightImage;
        case 2: return SubCardBigImage;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<SubCardStyleType>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        SubCardStyleType> internalValueMap =
          new Internal.EnumLiteMap<SubCardStyleType>() {
            public SubCardStyleType findValueByNumber(int number) {
              return SubCardStyleType.forNumber(number);
            }
          };
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      // Index 1 selects the second enum type of the file descriptor; swapping the two enums there
      // would break both lookups.
      return Card.getDescriptor().getEnumTypes().get(1);
    }

    private static final SubCardStyleType[] VALUES = values();

    public static SubCardStyleType valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private SubCardStyleType(int value) {
      this.value = value;
    }
  }

  /**
   * Read-only view shared by SubCard and its Builder, so code can read either through the same
   * methods. Message-typed fields offer a has method for presence, while scalar, string and enum
   * fields have none and read as their default when unset.
   */
  public interface SubCardOrBuilder extends
      MessageOrBuilder {
    long getId();

    String getTitle();

    ByteString getTitleBytes();

    List<Common.Image>
        getImageListList();

    Common.Image getImageList(int index);

    int getImageListCount();

    List<? extends Common.ImageOrBuilder>
        getImageListOrBuilderList();

    Common.ImageOrBuilder getImageListOrBuilder(
        int index);

    List<String>
        getUrlsList();

    int getUrlsCount();

    String getUrls(int index);

    ByteString
        getUrlsBytes(int index);

    String getText();

    ByteString
        getTextBytes();

    /**
     * Raw enum number as stored, which may have no matching constant; getSubCardStyleType turns it
     * into a constant.
     */
    int getSubCardStyleTypeValue();

    SubCardStyleType getSubCardStyleType();

    /**
     * Presence check for field 8; scalar fields have no such method because in proto3 a 0 or empty
     * value cannot be told apart from an unset one.
     */
    boolean hasSecurityPolicy();

    SourceOuterClass.SecurityProxy getSecurityPolicy();

    SourceOuterClass.SecurityProxyOrBuilder getSecurityPolicyOrBuilder();

    int getCardTypeValue();

    SubCardType getCardType();

    boolean hasSupremeSubscribeContentMeta();

    Card.SupremeSubscribeContentMeta getSupremeSubscribeContentMeta();

    Card.SupremeSubscribeContentMetaOrBuilder getSupremeSubscribeContentMetaOrBuilder();

    Web.Renneria getRenneria();

    Web.RenneriaOrBuilder getRenneriaOrBuilder();

    boolean hasRenneria();
  }

  /**
   * Immutable SubCard message. Its fields are filled by the parsing constructor or by
   * Builder.buildPartial; afterwards only the string getters change them, swapping a stored String
   * for its ByteString form or back, apart from the memoized size and hash.
   */
  public static final class SubCard extends
      GeneratedMessageV3 implements
      SubCardOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used by buildPartial; the base constructor takes over the builder's unknown fields, and
     * buildPartial then copies every declared field by hand.
     */
    private SubCard(
        GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Sets the proto3 defaults: empty strings, shared immutable empty lists and enum number 0; the
     * message fields stay null, which the getters read as absent. This constructor also builds
     * DEFAULT_INSTANCE.
     */
    private SubCard() {
      title_ = "";
      imageList_ = Collections.emptyList();
      urls_ = LazyStringArrayList.EMPTY;
      text_ = "";
      subCardStyleType_ = 0;
      cardType_ = 0;
    }

    /**
     * Parses one SubCard by reading tags until tag 0 or an end-group tag. Each tag is the field
     * number shifted left by three bits ORed with the wire type, so field 1 as a varint is 8 and
     * field 2 as length-delimited bytes is 18. A field seen more than once overwrites scalars,
     * appends to lists and merges messages.
     */
    private SubCard(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry fails here with NullPointerException before any bytes are read.
      Objects.requireNonNull(extensionRegistry);
      // Bit 0x4 records that imageList_ now holds a fresh ArrayList and bit 0x8 that urls_ holds a
      // fresh LazyStringArrayList; until then both point at shared immutable empty lists that must
      // not be written to.
      int mutable_bitField0_ = 0;
      // Collects fields whose tags match no case below, such as anything numbered 4, so they
      // survive a later writeTo.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // readTag returns 0 when the input has no more bytes; no valid field has number 0, so
            // this only ends the loop.
            case 0:
              done = true;
              break;
            case 8: {
              id_ = input.readInt64();
              break;
            } // case 8
            // readStringRequireUtf8 rejects bytes that are not valid UTF-8 with
            // InvalidProtocolBufferException, so a parsed title is stored as a String.
            case 18: {
              title_ = input.readStringRequireUtf8();
              break;
            } // case 18
            // Field 3 as length-delimited data (3 << 3 | 2 = 26): each occurrence is one
            // length-prefixed Image, appended in wire order.
            case 26: {
              if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                imageList_ = new ArrayList<Common.Image>();
                mutable_bitField0_ |= 0x00000004;
              }
              imageList_.add(
                  input.readMessage(Common.Image.parser(), extensionRegistry));
              break;
            } // case 26
            // Field 5 as length-delimited data (5 << 3 | 2 = 42); the string is read first, so a
            // read failure leaves the list as it was.
            case 42: {
              String s = input.readStringRequireUtf8();
              if (!((mutable_bitField0_ & 0x00000008) != 0)) {
                urls_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x00000008;
              }
              urls_.add(s);
              break;
            } // case 42
            case 50: {
              text_ = input.readStringRequireUtf8();
              break;
            } // case 50
            // Field 7 as a varint: the raw number is stored even when SubCardStyleType has no
            // constant for it, so an unknown style survives reparsing and reserializing.
            case 56: {
              subCardStyleType_ = input.readEnum();
              break;
            } // case 56
            // Field 8 (8 << 3 | 2 = 66): if the field already appeared, the new SecurityProxy is
            // merged into the earlier one, so with two occurrences the later values win only where
            // they are set.
            case 66: {
              SourceOuterClass.SecurityProxy.Builder subBuilder = null;
              if (securityPolicy_ != null) {
                subBuilder = securityPolicy_.toBuilder();
              }
              securityPolicy_ = input.readMessage(SourceOuterClass.SecurityProxy.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(securityPolicy_);
                securityPolicy_ = subBuilder.buildPartial();
              }
              break;
            } // case 66
            // Field 64 as a varint gives tag 64 << 3 = 512, which needs two bytes on the wire; as
            // with field 7, unknown enum numbers are kept as raw ints.
            case 512: {
              cardType_ = input.readEnum();
              break;
            } // case 512
            case 522: {
              // Same merge-on-repeat rule as field 8: a later renneria merges into an earlier one
              // instead of overwriting it.
              Web.Renneria.Builder subBuilder = null;
              if (renneria_ != null) {
                subBuilder = renneria_.toBuilder();
              }
              renneria_ = input.readMessage(Web.Renneria.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(renneria_);
                renneria_ = subBuilder.buildPartial();
              }
              break;
            } // case 522
            // Field 66 gives tag 66 << 3 | 2 = 530; it is read with SupremeSubscribeContentMeta's
            // own parser and merged on repeats like fields 8 and 65.
            case 530: {
              Card.SupremeSubscribeContentMeta.Builder subBuilder = null;
              if (supremeSubscribeContentMeta_ != null) {
                subBuilder = supremeSubscribeContentMeta_.toBuilder();
              }
              supremeSubscribeContentMeta_ = input.readMessage(Card.SupremeSubscribeContentMeta.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(supremeSubscribeContentMeta_);
                supremeSubscribeContentMeta_ = subBuilder.buildPartial();
              }
              break;
            } // case 530
            default: {
              // an end-group tag or an unparsable field ends the message
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches the partly filled message so callers such as Builder.mergeFrom can keep the
        // fields read before the failure; because the finally block runs before the exception
        // leaves, that message still gets frozen lists and its unknown fields.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Stream errors are wrapped so this constructor only throws
        // InvalidProtocolBufferException, the one exception type parsePartialFrom declares.
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        // Only lists replaced during this parse are wrapped; an untouched field still points at
        // the shared empty list, which needs no wrapping.
        if (((mutable_bitField0_ & 0x00000004) != 0)) {
          imageList_ = Collections.unmodifiableList(imageList_);
        }
        if (((mutable_bitField0_ & 0x00000008) != 0)) {
          urls_ = urls_.getUnmodifiableView();
        }
        // Runs after success and failure alike, so even a partial message has a non-null unknown
        // field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Card.internal_static_SubCard_descriptor;
    }

    /**
     * Reflection entry point; the first call binds the table's accessors to SubCard and its
     * Builder, later calls reuse them.
     */
    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Card.internal_static_SubCard_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SubCard.class, Builder.class);
    }

    private int bitField0_;
    public static final int ID_FIELD_NUMBER = 1;
    private long id_;

    @Override
    public long getId() {
      return id_;
    }

    public static final int TITLE_FIELD_NUMBER = 2;
    /**
     * Holds either a String or a UTF-8 ByteString; volatile so a form cached by one thread is seen
     * whole by others. Whichever form is stored, both getters return the same text.
     */
    private volatile Object title_;

    /**
     * Returns the String form, decoding and caching it on the first call if the field holds bytes,
     * so later calls skip the decoding.
     */
    @Override
    public String getTitle() {
      Object ref = title_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        title_ = s;
        return s;
      }
    }

    /**
     * Returns the UTF-8 bytes, encoding and caching them if the field holds a String. writeTo and
     * getSerializedSize call this for their empty check, so serializing a message with a title
     * leaves the field in byte form until getTitle is called.
     */
    @Override
    public ByteString
        getTitleBytes() {
      Object ref = title_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        title_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number 3; the getters below hand out the stored list itself without copying, which is
     * why parsing and buildPartial store only unmodifiable or shared empty lists here.
     */
    public static final int IMAGE_LIST_FIELD_NUMBER = 3;
    private List<Common.Image>
        imageList_;

    @Override
    public List<Common.Image> getImageListList() {
      return imageList_;
    }

    /**
     * The same list serves as a list of ImageOrBuilder because each Image implements that
     * interface; no conversion takes place.
     */
    @Override
    public List<? extends Common.ImageOrBuilder>
        getImageListOrBuilderList() {
      return imageList_;
    }

    @Override
    public int getImageListCount() {
      return imageList_.size();
    }

    @Override
    public Common.Image getImageList(int index) {
      return imageList_.get(index);
    }

    @Override
    public Common.ImageOrBuilder getImageListOrBuilder(
        int index) {
      return imageList_.get(index);
    }

    /**
     * Field number 5. A LazyStringList keeps each element as a String or a ByteString and converts
     * on access, like title_.
     */
    public static final int URLS_FIELD_NUMBER = 5;
    private LazyStringList urls_;

    @Override
    public ProtocolStringList
        getUrlsList() {
      return urls_;
    }

    @Override
    public int getUrlsCount() {
      return urls_.size();
    }

    @Override
    public String getUrls(int index) {
      return urls_.get(index);
    }

    /**
     * Returns the element's UTF-8 bytes; an index outside 0 to getUrlsCount() - 1 throws from the
     * list.
     */
    @Override
    public ByteString
        getUrlsBytes(int index) {
      return urls_.getByteString(index);
    }

    public static final int TEXT_FIELD_NUMBER = 6;
    private volatile Object text_;

    @Override
    public String getText() {
      Object ref = text_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        text_ = s;
        return s;
      }
    }

    @Override
    public ByteString
        getTextBytes() {
      Object ref = text_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        text_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SUB_CARD_STYLE_TYPE_FIELD_NUMBER = 7;
    private int subCardStyleType_;

    @Override
    public int getSubCardStyleTypeValue() {
      return subCardStyleType_;
    }

    /**
     * Maps the stored number to a constant; a number with no constant, such as 7, gives
     * UNRECOGNIZED, while getSubCardStyleTypeValue still returns 7.
     */
    @Override
    public SubCardStyleType getSubCardStyleType() {
      @SuppressWarnings("deprecation")
      SubCardStyleType result = SubCardStyleType.valueOf(subCardStyleType_);
      return result == null ? SubCardStyleType.UNRECOGNIZED : result;
    }

    public static final int SECURITY_POLICY_FIELD_NUMBER = 8;
    private SourceOuterClass.SecurityProxy securityPolicy_;

    /**
     * Presence is tracked by null alone: a message field counts as set when an object is stored,
     * even one holding only defaults.
     */
    @Override
    public boolean hasSecurityPolicy() {
      return securityPolicy_ != null;
    }

    @Override
    public SourceOuterClass.SecurityProxy getSecurityPolicy() {
      // Never returns null; an absent field reads as the shared default SecurityProxy, so use
      // hasSecurityPolicy to tell absence from an empty value.
      return securityPolicy_ == null ? SourceOuterClass.SecurityProxy.getDefaultInstance() : securityPolicy_;
    }

    @Override
    public SourceOuterClass.SecurityProxyOrBuilder getSecurityPolicyOrBuilder() {
      return getSecurityPolicy();
    }

    /**
     * Field 64 lies far above the other numbers, so its tag takes two bytes on the wire instead of
     * one.
     */
    public static final int CARD_TYPE_FIELD_NUMBER = 64;
    private int cardType_;

    @Override
    public int getCardTypeValue() {
      return cardType_;
    }

    /**
     * Same mapping as getSubCardStyleType: 0 gives UnknownCardType, 10 LinkCardType, 20
     * SupremeSubscribeContentCardType, and any other number UNRECOGNIZED.
     */
    @Override
    public SubCardType getCardType() {
      @SuppressWarnings("deprecation")
      SubCardType result = SubCardType.valueOf(cardType_);
      return result == null ? SubCardType.UNRECOGNIZED : result;
    }

    public static final int SUPREME_SUBSCRIBE_CONTENT_META_FIELD_NUMBER = 66;
    private Card.SupremeSubscribeContentMeta supremeSubscribeContentMeta_;

    @Override
    public boolean hasSupremeSubscribeContentMeta() {
      return supremeSubscribeContentMeta_ != null;
    }

    @Override
    public Card.SupremeSubscribeContentMeta getSupremeSubscribeContentMeta() {
      return supremeSubscribeContentMeta_ == null ? Card.SupremeSubscribeContentMeta.getDefaultInstance() : supremeSubscribeContentMeta_;
    }

    @Override
    public Card.SupremeSubscribeContentMetaOrBuilder getSupremeSubscribeContentMetaOrBuilder() {
      return getSupremeSubscribeContentMeta();
    }

    /**
     * Field 65 lies between 64 and 66, so writeTo emits it between them even though it is declared
     * after field 66 in this class.
     */
    public static final int RENNERIA_FIELD_NUMBER = 65;
    private Web.Renneria renneria_;

    @Override
    public boolean hasRenneria() {
      return renneria_ != null;
    }

    @Override
    public Web.Renneria getRenneria() {
      return renneria_ == null ? Web.Renneria.getDefaultInstance() : renneria_;
    }

    @Override
    public Web.RenneriaOrBuilder getRenneriaOrBuilder() {
      return getRenneria();
    }

    /**
     * Cache for isInitialized, where -1 means not yet computed and 1 means initialized; no field
     * of this type is required, so the computation stores 1.
     */
    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Fields are written in ascending field number, so 64, 65 and 66 come last, with 65 (renneria)
     * before 66. Scalars and strings equal to their default (0, empty, or enum 0) are skipped. A
     * message holding only defaults therefore serializes to its unknown fields alone, which is
     * zero bytes if there are none.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // id_ is skipped when 0, so 0 and an absent id look the same on the wire; an id of 150
      // writes tag byte 8 followed by two varint bytes.
      if (id_ != 0L) {
        output.writeInt64(1, id_);
      }
      // getTitleBytes serves the emptiness test because it works for either stored form;
      // writeString then writes title_ in whichever form it now holds.
      if (!getTitleBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 2, title_);
      }
      for (int i = 0; i < imageList_.size(); i++) {
        output.writeMessage(3, imageList_.get(i));
      }
      // getRaw returns the stored element without converting it, so each URL is written straight
      // from its String or ByteString form, each as its own tag 42 entry because repeated strings
      // are not packed.
      for (int i = 0; i < urls_.size(); i++) {
        GeneratedMessageV3.writeString(output, 5, urls_.getRaw(i));
      }
      if (!getTextBytes().isEmpty()) {
        GeneratedMessageV3.writeString(output, 6, text_);
      }
      // Compares against the number of the default constant, 0, so the enum is written only when
      // it differs from that default.
      if (subCardStyleType_ != SubCardStyleType.UnknownSubCardStyleType.getNumber()) {
        output.writeEnum(7, subCardStyleType_);
      }
      if (securityPolicy_ != null) {
        output.writeMessage(8, getSecurityPolicy());
      }
      if (cardType_ != SubCardType.UnknownCardType.getNumber()) {
        output.writeEnum(64, cardType_);
      }
      if (renneria_ != null) {
        output.writeMessage(65, getRenneria());
      }
      if (supremeSubscribeContentMeta_ != null) {
        output.writeMessage(66, getSupremeSubscribeContentMeta());
      }
      // Unknown fields kept from parsing are written after every known field.
      unknownFields.writeTo(output);
    }

    /**
     * Computes the byte count writeTo will produce using the same skip rules, so the two agree.
     * The result is cached in memoizedSize, where -1 means not yet computed; the cache holds
     * because a built message's field values do not change.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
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
      for (int i = 0; i < imageList_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(3, imageList_.get(i));
      }
      {
        // Repeated strings are not packed, so the size is each string's length prefix plus its
        // bytes, then one tag byte per element because tag 42 fits in one byte. For urls "ab" and
        // "c": (1 + 2) + (1 + 1) = 5 data bytes plus 2 tag bytes gives 7.
        int dataSize = 0;
        for (int i = 0; i < urls_.size(); i++) {
          dataSize += computeStringSizeNoTag(urls_.getRaw(i));
        }
        size += dataSize;
        size += 1 * getUrlsList().size();
      }
      if (!getTextBytes().isEmpty()) {
        size += GeneratedMessageV3.computeStringSize(6, text_);
      }
      if (subCardStyleType_ != SubCardStyleType.UnknownSubCardStyleType.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(7, subCardStyleType_);
      }
      if (securityPolicy_ != null) {
        size += CodedOutputStream
          .computeMessageSize(8, getSecurityPolicy());
      }
      // computeEnumSize counts the two-byte tag of field 64 plus the varint value; for card type
      // 20 that is 2 + 1 = 3 bytes.
      if (cardType_ != SubCardType.UnknownCardType.getNumber()) {
        size += CodedOutputStream
          .computeEnumSize(64, cardType_);
      }
      if (renneria_ != null) {
        size += CodedOutputStream
          .computeMessageSize(65, getRenneria());
      }
      if (supremeSubscribeContentMeta_ != null) {
        size += CodedOutputStream
          .computeMessageSize(66, getSupremeSubscribeContentMeta());
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Two SubCards are equal when every field and the unknown fields match. Strings are compared
     * through getTitle and getText, so the String and ByteString forms of the same text compare
     * equal. An absent message field differs from one set to its default, because presence is
     * compared first.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // Any other object goes to the base class comparison, which compares descriptors and field
      // values.
      if (!(obj instanceof SubCard)) {
        return super.equals(obj);
      }
      SubCard other = (SubCard) obj;

      if (getId()
          != other.getId()) return false;
      if (!getTitle()
          .equals(other.getTitle())) return false;
      if (!getImageListList()
          .equals(other.getImageListList())) return false;
      if (!getUrlsList()
          .equals(other.getUrlsList())) return false;
      if (!getText()
          .equals(other.getText())) return false;
      // Enums are compared by raw number, so two different unknown numbers are unequal even though
      // both read back as UNRECOGNIZED.
      if (subCardStyleType_ != other.subCardStyleType_) return false;
      if (hasSecurityPolicy() != other.hasSecurityPolicy()) return false;
      if (hasSecurityPolicy()) {
        if (!getSecurityPolicy()
            .equals(other.getSecurityPolicy())) return false;
      }
      if (cardType_ != other.cardType_) return false;
      if (hasRenneria() != other.hasRenneria()) return false;
      if (hasRenneria()) {
        if (!getRenneria()
            .equals(other.getRenneria())) return false;
      }
      if (hasSupremeSubscribeContentMeta() != other.hasSupremeSubscribeContentMeta()) return false;
      if (hasSupremeSubscribeContentMeta()) {
        if (!getSupremeSubscribeContentMeta()
            .equals(other.getSupremeSubscribeContentMeta())) return false;
      }
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in the descriptor, then each field number with its value, then the unknown fields,
     * caching the result in memoizedHashCode where 0 means not yet computed. Scalars and strings
     * are always mixed in, lists only when non-empty and message fields only when present,
     * matching how equals treats them.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      // Each field's number is mixed in before its value, so the same value in two different
      // fields changes the hash differently.
      hash = (37 * hash) + ID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getId());
      hash = (37 * hash) + TITLE_FIELD_NUMBER;
      hash = (53 * hash) + getTitle().hashCode();
      if (getImageListCount() > 0) {
        hash = (37 * hash) + IMAGE_LIST_FIELD_NUMBER;
        hash = (53 * hash) + getImageListList().hashCode();
      }
      if (getUrlsCount() > 0) {
        hash = (37 * hash) + URLS_FIELD_NUMBER;
        hash = (53 * hash) + getUrlsList().hashCode();
      }
      hash = (37 * hash) + TEXT_FIELD_NUMBER;
      hash = (53 * hash) + getText().hashCode();
      hash = (37 * hash) + SUB_CARD_STYLE_TYPE_FIELD_NUMBER;
      hash = (53 * hash) + subCardStyleType_;
      if (hasSecurityPolicy()) {
        hash = (37 * hash) + SECURITY_POLICY_FIELD_NUMBER;
        hash = (53 * hash) + getSecurityPolicy().hashCode();
      }
      hash = (37 * hash) + CARD_TYPE_FIELD_NUMBER;
      hash = (53 * hash) + cardType_;
      if (hasRenneria()) {
        hash = (37 * hash) + RENNERIA_FIELD_NUMBER;
        hash = (53 * hash) + getRenneria().hashCode();
      }
      if (hasSupremeSubscribeContentMeta()) {
        hash = (37 * hash) + SUPREME_SUBSCRIBE_CONTENT_META_FIELD_NUMBER;
        hash = (53 * hash) + getSupremeSubscribeContentMeta().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload parses a complete SubCard through PARSER and throws
     * InvalidProtocolBufferException on malformed input; the overloads differ only in the input
     * type and whether an extension registry is passed.
     */
    public static SubCard parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static SubCard parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SubCard parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static SubCard parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SubCard parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static SubCard parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    /**
     * Stream overloads go through parseWithIOException so read failures of the stream surface as
     * IOException instead of being wrapped.
     */
    public static SubCard parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static SubCard parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can be
     * read one after another from one stream; it returns null if the stream is already at its end.
     */
    public static SubCard parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static SubCard parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SubCard parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static SubCard parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * A new builder starts from the default instance, so every field begins at its default.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Copies a prototype by merging it into an empty builder; since only defaults are skipped and
     * the builder starts at defaults, the result has the same content.
     */
    public static Builder newBuilder(SubCard prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The default instance skips mergeFrom because it has nothing to copy; any other message is
     * merged into a fresh builder.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Used when this message is nested inside another builder; the parent passed here is notified
     * through onChanged when this builder changes.
     */
    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of SubCard. Scalars and strings are plain fields; lists start shared and
     * are copied on the first write; each list or message field can switch to a nested field
     * builder when a sub-builder is requested, after which that nested builder holds the value and
     * the plain field is null. Every accessor therefore checks which form is live.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        SubCardOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return Card.internal_static_SubCard_descriptor;
      }

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Card.internal_static_SubCard_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                SubCard.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the library's alwaysUseFieldBuilders flag is set, the image list switches to its
       * nested field builder at once; the message-typed fields stay in plain form until their
       * builders are requested.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
          getImageListFieldBuilder();
        }
      }
      /**
       * Resets every field to its default. A live list builder is emptied and kept, while a live
       * single-field builder is dropped, so a following read sees the plain field, now null.
       */
      @Override
      public Builder clear() {
        super.clear();
        id_ = 0L;

        title_ = "";

        if (imageListBuilder_ == null) {
          imageList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          imageListBuilder_.clear();
        }
        urls_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        text_ = "";

        subCardStyleType_ = 0;

        // Both branches null the stored message; the second also discards the nested builder so
        // hasSecurityPolicy returns false afterwards.
        if (securityPolicyBuilder_ == null) {
          securityPolicy_ = null;
        } else {
          securityPolicy_ = null;
          securityPolicyBuilder_ = null;
        }
        cardType_ = 0;

        if (renneriaBuilder_ == null) {
          renneria_ = null;
        } else {
          renneria_ = null;
          renneriaBuilder_ = null;
        }
        if (supremeSubscribeContentMetaBuilder_ == null) {
          supremeSubscribeContentMeta_ = null;
        } else {
          supremeSubscribeContentMeta_ = null;
          supremeSubscribeContentMetaBuilder_ = null;
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return Card.internal_static_SubCard_descriptor;
      }

      @Override
      public SubCard getDefaultInstanceForType() {
        return SubCard.getDefaultInstance();
      }

      /**
       * build returns the same message as buildPartial here, since isInitialized always returns
       * true for this type; the check still runs.
       */
      @Override
      public SubCard build() {
        SubCard result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Moves the builder's current values into a new message. List fields are frozen and handed
       * over, and their ownership bits are cleared so the next builder write copies the list again
       * instead of changing the list the message now holds.
       */
      @Override
      public SubCard buildPartial() {
        SubCard result = new SubCard(this);
        result.id_ = id_;
        result.title_ = title_;
        // With no list builder, the plain list is wrapped only if this builder owns a mutable copy
        // (bit 0x4); otherwise it is already an immutable list and passes through as is.
        if (imageListBuilder_ == null) {
          if (((bitField0_ & 0x00000004) != 0)) {
            imageList_ = Collections.unmodifiableList(imageList_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.imageList_ = imageList_;
        } else {
          result.imageList_ = imageListBuilder_.build();
        }
        // urls has no nested builder, so only ownership bit 0x8 decides whether an unmodifiable
        // view must be taken first.
        if (((bitField0_ & 0x00000008) != 0)) {
          urls_ = urls_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x00000008);
        }
        result.urls_ = urls_;
        result.text_ = text_;
        result.subCardStyleType_ = subCardStyleType_;
        // A live field builder's build returns its current message; otherwise the stored message,
        // null when absent, passes straight across.
        if (securityPolicyBuilder_ == null) {
          result.securityPolicy_ = securityPolicy_;
        } else {
          result.securityPolicy_ = securityPolicyBuilder_.build();
        }
        result.cardType_ = cardType_;
        if (renneriaBuilder_ == null) {
          result.renneria_ = renneria_;
        } else {
          result.renneria_ = renneriaBuilder_.build();
        }
        if (supremeSubscribeContentMetaBuilder_ == null) {
          result.supremeSubscribeContentMeta_ = supremeSubscribeContentMeta_;
        } else {
          result.supremeSubscribeContentMeta_ = supremeSubscribeContentMetaBuilder_.build();
        }
        result.bitField0_ = 0;
        // Lets the base builder record that a message was built, which affects when a parent
        // builder is next notified of changes.
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      /**
       * The reflection setters below only forward to the base class, which routes them through the
       * accessor table.
       */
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
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * Dispatches to the typed merge when possible; any other message goes through the base class
       * merge, which works field by field through reflection.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof SubCard) {
          return mergeFrom((SubCard)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Proto3 merge: scalar, string and enum values are copied only when non-default, so a merge
       * can never reset a field. For example, merging a message with title "" and id 0 into a
       * builder holding "a" and 5 leaves "a" and 5. Lists are appended and present message fields
       * are merged recursively.
       */
      public Builder mergeFrom(SubCard other) {
        if (other == SubCard.getDefaultInstance()) return this;
        if (other.getId() != 0L) {
          setId(other.getId());
        }
        if (!other.getTitle().isEmpty()) {
          title_ = other.title_;
          onChanged();
        }
        // If this builder's list is empty it takes the other message's immutable list without
        // copying and clears the ownership bit, so a later add copies it first. For a builder
        // holding [a] and another message holding [b, c], the result is [a, b, c].
        if (imageListBuilder_ == null) {
          if (!other.imageList_.isEmpty()) {
            if (imageList_.isEmpty()) {
              imageList_ = other.imageList_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureImageListIsMutable();
              imageList_.addAll(other.imageList_);
            }
            onChanged();
          }
        } else {
          // With a live but empty list builder, that builder is disposed so the other's list can
          // be shared; it is recreated right away only when alwaysUseFieldBuilders is set.
          if (!other.imageList_.isEmpty()) {
            if (imageListBuilder_.isEmpty()) {
              imageListBuilder_.dispose();
              imageListBuilder_ = null;
              imageList_ = other.imageList_;
              bitField0_ = (bitField0_ & ~0x00000004);
              imageListBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getImageListFieldBuilder() : null;
            } else {
              imageListBuilder_.addAllMessages(other.imageList_);
            }
          }
        }
        // Same sharing rule as the image list: an empty urls takes the other message's list and
        // clears bit 0x8; otherwise the strings are appended to an owned copy.
        if (!other.urls_.isEmpty()) {
          if (urls_.isEmpty()) {
            urls_ = other.urls_;
            bitField0_ = (bitField0_ & ~0x00000008);
          } else {
            ensureUrlsIsMutable();
            urls_.addAll(other.urls_);
          }
          onChanged();
        }
        if (!other.getText().isEmpty()) {
          text_ = other.text_;
          onChanged();
        }
        // Enums go through the raw-number setters, so unknown numbers are carried over unchanged.
        if (other.subCardStyleType_ != 0) {
          setSubCardStyleTypeValue(other.getSubCardStyleTypeValue());
        }
        // A present message is merged into any existing value rather than replacing it, matching
        // how the parser treats repeated occurrences.
        if (other.hasSecurityPolicy()) {
          mergeSecurityPolicy(other.getSecurityPolicy());
        }
        if (other.cardType_ != 0) {
          setCardTypeValue(other.getCardTypeValue());
        }
        if (other.hasRenneria()) {
          mergeRenneria(other.getRenneria());
        }
        if (other.hasSupremeSubscribeContentMeta()) {
          mergeSupremeSubscribeContentMeta(other.getSupremeSubscribeContentMeta());
        }
        // Unknown fields are merged too, so fields this code has no case for survive a merge.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a SubCard from the stream and merges it into this builder. The merge sits in
       * finally, so it happens after success and also after a failed parse that left a partial
       * message.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SubCard parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // keep what was read before the failure
          parsedMessage = (SubCard) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException when the failure came from the
          // stream, otherwise the InvalidProtocolBufferException itself.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Ownership bits for the list fields: 0x4 means imageList_ is a mutable copy owned by this
       * builder, 0x8 the same for urls_. A cleared bit means the list may be shared with a message
       * and must be copied before any write.
       */
      private int bitField0_;

      private long id_ ;
      public long getId() {
        return id_;
      }
      /**
       * Accepts any long; 0 equals the default, so writeTo will omit the field.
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
       * Like the message field, holds a String or a ByteString; setTitle stores a String,
       * setTitleBytes stores bytes, and the getters convert and cache as needed.
       */
      private Object title_ = "";
      public String getTitle() {
        Object ref = title_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          title_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTitleBytes() {
        Object ref = title_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          title_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * Null is rejected; clearTitle resets the field to the default empty string instead.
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
      /**
       * Takes the default from the default instance, which is the empty string set by SubCard's
       * no-argument constructor.
       */
      public Builder clearTitle() {

        title_ = getDefaultInstance().getTitle();
        onChanged();
        return this;
      }
      /**
       * The bytes are checked for valid UTF-8 before being stored, so built titles follow the same
       * rule as parsed ones; invalid bytes make the call fail and leave the field unchanged.
       */
      public Builder setTitleBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

        title_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts as the shared immutable empty list; bit 0x4 of bitField0_ says whether it has been
       * replaced by a copy this builder may change.
       */
      private List<Common.Image> imageList_ =
        Collections.emptyList();
      /**
       * Copy-on-write step: the first write after construction, a build or a sharing merge copies
       * the current contents into a new ArrayList and sets bit 0x4, so later writes change that
       * copy directly.
       */
      private void ensureImageListIsMutable() {
        if (!((bitField0_ & 0x00000004) != 0)) {
          imageList_ = new ArrayList<Common.Image>(imageList_);
          bitField0_ |= 0x00000004;
         }
      }

      /**
       * Created lazily by getImageListFieldBuilder; while non-null it holds the list and
       * imageList_ is null, so every method below branches on it.
       */
      private RepeatedFieldBuilderV3<
          Common.Image, Common.Image.Builder, Common.ImageOrBuilder> imageListBuilder_;

      /**
       * In plain form the list is wrapped on each call so callers cannot change the builder's list
       * through the result.
       */
      public List<Common.Image> getImageListList() {
        if (imageListBuilder_ == null) {
          return Collections.unmodifiableList(imageList_);
        } else {
          return imageListBuilder_.getMessageList();
        }
      }
      public int getImageListCount() {
        if (imageListBuilder_ == null) {
          return imageList_.size();
        } else {
          return imageListBuilder_.getCount();
        }
      }
      public Common.Image getImageList(int index) {
        if (imageListBuilder_ == null) {
          return imageList_.get(index);
        } else {
          return imageListBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces the element at an existing index; an index outside the list throws. In plain form
       * null is rejected before the list is touched.
       */
      public Builder setImageList(
          int index, Common.Image value) {
        if (imageListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureImageListIsMutable();
          imageList_.set(index, value);
          onChanged();
        } else {
          imageListBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * The given builder is built immediately, so later changes to that builder do not reach this
       * list.
       */
      public Builder setImageList(
          int index, Common.Image.Builder builderForValue) {
        if (imageListBuilder_ == null) {
          ensureImageListIsMutable();
          imageList_.set(index, builderForValue.build());
          onChanged();
        } else {
          imageListBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addImageList(Common.Image value) {
        if (imageListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureImageListIsMutable();
          imageList_.add(value);
          onChanged();
        } else {
          imageListBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addImageList(
          int index, Common.Image value) {
        if (imageListBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureImageListIsMutable();
          imageList_.add(index, value);
          onChanged();
        } else {
          imageListBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addImageList(
          Common.Image.Builder builderForValue) {
        if (imageListBuilder_ == null) {
          ensureImageListIsMutable();
          imageList_.add(builderForValue.build());
          onChanged();
        } else {
          imageListBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addImageList(
          int index, Common.Image.Builder builderForValue) {
        if (imageListBuilder_ == null) {
          ensureImageListIsMutable();
          imageList_.add(index, builderForValue.build());
          onChanged();
        } else {
          imageListBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Adds every element in iteration order; AbstractMessageLite.Builder.addAll rejects null
       * elements with NullPointerException.
       */
      public Builder addAllImageList(
          Iterable<? extends Common.Image> values) {
        if (imageListBuilder_ == null) {
          ensureImageListIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, imageList_);
          onChanged();
        } else {
          imageListBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * In plain form this returns to the shared empty list and drops ownership; with a live list
       * builder, that builder is emptied but kept.
       */
      public Builder clearImageList() {
        if (imageListBuilder_ == null) {
          imageList_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          imageListBuilder_.clear();
        }
        return this;
      }
      public Builder removeImageList(int index) {
        if (imageListBuilder_ == null) {
          ensureImageListIsMutable();
          imageList_.remove(index);
          onChanged();
        } else {
          imageListBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Asking for an element builder switches the whole field to nested-builder form; edits
       * through the returned builder show up in later reads and in buildPartial.
       */
      public Common.Image.Builder getImageListBuilder(
          int index) {
        return getImageListFieldBuilder().getBuilder(index);
      }
      public Common.ImageOrBuilder getImageListOrBuilder(
          int index) {
        if (imageListBuilder_ == null) {
          return imageList_.get(index);  } else {
          return imageListBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends Common.ImageOrBuilder>
           getImageListOrBuilderList() {
        if (imageListBuilder_ != null) {
          return imageListBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(imageList_);
        }
      }
      /**
       * Appends a new element starting from the default Image and returns its builder, so the
       * element can be filled in place.
       */
      public Common.Image.Builder addImageListBuilder() {
        return getImageListFieldBuilder().addBuilder(
            Common.Image.getDefaultInstance());
      }
      public Common.Image.Builder addImageListBuilder(
          int index) {
        return getImageListFieldBuilder().addBuilder(
            index, Common.Image.getDefaultInstance());
      }
      /**
       * Returns the list of element builders, switching the field to nested form first.
       */
      public List<Common.Image.Builder>
           getImageListBuilderList() {
        return getImageListFieldBuilder().getBuilderList();
      }
      /**
       * Creates the nested builder from the current list, passing whether this builder owns it
       * (bit 0x4) so the nested builder knows to copy before changing a shared list; imageList_ is
       * then nulled so only one form holds the data.
       */
      private RepeatedFieldBuilderV3<
          Common.Image, Common.Image.Builder, Common.ImageOrBuilder>
          getImageListFieldBuilder() {
        if (imageListBuilder_ == null) {
          imageListBuilder_ = new RepeatedFieldBuilderV3<
              Common.Image, Common.Image.Builder, Common.ImageOrBuilder>(
                  imageList_,
                  ((bitField0_ & 0x00000004) != 0),
                  getParentForChildren(),
                  isClean());
          imageList_ = null;
        }
        return imageListBuilder_;
      }

      /**
       * Starts as the shared LazyStringArrayList.EMPTY, which must not be written to;
       * ensureUrlsIsMutable copies it first and sets bit 0x8.
       */
      private LazyStringList urls_ = LazyStringArrayList.EMPTY;
      private void ensureUrlsIsMutable() {
        if (!((bitField0_ & 0x00000008) != 0)) {
          urls_ = new LazyStringArrayList(urls_);
          bitField0_ |= 0x00000008;
         }
      }
      /**
       * Returns an unmodifiable view on each call, so the result cannot be used to change the
       * builder's list.
       */
      public ProtocolStringList
          getUrlsList() {
        return urls_.getUnmodifiableView();
      }
      public int getUrlsCount() {
        return urls_.size();
      }
      public String getUrls(int index) {
        return urls_.get(index);
      }
      public ByteString
          getUrlsBytes(int index) {
        return urls_.getByteString(index);
      }
      public Builder setUrls(
          int index, String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureUrlsIsMutable();
        urls_.set(index, value);
        onChanged();
        return this;
      }
      public Builder addUrls(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  ensureUrlsIsMutable();
        urls_.add(value);
        onChanged();
        return this;
      }
      /**
       * Adds each string in order; AbstractMessageLite.Builder.addAll rejects null elements.
       */
      public Builder addAllUrls(
          Iterable<String> values) {
        ensureUrlsIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, urls_);
        onChanged();
        return this;
      }
      public Builder clearUrls() {
        urls_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000008);
        onChanged();
        return this;
      }
      /**
       * Stores the raw bytes after a UTF-8 check, so the element stays in byte form until read as
       * a String.
       */
      public Builder addUrlsBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);
        ensureUrlsIsMutable();
        urls_.add(value);
        onChanged();
        return this;
      }

      private Object text_ = "";
      public String getText() {
        Object ref = text_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          text_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      public ByteString
          getTextBytes() {
        Object ref = text_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          text_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      public Builder setText(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  
        text_ = value;
        onChanged();
        return this;
      }
      public Builder clearText() {

        text_ = getDefaultInstance().getText();
        onChanged();
        return this;
      }
      public Builder setTextBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  checkByteStringIsUtf8(value);

        text_ = value;
        onChanged();
        return this;
      }

      private int subCardStyleType_ = 0;
      public int getSubCardStyleTypeValue() {
        return subCardStyleType_;
      }
      /**
       * Accepts any int, including numbers with no SubCardStyleType constant; such a value is
       * written as is and reads back as UNRECOGNIZED.
       */
      public Builder setSubCardStyleTypeValue(int value) {

        subCardStyleType_ = value;
        onChanged();
        return this;
      }
      public SubCardStyleType getSubCardStyleType() {
        @SuppressWarnings("deprecation")
        SubCardStyleType result = SubCardStyleType.valueOf(subCardStyleType_);
        return result == null ? SubCardStyleType.UNRECOGNIZED : result;
      }
      /**
       * Stores the constant's wire number; passing UNRECOGNIZED throws IllegalArgumentException
       * from getNumber, since it has no number to store.
       */
      public Builder setSubCardStyleType(SubCardStyleType value) {
        if (value == null) {
          throw new NullPointerException();
        }

        subCardStyleType_ = value.getNumber();
        onChanged();
        return this;
      }

      private SourceOuterClass.SecurityProxy securityPolicy_;
      private SingleFieldBuilderV3<
          SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder> securityPolicyBuilder_;
      /**
       * The field counts as present while a nested builder exists, even if nothing was set in it,
       * so calling getSecurityPolicyBuilder alone makes the built message carry an empty
       * SecurityProxy.
       */
      public boolean hasSecurityPolicy() {
        return securityPolicyBuilder_ != null || securityPolicy_ != null;
      }
      public SourceOuterClass.SecurityProxy getSecurityPolicy() {
        if (securityPolicyBuilder_ == null) {
          return securityPolicy_ == null ? SourceOuterClass.SecurityProxy.getDefaultInstance() : securityPolicy_;
        } else {
          return securityPolicyBuilder_.getMessage();
        }
      }
      /**
       * In plain form null is rejected; with a live nested builder the value replaces that
       * builder's message.
       */
      public Builder setSecurityPolicy(SourceOuterClass.SecurityProxy value) {
        if (securityPolicyBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          securityPolicy_ = value;
          onChanged();
        } else {
          securityPolicyBuilder_.setMessage(value);
        }

        return this;
      }
      /**
       * The given builder is built at once, so later changes to it are not seen here.
       */
      public Builder setSecurityPolicy(
          SourceOuterClass.SecurityProxy.Builder builderForValue) {
        if (securityPolicyBuilder_ == null) {
          securityPolicy_ = builderForValue.build();
          onChanged();
        } else {
          securityPolicyBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * If a value is already stored, the given one is merged into a copy of it and the copy is
       * kept; if none is stored, the given value is taken as is.
       */
      public Builder mergeSecurityPolicy(SourceOuterClass.SecurityProxy value) {
        if (securityPolicyBuilder_ == null) {
          if (securityPolicy_ != null) {
            securityPolicy_ =
              SourceOuterClass.SecurityProxy.newBuilder(securityPolicy_).mergeFrom(value).buildPartial();
          } else {
            securityPolicy_ = value;
          }
          onChanged();
        } else {
          securityPolicyBuilder_.mergeFrom(value);
        }

        return this;
      }
      /**
       * Clears presence: with a live nested builder both the message and the builder are dropped,
       * so hasSecurityPolicy becomes false.
       */
      public Builder clearSecurityPolicy() {
        if (securityPolicyBuilder_ == null) {
          securityPolicy_ = null;
          onChanged();
        } else {
          securityPolicy_ = null;
          securityPolicyBuilder_ = null;
        }

        return this;
      }
      /**
       * onChanged runs before returning because edits through the returned builder change this
       * builder's content.
       */
      public SourceOuterClass.SecurityProxy.Builder getSecurityPolicyBuilder() {

        onChanged();
        return getSecurityPolicyFieldBuilder().getBuilder();
      }
      public SourceOuterClass.SecurityProxyOrBuilder getSecurityPolicyOrBuilder() {
        if (securityPolicyBuilder_ != null) {
          return securityPolicyBuilder_.getMessageOrBuilder();
        } else {
          return securityPolicy_ == null ?
              SourceOuterClass.SecurityProxy.getDefaultInstance() : securityPolicy_;
        }
      }
      /**
       * Creates the nested builder from the current value, or from the default SecurityProxy when
       * absent, then nulls securityPolicy_ so the nested builder holds the only copy.
       */
      private SingleFieldBuilderV3<
          SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder>
          getSecurityPolicyFieldBuilder() {
        if (securityPolicyBuilder_ == null) {
          securityPolicyBuilder_ = new SingleFieldBuilderV3<
              SourceOuterClass.SecurityProxy, SourceOuterClass.SecurityProxy.Builder, SourceOuterClass.SecurityProxyOrBuilder>(
                  getSecurityPolicy(),
                  getParentForChildren(),
                  isClean());
          securityPolicy_ = null;
        }
        return securityPolicyBuilder_;
      }

      private int cardType_ = 0;
      public int getCardTypeValue() {
        return cardType_;
      }
      /**
       * Like setSubCardStyleTypeValue, any int is stored; 30, for example, is written to field 64
       * and read back by getCardType as UNRECOGNIZED.
       */
      public Builder setCardTypeValue(int value) {

        cardType_ = value;
        onChanged();
        return this;
      }
      public SubCardType getCardType() {
        @SuppressWarnings("deprecation")
        SubCardType result = SubCardType.valueOf(cardType_);
        return result == null ? SubCardType.UNRECOGNIZED : result;
      }
      /**
       * UNRECOGNIZED cannot be stored here because getNumber throws for it; setCardTypeValue
       * stores a number that has no constant.
       */
      public Builder setCardType(SubCardType value) {
        if (value == null) {
          throw new NullPointerException();
        }

        cardType_ = value.getNumber();
        onChanged();
        return this;
      }

      /**
       * Plain value and optional nested builder for field 66; at most one of them is non-null,
       * since creating the nested builder nulls the plain value.
       */
      private Card.SupremeSubscribeContentMeta supremeSubscribeContentMeta_;
      private SingleFieldBuilderV3<
          Card.SupremeSubscribeContentMeta, Card.SupremeSubscribeContentMeta.Builder, Card.SupremeSubscribeContentMetaOrBuilder> supremeSubscribeContentMetaBuilder_;
      public boolean hasSupremeSubscribeContentMeta() {
        return supremeSubscribeContentMetaBuilder_ != null || supremeSubscribeContentMeta_ != null;
      }
      public Card.SupremeSubscribeContentMeta getSupremeSubscribeContentMeta() {
        if (supremeSubscribeContentMetaBuilder_ == null) {
          return supremeSubscribeContentMeta_ == null ? Card.SupremeSubscribeContentMeta.getDefaultInstance() : supremeSubscribeContentMeta_;
        } else {
          return supremeSubscribeContentMetaBuilder_.getMessage();
        }
      }
      public Builder setSupremeSubscribeContentMeta(Card.SupremeSubscribeContentMeta value) {
        if (supremeSubscribeContentMetaBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          supremeSubscribeContentMeta_ = value;
          onChanged();
        } else {
          supremeSubscribeContentMetaBuilder_.setMessage(value);
        }

        return this;
      }
      public Builder setSupremeSubscribeContentMeta(
          Card.SupremeSubscribeContentMeta.Builder builderForValue) {
        if (supremeSubscribeContentMetaBuilder_ == null) {
          supremeSubscribeContentMeta_ = builderForValue.build();
          onChanged();
        } else {
          supremeSubscribeContentMetaBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * Same merge rule as mergeSecurityPolicy: combined with a stored value when there is one,
       * otherwise taken as given.
       */
      public Builder mergeSupremeSubscribeContentMeta(Card.SupremeSubscribeContentMeta value) {
        if (supremeSubscribeContentMetaBuilder_ == null) {
          if (supremeSubscribeContentMeta_ != null) {
            supremeSubscribeContentMeta_ =
              Card.SupremeSubscribeContentMeta.newBuilder(supremeSubscribeContentMeta_).mergeFrom(value).buildPartial();
          } else {
            supremeSubscribeContentMeta_ = value;
          }
          onChanged();
        } else {
          supremeSubscribeContentMetaBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearSupremeSubscribeContentMeta() {
        if (supremeSubscribeContentMetaBuilder_ == null) {
          supremeSubscribeContentMeta_ = null;
          onChanged();
        } else {
          supremeSubscribeContentMeta_ = null;
          supremeSubscribeContentMetaBuilder_ = null;
        }

        return this;
      }
      public Card.SupremeSubscribeContentMeta.Builder getSupremeSubscribeContentMetaBuilder() {

        onChanged();
        return getSupremeSubscribeContentMetaFieldBuilder().getBuilder();
      }
      public Card.SupremeSubscribeContentMetaOrBuilder getSupremeSubscribeContentMetaOrBuilder() {
        if (supremeSubscribeContentMetaBuilder_ != null) {
          return supremeSubscribeContentMetaBuilder_.getMessageOrBuilder();
        } else {
          return supremeSubscribeContentMeta_ == null ?
              Card.SupremeSubscribeContentMeta.getDefaultInstance() : supremeSubscribeContentMeta_;
        }
      }
      private SingleFieldBuilderV3<
          Card.SupremeSubscribeContentMeta, Card.SupremeSubscribeContentMeta.Builder, Card.SupremeSubscribeContentMetaOrBuilder>
          getSupremeSubscribeContentMetaFieldBuilder() {
        if (supremeSubscribeContentMetaBuilder_ == null) {
          supremeSubscribeContentMetaBuilder_ = new SingleFieldBuilderV3<
              Card.SupremeSubscribeContentMeta, Card.SupremeSubscribeContentMeta.Builder, Card.SupremeSubscribeContentMetaOrBuilder>(
                  getSupremeSubscribeContentMeta(),
                  getParentForChildren(),
                  isClean());
          supremeSubscribeContentMeta_ = null;
        }
        return supremeSubscribeContentMetaBuilder_;
      }

      /**
       * Declared last but numbered 65, between card type and field 66; it follows the same
       * plain-or-nested-builder rule as the other message fields.
       */
      private Web.Renneria renneria_;
      private SingleFieldBuilderV3<
          Web.Renneria, Web.Renneria.Builder, Web.RenneriaOrBuilder> renneriaBuilder_;
      public boolean hasRenneria() {
        return renneriaBuilder_ != null || renneria_ != null;
      }
      public Web.Renneria getRenneria() {
        if (renneriaBuilder_ == null) {
          return renneria_ == null ? Web.Renneria.getDefaultInstance() : renneria_;
        } else {
          return renneriaBuilder_.getMessage();
        }
      }
      public Builder setRenneria(Web.Renneria value) {
        if (renneriaBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          renneria_ = value;
          onChanged();
        } else {
          renneriaBuilder_.setMessage(value);
        }

        return this;
      }
      public Builder setRenneria(
          Web.Renneria.Builder builderForValue) {
        if (renneriaBuilder_ == null) {
          renneria_ = builderForValue.build();
          onChanged();
        } else {
          renneriaBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
       * With a stored value, the given one is merged in so its non-default fields override;
       * otherwise it is stored as is.
       */
      public Builder mergeRenneria(Web.Renneria value) {
        if (renneriaBuilder_ == null) {
          if (renneria_ != null) {
            renneria_ =
              Web.Renneria.newBuilder(renneria_).mergeFrom(value).buildPartial();
          } else {
            renneria_ = value;
          }
          onChanged();
        } else {
          renneriaBuilder_.mergeFrom(value);
        }

        return this;
      }
      public Builder clearRenneria() {
        if (renneriaBuilder_ == null) {
          renneria_ = null;
          onChanged();
        } else {
          renneria_ = null;
          renneriaBuilder_ = null;
        }

        return this;
      }
      public Web.Renneria.Builder getRenneriaBuilder() {

        onChanged();
        return getRenneriaFieldBuilder().getBuilder();
      }
      public Web.RenneriaOrBuilder getRenneriaOrBuilder() {
        if (renneriaBuilder_ != null) {
          return renneriaBuilder_.getMessageOrBuilder();
        } else {
          return renneria_ == null ?
              Web.Renneria.getDefaultInstance() : renneria_;
        }
      }
      private SingleFieldBuilderV3<
          Web.Renneria, Web.Renneria.Builder, Web.RenneriaOrBuilder>
          getRenneriaFieldBuilder() {
        if (renneriaBuilder_ == null) {
          renneriaBuilder_ = new SingleFieldBuilderV3<
              Web.Renneria, Web.Renneria.Builder, Web.RenneriaOrBuilder>(
                  getRenneria(),
                  getParentForChildren(),
                  isClean());
          renneria_ = null;
        }
        return renneriaBuilder_;
      }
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
    }

    /**
     * Built once in the static initializer with the no-argument constructor; toBuilder and
     * mergeFrom compare against this exact object to skip work.
     */
    private static final SubCard DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SubCard();
    }

    public static SubCard getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Every parse entry point ends here: parsePartialFrom builds the message with the parsing
     * constructor, and the base parser's parseFrom methods add the initialization check on top.
     */
    private static final Parser<SubCard>
        PARSER = new AbstractParser<SubCard>() {
      @Override
      public SubCard parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new SubCard(input, extensionRegistry);
      }
    };

    public static Parser<SubCard> parser() {
      return PARSER;
    }

    @Override
    public Parser<SubCard> getParserForType() {
      return PARSER;
    }

    @Override
    public SubCard getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by SupremeSubscribeContentMeta and its Builder: a content id plus two
   * lists, of VideoInfo and AudioInfo.
   */
  public interface SupremeSubscribeContentMetaOrBuilder extends
      MessageOrBuilder {
    long getContentId();

    List<Common.VideoInfo>
        getVideoList();

    Common.VideoInfo getVideo(int index);

    int getVideoCount();

    List<? extends Common.VideoInfoOrBuilder>
        getVideoOrBuilderList();

    Common.VideoInfoOrBuilder getVideoOrBuilder(
        int index);

    List<Common.AudioInfo>
        getAudioList();

    Common.AudioInfo getAudio(int index);

    int getAudioCount();

    List<? extends Common.AudioInfoOrBuilder>
        getAudioOrBuilderList();

    Common.AudioInfoOrBuilder getAudioOrBuilder(
        int index);
  }

  /**
   * Immutable message nested in SubCard as field 66. It follows the same patterns as SubCard: a
   * parsing constructor, memoized size and hash, and copy-on-write builder lists.
   */
  public static final class SupremeSubscribeContentMeta extends
      GeneratedMessageV3 implements
      SupremeSubscribeContentMetaOrBuilder {
    private static final long serialVersionUID = 0L;

    private SupremeSubscribeContentMeta(
        GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    /**
     * Sets both lists to the shared immutable empty list; contentId_ stays 0.
     */
    private SupremeSubscribeContentMeta() {
      video_ = Collections.emptyList();
      audio_ = Collections.emptyList();
    }

    /**
     * Reads tags until end of input: 8 is field 1 as a varint, while 18 and 26 are fields 2 and 3
     * as length-delimited messages. Other tags are kept as unknown fields.
     */
    private SupremeSubscribeContentMeta(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      Objects.requireNonNull(extensionRegistry);
      // Bit 0x2 marks that video_ was replaced by a fresh list and bit 0x4 the same for audio_;
      // the finally block wraps only the replaced lists.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              contentId_ = input.readInt64();
              break;
            } // case 8
            // Each occurrence appends one VideoInfo, keeping the order found on the wire.
            case 18: {
              if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                video_ = new ArrayList<Common.VideoInfo>();
                mutable_bitField0_ |= 0x00000002;
              }
              video_.add(
                  input.readMessage(Common.VideoInfo.parser(), extensionRegistry));
              break;
            } // case 18
            case 26: {
              if (!((mutable_bitField0_ & 0x00000004) != 0)) {
                audio_ = new ArrayList<Common.AudioInfo>();
                mutable_bitField0_ |= 0x00000004;
              }
              audio_.add(
                  input.readMessage(Common.AudioInfo.parser(), extensionRegistry));
              break;
            } // case 26
            default: {
              // an end-group tag or an unparsable field ends the message
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaches this partly filled message so Builder.mergeFrom can keep the fields read before
        // the failure.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
      } finally {
        if (((mutable_bitField0_ & 0x00000002) != 0)) {
          video_ = Collections.unmodifiableList(video_);
        }
        if (((mutable_bitField0_ & 0x00000004) != 0)) {
          audio_ = Collections.unmodifiableList(audio_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return Card.internal_static_SupremeSubscribeContentMeta_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return Card.internal_static_SupremeSubscribeContentMeta_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SupremeSubscribeContentMeta.class, Builder.class);
    }

    private int bitField0_;
    public static final int CONTENT_ID_FIELD_NUMBER = 1;
    private long contentId_;

    @Override
    public long getContentId() {
      return contentId_;
    }

    public static final int VIDEO_FIELD_NUMBER = 2;
    private List<Common.VideoInfo>
        video_;

    @Override
    public List<Common.VideoInfo> getVideoList() {
      return video_;
    }

    @Override
    public List<? extends Common.VideoInfoOrBuilder>
        getVideoOrBuilderList() {
      return video_;
    }

    @Override
    public int getVideoCount() {
      return video_.size();
    }

    @Override
    public Common.VideoInfo getVideo(int index) {
      return video_.get(index);
    }

    @Override
    public Common.VideoInfoOrBuilder getVideoOrBuilder(
        int index) {
      return video_.get(index);
    }

    public static final int AUDIO_FIELD_NUMBER = 3;
    private List<Common.AudioInfo>
        audio_;

    @Override
    public List<Common.AudioInfo> getAudioList() {
      return audio_;
    }

    @Override
    public List<? extends Common.AudioInfoOrBuilder>
        getAudioOrBuilderList() {
      return audio_;
    }

    @Override
    public int getAudioCount() {
      return audio_.size();
    }

    @Override
    public Common.AudioInfo getAudio(int index) {
      return audio_.get(index);
    }

    @Override
    public Common.AudioInfoOrBuilder getAudioOrBuilder(
        int index) {
      return audio_.get(index);
    }

    private byte memoizedIsInitialized = -1;

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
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
      // Field 1 is written only when non-zero, then every video and audio entry as its own tagged,
      // length-prefixed message, then the unknown fields; an all-default message with no unknown
      // fields writes nothing.
      if (contentId_ != 0L) {
        output.writeInt64(1, contentId_);
      }
      for (int i = 0; i < video_.size(); i++) {
        output.writeMessage(2, video_.get(i));
      }
      for (int i = 0; i < audio_.size(); i++) {
        output.writeMessage(3, audio_.get(i));
      }
      unknownFields.writeTo(output);
    }

    /**
     * Uses the same rules as writeTo and caches the total in memoizedSize. For content id 1 and
     * empty lists the size is 2: one tag byte and one varint byte.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (contentId_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(1, contentId_);
      }
      for (int i = 0; i < video_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(2, video_.get(i));
      }
      for (int i = 0; i < audio_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(3, audio_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Equal when content ids, both lists in order and the unknown fields match; list equality
     * compares elements pairwise, so the same items in another order differ.
     */
    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SupremeSubscribeContentMeta)) {
        return super.equals(obj);
      }
      SupremeSubscribeContentMeta other = (SupremeSubscribeContentMeta) obj;

      if (getContentId()
          != other.getContentId()) return false;
      if (!getVideoList()
          .equals(other.getVideoList())) return false;
      if (!getAudioList()
          .equals(other.getAudioList())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * The lists join the hash only when non-empty, while the content id is always mixed in, even
     * when 0.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + CONTENT_ID_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getContentId());
      if (getVideoCount() > 0) {
        hash = (37 * hash) + VIDEO_FIELD_NUMBER;
        hash = (53 * hash) + getVideoList().hashCode();
      }
      if (getAudioCount() > 0) {
        hash = (37 * hash) + AUDIO_FIELD_NUMBER;
        hash = (53 * hash) + getAudioList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static SupremeSubscribeContentMeta parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static SupremeSubscribeContentMeta parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SupremeSubscribeContentMeta parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static SupremeSubscribeContentMeta parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SupremeSubscribeContentMeta parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static SupremeSubscribeContentMeta parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static SupremeSubscribeContentMeta parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static SupremeSubscribeContentMeta parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static SupremeSubscribeContentMeta parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }

    public static SupremeSubscribeContentMeta parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static SupremeSubscribeContentMeta parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }

    public static SupremeSubscribeContentMeta parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Builders start from the default instance; toBuilder skips the merge when called on that
     * instance.
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SupremeSubscribeContentMeta prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Mutable counterpart of SupremeSubscribeContentMeta; bit 0x2 of bitField0_ marks an owned
     * mutable video_ list and bit 0x4 an owned audio_ list, and either list moves into a nested
     * RepeatedFieldBuilderV3 when element builders are requested.
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        SupremeSubscribeContentMetaOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return Card.internal_static_SupremeSubscribeContentMeta_descriptor;
      }

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return Card.internal_static_SupremeSubscribeContentMeta_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                SupremeSubscribeContentMeta.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * With the library's alwaysUseFieldBuilders flag set, both lists switch to nested builders
       * right away.
       */
      private void maybeForceBuilderInitialization() {
        if (GeneratedMessageV3
                .alwaysUseFieldBuilders) {
          getVideoFieldBuilder();
          getAudioFieldBuilder();
        }
      }
      /**
       * Resets the content id to 0 and empties both lists; a live list builder is cleared but
       * kept.
       */
      @Override
      public Builder clear() {
        super.clear();
        contentId_ = 0L;

        if (videoBuilder_ == null) {
          video_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
        } else {
          videoBuilder_.clear();
        }
        if (audioBuilder_ == null) {
          audio_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
        } else {
          audioBuilder_.clear();
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return Card.internal_static_SupremeSubscribeContentMeta_descriptor;
      }

      @Override
      public SupremeSubscribeContentMeta getDefaultInstanceForType() {
        return SupremeSubscribeContentMeta.getDefaultInstance();
      }

      @Override
      public SupremeSubscribeContentMeta build() {
        SupremeSubscribeContentMeta result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Hands each list to the new message, freezing an owned list and clearing its bit first so
       * further builder writes copy it; a live list builder's build supplies the list instead.
       */
      @Override
      public SupremeSubscribeContentMeta buildPartial() {
        SupremeSubscribeContentMeta result = new SupremeSubscribeContentMeta(this);
        result.contentId_ = contentId_;
        if (videoBuilder_ == null) {
          if (((bitField0_ & 0x00000002) != 0)) {
            video_ = Collections.unmodifiableList(video_);
            bitField0_ = (bitField0_ & ~0x00000002);
          }
          result.video_ = video_;
        } else {
          result.video_ = videoBuilder_.build();
        }
        if (audioBuilder_ == null) {
          if (((bitField0_ & 0x00000004) != 0)) {
            audio_ = Collections.unmodifiableList(audio_);
            bitField0_ = (bitField0_ & ~0x00000004);
          }
          result.audio_ = audio_;
        } else {
          result.audio_ = audioBuilder_.build();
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
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof SupremeSubscribeContentMeta) {
          return mergeFrom((SupremeSubscribeContentMeta)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Copies the content id only when non-zero and appends both lists, sharing the other
       * message's list when this builder's is empty. With video [v1] here and [v2] in the other
       * message, the result is [v1, v2].
       */
      public Builder mergeFrom(SupremeSubscribeContentMeta other) {
        if (other == SupremeSubscribeContentMeta.getDefaultInstance()) return this;
        if (other.getContentId() != 0L) {
          setContentId(other.getContentId());
        }
        if (videoBuilder_ == null) {
          if (!other.video_.isEmpty()) {
            if (video_.isEmpty()) {
              video_ = other.video_;
              bitField0_ = (bitField0_ & ~0x00000002);
            } else {
              ensureVideoIsMutable();
              video_.addAll(other.video_);
            }
            onChanged();
          }
        } else {
          // An empty live builder is disposed so the other's list can be shared without copying;
          // it is recreated only when alwaysUseFieldBuilders is set.
          if (!other.video_.isEmpty()) {
            if (videoBuilder_.isEmpty()) {
              videoBuilder_.dispose();
              videoBuilder_ = null;
              video_ = other.video_;
              bitField0_ = (bitField0_ & ~0x00000002);
              videoBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getVideoFieldBuilder() : null;
            } else {
              videoBuilder_.addAllMessages(other.video_);
            }
          }
        }
        if (audioBuilder_ == null) {
          if (!other.audio_.isEmpty()) {
            if (audio_.isEmpty()) {
              audio_ = other.audio_;
              bitField0_ = (bitField0_ & ~0x00000004);
            } else {
              ensureAudioIsMutable();
              audio_.addAll(other.audio_);
            }
            onChanged();
          }
        } else {
          if (!other.audio_.isEmpty()) {
            if (audioBuilder_.isEmpty()) {
              audioBuilder_.dispose();
              audioBuilder_ = null;
              audio_ = other.audio_;
              bitField0_ = (bitField0_ & ~0x00000004);
              audioBuilder_ =
                GeneratedMessageV3.alwaysUseFieldBuilders ?
                   getAudioFieldBuilder() : null;
            } else {
              audioBuilder_.addAllMessages(other.audio_);
            }
          }
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses from the stream and merges the result in finally, so a partial message from a
       * failed parse is merged before the exception is rethrown.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SupremeSubscribeContentMeta parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // keep what was read before the failure
          parsedMessage = (SupremeSubscribeContentMeta) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      private int bitField0_;

      private long contentId_ ;
      public long getContentId() {
        return contentId_;
      }
      /**
       * Any long is accepted; 0 equals the default and is omitted by writeTo.
       */
      public Builder setContentId(long value) {

        contentId_ = value;
        onChanged();
        return this;
      }
      public Builder clearContentId() {

        contentId_ = 0L;
        onChanged();
        return this;
      }

      private List<Common.VideoInfo> video_ =
        Collections.emptyList();
      /**
       * Copy on first write: the current list, which may be shared with a message, is copied into
       * a new ArrayList and bit 0x2 is set so later writes skip the copy.
       */
      private void ensureVideoIsMutable() {
        if (!((bitField0_ & 0x00000002) != 0)) {
          video_ = new ArrayList<Common.VideoInfo>(video_);
          bitField0_ |= 0x00000002;
         }
      }

      /**
       * Null until getVideoFieldBuilder runs; from then on it holds the list and video_ is null.
       */
      private RepeatedFieldBuilderV3<
          Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder> videoBuilder_;

      public List<Common.VideoInfo> getVideoList() {
        if (videoBuilder_ == null) {
          return Collections.unmodifiableList(video_);
        } else {
          return videoBuilder_.getMessageList();
        }
      }
      public int getVideoCount() {
        if (videoBuilder_ == null) {
          return video_.size();
        } else {
          return videoBuilder_.getCount();
        }
      }
      public Common.VideoInfo getVideo(int index) {
        if (videoBuilder_ == null) {
          return video_.get(index);
        } else {
          return videoBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces an existing element; the index must lie within the current list, and in plain
       * form null is rejected.
       */
      public Builder setVideo(
          int index, Common.VideoInfo value) {
        if (videoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureVideoIsMutable();
          video_.set(index, value);
          onChanged();
        } else {
          videoBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setVideo(
          int index, Common.VideoInfo.Builder builderForValue) {
        if (videoBuilder_ == null) {
          ensureVideoIsMutable();
          video_.set(index, builderForValue.build());
          onChanged();
        } else {
          videoBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addVideo(Common.VideoInfo value) {
        if (videoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureVideoIsMutable();
          video_.add(value);
          onChanged();
        } else {
          videoBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addVideo(
          int index, Common.VideoInfo value) {
        if (videoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureVideoIsMutable();
          video_.add(index, value);
          onChanged();
        } else {
          videoBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addVideo(
          Common.VideoInfo.Builder builderForValue) {
        if (videoBuilder_ == null) {
          ensureVideoIsMutable();
          video_.add(builderForValue.build());
          onChanged();
        } else {
          videoBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addVideo(
          int index, Common.VideoInfo.Builder builderForValue) {
        if (videoBuilder_ == null) {
          ensureVideoIsMutable();
          video_.add(index, builderForValue.build());
          onChanged();
        } else {
          videoBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAllVideo(
          Iterable<? extends Common.VideoInfo> values) {
        if (videoBuilder_ == null) {
          ensureVideoIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, video_);
          onChanged();
        } else {
          videoBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * Plain form returns to the shared empty list and clears bit 0x2; a live builder is emptied
       * and kept.
       */
      public Builder clearVideo() {
        if (videoBuilder_ == null) {
          video_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000002);
          onChanged();
        } else {
          videoBuilder_.clear();
        }
        return this;
      }
      public Builder removeVideo(int index) {
        if (videoBuilder_ == null) {
          ensureVideoIsMutable();
          video_.remove(index);
          onChanged();
        } else {
          videoBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches the list to nested-builder form; the returned element builder edits the list in
       * place.
       */
      public Common.VideoInfo.Builder getVideoBuilder(
          int index) {
        return getVideoFieldBuilder().getBuilder(index);
      }
      public Common.VideoInfoOrBuilder getVideoOrBuilder(
          int index) {
        if (videoBuilder_ == null) {
          return video_.get(index);  } else {
          return videoBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends Common.VideoInfoOrBuilder>
           getVideoOrBuilderList() {
        if (videoBuilder_ != null) {
          return videoBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(video_);
        }
      }
      public Common.VideoInfo.Builder addVideoBuilder() {
        return getVideoFieldBuilder().addBuilder(
            Common.VideoInfo.getDefaultInstance());
      }
      public Common.VideoInfo.Builder addVideoBuilder(
          int index) {
        return getVideoFieldBuilder().addBuilder(
            index, Common.VideoInfo.getDefaultInstance());
      }
      public List<Common.VideoInfo.Builder>
           getVideoBuilderList() {
        return getVideoFieldBuilder().getBuilderList();
      }
      /**
       * Passes the ownership bit so the nested builder copies a shared list before changing it,
       * then drops video_ so the data lives in one place.
       */
      private RepeatedFieldBuilderV3<
          Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder>
          getVideoFieldBuilder() {
        if (videoBuilder_ == null) {
          videoBuilder_ = new RepeatedFieldBuilderV3<
              Common.VideoInfo, Common.VideoInfo.Builder, Common.VideoInfoOrBuilder>(
                  video_,
                  ((bitField0_ & 0x00000002) != 0),
                  getParentForChildren(),
                  isClean());
          video_ = null;
        }
        return videoBuilder_;
      }

      private List<Common.AudioInfo> audio_ =
        Collections.emptyList();
      /**
       * Same copy-on-write rule as the video list, using bit 0x4.
       */
      private void ensureAudioIsMutable() {
        if (!((bitField0_ & 0x00000004) != 0)) {
          audio_ = new ArrayList<Common.AudioInfo>(audio_);
          bitField0_ |= 0x00000004;
         }
      }

      private RepeatedFieldBuilderV3<
          Common.AudioInfo, Common.AudioInfo.Builder, Common.AudioInfoOrBuilder> audioBuilder_;

      public List<Common.AudioInfo> getAudioList() {
        if (audioBuilder_ == null) {
          return Collections.unmodifiableList(audio_);
        } else {
          return audioBuilder_.getMessageList();
        }
      }
      public int getAudioCount() {
        if (audioBuilder_ == null) {
          return audio_.size();
        } else {
          return audioBuilder_.getCount();
        }
      }
      public Common.AudioInfo getAudio(int index) {
        if (audioBuilder_ == null) {
          return audio_.get(index);
        } else {
          return audioBuilder_.getMessage(index);
        }
      }
      public Builder setAudio(
          int index, Common.AudioInfo value) {
        if (audioBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAudioIsMutable();
          audio_.set(index, value);
          onChanged();
        } else {
          audioBuilder_.setMessage(index, value);
        }
        return this;
      }
      public Builder setAudio(
          int index, Common.AudioInfo.Builder builderForValue) {
        if (audioBuilder_ == null) {
          ensureAudioIsMutable();
          audio_.set(index, builderForValue.build());
          onChanged();
        } else {
          audioBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      public Builder addAudio(Common.AudioInfo value) {
        if (audioBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAudioIsMutable();
          audio_.add(value);
          onChanged();
        } else {
          audioBuilder_.addMessage(value);
        }
        return this;
      }
      public Builder addAudio(
          int index, Common.AudioInfo value) {
        if (audioBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureAudioIsMutable();
          audio_.add(index, value);
          onChanged();
        } else {
          audioBuilder_.addMessage(index, value);
        }
        return this;
      }
      public Builder addAudio(
          Common.AudioInfo.Builder builderForValue) {
        if (audioBuilder_ == null) {
          ensureAudioIsMutable();
          audio_.add(builderForValue.build());
          onChanged();
        } else {
          audioBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      public Builder addAudio(
          int index, Common.AudioInfo.Builder builderForValue) {
        if (audioBuilder_ == null) {
          ensureAudioIsMutable();
          audio_.add(index, builderForValue.build());
          onChanged();
        } else {
          audioBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Adds every AudioInfo in iteration order, rejecting null elements.
       */
      public Builder addAllAudio(
          Iterable<? extends Common.AudioInfo> values) {
        if (audioBuilder_ == null) {
          ensureAudioIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, audio_);
          onChanged();
        } else {
          audioBuilder_.addAllMessages(values);
        }
        return this;
      }
      public Builder clearAudio() {
        if (audioBuilder_ == null) {
          audio_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000004);
          onChanged();
        } else {
          audioBuilder_.clear();
        }
        return this;
      }
      public Builder removeAudio(int index) {
        if (audioBuilder_ == null) {
          ensureAudioIsMutable();
          audio_.remove(index);
          onChanged();
        } else {
          audioBuilder_.remove(index);
        }
        return this;
      }
      public Common.AudioInfo.Builder getAudioBuilder(
          int index) {
        return getAudioFieldBuilder().getBuilder(index);
      }
      public Common.AudioInfoOrBuilder getAudioOrBuilder(
          int index) {
        if (audioBuilder_ == null) {
          return audio_.get(index);  } else {
          return audioBuilder_.getMessageOrBuilder(index);
        }
      }
      public List<? extends Common.AudioInfoOrBuilder>
           getAudioOrBuilderList() {
        if (audioBuilder_ != null) {
          return audioBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(audio_);
        }
      }
      public Common.AudioInfo.Builder addAudioBuilder() {
        return getAudioFieldBuilder().addBuilder(
            Common.AudioInfo.getDefaultInstance());
      }
      public Common.AudioInfo.Builder addAudioBuilder(
          int index) {
        return getAudioFieldBuilder().addBuilder(
            index, Common.AudioInfo.getDefaultInstance());
      }
      public List<Common.AudioInfo.Builder>
           getAudioBuilderList() {
        return getAudioFieldBuilder().getBuilderList();
      }
      /**
       * Same conversion as getVideoFieldBuilder, for the audio list and bit 0x4.
       */
      private RepeatedFieldBuilderV3<
          Common.AudioInfo, Common.AudioInfo.Builder, Common.AudioInfoOrBuilder>
          getAudioFieldBuilder() {
        if (audioBuilder_ == null) {
          audioBuilder_ = new RepeatedFieldBuilderV3<
              Common.AudioInfo, Common.AudioInfo.Builder, Common.AudioInfoOrBuilder>(
                  audio_,
                  ((bitField0_ & 0x00000004) != 0),
                  getParentForChildren(),
                  isClean());
          audio_ = null;
        }
        return audioBuilder_;
      }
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
    }

    /**
     * Default instance with empty lists and content id 0; SubCard's getter returns it when field
     * 66 is absent.
     */
    private static final SupremeSubscribeContentMeta DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SupremeSubscribeContentMeta();
    }

    public static SupremeSubscribeContentMeta getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Parser used by the parseFrom methods here and by SubCard's parsing constructor for tag 530.
     */
    private static final Parser<SupremeSubscribeContentMeta>
        PARSER = new AbstractParser<SupremeSubscribeContentMeta>() {
      @Override
      public SupremeSubscribeContentMeta parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new SupremeSubscribeContentMeta(input, extensionRegistry);
      }
    };

    public static Parser<SupremeSubscribeContentMeta> parser() {
      return PARSER;
    }

    @Override
    public Parser<SupremeSubscribeContentMeta> getParserForType() {
      return PARSER;
    }

    @Override
    public SupremeSubscribeContentMeta getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  static {
    // Serialized form of the file descriptor, split into string pieces; the runtime parses it, and
    // it must agree with the field numbers, names and enum order used throughout this class.
    String[] descriptorData = {
      "\n\ncard.proto\032\014common.proto\032\tweb.proto\032\014so" +
      "urce.proto\"\270\003\n\007SubCard\022\022\n\002id\030\001 \001(\003B\002\060\001R" +
      "\002id\022\024\n\005title\030\002 \001(\tR\005title\022&\n\nimage_list\030" +
      "\003 \003(\0132\006.ImageR\nimage_list\022\022\n\004urls\030\005 \003(\tR" +
      "\004urls\022\022\n\004text\030\006 \001(\tR\004text\022C\n\023sub_card_st" +
      "yle_type\030\007 \001(\0162\021.SubCardStyleTypeR\023sub_c" +
      "ard_style_type\0228\n\017security_policy\030\010 \001(\013" +
      "2\016.SecurityProxyR\017security_policy\022*\n\tcar" +
      "d_type\030@ \001(\0162\014.SubCardTypeR\tcard_type\022\"\n" +
      "\007webmeta\030A \001(\0132\010.RenneriaR\007webmeta\022d\n\036sup" +
      "reme_subscribe_content_meta\030B \001(\0132\034.Supr" +
      "emeSubscribeContentMetaR\036supreme_subscri" +
      "be_content_meta\"w\n\033SupremeSubscribeConten" +
      "tMeta\022\"\n\ncontent_id\030\001 \001(\003B\002\060\001R\ncontent_i" +
      "d\022\031\n\005video\030\002 \003(\0132\n.VideoInfo\022\031\n\005audio\030\003 " +
      "\003(\0132\n.AudioInfo*Y\n\013SubCardType\022\023\n\017Unknow" +
      "nCardType\020\000\022\020\n\014LinkCardType\020\n\022#\n\037Suprem" +
      "eSubscribeContentCardType\020\024*[\n\020SubCardSt" +
      "yleType\022\033\n\027UnknownSubCardStyleType\020\000\022\025\n\021" +
      "SubCardRightImage\020\001\022\023\n\017SubCardBigImage\020\002" +
      "B5\n\'com.android.community.supreme.generat" +
      "edZ\n./card_idlb\006proto3"
    };
    // Callback that receives the built FileDescriptor and stores it in the static descriptor
    // field; returning null means no extension registry needs to be filled.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor from the serialized data, resolving the types it refers to
    // against the three dependency descriptors listed here, which are built first when their
    // getDescriptor calls run.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          Common.getDescriptor(),
          Web.getDescriptor(),
          SourceOuterClass.getDescriptor(),
        }, assigner);
    // Message types are taken by position: index 0 for SubCard and index 1 for
    // SupremeSubscribeContentMeta.
    internal_static_SubCard_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Camel-case field names in the descriptor's field order; the table uses them to find the get,
    // set and has methods on SubCard and its Builder, so a name that matches no method breaks
    // reflection.
    internal_static_SubCard_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_SubCard_descriptor,
        new String[] { "Id", "Title", "ImageList", "Urls", "Text", "SubCardStyleType", "SecurityPolicy", "CardType", "Renneria", "SupremeSubscribeContentMeta", });
    internal_static_SupremeSubscribeContentMeta_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_SupremeSubscribeContentMeta_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_SupremeSubscribeContentMeta_descriptor,
        new String[] { "ContentId", "Video", "Audio", });
    // Repeats the dependency lookups so each dependency class is initialized by the time this
    // block ends.
    Common.getDescriptor();
    Web.getDescriptor();
    SourceOuterClass.getDescriptor();
  }

}
