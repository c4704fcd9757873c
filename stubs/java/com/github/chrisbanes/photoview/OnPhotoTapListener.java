// Stand-in for PhotoView's tap callback (PhotoView is not served by any registry).
package com.github.chrisbanes.photoview;

import android.widget.ImageView;

public interface OnPhotoTapListener {
    /** x and y are the tap's place on the shown picture, as fractions of its width and height. */
    void onPhotoTap(ImageView view, float x, float y);
}
