package com.jallerex.jinlipin;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The program's start here: runs the app under Robolectric (its host) from App and the
 * launcher, against the API stand-in, as a new user would. `mvn -B test-compile exec:java`
 */
public class Start {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result result = JUnitCore.runClasses(StartTour.class);
        for (Failure f : result.getFailures()) {
            System.out.println(f.getTrace());
        }
        System.out.println(result.wasSuccessful() ? "The tour ran to the end; screenshots in target/screens/" : "The tour stopped early");
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
