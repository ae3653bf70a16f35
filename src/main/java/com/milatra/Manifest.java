/*
 * Defines the string name of a custom push-message permission under the nested permission class.
 */
package com.milatra;

public final class Manifest
{
    public static final class permission
    {
        public static final String JPUSH_MESSAGE = "com.milatra.permission.JPUSH_MESSAGE";
    }
}
