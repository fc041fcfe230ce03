package detail.util;

public final class DetailTypeUtils {

    /**
     * True only for 29 or 32; every other value is unsupported.
     */
    public static boolean isSupportedType(int detailType) {
        return isCollectionType(detailType) || isStreamType(detailType);
    }

    public static boolean isStreamType(int detailType) {
        return detailType == 32;
    }

    public static boolean isCollectionType(int detailType) {
        return detailType == 29;
    }
}
