/*
 * Translates a map of CSS-like property names and string values into flex layout settings on a
 * BaseLayout.ChildLayoutParams, then attaches those params to a view. applyToView fetches or
 * creates the params for a view and seeds their plain width and height from a ViewTypeInfo. It
 * then hands them to applyStyles, which walks the map once and sends each key through one switch.
 * Values ending in '%' go to percent setters, a few keywords get their own setters, bare numbers
 * become floats, and most other values are parsed by DimensionParser using the view's Context.
 * Fixed sizes and fixed margins are written twice: to the flex setters and to the
 * MarginLayoutParams fields, so both hold the same numbers.
 */
package app.lorvetra.page.layout;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MarginLayoutParamsCompat;

import com.facebook.yoga.YogaEdge;

import app.util2.StringLogUtils;
import app.detail.util.LorveTraUtils;
import app.lorvetra.page.ViewMarker;
import app.lorvetra.page.ViewTypeInfo;
import layout.style.BaseLayout;
import ui.support.DimensionParser;

import java.util.Map;
import java.util.Set;

/**
 * Maps CSS-like string entries onto BaseLayout.ChildLayoutParams. Each recognized key
 * sets the matching flex property. Sizes and fixed margins are also mirrored into the plain layout
 * params fields.
 */
public class LayoutStyleApplier implements ViewMarker {

    /**
     * Writes each recognized entry of cssMap into params in place and returns nothing, so params
     * is both input and output. Settings params already holds for keys absent from the map stay as
     * they are. context is used only when a value goes to DimensionParser to become an int size.
     * An empty map changes nothing. The method can be called more than once on the same params,
     * and each call only adds or overwrites.
     */
    public final void applyStyles(Context context, @NonNull BaseLayout.ChildLayoutParams params, @NonNull Map<String, String> cssMap) {
        // Entries are applied in the map's iteration order, which matters when keys overlap.
        // 'margin' writes all four plain margin fields while 'margin-left' writes only leftMargin,
        // so with both present the one visited last decides leftMargin. A LinkedHashMap keeps
        // insertion order; a HashMap promises none.
        final Set<Map.Entry<String, String>> entries = cssMap.entrySet();

        // Each case ends in break, so exactly one branch runs per entry and nothing falls through
        // into the next case.
        for (Map.Entry<String, String> entry : entries) {
            // Apart from the cases passed straight to LorveTraUtils, every branch calls endsWith or
            // parseFloat on value, so value must be non-null. Only NumberFormatException is
            // caught. It is logged and that entry is skipped, so one malformed value does not stop
            // the remaining entries.
            String value = entry.getValue();
            // The String switch compares the key with equals, so matching is exact and
            // case-sensitive. 'Width' or ' width' reaches default. A null key would throw
            // NullPointerException here before any case is tried.
            switch (entry.getKey()) {
                /*** layout style ***/
                case "direction":
                    // direction, display, overflow, flex-direction, flex-wrap, the three align
                    // keys and justify-content pass their value to a LorveTraUtils parser
                    // unchanged and store whatever it returns. None of these branches has a try
                    // block.
                    params.setDirection(LorveTraUtils.parseDirection(value));
                    break;
                case "display":
                    // Like direction, display is handed straight to its parser. Nothing in this
                    // branch checks that the value is one of the keywords that parser knows.
                    params.setDisplay(LorveTraUtils.parseDisplay(value));
                    break;
                case "position":
                    // position carries two meanings. The exact strings 'absolute' and 'relative'
                    // choose the position type. Any other value is read as an offset applied to
                    // YogaEdge.ALL. So 'absolute' never reaches the number parsers, while
                    // 'Absolute' does and ends up in DimensionParser.
                    if (TextUtils.equals("absolute", value)
                            || TextUtils.equals("relative", value)) {
                        params.setPositionType(LorveTraUtils.parsePositionType(value));
                    } else {
                        // A trailing '%' selects the percent setter. Only the last character is
                        // checked, so a lone '%' leaves an empty string for parseFloat, which
                        // throws NumberFormatException and is logged.
                        if (value.endsWith("%")) {
                            try {
                                // The final character is cut off and the rest parsed as a float.
                                // '12.5%' gives 12.5f, which is passed on as 12.5, not as the
                                // fraction 0.125.
                                final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                                params.setPositionPercent(YogaEdge.ALL, percent);//percent
                            } catch (NumberFormatException e) {
                                StringLogUtils.logNumberFormatException("position解析错误：", value, e);
                            }
                        } else {
                            try {
                                // Without '%', the value goes through DimensionParser with this
                                // context, and the int result becomes the offset for every edge.
                                // Both branches log under the same position prefix, so the log
                                // line itself does not show which branch failed.
                                final int diemenstionSize = DimensionParser.parseDimension(context, value);
                                params.setPosition(YogaEdge.ALL, diemenstionSize);//fixed
                            } catch (NumberFormatException e) {
                                StringLogUtils.logNumberFormatException("position解析错误：", value, e);
                            }
                        }
                    }
                    break;
                case "top":
                    // top and the single-edge keys after it follow the pattern of the position
                    // offset for one YogaEdge each: a percent when the value ends in '%',
                    // otherwise a fixed dimension. Unlike position, they accept no keywords, so
                    // 'auto' goes to DimensionParser.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            // '25%' sets a 25 percent top offset. Position offsets only change the
                            // flex params; no plain LayoutParams field is written for them.
                            params.setPositionPercent(YogaEdge.TOP, percent);//percent
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-top解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            // The fixed offset is the int DimensionParser returns. If it throws,
                            // setPosition is skipped and the top edge keeps any earlier value.
                            params.setPosition(YogaEdge.TOP, diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-top解析错误：", value, e);
                        }
                    }
                    break;
                case "bottom":
                    // Same shape as top, but for YogaEdge.BOTTOM. Its log prefix names the bottom
                    // edge, so a failure can be traced to this key.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPositionPercent(YogaEdge.BOTTOM, percent);//percent
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-bottom解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPosition(YogaEdge.BOTTOM, diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-bottom解析错误：", value, e);
                        }
                    }
                    break;
                case "left":
                    // left and right name physical edges. start and end further down are separate
                    // keys mapped to YogaEdge.START and YogaEdge.END, whose side depends on layout
                    // direction.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPositionPercent(YogaEdge.LEFT, percent);//percent
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-left解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPosition(YogaEdge.LEFT, diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-left解析错误：", value, e);
                        }
                    }
                    break;
                case "right":
                    // Right edge, same percent-or-fixed split as left. A value such as '8%' stores
                    // percent 8 on YogaEdge.RIGHT.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPositionPercent(YogaEdge.RIGHT, percent);//percent
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-right解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPosition(YogaEdge.RIGHT, diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-right解析错误：", value, e);
                        }
                    }
                    break;
                case "start":
                    // start takes the same two value forms. A percent and a fixed value both land
                    // on YogaEdge.START rather than on LEFT.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPositionPercent(YogaEdge.START, percent);//percent
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-start解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPosition(YogaEdge.START, diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-start解析错误：", value, e);
                        }
                    }
                    break;
                case "end":
                    // end mirrors start on YogaEdge.END, with its own log prefix.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPositionPercent(YogaEdge.END, percent);//percent
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-end解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPosition(YogaEdge.END, diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-end解析错误：", value, e);
                        }
                    }
                    break;
                case "position-horizontal":
                    // position-horizontal and position-vertical set a pair of edges in one call
                    // through YogaEdge.HORIZONTAL and YogaEdge.VERTICAL. '10%' here becomes
                    // percent 10 for that pair.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPositionPercent(YogaEdge.HORIZONTAL, percent);//percent
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-horizontal解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPosition(YogaEdge.HORIZONTAL, diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-horizontal解析错误：", value, e);
                        }
                    }
                    break;
                case "position-vertical":
                    // Vertical pair counterpart of position-horizontal. Percent and fixed values
                    // behave the same way, only the edge differs.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPositionPercent(YogaEdge.VERTICAL, percent);//percent
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-vertical解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPosition(YogaEdge.VERTICAL, diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("position-vertical解析错误：", value, e);
                        }
                    }
                    break;
                case "overflow":
                    // overflow is delegated like the other keyword keys. Its parser's result goes
                    // to setOverflow with no check here.
                    params.setOverflow(LorveTraUtils.parseOverflow(value));
                    break;
                case "flex-direction":
                    params.setFlexDirection(LorveTraUtils.parseFlexDirection(value));
                    break;
                case "flex-wrap":
                    // flex-wrap is parsed by parseWrap and stored through setWrap. The key name
                    // and setter name differ, but this is the only key that reaches setWrap.
                    params.setWrap(LorveTraUtils.parseWrap(value));
                    break;
                case "align-content":
                    // align-content, align-items and align-self share parseAlign. The same keyword
                    // set is accepted for all three, and the result differs only in which setter
                    // receives it.
                    params.setAlignContent(LorveTraUtils.parseAlign(value));
                    break;
                case "align-items":
                    params.setAlignItems(LorveTraUtils.parseAlign(value));
                    break;
                case "align-self":
                    params.setAlignSelf(LorveTraUtils.parseAlign(value));
                    break;
                case "justify-content":
                    // justify-content has its own parser, separate from the align parser, so a
                    // keyword accepted for align keys is not assumed valid here.
                    params.setJustifyContent(LorveTraUtils.parseJustify(value));
                    break;
                case "flex":
                    try {
                        // flex takes a bare number with no unit or percent handling. '1' gives
                        // 1.0f and '2.5' gives 2.5f, while '1px' throws NumberFormatException and
                        // is skipped.
                        params.setFlex(Float.parseFloat(value));
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("flex解析错误：", value, e);
                    }
                    break;
                case "flex-basis":
                    // 'auto' is matched exactly before the percent test, so 'auto' reaches
                    // setFlexBasisAuto while 'Auto' falls through to DimensionParser. '30%' sets a
                    // basis of 30 percent.
                    if ("auto".equals(value)) {
                        params.setFlexBasisAuto();
                    } else if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setFlexBasisPercent(percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("flex-basis解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            // A fixed flex-basis is stored only on the flex side. Neither
                            // params.width nor params.height is updated for this key.
                            params.setFlexBasis(diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("flex-basis解析错误：", value, e);
                        }
                    }
                    break;
                case "flex-grow":
                    try {
                        // flex-grow and flex-shrink are bare floats like flex. Negative numbers
                        // are passed through unchanged, since nothing here clamps them.
                        params.setFlexGrow(Float.parseFloat(value));
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("flex-grow解析错误：", value, e);
                    }
                    break;
                case "flex-shrink":
                    try {
                        // flex-shrink parses the same way as flex-grow. '0' gives 0.0f, and a unit
                        // suffix such as '1px' fails and is logged.
                        params.setFlexShrink(Float.parseFloat(value));
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("flex-shrink解析错误：", value, e);
                    }
                    break;
                case "width":
                    // 'auto' switches the flex width to auto sizing and sets params.width to
                    // WRAP_CONTENT. That replaces whatever width applyToView seeded.
                    if ("auto".equals(value)) {
                        params.setWidthAuto();
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else if (value.endsWith("%")) {
                        try {
                            // '50%' gives percent 50 on the flex side. params.width is left at its
                            // previous value for any percent except the one below.
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setWidthPercent(percent);
                            // Only the exact string '100%' maps to MATCH_PARENT. An equivalent
                            // spelling such as '100.0%' sets the same 100 percent in flex but
                            // leaves params.width unchanged.
                            if ("100%".equals(value)) {
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("width解析错误：", value, e);
                        }
                    } else {
                        try {
                            // A fixed size goes to both the flex width and params.width so they
                            // agree. If DimensionParser returns 48, both hold 48. If it throws,
                            // neither changes, because both writes come after the parse.
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setWidth(diemenstionSize);//fixed
                            params.width = diemenstionSize;
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("width解析错误：", value, e);
                        }
                    }
                    break;
                case "height":
                    if ("auto".equals(value)) {
                        // Height mirrors width: 'auto' gives auto sizing on the flex side and
                        // WRAP_CONTENT on params.height.
                        params.setHeightAuto();
                        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setHeightPercent(percent);
                            // Same exact-string rule as width: only '100%' becomes MATCH_PARENT,
                            // and other percents leave params.height as it was.
                            if ("100%".equals(value)) {
                                params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                            }
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("height解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setHeight(diemenstionSize);//fixed
                            // Fixed height is mirrored into params.height after the flex setter,
                            // so both carry the same int.
                            params.height = diemenstionSize;
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("height解析错误：", value, e);
                        }
                    }
                    break;
                case "min-width":
                    // The min and max limits exist only on the flex side. None of the four keys
                    // touches params.width or params.height, and nothing here checks that a
                    // minimum stays below a maximum.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMinWidthPercent(percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("min-width解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMinWidth(diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("min-width解析错误：", value, e);
                        }
                    }
                    break;
                case "min-height":
                    // min-height follows min-width: a percent goes to setMinHeightPercent,
                    // anything else to DimensionParser and setMinHeight.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMinHeightPercent(percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("min-height解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMinHeight(diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("min-height解析错误：", value, e);
                        }
                    }
                    break;
                case "max-width":
                    // max-width takes a percent or a fixed size. A failed parse leaves any earlier
                    // maximum in place.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMaxWidthPercent(percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("max-width解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMaxWidth(diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("max-width解析错误：", value, e);
                        }
                    }
                    break;
                case "max-height":
                    // max-height is the last of the size limits and uses the same two-branch
                    // parse.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMaxHeightPercent(percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("max-height解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMaxHeight(diemenstionSize);//fixed
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("max-height解析错误：", value, e);
                        }
                    }
                    break;
                case "aspect-ratio":
                    try {
                        // aspect-ratio is a single float, so '1.5' works. A ratio written as
                        // '16/9' throws NumberFormatException and is logged, because no division
                        // is attempted.
                        params.setAspectRatio(Float.parseFloat(value));
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("aspect-ratio解析错误：", value, e);
                    }
                    break;
                case "margin-left":
                    // A percent margin is set only on the flex side. leftMargin keeps whatever it
                    // held before, since only fixed values are mirrored.
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMarginPercent(YogaEdge.LEFT, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-left解析错误：", value, e);
                        }
                    } else {
                        try {
                            // A fixed margin is parsed once and written to the flex edge and then
                            // to leftMargin. Both writes are skipped together if parsing fails.
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMargin(YogaEdge.LEFT, diemenstionSize);
                            params.leftMargin = diemenstionSize;
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-left解析错误：", value, e);
                        }
                    }
                    break;
                case "margin-top":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMarginPercent(YogaEdge.TOP, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-top解析错误：", value, e);
                        }
                    } else {
                        try {
                            // margin-top mirrors into topMargin the same way margin-left mirrors
                            // into leftMargin.
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMargin(YogaEdge.TOP, diemenstionSize);
                            params.topMargin = diemenstionSize;
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-top解析错误：", value, e);
                        }
                    }
                    break;
                case "margin-right":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMarginPercent(YogaEdge.RIGHT, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-right解析错误：", value, e);
                        }
                    } else {
                        try {
                            // margin-right mirrors into rightMargin. A percent value again leaves
                            // the plain field untouched.
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMargin(YogaEdge.RIGHT, diemenstionSize);
                            params.rightMargin = diemenstionSize;
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-right解析错误：", value, e);
                        }
                    }
                    break;
                case "margin-bottom":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMarginPercent(YogaEdge.BOTTOM, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-bottom解析错误：", value, e);
                        }
                    } else {
                        try {
                            // margin-bottom mirrors into bottomMargin, completing the four
                            // physical edges handled one by one.
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMargin(YogaEdge.BOTTOM, diemenstionSize);
                            params.bottomMargin = diemenstionSize;
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-bottom解析错误：", value, e);
                        }
                    }
                    break;
                case "margin-start":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMarginPercent(YogaEdge.START, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-start解析错误：", value, e);
                        }
                    } else {
                        try {
                            // There is no public int field for the start edge, so the compat
                            // helper sets the relative start margin on the MarginLayoutParams.
                            // leftMargin is not written here.
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMargin(YogaEdge.START, diemenstionSize);
                            MarginLayoutParamsCompat.setMarginStart(params, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-start解析错误：", value, e);
                        }
                    }
                    break;
                case "margin-end":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMarginPercent(YogaEdge.END, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-end解析错误：", value, e);
                        }
                    } else {
                        try {
                            // margin-end uses the matching compat helper for the relative end
                            // margin. rightMargin is not written.
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMargin(YogaEdge.END, diemenstionSize);
                            MarginLayoutParamsCompat.setMarginEnd(params, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-end解析错误：", value, e);
                        }
                    }
                    break;
                case "margin-horizontal":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMarginPercent(YogaEdge.HORIZONTAL, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-horizontal解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            // margin-horizontal maps to YogaEdge.HORIZONTAL and copies the same
                            // int into rightMargin and leftMargin. The relative start and end
                            // margins are not touched.
                            params.setMargin(YogaEdge.HORIZONTAL, diemenstionSize);
                            params.rightMargin = diemenstionSize;
                            params.leftMargin = diemenstionSize;
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-horizontal解析错误：", value, e);
                        }
                    }
                    break;
                case "margin-vertical":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMarginPercent(YogaEdge.VERTICAL, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-vertical解析错误：", value, e);
                        }
                    } else {
                        try {
                            // margin-vertical maps to YogaEdge.VERTICAL and copies the int into
                            // topMargin and bottomMargin. Left and right stay as they were.
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMargin(YogaEdge.VERTICAL, diemenstionSize);
                            params.topMargin = diemenstionSize;
                            params.bottomMargin = diemenstionSize;
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-vertical解析错误：", value, e);
                        }
                    }
                    break;
                case "margin":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setMarginPercent(YogaEdge.ALL, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-all解析错误：", value, e);
                        }
                    } else {
                        try {
                            // margin sets YogaEdge.ALL and all four physical plain fields to one
                            // value. Start and end margins set by other entries are not cleared.
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setMargin(YogaEdge.ALL, diemenstionSize);
                            params.bottomMargin = diemenstionSize;
                            params.topMargin = diemenstionSize;
                            params.rightMargin = diemenstionSize;
                            params.leftMargin = diemenstionSize;
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("margin-all解析错误：", value, e);
                        }
                    }
                    break;
                case "padding-left":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            // Padding is written only through the flex setters. MarginLayoutParams
                            // has no padding fields, and view.setPadding is not called anywhere in
                            // this class.
                            params.setPaddingPercent(YogaEdge.LEFT, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-left解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPadding(YogaEdge.LEFT, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-left解析错误：", value, e);
                        }
                    }
                    break;
                case "padding-top":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPaddingPercent(YogaEdge.TOP, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-top解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPadding(YogaEdge.TOP, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-top解析错误：", value, e);
                        }
                    }
                    break;
                case "padding-right":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPaddingPercent(YogaEdge.RIGHT, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-right解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPadding(YogaEdge.RIGHT, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-right解析错误：", value, e);
                        }
                    }
                    break;
                case "padding-bottom":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPaddingPercent(YogaEdge.BOTTOM, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-bottom解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPadding(YogaEdge.BOTTOM, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-bottom解析错误：", value, e);
                        }
                    }
                    break;
                case "padding-start":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPaddingPercent(YogaEdge.START, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-start解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            // padding-start uses YogaEdge.START, so its side follows layout
                            // direction like margin-start. No plain field is involved.
                            params.setPadding(YogaEdge.START, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-start解析错误：", value, e);
                        }
                    }
                    break;
                case "padding-end":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPaddingPercent(YogaEdge.END, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-end解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPadding(YogaEdge.END, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-end解析错误：", value, e);
                        }
                    }
                    break;
                case "padding-horizontal":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPaddingPercent(YogaEdge.HORIZONTAL, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-horizontal解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            // padding-horizontal covers left and right in one call. '4%' gives
                            // percent 4 on that pair.
                            params.setPadding(YogaEdge.HORIZONTAL, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-horizontal解析错误：", value, e);
                        }
                    }
                    break;
                case "padding-vertical":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            params.setPaddingPercent(YogaEdge.VERTICAL, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-vertical解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPadding(YogaEdge.VERTICAL, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-vertical解析错误：", value, e);
                        }
                    }
                    break;
                case "padding":
                    if (value.endsWith("%")) {
                        try {
                            final float percent = Float.parseFloat(value.substring(0, value.length() - 1));
                            // '5%' sets a 5 percent padding on every edge. A fixed value goes to
                            // YogaEdge.ALL through setPadding.
                            params.setPaddingPercent(YogaEdge.ALL, percent);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-all解析错误：", value, e);
                        }
                    } else {
                        try {
                            final int diemenstionSize = DimensionParser.parseDimension(context, value);
                            params.setPadding(YogaEdge.ALL, diemenstionSize);
                        } catch (NumberFormatException e) {
                            StringLogUtils.logNumberFormatException("padding-all解析错误：", value, e);
                        }
                    }
                    break;
                case "border-left-width":
                    try {
                        // Border widths have no percent branch. Every value, including one ending
                        // in '%', goes straight to DimensionParser, and a NumberFormatException
                        // from it is logged and leaves that border unset. Only widths are handled;
                        // no border color or style key appears in this switch.
                        final int diemenstionSize = DimensionParser.parseDimension(context, value);
                        params.setBorder(YogaEdge.LEFT, diemenstionSize);
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("border-left-width解析错误：", value, e);
                    }
                    break;
                case "border-top-width":
                    try {
                        final int diemenstionSize = DimensionParser.parseDimension(context, value);
                        params.setBorder(YogaEdge.TOP, diemenstionSize);
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("border-top-width解析错误：", value, e);
                    }
                    break;
                case "border-right-width":
                    try {
                        final int diemenstionSize = DimensionParser.parseDimension(context, value);
                        params.setBorder(YogaEdge.RIGHT, diemenstionSize);
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("border-right-width解析错误：", value, e);
                    }
                    break;
                case "border-bottom-width":
                    try {
                        // Bottom border width, parsed and set like the other single-edge border
                        // keys.
                        final int diemenstionSize = DimensionParser.parseDimension(context, value);
                        params.setBorder(YogaEdge.BOTTOM, diemenstionSize);
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("border-bottom-width解析错误：", value, e);
                    }
                    break;
                case "border-start-width":
                    try {
                        final int diemenstionSize = DimensionParser.parseDimension(context, value);
                        params.setBorder(YogaEdge.START, diemenstionSize);
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("border-start-width解析错误：", value, e);
                    }
                    break;
                case "border-end-width":
                    try {
                        final int diemenstionSize = DimensionParser.parseDimension(context, value);
                        params.setBorder(YogaEdge.END, diemenstionSize);
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("border-end-width解析错误：", value, e);
                    }
                    break;
                case "border-horizontal-width":
                    try {
                        final int diemenstionSize = DimensionParser.parseDimension(context, value);
                        // The horizontal and vertical border keys set a pair of edges through one
                        // YogaEdge value, like their margin and padding counterparts.
                        params.setBorder(YogaEdge.HORIZONTAL, diemenstionSize);
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("border-horizontal-width解析错误：", value, e);
                    }
                    break;
                case "border-vertical-width":
                    try {
                        final int diemenstionSize = DimensionParser.parseDimension(context, value);
                        params.setBorder(YogaEdge.VERTICAL, diemenstionSize);
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("border-vertical-width解析错误：", value, e);
                    }
                    break;
                case "border-width":
                    try {
                        // Each border key is an independent setter call, so border-width and, say,
                        // border-left-width in one map both reach params, in map iteration order.
                        final int diemenstionSize = DimensionParser.parseDimension(context, value);
                        params.setBorder(YogaEdge.ALL, diemenstionSize);
                    } catch (NumberFormatException e) {
                        StringLogUtils.logNumberFormatException("border-width解析错误：", value, e);
                    }
                    break;
                default:
                    // Keys not listed above, including misspelled or differently cased ones, are
                    // dropped with no log, so a typo produces no error.
                    break;
            }
        }
    }

    /**
     * Makes the view carry ChildLayoutParams built from cssMap. A null viewTypeInfo is replaced by
     * ViewTypeInfo.DEFAULT, so callers may pass null. Existing ChildLayoutParams are reused in
     * place, keeping fields applyStyles does not write. Any other params type is replaced by a new
     * instance, and its old settings, margins included, are not carried over.
     */
    public void applyToView(@Nullable ViewTypeInfo viewTypeInfo, @NonNull View view, @NonNull
            Map<String, String> cssMap) {
        if (viewTypeInfo == null) viewTypeInfo = ViewTypeInfo.DEFAULT;
        // getLayoutParams returns null for a view that has none yet. instanceof is false for null,
        // so that case takes the new-instance branch.
        final ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        final BaseLayout.ChildLayoutParams childLayoutParams;
        if (layoutParams instanceof BaseLayout.ChildLayoutParams) {
            // reuse the existing params after resetting their stored style state
            childLayoutParams = (BaseLayout.ChildLayoutParams) layoutParams;
            // styleValues and styleIds are emptied before the new map is applied, so entries from
            // an earlier style map do not remain in them.
            childLayoutParams.styleValues.clear();
            childLayoutParams.styleIds.clear();
            // The plain width and height are reset from viewTypeInfo, the same values the other
            // branch passes to the constructor. Both branches therefore start applyStyles from the
            // same width and height, and a width or height key in cssMap can then overwrite them.
            childLayoutParams.width = viewTypeInfo.getViewType();
            childLayoutParams.height = viewTypeInfo.getParentType();
        } else {
            childLayoutParams = new BaseLayout.ChildLayoutParams(viewTypeInfo.getViewType(), viewTypeInfo.getParentType());
        }
        // Styles are applied before setLayoutParams, so the view receives params that are already
        // filled in.
        applyStyles(view.getContext(), childLayoutParams, cssMap);
        // setLayoutParams is called even when the params object was reused. The same instance is
        // passed back, and on Android this also requests a new layout pass.
        view.setLayoutParams(childLayoutParams);
    }
}
