/*
 * Starts the colour-map program: the constructor builds the SOMColorUI frame, then launch sizes it
 * to three quarters of the screen, places it near the top-left corner and shows it.
 */
package misatro;

import java.applet.Applet;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Toolkit;

public class SOMColor extends Applet {

  SOMColorUI scUI;

  String product = "SOMColor";
  String version = "1.0";
  String date = "17 mars 2006";
  String comments =
    "Classification de couleurs par un réseau de Kohonen.";
  String auteur = "Paul Martin";
  String editeur = "Réseaux neuronaux et modèle objet. Vuibert, ISBN 2-7117-4830-8.";
  String copyright = "Copyright (c) 2006.";
  String GNU1 = "This program is free software; you can redistribute it and/or";
  String GNU2 = "modify it under the terms of the GNU General Public License";
  String GNU3 = "as published by the Free Software Foundation.";

  FlowLayout flowLayout1 = new FlowLayout();
  Button btngo = new Button();

  private boolean isStandalone = false;

  // Démarrage de l'application
  public static void main(String[] args) {
    // The constructor does all the work, so no reference is kept.
    new SOMColor();
  }

// Construction des interfaces utilisateur

  public SOMColor() {
    scUI = new SOMColorUI(this,50);
    launch();
  }

  // Obtenir l'information de l'applet
  public String getAppletInfo(){
    return "Applet Information";
  }
  // Obtenir l'information de paramètre
  public String[][] getParameterInfo(){
    // Null tells the applet host that no parameters are declared.
    return null;
  }

  public void launch() {
    Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    // For a 1920×1080 screen this gives a 1440×810 window.
    scUI.setSize((int)(0.75*screenSize.width),(int)(0.75*screenSize.height));
    scUI.setLocation(20,20);
    scUI.show();
  }

}
