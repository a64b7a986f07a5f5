package com.vallavia.phonelive;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {

    /**
     * Each constant is a permission string declared in the app manifest, referenced by name.
     */
    public static final class permission {
        /**
         * 极光推送用户定义的广播权限。
         */
        public final static String JPUSH_MESSAGE = "com.vallavia.phonelive.permission.JPUSH_MESSAGE";
    }
}
