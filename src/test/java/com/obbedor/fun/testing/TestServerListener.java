package com.obbedor.fun.testing;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Surefire listener (pom.xml): starts the backend stand-in before the first test, so the hosts
 * setting points at it before any class reads it. A yb.server given on the command line (a
 * standalone server) is used instead.
 */
public class TestServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        TestServer.url();
    }
}
