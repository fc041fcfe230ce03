package app.region;

/**
 * 地区枚举
 */

public enum Region2 {
    /**
     * Regions: mainland China, the United States and Singapore.
     */
    CN,// 国内
    US,// 美国
    SG,// 新加坡
}
