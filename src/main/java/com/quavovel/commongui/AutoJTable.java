package com.quavovel.commongui;

import java.awt.Point;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Extension de JTable pour la gestion d'un popup-menu et de sa sensibilite table / sa selection.
 * Cette classe contient un popup, visible que si au moins une action a ete ajoutee
 * et qu'il y a eu un clic droit sur une ligne de la table..
 * Elle cree un popup vide, contenant les action d'alimentation par addAction(Action).
 * Cette classe modifie la selection de la table à la mode ListSelectionModel.SINGLE_SELECTION,
 * car les operations presentes dans le popup ne peuvent s'appliquer qu'à une seule ligne
 * @see JTable
 */
public class AutoJTable extends JTable {
	/** Modification automatique de la colonne ayant ce numero lors d'un
	 * redimensionnement. */
	private int elasticColumn = -1;
	/** Option de dimensionnement minimal des colonnes, transmise à GuiUtil.setSizeTable. */
	private boolean minimumColumn = false;
	/** activation de la table pour la partie popup. */
	private boolean isPopup = false;
	/** Popup-menu de la JTable, configurable dynamiquement. */
	private JPopupMenu pop = new JPopupMenu();

	/** Methode de construction de la Table. */
	public AutoJTable ( ) {
		super ();
		initListener(true);
	}
	/** Methode de construction de la Table (sans reaction au redimensionnement). */
	public AutoJTable (boolean autoresize) {
		// The argument is not read. This constructor is the one that leaves out the resize
		// listener.
		super ();
		initListener(false);
	}
	/** Methode de construction de la Table. */
	public AutoJTable (int lignes, int colonnes) {
		super (lignes,colonnes);
		initListener(true);
	}
	/** Methode de construction de la Table. */
	public AutoJTable (Object[][] data, Object[] colonnes) {
		super (data,colonnes);
		initListener(true);
	}
	/** Methode de construction de la Table. */
	public AutoJTable (TableModel model) {
		super (model);
		initListener(true);
	}
	/** Methode de construction de la Table. */
	public AutoJTable (TableModel model, TableColumnModel columnModel) {
		super (model, columnModel);
		initListener(true);
	}
	/** Methode de construction de la Table. */
	public AutoJTable (TableModel model, TableColumnModel columnModel, ListSelectionModel selectionModel) {
		super (model,columnModel,selectionModel);
		initListener(true);
	}
	/** Methode de construction de la Table. */
	public AutoJTable (Vector data, Vector colonnes) {
		super (data, colonnes);
		initListener(true);
	}
	/* Initialisation des listeners de la table. */
	private void initListener(boolean setAutoResize) {
		// Each resize of the component recomputes column widths through GuiUtil.setSizeTable with
		// the current options.
		if (setAutoResize) addComponentListener(new COMPONENT(this));
		getTableHeader().setReorderingAllowed(false);
		addMouseListener(new MOUSE(this));
		// Single selection matches showPopup, which selects exactly the clicked row before the
		// actions run.
		this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
	}
	private static class COMPONENT extends ComponentAdapter {
		private final AutoJTable table; 
		private COMPONENT(AutoJTable table) {
			super();
			this.table = table;
		}	
		public void componentResized(ComponentEvent e) { 
			table.autoResize(); 
		}
	}
	private static class MOUSE extends MouseAdapter {
		private final AutoJTable table; 
		private MOUSE(AutoJTable table) {
			super();
			this.table = table;
		}
		public void mouseClicked(MouseEvent e) {
			// Only a right click opens the popup; other buttons keep the default table behaviour.
			if (SwingUtilities.isRightMouseButton(e))
				table.showPopup(e.getX(), e.getY());
		}	
	}
	/**
	 * The setters below do not resize by themselves. A new value takes effect at the next
	 * autoResize call or component resize.
	 */
	public void autoResize() { GuiUtil.setSizeTable(this, minimumColumn, elasticColumn); }
	public void setElasticColumn(int column) { this.elasticColumn = column; }
	public int  getElasticColumn() { return elasticColumn; }
	public void setMinimumColumn(boolean min) { this.minimumColumn = min; }
	public boolean isMinimumColumn() { return minimumColumn; }
	
	private void showPopup(int x, int y) {
		// The popup stays hidden until addAction has added at least one action.
		if (!isPopup) return;
		int row = rowAtPoint(new Point(x,y));
		// rowAtPoint gives -1 for a click below the last row, so no popup is shown then.
		if (row < 0 ) return;
		// The clicked row replaces the current selection before the menu shows, so the actions act
		// on that row.
		clearSelection();
		getSelectionModel().setSelectionInterval(row,row);
		pop.show(this,x,y);
	}
	public void addAction( Action action ) {
		// A null action is ignored and does not enable the popup.
		if (action == null) return;
		isPopup = true;
		pop.add(action);
	}
}
