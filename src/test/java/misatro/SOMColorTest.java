/*
 * Starts the whole program with its window and drives it through its buttons, one test per user
 * task. Clicks are delivered by calling each button's listeners on the AWT event thread. attend
 * polls for up to 20 seconds for state that changes asynchronously, such as the learning thread's
 * generation count or a modal dialog appearing. Map checks sample the view's offscreen image at
 * each cell centre against the network's colours. The last test runs main in a separate JVM and
 * checks that the program exits by itself once its window is closed during learning.
 */
package misatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.awt.Button;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Un test par tâche du programme, lancé comme main le lance, sous Xvfb.
 */
public class SOMColorTest {

  SOMColor applet;
  SOMColorUI ui;

  @Before
  public void lance() throws Exception {
    applet = new SOMColor();
    ui = applet.scUI;
    // La carte est dessinée au premier redimensionnement de la vue
    attend(() -> ui.processSOM.somVue.imgBuff.getWidth() > 1);
    // puis fini de dessiner sur le thread des événements
    EventQueue.invokeAndWait(() -> {});
  }

  @After
  public void ferme() throws Exception {
    // Stopping first means no further generation starts while the window is being disposed.
    ui.processSOM.stop();
    EventQueue.invokeAndWait(ui::dispose);
  }

  static void attend(BooleanSupplier condition) throws InterruptedException {
    // Polls every 10 ms; once 20 seconds pass without the condition, the failed assertTrue ends
    // the test.
    long fin = System.currentTimeMillis()+20000;
    while (!condition.getAsBoolean()) {
      assertTrue("délai dépassé", System.currentTimeMillis() < fin);
      Thread.sleep(10);
    }
  }

  // Un clic : un ActionEvent aux écouteurs du bouton
  static Runnable clic(Button bouton) {
    // Calls the listeners directly rather than posting a mouse event, so no real input is needed;
    // the caller picks the thread it runs on.
    return () -> {
      for (ActionListener l : bouton.getActionListeners())
        l.actionPerformed(new ActionEvent(bouton,ActionEvent.ACTION_PERFORMED,bouton.getLabel()));
    };
  }

  static void clique(Button bouton) throws Exception {
    // invokeAndWait returns only after the listeners finish, so effects of the click can be
    // checked at once. A click that opens a modal dialog would block here, so those tests use
    // invokeLater instead.
    EventQueue.invokeAndWait(clic(bouton));
  }

  static List<Component> composants(Container conteneur) {
    // Depth-first, so the components of nested panels are included too.
    List<Component> liste = new ArrayList<>();
    for (Component c : conteneur.getComponents()) {
      liste.add(c);
      if (c instanceof Container) liste.addAll(composants((Container) c));
    }
    return liste;
  }

  static Dialog dialogueOuvert() {
    // Returns the first showing dialog found, or null if none is open.
    for (Window w : Window.getWindows())
      if (w instanceof Dialog && w.isShowing()) return (Dialog) w;
    return null;
  }

  // Lit les lignes d'un dialogue modal puis le ferme par son bouton
  static List<String> litEtFerme() throws Exception {
    // The dialog is opened by another queued event, so its appearance has to be polled.
    attend(() -> dialogueOuvert() != null);
    Dialog dialogue = dialogueOuvert();
    List<String> lignes = new ArrayList<>();
    Button bouton = null;
    for (Component c : composants(dialogue)) {
      if (c instanceof Label) lignes.add(((Label) c).getText());
      if (c instanceof Button) bouton = (Button) c;
    }
    // The title goes first so callers can search the title and the lines alike.
    lignes.add(0,dialogue.getTitle());
    clique(bouton);
    // Waits for dispose to take effect before the test goes on.
    attend(() -> !dialogue.isDisplayable());
    return lignes;
  }

  // Chaque cellule de l'image de la vue a la couleur attendue en son centre
  void verifieCarte(Color [][] attendu) {
    SOMColorVue vue = ui.processSOM.somVue;
    // A matching size shows that the image was rebuilt after the last resize.
    assertEquals(vue.getWidth(),vue.imgBuff.getWidth());
    assertEquals(vue.getHeight(),vue.imgBuff.getHeight());
    assertEquals(attendu.length,ui.processSOM.tailleCarte);
    for (int x=0;x<attendu.length;x++)
      for (int y=0;y<attendu.length;y++) {
        // Samples the centre of cell (x,y): for x = 2, the logical x is 2.5 cell widths, converted
        // to pixels.
        int px = vue.lToRX((x+0.5f)*vue.dimCellHoriz);
        int py = vue.lToRY((y+0.5f)*vue.dimCellVertic);
        assertEquals(attendu[x][y].getRGB(),vue.imgBuff.getRGB(px,py));
      }
  }

  /**
   * The expected colours are read from the current network weights.
   */
  void verifieCarteDuReseau() {
    int taille = ui.processSOM.tailleCarte;
    Color [][] attendu = new Color[taille][taille];
    for (int x=0;x<taille;x++)
      for (int y=0;y<taille;y++)
        attendu[x][y] = ui.processSOM.leReseau.getCouleurNeurone(x,y);
    verifieCarte(attendu);
  }

  void verifieBoutons(boolean actifs) {
    // GO is not checked here, because its label and role change with the run state.
    assertEquals(actifs,ui.btnReset.isEnabled());
    assertEquals(actifs,ui.btnPas.isEnabled());
    assertEquals(actifs,ui.btnAbout.isEnabled());
    assertEquals(actifs,ui.btnModif.isEnabled());
  }

  TextField [] champs() {
    return new TextField[] {ui.txtTaille,ui.txtCouleurs,ui.txtIterations,ui.txtEta0,ui.txtSigma0};
  }

  @Test
  public void demarrage() {
    assertEquals("Classification de couleurs par un réseau de Kohonen. 1.0 Paul Martin",ui.getTitle());
    Label [] etiquettes = {ui.label1,ui.label2,ui.label3,ui.label4,ui.label5};
    String [] noms = {"Taille^1/2","Nb couleurs^1/3","Itérations","Eta0","Sigma0"};
    String [] valeurs = {"16","6","1500","0.1","0.9"};
    for (int i=0;i<5;i++) {
      assertEquals(noms[i],etiquettes[i].getText());
      assertEquals(valeurs[i],champs()[i].getText());
      assertFalse(champs()[i].isEnabled());
    }
    assertEquals("Modif.",ui.btnModif.getLabel());
    assertEquals("Reset",ui.btnReset.getLabel());
    assertEquals("GO",ui.btnGo.getLabel());
    assertEquals("Pas à Pas",ui.btnPas.getLabel());
    assertEquals("A propos",ui.btnAbout.getLabel());
    assertEquals(" Itération :",ui.statusBar.getText());
    verifieCarteDuReseau();
  }

  @Test
  public void goStopPuisArretEnFinDApprentissage() throws Exception {
    clique(ui.btnGo);
    assertEquals("Stop",ui.btnGo.getLabel());
    verifieBoutons(false);
    // Lets several generations run before stopping.
    attend(() -> ui.processSOM.generation > 5);
    clique(ui.btnGo);
    assertEquals("GO",ui.btnGo.getLabel());
    verifieBoutons(true);
    int generation = ui.processSOM.generation;
    // No new generation within 100 ms confirms that the loop has really stopped.
    Thread.sleep(100);
    assertEquals(generation,ui.processSOM.generation);
    // The status bar lags the counter by one: with generation 7 it reads " Itération :6".
    assertEquals(" Itération :"+(generation-1),ui.statusBar.getText());
    // Jusqu'au bout, avec 20 itérations
    clique(ui.btnModif);
    ui.txtIterations.setText("20");
    clique(ui.btnModif);
    clique(ui.btnGo);
    // Learning stops by itself when it reaches its iteration limit.
    attend(() -> !ui.processSOM.isRunning);
    // stopGo finit sous le verrou du processus
    synchronized (ui.processSOM) {
      assertEquals("GO",ui.btnGo.getLabel());
    }
    verifieBoutons(true);
    // At the end the status shows the full iteration count.
    assertEquals(" Itération :20",ui.statusBar.getText());
    verifieCarteDuReseau();
  }

  @Test
  public void pasAPasPeintChaqueCouleurSurSonBmu() throws Exception {
    clique(ui.btnPas);
    ReseauSOMColor reseau = ui.processSOM.leReseau;
    // After one step, any cell that is not the BMU of some palette colour is expected to be white.
    Color [][] attendu = new Color[16][16];
    for (int x=0;x<16;x++)
      for (int y=0;y<16;y++)
        attendu[x][y] = Color.white;
    for (Color couleur : reseau.paletteExemple) {
      float [] c = couleur.getRGBColorComponents(null);
      // Each BMU is recomputed from the current weights; a later colour with the same BMU replaces
      // the earlier expected value.
      reseau.getDonneesCourantes().setVecteurEntree(new double[] {c[0],c[1],c[2]});
      reseau.propagation();
      attendu[(int) reseau.getBMU().getPosX()][(int) reseau.getBMU().getPosY()] = couleur;
    }
    verifieCarte(attendu);
  }

  @Test
  public void resetRelitLesChampsEtRepartDeZero() throws Exception {
    clique(ui.btnGo);
    attend(() -> ui.processSOM.generation > 5);
    clique(ui.btnGo);
    ReseauSOMColor avant = ui.processSOM.leReseau;
    // Reset reads the field even though Modif was not used.
    ui.txtTaille.setText("10");
    clique(ui.btnReset);
    // Reset builds a new network object rather than clearing the old one.
    assertNotSame(avant,ui.processSOM.leReseau);
    assertEquals(10,ui.processSOM.tailleCarte);
    assertEquals(0,ui.processSOM.generation);
    assertEquals(" Itération :0",ui.statusBar.getText());
    verifieCarteDuReseau();
  }

  @Test
  public void modifPuisValideRemplaceLesValeursIncorrectes() throws Exception {
    clique(ui.btnModif);
    assertEquals("Valide",ui.btnModif.getLabel());
    for (TextField champ : champs()) assertTrue(champ.isEnabled());
    for (Button bouton : new Button[] {ui.btnGo,ui.btnReset,ui.btnPas,ui.btnAbout}) assertFalse(bouton.isEnabled());
    // 8 and 0.5 are kept, while 21, empty and abc fall back to their defaults 6, 1500 and 0.1, as
    // the expected values below show.
    String [] saisies = {"8","21","","abc","0.5"};
    for (int i=0;i<5;i++) champs()[i].setText(saisies[i]);
    AtomicBoolean fini = new AtomicBoolean();
    // invokeLater, because the handler blocks on the modal alert; meanwhile this thread reads the
    // alert and closes it.
    EventQueue.invokeLater(() -> {
      clic(ui.btnModif).run();
      fini.set(true);
    });
    List<String> alerte = litEtFerme();
    assertTrue(alerte.contains("Certains paramètres n'étaient pas corrects. Ils ont été remplacés par la valeur par défaut."));
    // Une seule alerte : le clic se termine sans autre dialogue
    attend(fini::get);
    String [] lues = {"8","6","1500","0.1","0.5"};
    for (int i=0;i<5;i++) {
      assertEquals(lues[i],champs()[i].getText());
      assertFalse(champs()[i].isEnabled());
    }
    assertEquals("Modif.",ui.btnModif.getLabel());
    verifieBoutons(true);
    assertTrue(ui.btnGo.isEnabled());
    assertEquals(0.5,ui.sigma0,0);
    verifieCarteDuReseau();
  }

  @Test
  public void aProposMontreChaqueLigne() throws Exception {
    // The About dialog is modal too, so the click must not block this thread.
    EventQueue.invokeLater(clic(ui.btnAbout));
    List<String> lignes = litEtFerme();
    String [] attendues = {"Classification des couleurs",applet.product,"Version : 1.0, 17 mars 2006",
                           applet.comments,applet.auteur,applet.editeur,applet.copyright,
                           applet.GNU1,applet.GNU2,applet.GNU3};
    // Only presence is checked, not the order of the lines.
    for (String ligne : attendues) assertTrue(ligne,lignes.contains(ligne));
  }

  @Test
  public void redimensionnementPendantLApprentissage() throws Exception {
    clique(ui.btnGo);
    attend(() -> ui.processSOM.generation > 5);
    int largeur = ui.processSOM.somVue.getWidth();
    // The resize runs on the event thread while learning goes on.
    EventQueue.invokeAndWait(() -> ui.setSize(ui.getWidth()/2,ui.getHeight()/2));
    // Waits for the view to rebuild its image at the smaller size.
    attend(() -> ui.processSOM.somVue.imgBuff.getWidth() < largeur);
    int generation = ui.processSOM.generation;
    // Learning must keep producing generations after the resize.
    attend(() -> ui.processSOM.generation > generation);
    assertEquals("Stop",ui.btnGo.getLabel());
    clique(ui.btnGo);
    verifieCarteDuReseau();
  }

  @Test
  public void fermetureArreteLeProgramme() throws Exception {
    // Uses the java binary of the running JDK and the same class path, so the child process runs
    // this class's main.
    String java = System.getProperty("java.home")+File.separator+"bin"+File.separator+"java";
    Process programme = new ProcessBuilder(java,"-cp",System.getProperty("java.class.path"),
                                           SOMColorTest.class.getName()).inheritIO().start();
    // The child must end within 60 seconds and exit with 0, meaning its own checks passed.
    assertTrue(programme.waitFor(60,TimeUnit.SECONDS));
    assertEquals(0,programme.exitValue());
  }

  // Programme fermé par sa case de fermeture en plein apprentissage : il doit se terminer seul
  public static void main(String [] args) throws Exception {
    SOMColorUI ui = new SOMColor().scUI;
    attend(() -> ui.processSOM.somVue.imgBuff.getWidth() > 1);
    clique(ui.btnGo);
    attend(() -> ui.processSOM.generation > 5);
    // Sends the same event a click on the window's close box would.
    EventQueue.invokeAndWait(() -> ui.dispatchEvent(new WindowEvent(ui,WindowEvent.WINDOW_CLOSING)));
    // Exits with 1 if the window is still displayable, the process still running or the view image
    // not released. Otherwise main returns, and the JVM must then end without System.exit.
    if (ui.isDisplayable() || ui.processSOM.isRunning || ui.processSOM.somVue.imgBuff != null)
      System.exit(1);
  }
}
