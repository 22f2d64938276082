package baseui;

import java.awt.Frame;

/**
 * Alerte modale : le message et un bouton OK.
 */
public class Calert extends CaboutBox {

  public Calert(Frame _frame, String _message) {
    super(_frame, "Attention", true);
    dispInfoBox(_message);
  }
}
