package neuronespack;

/**
 * Neurone d'une carte de Kohonen : sa position sur la grille et ses synapses d'entrée.
 */
public class NeuroneKoho {

  double posX;
  double posY;
  Synapse [] synapsesIn;

  NeuroneKoho(int _posX, int _posY) {
    posX = _posX;
    posY = _posY;
  }

  public double getPosX() {
    return posX;
  }

  public double getPosY() {
    return posY;
  }

  public Synapse getSynapseIn(int i) {
    return synapsesIn[i];
  }
}
