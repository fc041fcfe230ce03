/*
 * Holds the alignment settings for search-page rich text, read from JSON into private fields. By
 * default both alignment switches are off, paragraph alignment is 0 and the line-break string is a
 * carriage return plus line feed. Only toString exposes the values here.
 */
package app.search.config

import com.bytedance.platform.settingsx.annotation.SettingsField
import com.google.gson.annotations.SerializedName

/**
 * 搜索页富文本可整体配置左对齐文字
 */
internal class AlignTextConfig {

    /**
     * 是否启用配置文字左对齐
     */
    @SerializedName("entity_label_align_text_enable")
    @SettingsField
    private var entityLabelAlignTextEnable = false

    /**
     * 是否启用段落样式配置
     */
    @SerializedName("entity_label_paragraph_align_enable")
    @SettingsField
    private var paragraphAlignEnable = false

    /**
     * 段落样式配置
     */
    @SerializedName("entity_label_paragraph_align")
    @SettingsField
    private var paragraphAlign = 0

    /**
     * 段落样式换行配置
     */
    @SerializedName("entity_label_paragraph_new_line_str")
    @SettingsField
    private var newLineStr = "\r\n"

    /**
     * Wraps newLineStr in single quotes, so with the default the printed text holds a real
     * carriage return and line feed and spans two lines.
     */
    override fun toString(): String {
        return "AlignTextConfig(entityLabelAlignTextEnable=$entityLabelAlignTextEnable" +
                ", paragraphAlignEnable=$paragraphAlignEnable" +
                ", paragraphAlign=$paragraphAlign" +
                ", newLineStr='$newLineStr')"
    }
}
