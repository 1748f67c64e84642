/*
 * Stand-in for the Crashlytics crash-reporting kit, which no registry serves: a kit that
 * Fabric.with takes and that reports nothing.
 */
package com.crashlytics.android;

/**
 * Empty here, unlike the real kit, which offers static logging calls.
 */
public class Crashlytics {
}
