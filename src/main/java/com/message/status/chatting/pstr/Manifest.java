package com.message.status.chatting.pstr;

public final class Manifest {
    /**
     * The name is the app package name plus .permission.C2D_MESSAGE.
     */
    public static final class permission {
        /**
         * Permission required to receive GCM messages
         */
        public static final String C2D_MESSAGE="com.message.status.chatting.pstr.permission.C2D_MESSAGE";
    }
}
