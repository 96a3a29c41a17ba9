/*
 * Repeatedly passes the current pending task number to the callback, sleeping delay milliseconds
 * after each call. While no task is pending, or while holding is true, it spins on Thread.yield
 * instead of blocking. Other threads steer it through pending, holding and the stop flag.
 */
package caldelix;

public class UpdateThread extends Thread {

    private final Callback logic;
    private volatile boolean stopRequested = false;
    public int delay = 1;
    public volatile int pending = 0;
    public boolean waiting = false;
    public volatile boolean holding = false;
 
    public UpdateThread(Callback logica) {
	logic = logica;
    }
    
    public void stopUpdates() {
    	stopRequested = true;
	}
    
    public void resumeUpdates() {
    	stopRequested = false;
	}
    
   public int getPending() {
        return pending;
    }
    
   public void setDelay(int demora) {
        delay = demora;
    }

   public void setPending(int tarea) {
        pending = tarea;
   }
   
   public void clearPending(int tarea) {
        // Clears the task only if it still matches, so a newer task set meanwhile is kept.
        if (tarea==pending) pending=0;
   }         

    public void run() {
           while (!stopRequested) {
        	while ((pending ==  0 && !stopRequested) || holding) {
			Thread.yield();
			}
		logic.handle(pending);			
		try {Thread.sleep(delay);}
    	catch (InterruptedException err) {}		
		}
	   }
}
