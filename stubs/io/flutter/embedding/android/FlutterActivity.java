// Stand-in for Flutter's FlutterActivity, the app's launcher: Flutter's engine is on no registry here.
package io.flutter.embedding.android;

import android.app.Activity;

public class FlutterActivity extends Activity {
}
