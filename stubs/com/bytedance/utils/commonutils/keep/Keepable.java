// Stand-in for the vendor's keep annotations SDK: marks a class kept from shrinking.
package com.bytedance.utils.commonutils.keep;

public interface Keepable {
}
