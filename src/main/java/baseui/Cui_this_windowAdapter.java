/*
 * Relays the frame's window-closing event to Cui.this_windowClosing, reachable because both share
 * a package.
 */
package baseui;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class Cui_this_windowAdapter extends WindowAdapter {
  Cui adaptee;
  Cui_this_windowAdapter(Cui adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
