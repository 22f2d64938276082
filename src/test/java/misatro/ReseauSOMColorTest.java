/*
 * Tests the colour map's learning directly, without any window. Training should bring neighbouring
 * cells closer in colour. One learning step should move the winning neuron relatively more than a
 * far corner neuron. Weights should stay in [0,1] at the parameter bounds. distance is the
 * Euclidean gap between an input and a neuron's three weights.
 */
package misatro;

import static org.junit.Assert.assertTrue;

import neuronespack.NeuroneKoho;

import org.junit.Test;

public class ReseauSOMColorTest {

  static double distance(NeuroneKoho neurone, double [] entree) {
    double somme = 0;
    for (int i=0;i<3;i++) {
      double ecart = entree[i]-neurone.getSynapseIn(i).getPoids();
      somme += ecart*ecart;
    }
    return Math.sqrt(somme);
  }

  // Ecart de couleur moyen entre cellules voisines d'une ligne
  static double ecartVoisins(ReseauSOMColor reseau, int taille) {
    double somme = 0;
    // Each cell is compared with the colour of its right-hand neighbour, so a map 16 wide gives
    // 15*16 = 240 pairs, the divisor below.
    for (int x=0;x<taille-1;x++)
      for (int y=0;y<taille;y++) {
        float [] c = reseau.getCouleurNeurone(x+1,y).getRGBColorComponents(null);
        double [] entree = {c[0],c[1],c[2]};
        somme += distance(reseau.getNeuroneXY(x,y),entree);
      }
    return somme/((taille-1)*taille);
  }

  @Test
  public void lApprentissageRapprocheLesCellulesVoisines() {
    ReseauSOMColor reseau = new ReseauSOMColor(null,16,1500,6,0.1,0.9);
    double avant = ecartVoisins(reseau,16);
    for (int i=0;i<=1500;i++) reseau.epoque();
    assertTrue(ecartVoisins(reseau,16) < avant/3);
  }

  @Test
  public void leBmuSeRapprochePlusQuUnNeuroneLointain() {
    ReseauSOMColor reseau = new ReseauSOMColor(null,16,1500,6,0.1,0.9);
    double [] entree = {1,0,0};
    reseau.getDonneesCourantes().setVecteurEntree(entree);
    reseau.propagation();
    NeuroneKoho bmu = reseau.getBMU();
    // Takes the opposite side of the map on each axis; for example, a BMU at (3,12) gives the
    // neuron at (15,0).
    NeuroneKoho loin = reseau.getNeuroneXY(bmu.getPosX() < 8 ? 15 : 0, bmu.getPosY() < 8 ? 15 : 0);
    double bmuAvant = distance(bmu,entree);
    double loinAvant = distance(loin,entree);
    reseau.apprend();
    // Dividing by the starting distance compares relative progress, so a neuron that started
    // closer is not favoured.
    assertTrue(distance(bmu,entree)/bmuAvant < distance(loin,entree)/loinAvant);
  }

  // Taille 1 et sigma0 0.5 : sigma0 * taille est sous 1 ; eta0 à 1, sa borne
  @Test
  public void lesPoidsRestentDansZeroUnAuxBornesAcceptees() {
    ReseauSOMColor reseau = new ReseauSOMColor(null,1,200,2,1,0.5);
    for (int i=0;i<=200;i++) {
      reseau.epoque();
      for (int c=0;c<3;c++) {
        double poids = reseau.getNeuroneXY(0,0).getSynapseIn(c).getPoids();
        assertTrue(poids >= 0 && poids <= 1);
      }
    }
  }
}
