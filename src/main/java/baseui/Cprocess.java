package baseui;

/**
 * Processus qui enchaîne les générations dans un thread à part, avec une pause de tempoProcess
 * ms entre deux. Chaque génération tourne sous le verrou de l'objet : une fois stop() passé sous
 * ce verrou, plus aucune ne démarre.
 */
public abstract class Cprocess implements Runnable {

  Cui ui;
  public Cvue vue;
  public volatile boolean isRunning;
  public int generation;
  public int tempoProcess;

  // Thread de la boucle en cours ; un thread qui n'est plus celui-ci s'arrête
  private Thread threadProcess;

  public Cprocess(Cui _ui) {
    ui = _ui;
  }

  public synchronized void lancement() {
    isRunning = true;
    threadProcess = new Thread(this);
    threadProcess.start();
  }

  // N'attend pas la fin de la boucle : elle peut appeler stop() elle-même, depuis geneSuiv()
  public synchronized void stop() {
    isRunning = false;
    threadProcess = null;
  }

  public void run() {
    while (true) {
      synchronized (this) {
        if (threadProcess != Thread.currentThread()) return;
        geneSuiv();
      }
      try {
        Thread.sleep(tempoProcess);
      }
      catch (InterruptedException e) {
        return;
      }
    }
  }

  public abstract void geneSuiv();

  public abstract void initVue();
}
