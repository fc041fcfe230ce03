package com.bytedance.ugc.ugcbase;

/**
 * Shared UGC constants; UgcConstants exposes them.
 */
public interface UgcBaseConstants {
}
