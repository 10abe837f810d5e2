// Stand-in for the crash-reporting kit that Fabric.with is given.
package com.crashlytics.android;

/**
 * An empty class here, unlike the real Crashlytics, which is a Fabric kit.
 */
public class Crashlytics {
}
