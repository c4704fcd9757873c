/*
 * Stand-in for the short-video SDK's resource class (com.yilan.sdk.ylad.R): the ids the app names
 * through it are the app's own (the feed row title of the stand-in's layout yl_feed_item).
 */
package com.yilan.sdk.ylad;

public final class R {
    private R() {
    }

    public static final class id {
        public static final int tv_title = com.obbedor.fun.R.id.tv_title;

        private id() {
        }
    }
}
