/*
 * Kohonen map that learns RGB colours. The constructor builds a square grid of neurons fully
 * connected to three inputs and a palette of evenly spaced colours. Each epoque call draws one
 * palette colour without replacement and trains on it, refilling the pool once it is empty. affRes
 * maps every palette colour to its best matching unit for display, and getCouleurNeurone reads a
 * neuron's three input weights back as a colour.
 */
package misatro;

import java.awt.Color;
import java.util.Vector;

import neuronespack.Connexions;
import neuronespack.NeuroneKoho;
import neuronespack.ReseauKoho;

public class ReseauSOMColor extends ReseauKoho {

  public static int TAILLE_DEF=16;
  public static int MAX_ITER_DEF=1500;
  public static int NB_COL_DEF=6;
  public static double ETA0_DEF=0.1;
  public static double SIGMA0_DEF=0.9;

  SOMColorProcess processSOM;

  int nbCouleurs;
  Color [] paletteExemple;
  /**
   * Static, so every instance shares one pool, and each constructor refills it from its own
   * palette.
   */
  static Vector listeCol;

  public ReseauSOMColor(SOMColorProcess _processSOM, int _tailleReseau,
                        int maxIter, int nbParCanal, double _eta0, double _sigma0) {
    super();
    boolean [][] connexion;
    int i,j,k,indiceElement,nbElementsCarte;

    setDonneesCourantes(3,1);
    setResultat(1);

    processSOM=_processSOM;
    nbElementsCarte = _tailleReseau * _tailleReseau;
    setDonneesCourantes(3,nbElementsCarte);
    setResultat(nbElementsCarte);
    setEta0(_eta0);
    // The initial neighbourhood radius scales with the map side, for example 16 * 0.9 = 14.4.
    setSigma0(_tailleReseau*_sigma0);
    construitReseau(_tailleReseau,_tailleReseau);
    connexion=new boolean[3][nbElementsCarte];
    Connexions.construitConnexionsCompletes(3,nbElementsCarte,connexion);
    construitConnexionsEntrees();
    setMaxIteration(maxIter);
    setTau();
    numIteration = 0;
    // One colour per combination of channel levels, for example 6 levels per channel gives 216
    // colours.
    nbCouleurs = (int) Math.pow(nbParCanal,3);
    paletteExemple = new Color[nbCouleurs];
    for (i=0;i<nbParCanal;i++)
      for (j=0;j<nbParCanal;j++)
        for (k=0;k<nbParCanal;k++) {
          // Flattens the three levels into one index, for example with 6 levels (1,2,3) gives 36 +
          // 12 + 3 = 51.
          indiceElement = i*nbParCanal*nbParCanal+j*nbParCanal+k;
          // Each channel runs from 0 to 1 in equal steps; with 6 levels the steps are 0.2.
          paletteExemple[indiceElement] = new Color((float)i/(nbParCanal-1),
                                                    (float)j/(nbParCanal-1),
                                                    (float)k/(nbParCanal-1));
        }
    initListeCol();
  }

  void initListeCol() {
    listeCol = new Vector(nbCouleurs);
    for (int i = 0;i<nbCouleurs;i++) {
      listeCol.addElement(paletteExemple[i]);
    }
  }

  public void affRes() {
    int k;
    double [] entree = new double [3];

    processSOM.somVue.afficheFond();
    for (k = 0; k < nbCouleurs; k++) {
      // Components are scaled from 0–255 to 0–1, the same scale the weights are read back on.
      entree[0] = paletteExemple[k].getRed()/255F;
      entree[1] = paletteExemple[k].getGreen()/255F;
      entree[2] = paletteExemple[k].getBlue()/255F;
      getDonneesCourantes().setVecteurEntree(entree);
      propagation();
      // The winning neuron is found by propagation on this input, and the palette colour is drawn
      // at its grid position.
      processSOM.somVue.afficheCellule((int)getBMU().getPosX(),(int)getBMU().getPosY(), paletteExemple[k]);
    }
    processSOM.somVue.repaint();
  }

  public void epoque() {
    int index;
    Color couleur;
    double [] entree = new double [3];
    // Tirage sans remise d'une couleur de la liste
    index = (int)(Math.random()*listeCol.size());
    couleur = (Color) listeCol.elementAt(index);
    entree[0] = couleur.getRed()/255F;
    entree[1] = couleur.getGreen()/255F;
    entree[2] = couleur.getBlue()/255F;
    listeCol.removeElementAt(index);
    getDonneesCourantes().setVecteurEntree(entree);
    apprend();
    numIteration++;
    // Refilling only when empty means each palette colour is used once per nbCouleurs iterations.
    if (listeCol.size()==0) initListeCol();
  }

  public Color getCouleurNeurone(int x, int y) {
    NeuroneKoho neuroneXY;
    float r,g,b;
    neuroneXY = getNeuroneXY(x,y);
    // The weights become Color components, which AWT accepts only in the 0 to 1 range.
    r = (float) neuroneXY.getSynapseIn(0).getPoids();
    g = (float) neuroneXY.getSynapseIn(1).getPoids();
    b = (float) neuroneXY.getSynapseIn(2).getPoids();
    return new Color(r,g,b);
  }

}
