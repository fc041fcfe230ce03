/*
 * Holds a mutable weight and speed; compareTo rejects null and ranks all others equal, and
 * toString prints both.
 */
package app.core.registry

import java.util.Objects

class NetQualityScore : Comparable<NetQualityScore> {
    var weight = 1.0
    var speed = 0.0

    override fun compareTo(other: NetQualityScore): Int {
        Objects.requireNonNull(other)
        return 0
    }

    override fun toString(): String {
        return "isNQEValuefalse; nqeValue0; speed" + speed + "; weight" + weight
    }
}
