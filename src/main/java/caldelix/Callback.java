/*
 * Declares a single-method interface that receives an integer key code.
 */
package caldelix;

interface Callback {
  public void handle(int key);
 }
