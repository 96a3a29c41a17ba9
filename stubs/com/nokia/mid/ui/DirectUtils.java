/*
 * Stand-in for the Nokia UI API's DirectUtils, which no registry serves, written for the
 * MicroEmulator host: images with an alpha channel, and DirectGraphics over a Graphics.
 */
package com.nokia.mid.ui;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.device.j2se.J2SEDisplayGraphics;
import org.microemu.device.j2se.J2SEMutableImage;

public class DirectUtils {

    /** A mutable image filled with the colour argb; 0x000000 has alpha 0, so it is transparent. */
    public static Image createImage(int width, int height, int argb) {
        return new ArgbImage(width, height, argb);
    }

    public static DirectGraphics getDirectGraphics(Graphics g) {
        return new DirectGraphics(g);
    }

    /** The host's mutable images are opaque; this one keeps what is drawn on it with its alpha. */
    private static class ArgbImage extends J2SEMutableImage {
        private final BufferedImage pixels;

        ArgbImage(int width, int height, int argb) {
            super(width, height);
            pixels = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int y = 0; y < height; y++)
                for (int x = 0; x < width; x++)
                    pixels.setRGB(x, y, argb);
        }

        public Graphics getGraphics() {
            Graphics2D g = pixels.createGraphics();
            g.setClip(0, 0, getWidth(), getHeight());
            return new J2SEDisplayGraphics(g, this);
        }

        public java.awt.Image getImage() {
            return pixels;
        }

        public void getRGB(int[] argb, int offset, int scanlength, int x, int y, int width, int height) {
            pixels.getRGB(x, y, width, height, argb, offset, scanlength);
        }
    }
}
