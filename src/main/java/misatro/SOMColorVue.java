/*
 * Draws the process's network as a tailleCarte × tailleCarte grid of coloured cells in the drawing
 * buffer inherited from Cvue, taking each colour from leReseau.getCouleurNeurone. setNewSize is
 * the resize path: it resizes the buffer, recomputes cell sizes, then clears and redraws the grid.
 */
package misatro;

import baseui.Cvue;

import java.awt.Color;

public class SOMColorVue extends Cvue {

    SOMColorProcess processSOM;

	// Taille logique / nb cellules
	float dimCellHoriz;
	float dimCellVertic;

	// Largeur et hauteur des cellules en pixels
	private int largeurCell;
	private int hauteurCell;

	public SOMColorVue(SOMColorProcess _processSOM) {
		super(Color.black,Color.white,0);
		processSOM = _processSOM;
	}

	public SOMColorVue(SOMColorProcess _processSOM,Color _cFond,Color _cGrille) {
		super(_cFond,_cGrille,1);
		processSOM = _processSOM;
	}

	public void afficheCarte() {
		afficheFond();
		afficheGrille();
	}

	public void afficheFond() {
		effaceFond();
	}

	/**
	 * Splits the logical width and height evenly among the cells; for example, with lLargeur 100
	 * and tailleCarte 10 each cell is 10 logical units wide. The pixel sizes are clamped to at
	 * least 1.
	 */
	public void setTailleCell() {
		dimCellHoriz = lLargeur / processSOM.tailleCarte;
		dimCellVertic = lHauteur / processSOM.tailleCarte;

		largeurCell = Math.max(lLongueurToRX(dimCellHoriz),1);
		hauteurCell = Math.max(lLongueurToRY(dimCellVertic),1);
	}

	public void afficheCellule(int x,int y,Color col) {
		grBuff.setColor(col);
		// Each rectangle is one pixel wider and taller than a cell, so neighbouring cells overlap
		// instead of leaving rounding gaps.
		grBuff.fillRect(lToRX(x*dimCellHoriz),lToRY(y*dimCellVertic),largeurCell+1,hauteurCell+1);
	}

	public void afficheGrille() {
		for(int x=0; x<processSOM.tailleCarte; x++)
			for(int y=0; y<processSOM.tailleCarte; y++)
				afficheCellule(x,y,processSOM.leReseau.getCouleurNeurone(x,y));
	}

	public void setNewSize() {
		// The buffer is resized first so that the cell sizes and the redraw use the new
		// dimensions.
		redimGrBuff();
		setTailleCell();
		afficheFond();
		afficheGrille();
		this.repaint();
	}
}
