// Stand-in for the ad service's Ad: the ad service is not rebuilt here (see StartAppAd).
package com.startapp.android.publish.adsCommon;

public class Ad {
}
