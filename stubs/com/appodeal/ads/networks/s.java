// Stand-in for the ad SDK's ad response (outside code), as networks.t reads it from JSON.
package com.appodeal.ads.networks;

public class s {
    public String a;
    public String b;
    public String c;
    public String d;
    public int e;
    public int f;
}
