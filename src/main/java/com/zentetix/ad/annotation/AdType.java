/*
 * Integer codes for ad formats, compared against AdParam's ad type, for example when the loader
 * decides whether to cache a view.
 */
package com.zentetix.ad.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface AdType {
    int SPLASH = 1;
    int AUTO_RENDER_FEED = 3;
    int BANNER = 4;
    int REWARD = 9;
    int TEMPLATE_FEED = 10;
    int FULL_SCREEN = 11;
}
