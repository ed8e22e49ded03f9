/*
 * Read-only record of a version code, download url and description, each a String with a
 * package-private getter and no setter.
 */
package com.belletro.fangdai.util.update;

class VersionInfo {
    private String versionCode;
    private String downloadUrl;
    private String description;

    String getVersionCode() {
        return versionCode;
    }

    String getDownloadUrl() {
        return downloadUrl;
    }

    String getDescription() {
        return description;
    }
}
