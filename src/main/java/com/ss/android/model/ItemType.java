/*
 * Maps integer item-type codes to enum constants and back. Each constant keeps its code in
 * nativeInt, getValue returns it, and fromValue switches on a code to find the constant. The V_
 * fields repeat the same numbers as compile-time int constants, which can be used as switch labels
 * where the enum cannot.
 */
package com.ss.android.model;

public enum ItemType {
    IMAGE(1),
    VIDEO(2),
    ESSAY(3),
    ARTICLE(4),
    ACTIVITY(5),
    TOPIC(6),
    ANSWER(7),
    QUESTION(8),
    UGCVIDEO(9),
    COMMENT(10),
    MINIAPP(11),
    PLOG(12);

    public static final int V_ACTIVITY = 5;
    public static final int V_ANSWER = 7;
    public static final int V_ARTICLE = 4;
    public static final int V_COMMENT = 10;
    public static final int V_ESSAY = 3;
    public static final int V_IMAGE = 1;
    public static final int V_MINIAPP = 11;
    public static final int V_PLOG = 12;
    public static final int V_QUESTION = 8;
    public static final int V_TOPIC = 6;
    public static final int V_UGCVIDEO = 9;
    public static final int V_VIDEO = 2;
    /**
     * Public and final, so callers can read it directly with the same result as getValue.
     */
    public final int nativeInt;

    private ItemType(int nativeInt) {
        this.nativeInt = nativeInt;
    }

    /**
     * Only codes 1 to 12 map to a constant; any other code, for example 0 or 13, returns null, so
     * callers must check the result before using it.
     */
    public static ItemType fromValue(int value) {
        switch (value) {
            case 1:
                return IMAGE;
            case 2:
                return VIDEO;
            case 3:
                return ESSAY;
            case 4:
                return ARTICLE;
            case 5:
                return ACTIVITY;
            case 6:
                return TOPIC;
            case 7:
                return ANSWER;
            case 8:
                return QUESTION;
            case 9:
                return UGCVIDEO;
            case 10:
                return COMMENT;
            case 11:
                return MINIAPP;
            case 12:
                return PLOG;
            default:
                return null;
        }
    }

    public int getValue() {
        return this.nativeInt;
    }
}
