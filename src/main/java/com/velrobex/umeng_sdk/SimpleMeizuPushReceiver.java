/*
 * Meizu push receiver that keeps its parent's behavior unchanged.
 */
package com.velrobex.umeng_sdk;

import org.android.agoo.mezu.MeizuPushReceiver;

public class SimpleMeizuPushReceiver extends MeizuPushReceiver {
}
