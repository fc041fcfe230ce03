/*
 * Holds the data for one diversion entry: ids, names, schema strings, an int type, a
 * string-to-string extra map, and optional nested tag, card, button, download and alert objects.
 * @SerializedName gives each field the JSON key that Gson uses, and the same key names are used by
 * Diversion$NorteMexInfo. Every class here is Parcelable through a static CREATOR, a Parcel
 * constructor and writeToParcel, and each Parcel constructor reads its fields in the exact order
 * that its writeToParcel writes them. Nested Parcelable fields are written with writeParcelable
 * and read back with the nested class's own class loader. AppDownloadInfo and AlertInfo add an
 * isDataValid check that requires all of their text fields to be non-empty.
 */
package com.bytedance.tiktok.base.model.base;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.bytedance.component.bdjson.annotation.JsonType;
import com.bytedance.utils.commonutils.keep.Keepable;
import com.bytedance.utils.commonutils.keep.SerializableCompat;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The field declaration order is not the parcel order; the sequence in writeToParcel is the one
 * that Diversion(Parcel) must follow.
 */
@JsonType
public class Diversion implements SerializableCompat, Parcelable{
    @SerializedName("diversion_id")
    public String diversionId;

    @SerializedName("diversion_name")
    public String diversionName;

    @SerializedName("diversion_schema")
    public String diversionSchema;

    /**
     * The field name and its JSON key differ; any JSON mapping has to use "linked_app_name".
     */
    @SerializedName("linked_app_name")
    public String linkedPackageName;

    @SerializedName("linked_app_schema")
    public String linkedAppSchema;

    /**
     * A primitive, so it reads as 0 when the JSON omits the key, and it is always written to
     * parcels and to JSON.
     */
    @SerializedName("diversion_type")
    public int diversionType;

    @SerializedName("diversion_action")
    public DiversionAction diversionAction;

    /**
     * Parceled with writeMap and read back with readHashMap, so the runtime type stays a HashMap.
     */
    @SerializedName("diversion_extra")
    public HashMap<String, String> diversionExtra;

    @SerializedName("hash_tag")
    public DiversionHashTag hashTag;

    @SerializedName("double_hash_tag")
    public DiversionDoubleHashTag doubleHashTag;

    @SerializedName("double_hash_button_tag")
    public DiversionDoubleHashButtonTag doubleHashButtonTag;

    @SerializedName("general_card")
    public DiversionGeneralMacroCard generalCard;

    @SerializedName("micro_program_macro_card")
    public DiversionMicroProMacroCard microProgramMacroCard;

    @SerializedName("horizontal_marco_card")
    public DiversionHoriMacroCard horizontalMarcoCard;

    @SerializedName("vertical_marco_card")
    public DiversionVertMacroCard verticalMarcoCard;

    @SerializedName("source_id")
    public String sourceId;

    @SerializedName("source_type")
    public String sourceType;

    @SerializedName("app_download_info")
    public AppDownloadInfo appDownloadInfo;

    @SerializedName("alert_info")
    public AlertInfo alertInfo;

    /**
     * Four int fields, parceled in the order actionType, actionTime, fromType, toType.
     */
    @JsonType
    public static class DiversionAction implements SerializableCompat, Parcelable{
        @SerializedName("action_type")
        public int actionType;

        @SerializedName("action_time")
        public int actionTime;

        @SerializedName("from_type")
        public int fromType;

        @SerializedName("to_type")
        public int toType;

        /**
         * Lets readParcelable in Diversion(Parcel) rebuild this object from the bytes written by
         * writeToParcel.
         */
        public static final Creator<DiversionAction> CREATOR = new Creator<DiversionAction>() {
            @Override
            public DiversionAction createFromParcel(Parcel source) {
                return new DiversionAction(source);
            }

            @Override
            public DiversionAction[] newArray(int size) {
                return new DiversionAction[size];
            }
        };

        /**
         * Read order must match writeToParcel; since all four fields are ints, a mismatch would
         * not fail but would silently swap values.
         */
        public DiversionAction(Parcel in) {
            actionType = in.readInt();
            actionTime = in.readInt();
            fromType = in.readInt();
            toType = in.readInt();
        }

        public DiversionAction() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.actionType);
            dest.writeInt(this.actionTime);
            dest.writeInt(this.fromType);
            dest.writeInt(this.toType);
        }
    }

    /**
     * Icon and title strings, parceled in declaration order.
     */
    @JsonType
    public static class DiversionHashTag implements SerializableCompat, Parcelable {
        @SerializedName("icon_url")
        public String iconUrl;

        @SerializedName("text_title")
        public String textTitle;

        public static final Creator<DiversionHashTag> CREATOR = new Creator<DiversionHashTag>() {
            @Override
            public DiversionHashTag createFromParcel(Parcel source) {
                return new DiversionHashTag(source);
            }

            @Override
            public DiversionHashTag[] newArray(int size) {
                return new DiversionHashTag[size];
            }
        };

        public DiversionHashTag(Parcel in) {
            iconUrl = in.readString();
            textTitle = in.readString();
        }

        public DiversionHashTag() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.iconUrl);
            dest.writeString(this.textTitle);
        }
    }

    /**
     * Like DiversionHashTag, but with a RichTitle subtitle and an icon height-to-width ratio.
     */
    @JsonType
    public static class DiversionDoubleHashTag implements SerializableCompat, Parcelable {
        @SerializedName("icon_url")
        public String iconUrl;

        @SerializedName("text_title")
        public String textTitle;

        @SerializedName("text_sub")
        public RichTitle textSub;

        /**
         * A primitive double, so it is 0.0 when the key is absent.
         */
        @SerializedName("height_width_ratio")
        public double iconHeightWidthRatio;

        public static final Creator<DiversionDoubleHashTag> CREATOR = new Creator<DiversionDoubleHashTag>() {
            @Override
            public DiversionDoubleHashTag createFromParcel(Parcel source) {
                return new DiversionDoubleHashTag(source);
            }

            @Override
            public DiversionDoubleHashTag[] newArray(int size) {
                return new DiversionDoubleHashTag[size];
            }
        };

        /**
         * textSub is nested with readParcelable, so it comes back null if it was written as null.
         */
        public DiversionDoubleHashTag(Parcel in) {
            iconUrl = in.readString();
            textTitle = in.readString();
            textSub = in.readParcelable(RichTitle.class.getClassLoader());
            iconHeightWidthRatio = in.readDouble();
        }

        public DiversionDoubleHashTag() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.iconUrl);
            dest.writeString(this.textTitle);
            dest.writeParcelable(this.textSub, flags);
            dest.writeDouble(this.iconHeightWidthRatio);
        }
    }

    /**
     * Pairs a double hash tag with a Button. It implements Serializable and Keepable directly,
     * where most classes here implement SerializableCompat.
     */
    @JsonType
    public static class DiversionDoubleHashButtonTag implements Serializable, Keepable, Parcelable {
        @SerializedName("double_hash_tag")
        public DiversionDoubleHashTag doubleHashTag;

        @SerializedName("button")
        public Button button;

        public static final Creator<DiversionDoubleHashButtonTag> CREATOR = new Creator<DiversionDoubleHashButtonTag>() {
            @Override
            public DiversionDoubleHashButtonTag createFromParcel(Parcel source) {
                return new DiversionDoubleHashButtonTag(source);
            }

            @Override
            public DiversionDoubleHashButtonTag[] newArray(int size) {
                return new DiversionDoubleHashButtonTag[size];
            }
        };

        /**
         * Both nested objects use their own class loader, in the same order writeToParcel writes
         * them.
         */
        public DiversionDoubleHashButtonTag(Parcel in) {
            doubleHashTag = in.readParcelable(DiversionDoubleHashTag.class.getClassLoader());
            button = in.readParcelable(Button.class.getClassLoader());
        }

        public DiversionDoubleHashButtonTag() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.doubleHashTag, flags);
            dest.writeParcelable(this.button, flags);
        }
    }

    /**
     * Five strings shared by the micro-program, horizontal and vertical card types, which each
     * embed one of these as generalCard.
     */
    @JsonType
    public static class DiversionGeneralMacroCard implements SerializableCompat, Parcelable {
        @SerializedName("text_card")
        public String textCard;
        @SerializedName("text_main")
        public String textMain;
        @SerializedName("text_sub")
        public String textSub;
        @SerializedName("text_sub_sub")
        public String textSubSub;
        @SerializedName("icon_url")
        public String iconUrl;

        public static final Creator<DiversionGeneralMacroCard> CREATOR = new Creator<DiversionGeneralMacroCard>() {
            @Override
            public DiversionGeneralMacroCard createFromParcel(Parcel source) {
                return new DiversionGeneralMacroCard(source);
            }

            @Override
            public DiversionGeneralMacroCard[] newArray(int size) {
                return new DiversionGeneralMacroCard[size];
            }
        };

        /**
         * iconUrl comes first in the parcel even though it is declared last; this order must keep
         * matching writeToParcel.
         */
        public DiversionGeneralMacroCard(Parcel in) {
            iconUrl = in.readString();
            textCard = in.readString();
            textMain = in.readString();
            textSub = in.readString();
            textSubSub = in.readString();
        }

        public DiversionGeneralMacroCard() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.iconUrl);
            dest.writeString(this.textCard);
            dest.writeString(this.textMain);
            dest.writeString(this.textSub);
            dest.writeString(this.textSubSub);
        }
    }

    /**
     * Wraps a general card and adds icon, name and category strings.
     */
    @JsonType
    public static class DiversionMicroProMacroCard implements SerializableCompat, Parcelable {
        @SerializedName("general_card")
        public DiversionGeneralMacroCard generalCard;

        @SerializedName("micro_program_icon")
        public String microProgramIcon;

        @SerializedName("micro_program_name")
        public String microProgramName;

        @SerializedName("micro_program_category")
        public String microProgramCategory;

        public static final Creator<DiversionMicroProMacroCard> CREATOR = new Creator<DiversionMicroProMacroCard>() {
            @Override
            public DiversionMicroProMacroCard createFromParcel(Parcel source) {
                return new DiversionMicroProMacroCard(source);
            }

            @Override
            public DiversionMicroProMacroCard[] newArray(int size) {
                return new DiversionMicroProMacroCard[size];
            }
        };

        public DiversionMicroProMacroCard(Parcel in) {
            generalCard = in.readParcelable(DiversionGeneralMacroCard.class.getClassLoader());
            microProgramIcon = in.readString();
            microProgramName = in.readString();
            microProgramCategory = in.readString();
        }

        public DiversionMicroProMacroCard() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.generalCard, flags);
            dest.writeString(this.microProgramIcon);
            dest.writeString(this.microProgramName);
            dest.writeString(this.microProgramCategory);
        }
    }

    /**
     * A general card plus a list of coloured RichTag labels.
     */
    @JsonType
    public static class DiversionHoriMacroCard implements SerializableCompat, Parcelable {
        @SerializedName("general_card")
        public DiversionGeneralMacroCard generalCard;

        @SerializedName("rich_tags")
        public List<RichTag> richTags;

        public static final Creator<DiversionHoriMacroCard> CREATOR = new Creator<DiversionHoriMacroCard>() {
            @Override
            public DiversionHoriMacroCard createFromParcel(Parcel source) {
                return new DiversionHoriMacroCard(source);
            }

            @Override
            public DiversionHoriMacroCard[] newArray(int size) {
                return new DiversionHoriMacroCard[size];
            }
        };

        /**
         * richTags is always a fresh ArrayList after unparceling, filled in place by readList.
         */
        public DiversionHoriMacroCard(Parcel in) {
            generalCard = in.readParcelable(DiversionGeneralMacroCard.class.getClassLoader());
            richTags = new ArrayList<>();
            in.readList(richTags, RichTag.class.getClassLoader());
        }

        public DiversionHoriMacroCard() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.generalCard, flags);
            // writeList writes each RichTag as a tagged value, which the RichTag class loader in
            // the Parcel constructor lets readList decode.
            dest.writeList(richTags);
        }
    }

    /**
     * Wraps only a general card.
     */
    @JsonType
    public static class DiversionVertMacroCard implements SerializableCompat, Parcelable {
        @SerializedName("general_card")
        public DiversionGeneralMacroCard generalCard;

        public static final Creator<DiversionVertMacroCard> CREATOR = new Creator<DiversionVertMacroCard>() {
            @Override
            public DiversionVertMacroCard createFromParcel(Parcel source) {
                return new DiversionVertMacroCard(source);
            }

            @Override
            public DiversionVertMacroCard[] newArray(int size) {
                return new DiversionVertMacroCard[size];
            }
        };

        public DiversionVertMacroCard(Parcel in) {
            generalCard = in.readParcelable(DiversionGeneralMacroCard.class.getClassLoader());
        }

        public DiversionVertMacroCard() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(this.generalCard, flags);
        }
    }

    /**
     * Label, target url and icon url for a button, parceled in the order url, icon url, text
     * rather than in declaration order.
     */
    @JsonType
    public static class Button implements Parcelable {
        @SerializedName("button_text")
        public String buttonText;

        @SerializedName("button_url")
        public String buttonUrl;

        @SerializedName("button_icon_url")
        public String buttonIconUrl;

        public static final Creator<Button> CREATOR = new Creator<Button>() {
            @Override
            public Button createFromParcel(Parcel source) {
                return new Button(source);
            }

            @Override
            public Button[] newArray(int size) {
                return new Button[size];
            }
        };

        /**
         * The order must match writeToParcel; all three are strings, so a mismatch would silently
         * swap them.
         */
        public Button(Parcel in) {
            buttonUrl = in.readString();
            buttonIconUrl = in.readString();
            buttonText = in.readString();
        }

        public Button() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.buttonUrl);
            dest.writeString(this.buttonIconUrl);
            dest.writeString(this.buttonText);
        }
    }

    /**
     * One label: an int colour and its text.
     */
    @JsonType
    public static class RichTag implements Parcelable {
        @SerializedName("tag_color")
        public int tagColor;

        @SerializedName("tag_text")
        public String tagText;

        public static final Creator<RichTag> CREATOR = new Creator<RichTag>() {
            @Override
            public RichTag createFromParcel(Parcel source) {
                return new RichTag(source);
            }

            @Override
            public RichTag[] newArray(int size) {
                return new RichTag[size];
            }
        };

        public RichTag(Parcel in) {
            tagColor = in.readInt();
            tagText = in.readString();
        }

        public RichTag() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.tagColor);
            dest.writeString(this.tagText);
        }
    }

    /**
     * A title made of text pieces, with an index list and a list of colour strings.
     */
    @JsonType
    public static class RichTitle implements Parcelable {
        @SerializedName("texts")
        public List<String> texts;

        @SerializedName("bold_indices")
        public List<Integer> boldIndices;

        @SerializedName("color_list")
        public List<String> colorList;

        public static final Creator<RichTitle> CREATOR = new Creator<RichTitle>() {
            @Override
            public RichTitle createFromParcel(Parcel source) {
                return new RichTitle(source);
            }

            @Override
            public RichTitle[] newArray(int size) {
                return new RichTitle[size];
            }
        };

        /**
         * The parcel order is texts, colorList, boldIndices, which differs from declaration order;
         * all three lists are non-null after unparceling.
         */
        public RichTitle(Parcel in) {
            texts = new ArrayList<>();
            in.readStringList(texts);
            colorList = new ArrayList<>();
            in.readStringList(colorList);
            boldIndices = new ArrayList<>();
            in.readList(boldIndices, Integer.class.getClassLoader());
        }

        public RichTitle() {

        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeStringList(this.texts);
            dest.writeStringList(this.colorList);
            dest.writeList(this.boldIndices);
        }
    }

    /**
     * Name, download url and icon url of an app. Unlike the other Parcelable classes, it has
     * isDataValid to check completeness before use.
     */
    @JsonType
    public static class AppDownloadInfo implements Parcelable {
        @SerializedName("app_name")
        public String appName;

        @SerializedName("app_download_url")
        public String appDownloadUrl;

        @SerializedName("app_icon_url")
        public String appIconUrl;

        public static final Creator<AppDownloadInfo> CREATOR = new Creator<AppDownloadInfo>() {
            @Override
            public AppDownloadInfo createFromParcel(Parcel source) {
                return new AppDownloadInfo(source);
            }

            @Override
            public AppDownloadInfo[] newArray(int size) {
                return new AppDownloadInfo[size];
            }
        };

        /**
         * The parcel order is url, icon url, name, matching writeToParcel.
         */
        public AppDownloadInfo(Parcel in) {
            appDownloadUrl = in.readString();
            appIconUrl = in.readString();
            appName = in.readString();
        }

        public AppDownloadInfo() {

        }

        /**
         * TextUtils.isEmpty treats null and "" alike, so the info is valid only when all three
         * strings have text; for example appName "" gives false even when both urls are set.
         */
        public boolean isDataValid(){
            if (TextUtils.isEmpty(appDownloadUrl) || TextUtils.isEmpty(appIconUrl) || TextUtils.isEmpty(appName)){
                return false;
            }
            return true;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.appDownloadUrl);
            dest.writeString(this.appIconUrl);
            dest.writeString(this.appName);
        }
    }

    /**
     * Message text and button label for an alert.
     */
    @JsonType
    public static class AlertInfo implements Parcelable {
        @SerializedName("content")
        public String content;

        @SerializedName("button_text")
        public String buttonText;

        public static final Creator<AlertInfo> CREATOR = new Creator<AlertInfo>() {
            @Override
            public AlertInfo createFromParcel(Parcel source) {
                return new AlertInfo(source);
            }

            @Override
            public AlertInfo[] newArray(int size) {
                return new AlertInfo[size];
            }
        };

        public AlertInfo(Parcel in) {
            content = in.readString();
            buttonText = in.readString();
        }

        public AlertInfo() {

        }

        /**
         * Valid only when both content and buttonText are non-null and non-empty.
         */
        public boolean isDataValid(){
            if (TextUtils.isEmpty(content) ||TextUtils.isEmpty(buttonText)){
                return false;
            }
            return true;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.content);
            dest.writeString(this.buttonText);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nineteen values written in a fixed order that Diversion(Parcel) reads back one for one;
     * adding, removing or moving a line here without the same change in the constructor shifts
     * every later read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.diversionId);
        dest.writeString(this.diversionName);
        dest.writeString(this.diversionSchema);
        dest.writeString(this.linkedPackageName);
        dest.writeString(this.linkedAppSchema);
        dest.writeInt(this.diversionType);
        dest.writeParcelable(this.diversionAction, flags);
        // writeMap accepts a null map, so diversionExtra may be null here.
        dest.writeMap(this.diversionExtra);
        dest.writeParcelable(this.hashTag, flags);
        dest.writeParcelable(this.doubleHashTag,flags);
        dest.writeParcelable(this.doubleHashButtonTag,flags);
        dest.writeParcelable(this.generalCard, flags);
        dest.writeParcelable(this.microProgramMacroCard, flags);
        dest.writeParcelable(this.horizontalMarcoCard, flags);
        dest.writeParcelable(this.verticalMarcoCard, flags);
        dest.writeString(this.sourceId);
        dest.writeString(this.sourceType);
        dest.writeParcelable(this.appDownloadInfo, flags);
        dest.writeParcelable(this.alertInfo, flags);
    }

    public Diversion() {
    }

    /**
     * Each read must mirror the matching write in writeToParcel, in the same position.
     */
    public Diversion(Parcel in) {
        diversionId = in.readString();
        diversionName = in.readString();
        diversionSchema = in.readString();
        linkedPackageName = in.readString();
        linkedAppSchema = in.readString();
        diversionType = in.readInt();
        diversionAction = in.readParcelable(DiversionAction.class.getClassLoader());
        // The map values are read back as generic values and assigned to a HashMap<String, String>
        // without a check, so they rely on writeToParcel having written String keys and values.
        diversionExtra = in.readHashMap(HashMap.class.getClassLoader());
        hashTag = in.readParcelable(DiversionHashTag.class.getClassLoader());
        doubleHashTag = in.readParcelable(DiversionDoubleHashTag.class.getClassLoader());
        doubleHashButtonTag = in.readParcelable(DiversionDoubleHashButtonTag.class.getClassLoader());
        generalCard = in.readParcelable(DiversionGeneralMacroCard.class.getClassLoader());
        microProgramMacroCard = in.readParcelable(DiversionMicroProMacroCard.class.getClassLoader());
        horizontalMarcoCard = in.readParcelable(DiversionHoriMacroCard.class.getClassLoader());
        verticalMarcoCard = in.readParcelable(DiversionVertMacroCard.class.getClassLoader());
        sourceId = in.readString();
        sourceType = in.readString();
        appDownloadInfo = in.readParcelable(AppDownloadInfo.class.getClassLoader());
        alertInfo = in.readParcelable(AlertInfo.class.getClassLoader());
    }

    /**
     * Used by the framework, and by any readParcelable call on a parent object, to rebuild a
     * Diversion through the Parcel constructor.
     */
    public static final Creator<Diversion> CREATOR = new Creator<Diversion>() {
        @Override
        public Diversion createFromParcel(Parcel source) {
            return new Diversion(source);
        }

        @Override
        public Diversion[] newArray(int size) {
            return new Diversion[size];
        }
    };
}
