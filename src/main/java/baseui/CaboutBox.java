/*
 * Shows a dialog that splits its text on newlines into one Label per line, stacked above a centred
 * OK button. The constructor builds the layout and hooks both the button and the window's close
 * box to dispose. dispInfoBox then fills the labels, sizes the dialog and shows it.
 */
package baseui;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Boîte de dialogue qui affiche un texte, une ligne par Label, et se ferme par son bouton.
 */
public class CaboutBox extends Dialog {

  Panel panelTexte = new Panel();
  Button btnOk = new Button();

  public CaboutBox(Frame _frame, String _titre, boolean _modal) {
    super(_frame, _titre, _modal);
    // Zero rows with one column gives one row per added label, however many lines the text has.
    panelTexte.setLayout(new GridLayout(0,1));
    btnOk.setLabel("OK");
    btnOk.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        dispose();
      }
    });
    this.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
    Panel panelBouton = new Panel();
    panelBouton.add(btnOk);
    this.add(panelTexte, BorderLayout.CENTER);
    this.add(panelBouton, BorderLayout.SOUTH);
  }

  // Un modal bloque l'appelant jusqu'à la fermeture
  public void dispInfoBox(String _texte) {
    // Labels are added to any already present, so a second call stacks its lines under the first
    // ones.
    for (String ligne : _texte.split("\n"))
      panelTexte.add(new Label(ligne));
    // pack sizes the dialog to the labels just added, before it is centred over its owner frame.
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
  }
}
