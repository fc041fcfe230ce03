/*
 * Groups integer follow-button style codes into lists that callers test with contains. The blue
 * and gray lists choose a progress drawable, and the red-packet and topic lists mark special
 * styles.
 */
package com.bytedance.ugc.ugcapi.view.follow.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class FollowBtnConstants {
    /**
     * 按钮的一些样式
     *
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowButtonStyle {
    }

    /**
     * 按钮的模板类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface FollowButtonTemplate {
    }

    /**
     * Some codes are in two lists: 101 is also a red-packet type and 103 is also a topic type.
     */
    public static final List<Integer> blueButtonTypes = Arrays.asList(
            1, 2,
            101, 2000,
            103,
            104,
            105,
            106,
            108);

    public static final List<Integer> grayButtonTypes = Arrays.asList(
            0, 3, 1000,
            100,
            102,
            109,
            111,
            1002);

    public static final List<Integer> redPacketTypes = Arrays.asList(101, 100);

    public static final List<Integer> topicFollowTypes = Arrays.asList(103, 102);
}
