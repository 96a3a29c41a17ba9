package caldelix;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

/**
 * MIDlet entry point; builds one menu screen and one game screen up front and switches the display
 * between them.
 */
public class CaldelixMIDlet extends MIDlet {
   public  GameScreen    canvas;
   private final LocalizedStrings texts;
   public  CaldelixCanvas game = null;
   private final SoundPlayer sound;    


   public CaldelixMIDlet() {
      texts = new LocalizedStrings(System.getProperty("microedition.locale"),
                           System.getProperty("microedition.encoding"));   
      sound      = new SoundPlayer();
      canvas     = new GameScreen(this, texts);
      game       = new CaldelixCanvas(this, texts, sound);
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
   }

public void destroyApp(boolean flag) {}

public void quit() {
   destroyApp(true);
   notifyDestroyed();
   }
   
   void showCanvas(boolean gameOver, boolean nextLevel) {
      // A pending restart takes priority over the level and game-over flags; only one branch's
      // state changes apply per call.
      if   ( game.pendingRestart ) {
         canvas.hasGame          = false;
         canvas.isPaused         = false;
         canvas.showingMessage   = true;
         canvas.selected         = 1;}
      else if (nextLevel) {
         // Both counters advance together so the menu screen and the game show the same level.
         canvas.level++;         // increment level
         game._levelNum++;    // increment level
         game.startGame(game._levelNum);    
         canvas.showingStats =true; 
                              }                                               
      else if (gameOver) { 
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
      
	  
      void showGame() {	   
         Display.getDisplay(this).setCurrent(game);
         game.needsRepaint = false;
         }
	  
      /**
       * The game is rebuilt for the chosen level before being shown, and the game is marked active
       * afterwards.
       */
      void showNewGame(int level) {
         game.restartLevel(level);       
         Display.getDisplay(this).setCurrent(game);	
         canvas.hasGame = true;
           } 

      void terminate() {
          destroyApp(false);
          notifyDestroyed();
          }	  
	  
}
