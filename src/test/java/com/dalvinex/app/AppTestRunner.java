package com.dalvinex.app;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import server.ApiServer;

/**
 * Runs the tests in Robolectric with the server stand-in started once, in-process on a free port,
 * and api.host pointing at it before any of the app's classes load. The server and this runner
 * stay outside the sandbox, so the tests see the same server as the app.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static ApiServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        if (server == null) {
            server = ApiServer.start(0);
            System.setProperty("api.host", "http://127.0.0.1:" + server.port());
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(AppTestRunner.class).doNotAcquirePackage("server.").build();
    }
}
