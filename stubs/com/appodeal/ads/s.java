// Stand-in for the ad SDK's shared network wrapper (outside code).
package com.appodeal.ads;

public class s {
    public final String key;
    public final String[] params;
    public final v adapter;

    public s(String key, String[] params, v adapter) {
        this.key = key;
        this.params = params;
        this.adapter = adapter;
    }
}
