/*
 * Immutable record of ten float device scores with value equality, so two factors with the same
 * scores compare and hash alike. Scores are set directly, or through a constructor whose bit mask
 * forces chosen scores to zero before it delegates to the plain one. The no-argument form zeroes
 * all ten. toString lists every score by name in declaration order.
 */
package app.cynelix.strategy;

import com.bytedance.cynelix.annotation.CynelixFactor;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@CynelixFactor
public final class DeviceFactor {
	public final float overAllScore;
	public final float cpuScore;
	public final float h264DecodeScore;
	public final float h264EncodeScore;
	public final float h265DecodeScore;
	public final float decodeImageScore;
	public final float faceBeautyScore;
	public final float gpuScore;
	public final float memoryScore;
	public final float videoScore;

	/**
	 * Stores each argument unchanged; the masked and no-argument constructors both end here.
	 */
	public DeviceFactor(float overAllScore, float cpuScore, float h264DecodeScore, float h264EncodeScore, float h265DecodeScore, float decodeImageScore, float faceBeautyScore, float gpuScore, float memoryScore, float videoScore) {
		this.overAllScore = overAllScore;
		this.cpuScore = cpuScore;
		this.h264DecodeScore = h264DecodeScore;
		this.h264EncodeScore = h264EncodeScore;
		this.h265DecodeScore = h265DecodeScore;
		this.decodeImageScore = decodeImageScore;
		this.faceBeautyScore = faceBeautyScore;
		this.gpuScore = gpuScore;
		this.memoryScore = memoryScore;
		this.videoScore = videoScore;
	}

	// each set bit of mask replaces the matching score with 0
	public DeviceFactor(float overAllScore, float cpuScore, float h264DecodeScore, float h264EncodeScore, float h265DecodeScore, float decodeImageScore, float faceBeautyScore, float gpuScore, float memoryScore, float videoScore, int mask) {
		// Bits follow parameter order, from 1 for overAllScore up to 512 for videoScore; e.g. mask
		// 6 (bits 2 and 4) zeroes cpuScore and h264DecodeScore and keeps the other eight, while
		// bits above 512 have no effect.
		this((mask & 1) != 0 ? 0.0F : overAllScore,
				(mask & 2) != 0 ? 0.0F : cpuScore,
				(mask & 4) != 0 ? 0.0F : h264DecodeScore,
				(mask & 8) != 0 ? 0.0F : h264EncodeScore,
				(mask & 16) != 0 ? 0.0F : h265DecodeScore,
				(mask & 32) != 0 ? 0.0F : decodeImageScore,
				(mask & 64) != 0 ? 0.0F : faceBeautyScore,
				(mask & 128) != 0 ? 0.0F : gpuScore,
				(mask & 256) != 0 ? 0.0F : memoryScore,
				(mask & 512) != 0 ? 0.0F : videoScore);
	}

	public DeviceFactor() {
		// 1023 is 1+2+4+...+512, so every score is forced to 0.0 and the zero arguments passed
		// here do not matter.
		this(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1023);
	}

	@Override
	@NotNull
	public String toString() {
		return "DeviceFactor(overAllScore=" + this.overAllScore + ", cpuScore=" + this.cpuScore + ", h264DecodeScore=" + this.h264DecodeScore + ", h264EncodeScore=" + this.h264EncodeScore + ", h265DecodeScore=" + this.h265DecodeScore + ", decodeImageScore=" + this.decodeImageScore + ", faceBeautyScore=" + this.faceBeautyScore + ", gpuScore=" + this.gpuScore + ", memoryScore=" + this.memoryScore + ", videoScore=" + this.videoScore + ")";
	}

	@Override
	public int hashCode() {
		// Folds the ten scores in field order with multiplier 31, starting from overAllScore's
		// hash; Float.hashCode uses the float's bit pattern, which matches the Float.compare test
		// in equals, so equal factors share a hash.
		int result = Float.valueOf(this.overAllScore).hashCode();
		result = result * 31 + Float.valueOf(this.cpuScore).hashCode();
		result = result * 31 + Float.valueOf(this.h264DecodeScore).hashCode();
		result = result * 31 + Float.valueOf(this.h264EncodeScore).hashCode();
		result = result * 31 + Float.valueOf(this.h265DecodeScore).hashCode();
		result = result * 31 + Float.valueOf(this.decodeImageScore).hashCode();
		result = result * 31 + Float.valueOf(this.faceBeautyScore).hashCode();
		result = result * 31 + Float.valueOf(this.gpuScore).hashCode();
		result = result * 31 + Float.valueOf(this.memoryScore).hashCode();
		result = result * 31 + Float.valueOf(this.videoScore).hashCode();
		return result;
	}

	@Override
	public boolean equals(@Nullable Object other) {
		if (this != other) {
			if (other instanceof DeviceFactor) {
				DeviceFactor factor = (DeviceFactor)other;
				// Float.compare rather than == makes NaN equal to NaN and 0.0 differ from -0.0,
				// both in line with hashCode.
				if (Float.compare(this.overAllScore, factor.overAllScore) == 0 && Float.compare(this.cpuScore, factor.cpuScore) == 0 && Float.compare(this.h264DecodeScore, factor.h264DecodeScore) == 0 && Float.compare(this.h264EncodeScore, factor.h264EncodeScore) == 0 && Float.compare(this.h265DecodeScore, factor.h265DecodeScore) == 0 && Float.compare(this.decodeImageScore, factor.decodeImageScore) == 0 && Float.compare(this.faceBeautyScore, factor.faceBeautyScore) == 0 && Float.compare(this.gpuScore, factor.gpuScore) == 0 && Float.compare(this.memoryScore, factor.memoryScore) == 0 && Float.compare(this.videoScore, factor.videoScore) == 0) {
					return true;
				}
			}

			return false;
		} else {
			return true;
		}
	}
}
