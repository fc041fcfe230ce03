/*
 * Another empty class implementing the method-less BlurUtils.BlurTask.Callback interface.
 */
package com.bytedance.ugc.utility.image;

public class BlurUtils$Builder$3 implements BlurUtils.BlurTask.Callback {
}
