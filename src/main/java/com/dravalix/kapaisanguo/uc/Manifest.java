/*
 * Declares two permission name strings as constants, grouped under a nested permission class.
 */
package com.dravalix.kapaisanguo.uc;

public final class Manifest {
    public static final class permission {
        public static final String GetuiService="getui.permission.GetuiService";
        public static final String JPUSH_MESSAGE="com.talkingdata.push.permission.JPUSH_MESSAGE";
    }
}
