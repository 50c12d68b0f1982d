// Stand-in for the Google Mobile Ads SDK's LoadAdError (play-services-ads is not served here).
// The stand-in never fails to load, so nothing makes one.
package com.google.android.gms.ads;

public class LoadAdError {
}
