/*
 * Repaints a canvas in an endless loop while idle is false: it asks for a repaint, runs a garbage
 * collection, then sleeps delay milliseconds.
 */
package caldelix;

import com.nokia.mid.ui.FullCanvas;


public class RepaintThread implements Runnable {
  FullCanvas canvas;
  /**
   * Read again on every pass of the loop, so a new value sets the pace from the next sleep on.
   */
  public int delay = 50;
  public boolean paused = false; 
  private boolean idle = false;

  public RepaintThread(FullCanvas canvas, int delay) {
   this.canvas = canvas;
   this.delay = delay;
  }
  
  public void run()
  {
   while (true){
    if (!idle)
    {
    canvas.repaint();
    System.gc();
    try { 
     Thread.sleep(delay);
    }
    catch (InterruptedException e)
    {}
    }
    else
      Thread.yield();
   }

 }
}
