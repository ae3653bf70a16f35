package com.milatra;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import appserver.AppServer;
import storage.StorageServer;

/**
 * Starts the server stand-ins of stubs/servers once per test JVM, before any test, on free loopback
 * ports, and points the app's settings at them (surefire registers this listener).
 */
public class StandIns extends RunListener {

    @Override
    public void testRunStarted(Description description) throws Exception {
        start();
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("milatra.base.url") != null) {
            return;
        }
        int appPort = AppServer.start(0, Paths.get("stubs/data/server.json"));
        Path storage = Files.createDirectories(Paths.get("target/storage"));
        int storagePort = StorageServer.start(0, storage);
        System.setProperty("milatra.base.url", "http://127.0.0.1:" + appPort);
        System.setProperty("milatra.update.url", "http://127.0.0.1:" + appPort + "/apk/");
        System.setProperty("milatra.oss.endpoint", "http://127.0.0.1:" + storagePort);
    }
}
