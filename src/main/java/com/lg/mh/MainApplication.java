/*
 * Application class whose startup only defers to Flutter's base application.
 */
package com.lg.mh;

import io.flutter.app.FlutterApplication;

public class MainApplication extends FlutterApplication {
    @Override
    public void onCreate() {
        // Skipping this call would skip the base class's startup work.
        super.onCreate();
    }
}
