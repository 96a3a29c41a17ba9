/*
 * Stand-in for the Nokia UI API's DeviceControl, which no registry serves: the phone's vibrator.
 * It vibrates nothing; each call writes one line to standard output.
 */
package com.nokia.mid.ui;

public class DeviceControl {

    /**
     * No range check on frequency or duration, unlike Nokia's, which throws.
     */
    public static void startVibra(int frequency, long duration) {
        System.out.println("DeviceControl.startVibra(" + frequency + ", " + duration + ")");
    }
}
