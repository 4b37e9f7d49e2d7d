// Stand-in for Flutter's FlutterApplication: Flutter's engine is on no registry here.
package io.flutter.app;

import android.app.Application;

public class FlutterApplication extends Application {
}
