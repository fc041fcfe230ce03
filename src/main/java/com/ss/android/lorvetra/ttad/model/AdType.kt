/*
 * Enumerates ad kinds. Each constant overrides getType with its own fixed integer code from 1 to
 * 8.
 */
package com.ss.android.lorvetra.ttad.model

/**
 * 广告类型
 */
enum class AdType {

    /**
     * Codes follow declaration order, so AD_TYPE_MASTER gives 1 and AD_TYPE_PRE_TIPS_STICKER gives
     * 8. Each code is written into its constant's getType, not taken from the ordinal.
     */
    AD_TYPE_MASTER() {
        override fun getType(): Int {
            return 1
        }
    },

    AD_TYPE_OVERLAY() {
        override fun getType(): Int {
            return 2
        }
    },

    AD_TYPE_POST_ROLL() {
        override fun getType(): Int {
            return 3
        }
    },

    AD_TYPE_TILE() {
        override fun getType(): Int {
            return 4
        }
    },

    AD_TYPE_STICKER() {
        override fun getType(): Int {
            return 5
        }
    },

    AD_TYPE_VIDEO_CARD() {

        override fun getType(): Int {
            return 6
        }
    },

    AD_TYPE_INTERACT_AD() {
        override fun getType(): Int {
            return 7
        }
    },

    AD_TYPE_PRE_TIPS_STICKER() {
        override fun getType(): Int {
            return 8
        }
    };

    /**
     * The default getType returns this field, which holds 1. Every constant above overrides
     * getType with its own code.
     */
    private val type: Int = 1

    open fun getType(): Int {
        return type
    }
}
