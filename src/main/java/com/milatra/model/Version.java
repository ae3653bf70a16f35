/*
 * Parsed latest-version reply: a version number as text and a description for the update prompt.
 */
package com.milatra.model;

/**
 * 最新版本，version 为版本号（如 "6"），与 versionCode 比较
 */
public class Version {

    private String version;
    private String description;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }
}
