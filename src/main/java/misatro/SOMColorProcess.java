/*
 * Steps the colour map for the UI: initReseau builds the network from the UI's settings, and each
 * geneSuiv call runs one training epoch, redraws the map and updates the generation display until
 * the limit is passed.
 */
package misatro;

import baseui.Cprocess;

import java.awt.Color;

public class SOMColorProcess extends Cprocess {

  SOMColorUI appUI;
  SOMColorVue somVue;
  ReseauSOMColor leReseau;
  int tailleCarte;

  public SOMColorProcess( SOMColorUI mainUi) {
    super(mainUi);
    appUI=mainUi;
    somVue = new SOMColorVue(this,Color.white,Color.black);
    // Sharing the view through the inherited field lets Cui destroy it on close.
    vue = somVue;
    tempoProcess = 1;
  }

  public void initReseau() {
    tailleCarte = appUI.tailleReseau;
    generation=0;
    leReseau=new ReseauSOMColor(this,appUI.tailleReseau,appUI.maxIterations,
                                appUI.nbCouleurs,appUI.eta0,appUI.sigma0);
  }

  public void reInit()  {
    initReseau();
    initVue();
  }

  public void geneSuiv() {
    // The strict comparison allows generations 0 to the maximum, for example 1501 epochs for a
    // maximum of 1500.
    if (generation > leReseau.getMaxIteration()) {
      appUI.stopGo();
    }
    else {
      leReseau.epoque();
      somVue.afficheCarte();
      somVue.repaint();
      appUI.affGeneration();
      generation++;
    }
  }

  public void initVue() {
    somVue.setNewSize();
    somVue.afficheCarte();
  }

}
