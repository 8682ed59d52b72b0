/*
 * Stand-in for the Mi ad SDK's feed ad (not the real SDK): the app only holds it.
 */
package com.xiaomi.ad.mediation.feedad;

public class MMFeedAd {
}
