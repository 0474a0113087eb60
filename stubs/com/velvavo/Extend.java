// Stand-in for the SDK's channel information: fixed ids of a stand-in channel.
package com.velvavo;

public class Extend {
    private static final Extend instance = new Extend();

    public static Extend getInstance() {
        return instance;
    }

    public int getChannelType() {
        return 2;
    }

    public int getParentChannelType() {
        return 1;
    }
}
