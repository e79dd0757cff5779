/*
 * Lets arrow keys drive the numeric spinner: each constructor registers the instance as a key
 * listener on the inherited textField, and keyPressed hands Up to goUp and Down to goDown.
 */
package com.quavovel.commongui;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class KeyControledNumSpinner extends NumSpinner implements KeyListener {

  public KeyControledNumSpinner() {
    super();
    // Both constructors register this listener on textField.
    textField.addKeyListener(this);
  }
  
  public KeyControledNumSpinner(int digit, int value, int min, int max) {
    super(digit,value,min,max);
    textField.addKeyListener(this);
  }
  
  /**
   * Any other key code falls through both tests and is ignored.
   */
  public void keyPressed(KeyEvent ev) {
    int key = ev.getKeyCode();
    if (key == KeyEvent.VK_UP) {
      goUp();
    }
    else
    if (key == KeyEvent.VK_DOWN) {
      goDown();
    }
  }
  
  /**
   * Empty because the stepping happens on key press only.
   */
  public void keyReleased(KeyEvent ev) {
  }
  
  public void keyTyped(KeyEvent e) {
  }

}
