package neuronespack;

/**
 * Liaison d'une entrée vers un neurone, portant un poids.
 */
public class Synapse {

  double poids;

  Synapse(double _poids) {
    poids = _poids;
  }

  public double getPoids() {
    return poids;
  }
}
