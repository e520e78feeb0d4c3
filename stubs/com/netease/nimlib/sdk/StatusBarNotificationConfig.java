// Stand-in for the NIM SDK's StatusBarNotificationConfig: the notification fields the settings
// screen reads and writes.
package com.netease.nimlib.sdk;

public class StatusBarNotificationConfig {

    public boolean ring = true;

    public boolean vibrate = true;

    public boolean hideContent = false;
}
