package com.caldalia.azanquranandqiblafind;

import android.app.Activity;
import android.content.Intent;

import in.google.android.ads.nativetemplates.TemplateView;

/**
 * Plain stand-in for the ad network helper: no ad network is linked. Screens open directly and
 * native ad slots stay empty; the ad unit ids from remote config are only kept.
 */
public class AdHelper {
    public static String bannerId, bannerId2, nativeId, nativeId2, interstitialId, interstitialId2, appOpenId;

    public static void startActivityWithAd(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
    }

    public static void loadNativeAd(Activity activity, TemplateView template) {
    }

    public static void loadNativeAdAlternate(Activity activity, TemplateView template) {
    }

    public static void showNativeAd(Activity activity, TemplateView template) {
    }
}
