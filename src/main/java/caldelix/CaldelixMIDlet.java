package caldelix;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point; builds one game screen and one menu screen up front and switches the display
 * between them.
 */
public class CaldelixMIDlet extends MIDlet {
   public  GameScreen    canvas;
   private final LocalizedStrings texts;
   public  CaldelixCanvas menu = null;
   private final SoundPlayer store;    


   public CaldelixMIDlet() {
      texts = new LocalizedStrings(System.getProperty("microedition.locale"),
                           System.getProperty("microedition.encoding"));   
      store      = new SoundPlayer();
      canvas     = new GameScreen(this, texts);
      menu       = new CaldelixCanvas(this, texts, store);
      }
    
public void startApp() {
   // A non-null current screen means the app is resuming from pause, so that screen is restored
   // and the hide timer is not restarted.
   Displayable s = Display.getDisplay(this).getCurrent();
   if (s == null) {
      Display.getDisplay(this).setCurrent(canvas);
      canvas.startHideTimer();
      }
   else
      Display.getDisplay(this).setCurrent(s);
   }

public void pauseApp() {
   if (menu !=null) {}
   }

public void destroyApp(boolean flag) {}

public void quit() {
   destroyApp(true);
   notifyDestroyed();
   }
   
   void showCanvas(boolean nuevoJuego, boolean nextLevel) {
      // A pending restart takes priority over the level and new-game flags; only one branch's
      // state changes apply per call.
      if   ( menu.pendingRestart == true) {
         canvas.hasGame          = false;
         canvas.isPaused         = false;
         canvas.showingMessage   = true;
         canvas.selected         = 1;}
      else if (nextLevel) {
         // Both counters advance together so the game screen and the menu show the same level.
         canvas.level++;         // increment level
         menu._levelNum++;    // increment level
         menu.startGame(menu._levelNum);    
         canvas.showingStats =true; 
                              }                                               
      else if (nuevoJuego) { 
         canvas.hasGame = false;
         canvas.isPaused    = false;
         canvas.needsRedraw = true;
         canvas.awaitingName = true;
         canvas.selected = 1;
         }
      else {
         canvas.needsRedraw = true;
         canvas.selected = 0;
         canvas.hasGame  = true;
         canvas.isPaused    = false;
         }

      // The screen is made current before repaint so the state set above is drawn on the visible
      // canvas.
      Display.getDisplay(this).setCurrent(canvas);
      canvas.repaint();
      }
      
	  
      void showMenu() {	   
         Display.getDisplay(this).setCurrent(menu);
         menu.needsRepaint = false;
         }
	  
      /**
       * The menu is rebuilt for the chosen level before being shown, and the game is marked active
       * afterwards.
       */
      void showMenuResult(int selected) {
         menu.restartLevel(selected);       
         Display.getDisplay(this).setCurrent(menu);	
         canvas.hasGame = true;
           } 

      void terminate() {
          destroyApp(false);
          notifyDestroyed();
          }	  
	  
}
