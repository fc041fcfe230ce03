/*
 * Declares no members of its own and exposes what it inherits by implementing UgcBaseConstants.
 */
package com.bytedance.ugc.ugcbase.constant;

import com.bytedance.ugc.ugcbase.UgcBaseConstants;

public class UgcConstants implements UgcBaseConstants {
}
