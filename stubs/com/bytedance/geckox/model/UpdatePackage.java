// Stand-in for the vendor's resource package SDK (gecko): one channel's update, full or as a patch.
package com.bytedance.geckox.model;

import java.util.List;

public class UpdatePackage {
    private String channel;
    /** 0 for a zip archive, 1 for a single file. */
    private int packageType;
    private Package patch;

    public String getChannel() {
        return channel;
    }

    public int getPackageType() {
        return packageType;
    }

    public Package getPatch() {
        return patch;
    }

    /** Where one package file can be fetched from, first URL first. */
    public static class Package {
        private List<String> urlList;

        public List<String> getUrlList() {
            return urlList;
        }
    }
}
