package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for uCrop (com.github.yalantis:ucrop, not served): starts {@link UCropActivity} for the
 * source image with the aspect ratio and options, for a result under {@link #REQUEST_CROP}; the
 * result carries the cropped JPEG's URI ({@link #getOutput}). Only the members the app calls.
 */
public class UCrop {

    public static final int REQUEST_CROP = 69;

    static final String EXTRA_INPUT = "standin.ucrop.Input";
    static final String EXTRA_OUTPUT = "standin.ucrop.Output";
    static final String EXTRA_ASPECT_X = "standin.ucrop.AspectX";
    static final String EXTRA_ASPECT_Y = "standin.ucrop.AspectY";

    private final Intent intent = new Intent();
    private final Bundle extras = new Bundle();

    private UCrop(Uri source, Uri destination) {
        extras.putParcelable(EXTRA_INPUT, source);
        extras.putParcelable(EXTRA_OUTPUT, destination);
    }

    public static UCrop of(Uri source, Uri destination) {
        return new UCrop(source, destination);
    }

    public UCrop withAspectRatio(float x, float y) {
        extras.putFloat(EXTRA_ASPECT_X, x);
        extras.putFloat(EXTRA_ASPECT_Y, y);
        return this;
    }

    public UCrop withOptions(Options options) {
        extras.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(Context context) {
        intent.setClass(context, UCropActivity.class);
        intent.putExtras(extras);
        return intent;
    }

    public void start(Activity activity) {
        start(activity, REQUEST_CROP);
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(getIntent(activity), requestCode);
    }

    public static Uri getOutput(Intent intent) {
        return intent.getParcelableExtra(EXTRA_OUTPUT);
    }

    /** The crop screen's settings; the stand-in screen uses the title, colours and grid. */
    public static class Options {

        static final String TOOLBAR_TITLE = "standin.ucrop.ToolbarTitle";
        static final String TOOLBAR_COLOR = "standin.ucrop.ToolbarColor";
        static final String TOOLBAR_WIDGET_COLOR = "standin.ucrop.ToolbarWidgetColor";
        static final String DIMMED_COLOR = "standin.ucrop.DimmedColor";
        static final String FRAME_COLOR = "standin.ucrop.FrameColor";
        static final String FRAME_WIDTH = "standin.ucrop.FrameWidth";
        static final String SHOW_FRAME = "standin.ucrop.ShowFrame";
        static final String GRID_COLOR = "standin.ucrop.GridColor";
        static final String GRID_WIDTH = "standin.ucrop.GridWidth";
        static final String SHOW_GRID = "standin.ucrop.ShowGrid";

        private final Bundle bundle = new Bundle();

        public Bundle getOptionBundle() {
            return bundle;
        }

        public void setAllowedGestures(int tabScale, int tabRotate, int tabAspectRatio) {
            // the stand-in screen crops without gestures
        }

        public void setToolbarTitle(String title) {
            bundle.putString(TOOLBAR_TITLE, title);
        }

        public void setCropGridStrokeWidth(int width) {
            bundle.putInt(GRID_WIDTH, width);
        }

        public void setCropFrameStrokeWidth(int width) {
            bundle.putInt(FRAME_WIDTH, width);
        }

        public void setMaxScaleMultiplier(float multiplier) {
            // no zoom in the stand-in screen
        }

        public void setHideBottomControls(boolean hide) {
            // the stand-in screen has no bottom controls
        }

        public void setShowCropGrid(boolean show) {
            bundle.putBoolean(SHOW_GRID, show);
        }

        public void setCircleDimmedLayer(boolean circle) {
            // the dimmed layer is always rectangular here
        }

        public void setShowCropFrame(boolean show) {
            bundle.putBoolean(SHOW_FRAME, show);
        }

        public void setToolbarWidgetColor(int color) {
            bundle.putInt(TOOLBAR_WIDGET_COLOR, color);
        }

        public void setDimmedLayerColor(int color) {
            bundle.putInt(DIMMED_COLOR, color);
        }

        public void setToolbarColor(int color) {
            bundle.putInt(TOOLBAR_COLOR, color);
        }

        public void setStatusBarColor(int color) {
            // the stand-in screen keeps the theme's status bar
        }

        public void setCropGridColor(int color) {
            bundle.putInt(GRID_COLOR, color);
        }

        public void setCropFrameColor(int color) {
            bundle.putInt(FRAME_COLOR, color);
        }
    }
}
