package baseui;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

/**
 * Vue dessinée dans une image hors écran, en coordonnées logiques : l'aire de lLargeur sur
 * lHauteur couvre le canevas, moins un bord de largeurBord pixels dans la couleur de grille.
 */
public class Cvue extends Canvas {

  public float lLargeur = 100;
  public float lHauteur = 100;

  public BufferedImage imgBuff;
  public Graphics grBuff;

  Color cFond;
  Color cGrille;
  int largeurBord;

  public Cvue(Color _cFond, Color _cGrille, int _largeurBord) {
    cFond = _cFond;
    cGrille = _cGrille;
    largeurBord = _largeurBord;
    redimGrBuff();
  }

  // Nouvelle image à la taille du canevas, d'au moins 1x1 avant la mise en page
  public void redimGrBuff() {
    int largeur, hauteur;
    // Le verrou de l'arbre attend la fin d'une mise en page en cours dans un autre thread
    synchronized (getTreeLock()) {
      largeur = Math.max(getWidth(),1);
      hauteur = Math.max(getHeight(),1);
    }
    if (grBuff != null) grBuff.dispose();
    imgBuff = new BufferedImage(largeur,hauteur,BufferedImage.TYPE_INT_RGB);
    grBuff = imgBuff.getGraphics();
  }

  public void effaceFond() {
    grBuff.setColor(cGrille);
    grBuff.fillRect(0,0,imgBuff.getWidth(),imgBuff.getHeight());
    grBuff.setColor(cFond);
    grBuff.fillRect(largeurBord,largeurBord,rLargeur(),rHauteur());
  }

  // Largeur et hauteur en pixels de l'aire logique
  int rLargeur() {
    return imgBuff.getWidth()-2*largeurBord;
  }

  int rHauteur() {
    return imgBuff.getHeight()-2*largeurBord;
  }

  public int lToRX(float x) {
    return largeurBord+lLongueurToRX(x);
  }

  public int lToRY(float y) {
    return largeurBord+lLongueurToRY(y);
  }

  public int lLongueurToRX(float l) {
    return Math.round(l*rLargeur()/lLargeur);
  }

  public int lLongueurToRY(float l) {
    return Math.round(l*rHauteur()/lHauteur);
  }

  // L'image recouvre tout le canevas : rien à effacer avant
  public void update(Graphics g) {
    paint(g);
  }

  public void paint(Graphics g) {
    if (imgBuff != null) g.drawImage(imgBuff,0,0,this);
  }

  public void destroy() {
    grBuff.dispose();
    imgBuff = null;
  }
}
