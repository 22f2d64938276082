package neuronespack;

/**
 * Carte auto-organisatrice de Kohonen : une grille de neurones reliés à toutes les entrées.
 * Le neurone gagnant (BMU) est le plus proche de l'entrée ; lui et ses voisins sur la grille
 * s'en rapprochent, de moins en moins au fil des itérations.
 */
public class ReseauKoho {

  protected int numIteration;
  int maxIteration;
  double eta0;
  double sigma0;
  double tau;

  DonneesCourantes donneesCourantes;
  // Sortie de chaque neurone : sa distance à l'entrée
  double [] resultat;
  NeuroneKoho [][] neurones;
  NeuroneKoho bmu;

  public ReseauKoho() {
  }

  // Une carte de Kohonen n'a pas de sortie désirée : seule l'entrée est gardée
  public void setDonneesCourantes(int nbEntrees, int nbSorties) {
    donneesCourantes = new DonneesCourantes(nbEntrees);
  }

  public DonneesCourantes getDonneesCourantes() {
    return donneesCourantes;
  }

  public void setResultat(int nbSorties) {
    resultat = new double[nbSorties];
  }

  public void setEta0(double _eta0) {
    eta0 = _eta0;
  }

  public void setSigma0(double _sigma0) {
    sigma0 = _sigma0;
  }

  public void setMaxIteration(int _maxIteration) {
    maxIteration = _maxIteration;
  }

  public int getMaxIteration() {
    return maxIteration;
  }

  /**
   * Constante de temps de la décroissance de eta et sigma : en maxIteration itérations, sigma passe
   * de sigma0 à sigma0/(1+sigma0), moins d'une cellule. Elle reste positive pour tout sigma0 > 0.
   */
  public void setTau() {
    tau = maxIteration / Math.log(1 + sigma0);
  }

  public void construitReseau(int largeur, int hauteur) {
    neurones = new NeuroneKoho[largeur][hauteur];
    for (int x=0;x<largeur;x++)
      for (int y=0;y<hauteur;y++)
        neurones[x][y] = new NeuroneKoho(x,y);
  }

  // Chaque neurone reçoit toutes les entrées, avec des poids tirés au hasard dans [0,1]
  public void construitConnexionsEntrees() {
    int nbEntrees = donneesCourantes.vecteurEntree.length;
    for (NeuroneKoho [] colonne : neurones)
      for (NeuroneKoho neurone : colonne) {
        neurone.synapsesIn = new Synapse[nbEntrees];
        for (int i=0;i<nbEntrees;i++)
          neurone.synapsesIn[i] = new Synapse(Math.random());
      }
  }

  public NeuroneKoho getNeuroneXY(int x, int y) {
    return neurones[x][y];
  }

  public NeuroneKoho getBMU() {
    return bmu;
  }

  // Le BMU est le neurone le plus proche de l'entrée
  public void propagation() {
    double [] entree = donneesCourantes.vecteurEntree;
    double distanceBmu = Double.POSITIVE_INFINITY;
    int k = 0;
    for (NeuroneKoho [] colonne : neurones)
      for (NeuroneKoho neurone : colonne) {
        double somme = 0;
        for (int i=0;i<entree.length;i++) {
          double ecart = entree[i] - neurone.synapsesIn[i].poids;
          somme += ecart*ecart;
        }
        resultat[k] = Math.sqrt(somme);
        if (resultat[k] < distanceBmu) {
          bmu = neurone;
          distanceBmu = resultat[k];
        }
        k++;
      }
  }

  /**
   * Rapproche chaque neurone de l'entrée de eta*h, h étant une gaussienne de largeur sigma de sa
   * distance au BMU sur la grille. Avec eta0 <= 1, eta*h <= 1 : les poids restent entre leur
   * ancienne valeur et l'entrée.
   */
  public void apprend() {
    double [] entree = donneesCourantes.vecteurEntree;
    propagation();
    double decroissance = Math.exp(-numIteration/tau);
    double eta = eta0*decroissance;
    double sigma = sigma0*decroissance;
    for (NeuroneKoho [] colonne : neurones)
      for (NeuroneKoho neurone : colonne) {
        double dx = neurone.posX - bmu.posX;
        double dy = neurone.posY - bmu.posY;
        double h = Math.exp(-(dx*dx+dy*dy)/(2*sigma*sigma));
        for (int i=0;i<entree.length;i++) {
          Synapse synapse = neurone.synapsesIn[i];
          synapse.poids += eta*h*(entree[i]-synapse.poids);
        }
      }
  }
}
