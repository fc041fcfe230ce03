/*
 * Plain holder for retry settings: the dynamic-strategy switch, connect and read timeout lists,
 * and three verification switches. Its fields are public and mutable. The lists stay null unless
 * the converter or default provider fills them, and toString prints useDynamicStrategy under the
 * label "open".
 */
package app.retry;

import java.util.ArrayList;

public class RetrySettingModel {
    public boolean useDynamicStrategy;
    public ArrayList<Integer> connectTimeOuts;
    public ArrayList<Integer> readTimeOuts;
    public boolean enableMd5Verify;

    public boolean enableXLengthVerify;
    public boolean enableContentTypeVerify;
    @Override
    public String toString() {
        return new StringBuilder("RetrySettingModel{")
                .append("open=").append(useDynamicStrategy)
                .append(", connectTimeOuts=").append(connectTimeOuts)
                .append(", readTimeOuts=").append(readTimeOuts)
                .append(", enableMd5Verify=").append(enableMd5Verify)
                .append(", enableXLengthVerify=").append(enableXLengthVerify)
                .append(", enableContentTypeVerify=").append(enableContentTypeVerify)
                .append('}').toString();
    }
}
