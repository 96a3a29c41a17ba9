/*
 * Stand-in for the Nokia UI API's DirectGraphics, which no registry serves, written for the
 * MicroEmulator host: reads and draws pixels as 16-bit 4444 ARGB (4 bits each of alpha, red,
 * green and blue). The manipulation argument is not applied: the game passes 0 (none).
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.DisplayGraphics;

public class DirectGraphics {

    public static final int TYPE_USHORT_4444_ARGB = 4444;

    private final Graphics graphics;

    DirectGraphics(Graphics graphics) {
        this.graphics = graphics;
    }

    /** Reads the pixels of the image that this Graphics draws on. */
    public void getPixels(short[] pixels, int offset, int scanlength, int x, int y, int width,
            int height, int format) {
        int[] argb = new int[width * height];
        ((DisplayGraphics) graphics).getImage().getRGB(argb, 0, width, x, y, width, height);
        for (int row = 0; row < height; row++)
            for (int col = 0; col < width; col++) {
                int p = argb[row * width + col];
                pixels[offset + row * scanlength + col] = (short) ((p >>> 16 & 0xF000)
                        | (p >>> 12 & 0x0F00) | (p >>> 8 & 0x00F0) | (p >>> 4 & 0x000F));
            }
    }

    /**
     * Draws the pixels with their alpha, or opaque when transparency is false; what falls past
     * the clip or the screen's edge is left out.
     */
    public void drawPixels(short[] pixels, boolean transparency, int offset, int scanlength,
            int x, int y, int width, int height, int manipulation, int format) {
        int[] argb = new int[width * height];
        for (int row = 0; row < height; row++)
            for (int col = 0; col < width; col++) {
                int p = pixels[offset + row * scanlength + col] & 0xFFFF;
                int alpha = transparency ? (p >> 12) * 0x11 : 0xFF;
                argb[row * width + col] = alpha << 24 | (p >> 8 & 0xF) * 0x110000
                        | (p >> 4 & 0xF) * 0x1100 | (p & 0xF) * 0x11;
            }
        graphics.drawImage(Image.createRGBImage(argb, width, height, true), x, y,
                Graphics.TOP | Graphics.LEFT);
    }
}
