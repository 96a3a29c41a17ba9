/*
 * Stand-in for the Nokia UI API's Sound, which no registry serves: the phone's speaker.
 * It plays nothing; each call writes one line to standard output.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;

    public Sound(byte[] data, int type) {
        System.out.println("Sound(" + data.length + " bytes, format " + type + ")");
    }

    public void setGain(int gain) {
        System.out.println("Sound.setGain(" + gain + ")");
    }

    public void init(byte[] data, int type) {
        System.out.println("Sound.init(" + data.length + " bytes, format " + type + ")");
    }

    public void play(int loop) {
        System.out.println("Sound.play(" + loop + ")");
    }

    public void release() {
        System.out.println("Sound.release()");
    }
}
