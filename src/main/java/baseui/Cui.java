/*
 * Base AWT frame that shares a Cprocess with its subclass; resizing rebuilds the process view and
 * restarts it if running, and closing stops it, then destroys its view and the frame.
 */
package baseui;

import java.awt.Frame;
import java.awt.event.WindowEvent;

public abstract class Cui extends Frame {

  public Cprocess process;

  public Cui() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.addWindowListener(new Cui_this_windowAdapter(this));
  }
  public abstract void setInterface(boolean etat);

  /**
   * The process field must be assigned before any resize. A running process is stopped under its
   * own monitor, its view rebuilt, then restarted through lancement; an idle one only gets its
   * view rebuilt.
   */
  public void redimUi() {
    if (process.isRunning) {
      synchronized(process) {
        process.stop();
      }
      process.initVue();
      process.lancement();
    }
    else {process.initVue();}
  }

  public abstract void affGeneration();

  void this_windowClosing(WindowEvent e) {
    synchronized (process) {
      process.stop();
    }
    process.vue.destroy();
    dispose();
  }
}
