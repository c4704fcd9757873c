package com.obbedor.fun.testing;

import android.app.Activity;
import android.content.Intent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens a test opened: after the test their requests end and they are destroyed, so no answer
 * of theirs lands in a later test and their fragments leave the EventBus.
 */
public final class OpenedScreens extends ExternalResource {

    private final List<ActivityController<?>> opened = new ArrayList<>();

    /** Keeps a screen the test built, to end it after the test. */
    public <A extends Activity> ActivityController<A> add(ActivityController<A> controller) {
        opened.add(controller);
        return controller;
    }

    /** Starts a screen the way the system would. */
    public <A extends Activity> ActivityController<A> launch(Class<A> cls, Intent... intent) {
        return add(Robolectric.buildActivity(cls, intent.length > 0 ? intent[0] : null).setup());
    }

    @Override
    protected void after() {
        TestServer.settle();
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) controller.pause().stop().destroy();
        }
    }
}
