package neuronespack;

/**
 * Données présentées au réseau : le vecteur d'entrée courant.
 */
public class DonneesCourantes {

  double [] vecteurEntree;

  DonneesCourantes(int _nbEntrees) {
    vecteurEntree = new double[_nbEntrees];
  }

  public void setVecteurEntree(double [] _entree) {
    System.arraycopy(_entree,0,vecteurEntree,0,vecteurEntree.length);
  }
}
