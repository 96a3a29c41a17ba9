package caldelix;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds each tile as a 4444 ARGB pixel array so frames can be drawn without keeping per-tile
 * images.
 */
public class SpriteSheet {
   private Image            tileImage;
   private int              frameCount;
   private int              tileWidth;
   private int              tileHeight;
   private int              firstIndex = 0;
   private int              step       = 1;
   private int              currentIndex = firstIndex;
   private String           name;
   private short[][]        frames;

 /*
    tileWidth           - width of tile
    tileHeight          - height of tile
    buf                 - optional array of tile indexes into a sheet six tiles wide
    */
   public SpriteSheet(Image spriteImage,  int frameCount,  
	                                     int srcX,
	                                     int srcY,
                                         int width,
                                         int tileWidth,
                                         int tileHeight,
                                         String name,
                                         byte[] buf)    { 

     int x = 0;
     int y = 0;
     this.name = name;
     this.tileWidth = tileWidth;
     this.tileHeight = tileHeight;

     if (buf == null) {	 
       // Create a frames of images by painting the spriteImage
		    this.frameCount = frameCount;
		    // Each frame holds tileWidth*tileHeight shorts, one per pixel.
		    this.frames = new short[frameCount][tileWidth * tileHeight];
	    for( int i = 0; i < this.frameCount; i++) {
		    tileImage = DirectUtils.createImage(this.tileWidth, this.tileHeight, 0x000000);
		    Graphics g = tileImage.getGraphics();
		    // draw the tile to the image at 0,0 (upper left corner)
		    g.drawImage(spriteImage, -srcX-x*this.tileWidth, -srcY- y*this.tileHeight, 
		        Graphics.TOP | Graphics.LEFT);


		    // get a handle on the DirectGraphics object
           DirectUtils.getDirectGraphics( g ).getPixels( frames[i], 0, tileWidth, 0, 0, tileWidth, this.tileHeight, DirectGraphics.TYPE_USHORT_4444_ARGB ); 

           // width is the count of tiles per row: with width 3, frames walk (0,0), (1,0), (2,0),
           // then wrap to (0,1).
           if( x+1 < width  ) x++;
           else               { x = 0; y++; }
			}
		}
	 else {
				     // Each entry of buf picks one tile from a sheet six tiles wide

 		    this.frameCount = buf.length;
		    this.frames = new short[this.frameCount][tileWidth * tileHeight];
	        for( int i = 0; i < this.frameCount; i++) {
		          tileImage = DirectUtils.createImage(this.tileWidth, this.tileHeight, 0x000000);
		          Graphics g = tileImage.getGraphics();
		          // draw the tile to the image at 0,0 (upper left corner)
		          g.drawImage(spriteImage, -this.tileWidth*(buf[i] % 6)  , -this.tileHeight*(buf[i] / 6), 
		              Graphics.TOP | Graphics.LEFT);

		           // get a handle on the DirectGraphics object
                   DirectUtils.getDirectGraphics( g ).getPixels( frames[i], 0, tileWidth, 0, 0, tileWidth, this.tileHeight, DirectGraphics.TYPE_USHORT_4444_ARGB ); 
			}	 	
				                   
	  }
   }
   
   /**
    * Draws the Tile at the x and y coordinates passed 
    */
   public void drawFrame(Graphics g, int tile, int x, int y,
         int transform) {

            // tile must be below frameCount, or the array index throws.
            DirectUtils.getDirectGraphics( g ).drawPixels( frames[tile], true, 0, tileWidth, x, y, tileWidth, tileHeight, transform, DirectGraphics.TYPE_USHORT_4444_ARGB );


   }

}
