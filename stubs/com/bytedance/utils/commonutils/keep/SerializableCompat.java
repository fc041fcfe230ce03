// Stand-in for the vendor's keep annotations SDK: a Serializable kept from shrinking.
package com.bytedance.utils.commonutils.keep;

public interface SerializableCompat extends java.io.Serializable {
}
