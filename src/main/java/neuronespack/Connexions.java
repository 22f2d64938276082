package neuronespack;

/**
 * Construction de matrices de connexion entre entrées et sorties.
 */
public class Connexions {

  // Chaque entrée est reliée à chaque sortie
  public static void construitConnexionsCompletes(int nbEntrees, int nbSorties, boolean [][] connexion) {
    for (int i=0;i<nbEntrees;i++)
      for (int j=0;j<nbSorties;j++)
        connexion[i][j] = true;
  }
}
