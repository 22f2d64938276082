/*
 * Builds the AWT window for the colour classification map. Parameter fields and a Modif. button
 * sit on top, the SOMColorProcess view in the centre, the Reset/GO/Pas à Pas/A propos buttons
 * below, and a status bar at the bottom. The constructor creates the process before building the
 * layout, because jbInit embeds the process's somVue and ends by calling initParam and then
 * initReseau. Buttons forward to the process (lancement, stop, reInit) and toggle which controls
 * are enabled. initParam is the single place where text entries become the public parameter
 * fields, and it falls back to ReseauSOMColor defaults for any bad entry.
 */
package misatro;

import baseui.CaboutBox;
import baseui.Calert;
import baseui.Cui;

import java.awt.AWTEvent;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Locale;

public class SOMColorUI extends Cui {

    public SOMColor applet ;

    public SOMColorProcess processSOM;

    /**
     * Validated parameters written only by initParam; each holds either the parsed entry inside
     * its accepted range or the matching ReseauSOMColor default.
     */
    public int tailleReseau;
    public int maxIterations;
	public int nbCouleurs;
	public double eta0;
	public double sigma0;

    /**
     * Shows the process's generation counter, refreshed by affGeneration.
     */
    Label statusBar = new Label();

    Panel panel1 = new Panel();
    BorderLayout borderLayout1 = new BorderLayout();
    Panel panel2 = new Panel();
    GridLayout gridLayout1 = new GridLayout();
    Button btnReset = new Button();
    Button btnAbout = new Button();
    Button btnGo = new Button();
    Button btnPas = new Button();
    Panel panelVue = new Panel();

    GridLayout gridLayout2 = new GridLayout();

    Panel panel3 = new Panel();
    TextField txtTaille = new TextField();
    Label label1 = new Label();
    Label label2 = new Label();
    TextField txtCouleurs = new TextField();
    Label label3 = new Label();
    TextField txtIterations = new TextField();
    GridLayout gridLayout3 = new GridLayout();
    Label label4 = new Label();
    TextField txtEta0 = new TextField();
    Label label5 = new Label();
    TextField txtSigma0 = new TextField();
    Button btnModif = new Button();

	public SOMColorUI(SOMColor _applet,int mode) {
		super();
		applet = _applet;
        enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		// Must exist before jbInit runs, since jbInit adds processSOM.somVue to panelVue and calls
		// processSOM.initReseau.
		processSOM = new SOMColorProcess(this);
		// Also stored in the inherited process field so the base class works on the same instance.
		process = processSOM;
		try {
			jbInit();
		} catch(Exception e) {
			// Layout errors are only printed, so the window is still constructed, possibly
			// incomplete.
			e.printStackTrace();
		}
	}
	/**
	 * Fonction d'initialisation de l'interface
	 */
    private void jbInit() throws Exception {
        setTitle(applet.comments+" "+applet.version+" "+applet.auteur);
        statusBar.setText(" Itération :");
        panel1.setLayout(borderLayout1);
        panel2.setLayout(gridLayout1);
        gridLayout1.setColumns(4);
        gridLayout1.setHgap(0);
        btnReset.setLabel("Reset");
        btnReset.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnReset_actionPerformed(e);
            }
        });
        btnAbout.setLabel("A propos");
        btnAbout.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnAbout_actionPerformed(e);
            }
        });
        btnGo.setLabel("GO");
        btnGo.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnGo_actionPerformed(e);
            }
        });
        btnPas.setLabel("Pas à Pas");
        btnPas.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnPas_actionPerformed(e);
            }
        });
        panelVue.setLayout(gridLayout2);
        panelVue.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                panelVue_componentResized(e);
            }
        });
        label1.setAlignment(Label.CENTER);
        label1.setText("Taille^1/2");
        label2.setAlignment(Label.CENTER);
        label2.setText("Nb couleurs^1/3");
        // All parameter fields start disabled and filled with defaults; they become editable only
        // while btnModif shows "Valide".
        txtCouleurs.setEnabled(false);
        txtCouleurs.setText(Integer.toString(ReseauSOMColor.NB_COL_DEF));
        label3.setAlignment(Label.CENTER);
        label3.setLocale(Locale.getDefault());
        label3.setText("Itérations");
        txtIterations.setEnabled(false);
        txtIterations.setText(Integer.toString(ReseauSOMColor.MAX_ITER_DEF));

        panel3.setLayout(gridLayout3);
        // Eleven columns hold five label/field pairs plus the Modif. button on one row.
        gridLayout3.setColumns(11);
        label4.setAlignment(Label.CENTER);
        label4.setText("Eta0");
        txtEta0.setEnabled(false);
        txtEta0.setText(Double.toString(ReseauSOMColor.ETA0_DEF));
        label5.setAlignment(Label.CENTER);
        label5.setText("Sigma0");
        txtSigma0.setEnabled(false);
        txtSigma0.setText(Double.toString(ReseauSOMColor.SIGMA0_DEF));
        txtTaille.setEnabled(false);
        txtTaille.setText(Integer.toString(ReseauSOMColor.TAILLE_DEF));
        btnModif.setLabel("Modif.");
        btnModif.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnModif_actionPerformed(e);
            }
        });
        this.add(statusBar, BorderLayout.SOUTH);
        this.add(panel1,  BorderLayout.CENTER);
        panel1.add(panel2,  BorderLayout.SOUTH);
        panel2.add(btnReset, null);
        panel2.add(btnGo, null);
        panel2.add(btnPas, null);
        panel2.add(btnAbout, null);
        panel1.add(panelVue, BorderLayout.CENTER);

        this.add(panel3, BorderLayout.NORTH);
        panel3.add(label1, null);
        panel3.add(txtTaille, null);
        panel3.add(label2, null);
        panel3.add(txtCouleurs, null);
        panel3.add(label3, null);
        panel3.add(txtIterations, null);
        panel3.add(label4, null);
        panel3.add(txtEta0, null);
        panel3.add(label5, null);
        panel3.add(txtSigma0, null);
        panel3.add(btnModif, null);

        panelVue.add(processSOM.somVue, null);

		// Fills the parameter fields before the network is initialised from them.
		initParam();

        processSOM.initReseau();
    }


	/**
	 * Actions lorsque l'on clique sur Reset
	 * @param e
	 */
	void btnReset_actionPerformed(ActionEvent e) {
		// While running, Reset stops, reinitialises and relaunches at once, so the button label
		// ends back on "Stop"; the parameter fields are not re-read in this branch.
		if(processSOM.isRunning) {
			btnGo.setLabel("GO");
			processSOM.stop();

            setInterface(true);

			processSOM.reInit();

			processSOM.lancement();

			btnGo.setLabel("Stop");
		}
		else  {
			// When idle, edited values are re-read before reinitialising, and the status bar is
			// refreshed to the new generation.
			initParam();
			processSOM.reInit();
			affGeneration();
		}
	}

	/**
	 * Actions lorsque l'on clique sur GO
	 * @param e
	 */
    void btnGo_actionPerformed(ActionEvent e) {
		stopGo();
    }

	/**
	 * Démarrage ou arrêt du processus selon son état courant
	 */
	public void stopGo() {
		// Toggles on processSOM.isRunning: starting disables the side controls, and stopping
		// re-enables them.
		if(!processSOM.isRunning) {
			btnGo.setLabel("Stop");

			// btnGo is left out of setInterface, so it stays clickable and serves as the stop
			// button.
			setInterface(false);

			processSOM.lancement();
		}
		else {
			btnGo.setLabel("GO");
			processSOM.stop();

			setInterface(true);

		}
	}
	/**
	 * Actions lorsque l'on clique sur Pas à Pas
	 * @param e
	 */
    void btnPas_actionPerformed(ActionEvent e) {
		// A single step just asks the network to run affRes; nothing here checks whether the
		// process is running, but the button is disabled while it runs.
		processSOM.leReseau.affRes();
    }

	/**
	 * Actions lorsque l'on clique sur A propos
	 * @param e
	 */
    void btnAbout_actionPerformed(ActionEvent e) {
		dispInfoBox();
    }

	/**
	 * Fonction d'activation/désactivation de l'interface
	 * @param etat
	 */
	public void setInterface(boolean etat) {
		// Only Reset, Pas à Pas, A propos and Modif. are toggled; GO and the text fields are not
		// touched.
		btnReset.setEnabled(etat);
		btnPas.setEnabled(etat);
		btnAbout.setEnabled(etat);
		btnModif.setEnabled(etat);
	}

	/**
	 * Affichage du n° de la génération courante dans la barre d'état
	 */
	public void affGeneration() {
		statusBar.setText(" Itération :"+Integer.toString(processSOM.generation));
	}

	void panelVue_componentResized(ComponentEvent e) {
		// redimUi is inherited from Cui.
		redimUi();
	}

	void dispInfoBox() {
		String infoMsg = applet.product+"\n"+
						"Version : "+applet.version+", "+applet.date+"\n\n"+
						applet.comments+"\n"+
						applet.auteur+"\n"+
						applet.editeur+"\n"+
						applet.copyright+"\n\n"+
						applet.GNU1+"\n"+
						applet.GNU2+"\n"+
						applet.GNU3+"\n";
		CaboutBox dlg = new CaboutBox(this, "Classification des couleurs", true);
		dlg.dispInfoBox(infoMsg);
	}

    /**
     * Parses and range-checks each field in turn. A parse failure or an out-of-range value
     * rewrites the field with its default and clears ret, so one alert covers every bad field. For
     * example, Taille "abc" or "0" becomes TAILLE_DEF, while Eta0 "0.5" is kept.
     */
    public void initParam() {
		String errMess = "Certains paramètres n'étaient pas corrects. Ils ont été remplacés par la valeur par défaut.";
		boolean okValid;
		boolean ret = true;
		int iTmp = 0;
		double dTmp = 0;
		// Taille du réseau
		okValid = true;
		try {
			iTmp = Integer.parseInt(txtTaille.getText());
		}
		catch(NumberFormatException ex) {
			okValid = false;
		}
		// Accepted network side: 1 to 100 inclusive.
		if((iTmp <= 0) || (iTmp > 100)) okValid = false;
		if(okValid == false) {
			txtTaille.setText(Integer.toString(ReseauSOMColor.TAILLE_DEF));
			iTmp = ReseauSOMColor.TAILLE_DEF;
			ret = false;
		}
		tailleReseau = iTmp;
		// Nombre d'itérations
		okValid = true;
		try {
			iTmp = Integer.parseInt(txtIterations.getText());
        }
        catch(NumberFormatException ex) {
			okValid = false;
		}
		// Accepted iteration count: 1 to 100000.
		if((iTmp <= 0) || (iTmp > 100000)) okValid = false;
		if(okValid == false) {
			txtIterations.setText(Integer.toString(ReseauSOMColor.MAX_ITER_DEF));
			iTmp = ReseauSOMColor.MAX_ITER_DEF;
			ret = false;
		}
		maxIterations = iTmp;
		// Nombre de couleurs
		okValid = true;
		try {
			iTmp = Integer.parseInt(txtCouleurs.getText());
        }
        catch(NumberFormatException ex) {
			okValid = false;
		}
		// Accepted colour count: 1 to 20.
		if((iTmp <= 0) || (iTmp > 20)) okValid = false;
		if(okValid == false) {
			txtCouleurs.setText(Integer.toString(ReseauSOMColor.NB_COL_DEF));
			iTmp = ReseauSOMColor.NB_COL_DEF;
			ret = false;
		}
		nbCouleurs = iTmp;
		// Eta0
		okValid = true;
		try {
			dTmp = Double.valueOf(txtEta0.getText()).doubleValue();
        }
        catch(NumberFormatException ex) {
			okValid = false;
		}
		// Eta0 must lie in (0, 1]: 1 is accepted, but 0 and 1.5 fall back to ETA0_DEF.
		if((dTmp <= 0) || (dTmp > 1)) okValid = false;
		if(okValid == false) {
			txtEta0.setText(Double.toString(ReseauSOMColor.ETA0_DEF));
			dTmp = ReseauSOMColor.ETA0_DEF;
			ret = false;
		}
		eta0 = dTmp;
		// Sigma0
		okValid = true;
		try {
			dTmp = Double.valueOf(txtSigma0.getText()).doubleValue();
        }
        catch(NumberFormatException ex) {
			okValid = false;
		}
		// Sigma0 uses the same (0, 1] range.
		if((dTmp <= 0) || (dTmp > 1)) okValid = false;
		if(okValid == false) {
			txtSigma0.setText(Double.toString(ReseauSOMColor.SIGMA0_DEF));
			dTmp = ReseauSOMColor.SIGMA0_DEF;
			ret = false;
		}
		sigma0 = dTmp;
		// One Calert is shown for all rejected fields together.
		if(ret == false) {
			new Calert(this,errMess);
		}
    }

    void btnModif_actionPerformed(ActionEvent e) {
		// The button label itself holds the mode: "Modif." means the fields are locked, and
		// "Valide" means editing is in progress.
		if(btnModif.getLabel() == "Modif.") {
			btnModif.setLabel("Valide");

			txtTaille.setEnabled(true);
			txtIterations.setEnabled(true);
			txtCouleurs.setEnabled(true);
			txtEta0.setEnabled(true);
			txtSigma0.setEnabled(true);

			// While editing, every other button, including GO, is disabled so the process cannot
			// start on half-typed values.
			btnReset.setEnabled(false);
			btnPas.setEnabled(false);
			btnGo.setEnabled(false);
			btnAbout.setEnabled(false);
		}
		else {
			btnModif.setLabel("Modif.");

			txtTaille.setEnabled(false);
			txtIterations.setEnabled(false);
			txtCouleurs.setEnabled(false);
			txtEta0.setEnabled(false);
			txtSigma0.setEnabled(false);

			btnReset.setEnabled(true);
			btnPas.setEnabled(true);
			btnGo.setEnabled(true);
			btnAbout.setEnabled(true);

			// Leaving edit mode re-validates the fields, then rebuilds the network and resets the
			// displayed generation.
			initParam();

			  // Traite généralement un changement de taille du réseau
			processSOM.reInit();
			affGeneration();


		}
	}

}
