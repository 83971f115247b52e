package com.message.status.chatting.pstr;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
