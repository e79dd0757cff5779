package com.quavovel.commongui;

import com.quavovel.datamodel.Sauvegardable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import sopra.atljava.util.Res;

/**
 * Static helpers only; the class holds shared constants and is never instantiated through its own
 * code.
 */
public final class GuiUtil {

  //pour les réponses
  public static final int NOTHING = -1;
  /**
   * YES, NO and CANCEL equal the index of the matching label in OPTIONS, because showOptionDialog
   * returns the index of the chosen option.
   */
  public static final int YES     = 0;
  public static final int NO      = 1;
  public static final int CANCEL  = 2;

  private static final String RES = "com/quavovel/intl/GuiUtil@";

  /**
   * Order must stay Yes, No, Cancel so that the returned index matches the constants above.
   */
  private static final String[] OPTIONS = {
    Res.getIntl(RES+"$TryToSave.Yes"),
    Res.getIntl(RES+"$TryToSave.No"),
    Res.getIntl(RES+"$TryToSave.Cancel")
  };
  private static final String TITLE        = Res.getIntl(RES+"$TryToSave.Title");
  
  public static final Insets zeroInsets = new Insets(0,0,0,0);

  private static final Cursor WAIT_C = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
  private static final Cursor DEF_C  = Cursor.getDefaultCursor();
  
  /**
   * Read once at class load, so a later look-and-feel change is not picked up here.
   */
  private static final Insets INSETS_TOOLBAR_BUTTON = UIManager.getBorder("Button.border").getBorderInsets(null);
  /**
   * Empty border of the same size as the real one, so swapping them on hover never shifts the
   * layout.
   */
  private static final Border BORDER_TOOLBAR_BUTTON = BorderFactory.createEmptyBorder(INSETS_TOOLBAR_BUTTON.top,
                                                                                      INSETS_TOOLBAR_BUTTON.left,
                                                                                      INSETS_TOOLBAR_BUTTON.bottom,
                                                                                      INSETS_TOOLBAR_BUTTON.right);

  /**
   * One shared instance, so _cleanJToolBar can remove it by identity from every button.
   */
  private static final MouseListener LISTENER_TOOLBAR_BUTTON = new MOUSE_Button();
                                                                                      
  /**
   * Used only by createButton to let JToolBar build a button from an Action.
   */
  private static final JToolBar TMP_TOOLBAR = new JToolBar();
                                                                                      
                                                                                      
  /**
   * Returns the first position of i in tab, or -1. Example: i=3, tab {5,3,3} gives 1.
   */
  public static int getIndexInTab(int i, int[] tab) {
    int j=0;
    while (j<tab.length && tab[j] != i) j++;
    if (j==tab.length) return -1;
    return j;
  }

  /**
  * Transforms the String contained in a String[] in a ComboBoxModel. The
  * ComboBox will use this new model.
  * @param combo a JComboBox.
  * @param list a String[].
  */
  public static void fillComboBox(JComboBox combo, String[] list) {
    // A new model replaces the old contents; an empty array leaves the combo empty.
    DefaultComboBoxModel dm = new DefaultComboBoxModel();
    int i=0;
    for (i=0; i<list.length; i++) dm.addElement(list[i]);
    combo.setModel(dm);
  }
  /**
  * Same as above but add on head an Object, if we want to diferenciate the
  * first choice to the know that type's object.
  */
  public static void fillComboBox(JComboBox combo, String[] list, Object first) {
    DefaultComboBoxModel dm = new DefaultComboBoxModel();
    // first sits at index 0, so list[k] ends up at index k+1.
    dm.addElement(first);
    int i=0;
    for (i=0; i<list.length; i++) dm.addElement(list[i]);
    combo.setModel(dm);
  }

  /**
  * Expand all node of a JTree
  */
  public static void expandAllJTree(JTree tree) {
    int cnt = tree.getRowCount();
    int i = 0;
    // The row count is read again on each pass because expanding row i inserts its children right
    // after it, so the whole tree ends expanded. On an empty tree expandRow(0) has no effect.
    do {
      tree.expandRow( i );
      ++i;
    }while (i < tree.getRowCount());
  }
  
  /**
  * Collapse all the first brach of the tree.
  */
  public static void collapseAllJTree(JTree tree) {
    TreeModel model = tree.getModel();
    // Each path is root then one child, so only first-level nodes collapse.
    Object[] obs = new Object[2];
    obs[0] = model.getRoot();
    for(int i=0; i<model.getChildCount(obs[0]); i++) {
      obs[1] = model.getChild(obs[0],i);
      tree.collapsePath(new TreePath(obs));
    }
  }

  /**
  * Change the cursor to set it in waiitng status.
  * @param c the concerned Component
  */
  public static final void waitOn(Component c) {
    // Components outside a window are ignored; the cursor goes on the whole window, not only c.
    if (SwingUtilities.windowForComponent(c) == null) return;
    _setCursor(WAIT_C, SwingUtilities.windowForComponent(c));
  }
  
  /**
  * Restaure the cursor to his usual status.
  * @param c the concerned Component
  */
  public static final void waitOff(Component c) {
    if (SwingUtilities.windowForComponent(c) == null) return;
    _undoCursor(SwingUtilities.windowForComponent(c));
  }
  
  /**
  * Set the cursor present in %1 in all component include in %2.
  */
  public static final void setCursor(Cursor c, Component comp) {
    _setCursor(c, comp);
  }
  
  public static final void undoCursor(Component c) {
    _undoCursor(c);
  }

  /**
   * Every descendant gets the cursor explicitly, so children with their own cursor also change;
   * _undoCursor then resets each of them to the default, losing any custom cursor.
   */
  private static final void _setCursor(Cursor c, Component top) {
    if (top == null) return;
    top.setCursor(c);
    if (top instanceof Container) {
      Component[] comp = ((Container)top).getComponents();
      int i=0;
      for (i=0; i<comp.length; i++)
        _setCursor(c,comp[i]);
    }
  }
    
  private static final void _undoCursor(Component top) {
    if (top == null) return;
    top.setCursor(DEF_C);
    if (top instanceof Container) {
      Component[] comp = ((Container)top).getComponents();
      int i=0;
      for (i=0; i<comp.length; i++)
        _undoCursor(comp[i]);
    }
  }
    
  /**
  * Lorsque le String commence par 0, utiliser cette fonction pour obtenir
  * le meme String débarassé des tous les 0 de gauche s'il y en a.
  * @param mot le String de départ.
  * @return le mot débarassé de tous ses 0.
  */
  public static String killZero(String mot) {
    // null and "" give "". Example: "00120" gives "120", and "000" gives "".
    if (mot == null) return "";
    if (mot.length() == 0) return "";
    int cnt = 0;
    while (cnt < mot.length() && mot.charAt(cnt) == '0') cnt++;
    return mot.substring(cnt);
  }
    
  /**
  * Permet de completer une String avec des 0 pour atteindre une certaine longueur.
  * Exemple: padZero("11"',4);  renvoi "0011" 
  * @param s la String de départ
  * @param length longueur destinée
  */
  public static String padZero(String s, int length) {
    // Never truncates: a string already at or past length comes back unchanged. Example:
    // padZero("11",4) gives "0011".
    String result = s;
    while (result.length() < length) result = "0" + result;
    return result;
  }
    
  public static String padSpace(String s, int length) {
    // Same rule with leading spaces. Example: padSpace("7",3) gives "  7".
    String result = s;
    while (result.length() < length) result = " " + result;
    return result;
  }
    
  /**
  * Si la chaine pass〉en paramètre n'est composé que de blanc,
  * la fonction renvoie true sinon elle renvoie false.
  */
  public static final boolean isOnlySpace(String s) {
    // Only the space character counts; a tab returns false, as do null and "".
    if (s == null) return false;
    if (s.length() == 0) return false;
    int i=0;
    for (i=0; i<s.length(); i++)
      if (s.charAt(i) != ' ') return false;
    return true;
  }

  /**
  * Set the optimal width to all columns of the table.
  */
  public static void setAllColumnWidth(JTable t, String[] names) {
    for (int i=0; i<names.length; i++) {
      // getColumn looks the column up by identifier and throws IllegalArgumentException when none
      // matches.
      t.getColumn(names[i]).sizeWidthToFit();
    }
  }

  /**
  * Set a fixed width for all columns (same size lengh).
  */
  public static void setAllColumnWidth(JTable t, String[] names, int[] width) {
    int i=0;
    // A fresh panel gives the look-and-feel default font, not the table's own font.
    Component c = new JPanel(); //just for the font
    Font f = c.getFont();
    // Auto-resize is turned off so the table layout does not redistribute the widths set below.
    t.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    for (i=0; i<names.length; i++) {
      // names and width are parallel arrays; width[i] counts characters, not pixels.
      t.getColumn(names[i]).setWidth(LongToPixel(width[i],f));
    }
  }

  /**
  * Like the above with a minimum value.
  */
  public static void setAllColumnMinWidth(JTable t, String[] names, int[] width) {
    int i=0;
    Component c = new JPanel(); //just for the font
    Font f = c.getFont();
    for (i=0; i<names.length; i++) {
      t.getColumn(names[i]).setMinWidth(LongToPixel(width[i],f));
    }
  }

  /**
  * Like the above with a maximum value.
  */
  public static void setAllColumnMaxWidth(JTable t, String[] names, int[] width) {
    int i=0;
    Component c = new JPanel(); //just for the font
    Font f = c.getFont();
    for (i=0; i<names.length; i++) {
      t.getColumn(names[i]).setMaxWidth(LongToPixel(width[i],f));
    }
  }

  /**
  * Animication function for the above mothed.
  */
  private static int LongToPixel(int longu, Font f) {
    int largeur = 0;
    String mot = "";
    int cnt = 0;
    for (cnt=0; cnt<longu; cnt++) {
      mot = mot + "M";
    }
    return getWidthOfString(mot, f);
  }
  
  /**
  * Used to evaluate the graphic width of a String.
  */
  public static int getWidthOfString(String s, Font font) {
    int result = 0;
    // Identity transform, no antialiasing, fractional metrics; the width is truncated to an int.
    Rectangle2D r = font.getStringBounds(s, new FontRenderContext(null,false,true));
    result = (int)r.getWidth();
    return result;
  }

  /**
  * Used to evaluate the graphic height of a String.
  */
  public static int getFontHeight(Font font) {
    int result = 0;
    // getStringBounds returns logical bounds, so the height reflects the font rather than the
    // glyph "A".
    Rectangle2D r = font.getStringBounds("A", new FontRenderContext(null,false,true));
    result = (int)r.getHeight();
    return result;
  }

  /**
  * Change style of a Component's font in Bold
  */
  public static void boldFont( Component c, int font_step ) {
    Font f = c.getFont();
    // The style becomes plain BOLD, dropping italic. Unlike sizeFont, a null font is not skipped.
    c.setFont( new Font(f.getName(), Font.BOLD, f.getSize() + font_step) );
  }
  
  /**
  * Change style of a Component's font in Bold + italic
  */
  public static void italicFont( Component c, int font_step ) {
    Font f = c.getFont();
    c.setFont( new Font(f.getName(), Font.BOLD | Font.ITALIC, f.getSize() + font_step) );
  }

  /**
  * Change the size of the font's Component with the step pass in the params
  * @param font_step an int as step, negative value : smaller, positiv value : bigger.
  */
  public static final void sizeFont(Component c, int font_step) {
    Font f = c.getFont();
    if (f == null) return;
    c.setFont(new Font(f.getName(), f.getStyle(), f.getSize() + font_step));
  }
  
  /**
  * Dress the button to be like a tool button.
  */
  public static final void makeTool(AbstractButton b) {
    // Icon only; the tooltip is the sole text left.
    b.setText("");
    b.setMargin(zeroInsets);
    b.setBorder(BORDER_TOOLBAR_BUTTON);
    b.setContentAreaFilled(false);
    // Calling this twice on one button registers the shared listener twice.
    b.addMouseListener(LISTENER_TOOLBAR_BUTTON);
    b.setFocusPainted(false);
  }
  
  public static final void makeTool(AbstractButton b, String tooltip) {
    b.setToolTipText(tooltip);
    makeTool(b);
  }
  
  public static final void makeTextTool(AbstractButton b) {
    b.setMargin(zeroInsets);
    b.setBorder(BORDER_TOOLBAR_BUTTON);
    b.setContentAreaFilled(false);
    b.addMouseListener(LISTENER_TOOLBAR_BUTTON);
    // Font two points smaller and any ImageIcon rescaled to 14 pixels high.
    GuiUtil.sizeFont(b,-2);
    if (b.getIcon() != null) b.setIcon(createIcon(b.getIcon(), 14));
    b.setHorizontalAlignment(SwingConstants.LEFT);
    b.setHorizontalTextPosition(SwingConstants.RIGHT);
    b.setFocusPainted(false);
    // Text comes from the Action's "Name" value; a null value there throws on toString.
    if (b.getAction() != null) b.setText(b.getAction().getValue("Name").toString());
  }
  
  public static final void makeTextTool(AbstractButton b, String tooltip) {
    b.setToolTipText(tooltip);
    makeTextTool(b);
  }
  
  /**
  * Fait en sorte que JSplitPane se place de tel manière que le bottom
  * component soit au plus petit de sa taille préférée.
  */
  public static final void minimizeBottomSplit(JSplitPane split) {
    
    Component c = split.getBottomComponent();
    if (c == null) return;
    
    Dimension pref = c.getPreferredSize();
    pref.height += 5; //la marge interne de split
    Dimension total = split.getSize();
    // Fraction of the split height the bottom needs. Example: preferred 95+5=100, total 400 gives
    // 0.25, divider at 0.75. Results outside 0..1 leave the divider untouched.
    double result = pref.height / (double)total.height; 
    if (result < 0) return;
    if (result > 1) return;
    
    split.setDividerLocation(1.-result);
   }

  /**
  * Almost as sizeFont, but work for the component and all his son till
  * the last level of recursiv.
  */
  public static final void downFont(Component comp, int font_step) {
    // Each component at every depth gets the step once.
    GuiUtil.sizeFont(comp, font_step);
    if (comp instanceof Container) {
      Component[] comps = ((Container)comp).getComponents();
      int i=0;
      for (i=0; i<comps.length; i++) {
        downFont(comps[i], font_step);
      }
    }
  }

  /**
  * Enable or disable all component in the panel.
  */
  public static void setEnabledPanel(Container pane, boolean m) {
    Component[] comp = pane.getComponents();
    int i=0;
    for (i=0; i<comp.length; i++) {
      //On test son instance
      if (comp[i] instanceof Container) setEnabledPanel((Container)comp[i], m);
      if (comp[i] instanceof JTable) {
        JTable t = (JTable)comp[i];
        if (t.getModel() instanceof EditableTable) ((EditableTable)t.getModel()).setEditableTable(m);
      }
      // Labels, scroll panes and scroll bars keep their state, so text stays readable and
      // scrolling still works.
      if ( ! (comp[i] instanceof JLabel) &&
           ! (comp[i] instanceof JScrollPane) &&
           ! (comp[i] instanceof JScrollBar)) comp[i].setEnabled(m);
    }
  }

    
  /**
  * Positionne le composant en parametre au centre de l'ecran.
  */
  public static final void centerComponentOnScreen(Component c) {
    Dimension scr = Toolkit.getDefaultToolkit().getScreenSize();
    Dimension comp = c.getSize();
    // Uses the whole screen size, ignoring taskbars and other screen insets.
    c.setLocation((scr.width/2) - (comp.width/2),
                  (scr.height/2) - (comp.height/2));
  }
    
  public static final void centerComponentOnComponent(Component a, Component b) {
    // a's bounds are in its parent's coordinates, so this places b correctly when a is a top-level
    // window.
    Rectangle r1 = a.getBounds();
    Dimension d2 = b.getSize();
    b.setLocation(r1.x + (r1.width /2) - (d2.width  /2),
                  r1.y + (r1.height/2) - (d2.height /2));
  }
  
  public static final void centerComponentOnFrameComponent(Component a, Component b) {
    // Centers over the frame owning a, or over JOptionPane's shared root frame when a has none.
    Frame f = JOptionPane.getFrameForComponent(a);
    Dimension d2 = b.getSize();
    Rectangle r = f.getBounds();
    b.setLocation(r.x + (r.width/2) - (d2.width /2),
                  r.y + (r.height/2) - (d2.height /2));
  }

  public static void tryToSave(final Sauvegardable s, Component c) {
  }
  

  public static final int saving(Sauvegardable s, Component c) {
    // A dialog appears only when saving is needed. Closing it returns -1, the same value as
    // NOTHING.
    if (s.isSaveNeeding())
      return JOptionPane.showOptionDialog(c, s.getDialogDescription(), TITLE,
                                              JOptionPane.DEFAULT_OPTION,
                                              JOptionPane.QUESTION_MESSAGE,
                                              null,
                                              OPTIONS,
                                              OPTIONS[0]);
    return NOTHING;
  }

  /**
  * Browse the stack of parent up to find JSplitPane. If the JSplitPane is found
  * the return value is it, else := null.
  */
  public static final JSplitPane getSplitFrom(Component c) {
    while (c != null && ! (c instanceof JSplitPane)) c = c.getParent();
    if (c == null) return null;
    return (JSplitPane)c;
  }
    
  /**
   * Sizes each column to the widest of its header and cells plus 5. If altcol is 0 or more and the
   * sum is under the parent width, column altcol gets the slack minus 3. Example: parent 500,
   * total 420, column 100 gives 177.
   */
  public static final void setSizeTable(JTable table, boolean m, int altcol) {
    if (table == null) return;
    final int NB_COL    = table.getColumnCount();
    final int NB_ROW    = table.getRowCount();
    TableColumn alternable = null;
    TableColumn col        = null;
    JComponent parent = (JComponent)table.getParent();
    int totalWidth = 0;
    table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    for (int j=0; j<NB_COL; j++) {
      col = table.getColumn(table.getColumnName(j));
      if (j == altcol) {
        alternable = col;
      }
      if (col != null) {
        TableCellRenderer TCR = col.getCellRenderer();
        if (TCR == null) {
          TCR = table.getDefaultRenderer(table.getModel().getColumnClass(j));
        }
        TableCellRenderer hTCR = table.getTableHeader().getDefaultRenderer();
        if (hTCR == null) hTCR = col.getHeaderRenderer();
        // The header is measured with its renderer as row 0.
        int oMax= hTCR.getTableCellRendererComponent(table, table.getColumnName(j), true, true, 0, j).getPreferredSize().width;
        for (int i=0; i<NB_ROW; i++) {
          // Every cell is rendered, so the cost grows with rows times columns.
          Component c = TCR.getTableCellRendererComponent(table, table.getValueAt(i,j), true, true, i, j);
          if (c != null) {
            if (oMax < c.getPreferredSize().width) {
              oMax = c.getPreferredSize().width;
            }
          }
        }
        col.setWidth(oMax+5);
        col.setPreferredWidth(oMax+5);
        totalWidth += oMax +5;
      }
    }
    if (parent == null) return;
    if (altcol < 0) return; //il n'y a pas de colonne variable
    if (totalWidth < parent.getSize().width) {
      if (alternable != null) {
        // TableColumn.setWidth clamps to the max width, so the max is raised first.
        alternable.setMaxWidth(30000); //Il faut déverouiller le max
        alternable.setWidth(alternable.getWidth() + (parent.getSize().width - totalWidth) - 3);
        // Later table resizes are then absorbed by the following columns.
        table.setAutoResizeMode(JTable.AUTO_RESIZE_SUBSEQUENT_COLUMNS);
      }
    }
    table.revalidate();
  }

  public static final void setEnabledComponent(Vector components, boolean a) {
    if (components == null) return;
    int i=0;
    for (i=0; i<components.size(); i++) {
      // Elements that are not Components are skipped; a null vector does nothing.
      if (components.elementAt(i) instanceof Component) {
        ((Component)(components.elementAt(i))).setEnabled(a);
      }
    }
  }

  public static final void setVisibleComponent(Vector components, boolean a) {
    if (components == null) return;
    int i=0;
    for (i=0; i<components.size(); i++) {
      if (components.elementAt(i) instanceof Component) {
        ((Component)(components.elementAt(i))).setVisible(a);
      }
    }
  }


  public static final JLabel createNorthDialog(String s) {
    JLabel result = new JLabel(s);
    result.setOpaque(false);
    return result;
  }

  
  public static final JLabel createWestDialog() {
    JLabel result = new JLabel();
    result.setOpaque(true);
    result.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLoweredBevelBorder(),
                                                        BorderFactory.createEmptyBorder(5,5,5,5)));
    result.setBackground(Color.white);
    result.setVerticalAlignment(JLabel.TOP);
    return result;
  }

  /**
   * Only < and > are escaped; & is left as is. Example: "a<b>" gives "a&lt;b&gt;".
   */
  public static final String predigereForHtml(String par) {
    String s = par;
    int cnt = 0;
    //d'abord des petits
    cnt = s.indexOf('<');
    while (cnt != -1) {
      s = (new StringBuffer(s.substring(0,cnt))).append("&lt;").append(s.substring(cnt+1)).toString();
      cnt = s.indexOf('<');
    }
    //puis des gros
    cnt = s.indexOf('>');
    while (cnt != -1) {
      s = (new StringBuffer(s.substring(0,cnt))).append("&gt;").append(s.substring(cnt+1)).toString();
      cnt = s.indexOf('>');
    }
    return s;
  }

  
  /**
  * Découpe une chaine en plusieurs lignes en coupant sur les espaces.
  */
  public static final String cutString(String storeString, int width) {
    // null gives ""; text no longer than width, or a width of 0 or less, comes back unchanged.
    if (storeString == null) return "";
    if (storeString.length() <= width) return storeString;
    if (width <= 0) return storeString;
    // Existing line breaks become spaces, and the tokenizer drops empty tokens, so runs of spaces
    // collapse to one.
    String value = storeString.replace('\n',' ');
    int totalLength = value.length();
    StringBuffer result = new StringBuffer( totalLength + (totalLength/width) );
    StringTokenizer parser = new StringTokenizer(value," ",false);
    int cnt = 0; //compteur sur la ligne
    boolean premier = true;
    while (parser.hasMoreElements()) {
      String mot = parser.nextToken();
      if (premier) {
        result.append(mot);
        cnt = mot.length();
        premier = false;
        continue;
      }
      // A strict < keeps each line at most width characters. Example: width 10, "hello" then
      // "abcd" makes 10 and fits; "abcde" would start a new line. A single word longer than width
      // stays whole.
      if ((mot.length() + cnt) < width) {
        result.append(' ').append(mot);
        cnt +=mot.length()+1;
      }
      else {
        result.append('\n').append(mot);
        cnt = mot.length();
      }
    }
    return result.toString();
  }

  
  /**
  * Permet de sauter une étape dans la construction de bouton
  * en intancient un JButton pour une action.
  * Le bouton retourné a déjà subi l'equivalent de makeTool.
  * @param action l'action cible
  * @param tooltip le texte du tooltip.
  */
  public static final AbstractButton createButton(Action action, String tooltip) {
    // JToolBar.add builds a button bound to the action; removing it right away leaves a detached
    // button.
    JButton result = TMP_TOOLBAR.add(action);
    GuiUtil.makeTool(result, tooltip);
    TMP_TOOLBAR.remove(result);
    return result;
  }
  
  /**
  * Fonction s'arretant sur chaque composant.
  * Si un JToolBar ou une JMenu est rencontré alors, s'il a
  * MOUSE_Listener il est enlevé.
  */
  public static final void cleaning(Component comp) {
    // Starts from the root, so the whole window is walked.
    Component top = SwingUtilities.getRoot(comp);
    if (top == null) return;
    _cleaningLoop(top);
  }
  
  public static final DefaultMutableTreeNode getTreeNodeOf(DefaultMutableTreeNode root, Object obj) {
    // Matches by identity (==), not equals; the root is checked first.
    if (root.getUserObject() == obj) return root;
    return parseTreeNode(root,obj);
  }
  
  private static final DefaultMutableTreeNode parseTreeNode(DefaultMutableTreeNode root, Object obj) {
    DefaultMutableTreeNode result = null;
    int cnt = 0;
    //Premier niveau
    for (cnt=0; cnt<root.getChildCount(); cnt++) {
      if (((DefaultMutableTreeNode)root.getChildAt(cnt)).getUserObject() == obj) {
        return ((DefaultMutableTreeNode)root.getChildAt(cnt));
      }
    }
    //second niveau
    for (cnt=0; cnt<root.getChildCount(); cnt++) {
      result = parseTreeNode((DefaultMutableTreeNode)root.getChildAt(cnt),obj);
      if (result != null) return result;
    }
    return null;
  }
  
  
  private static final void _cleaningLoop(Component c) {
    // Toolbars and menus are emptied and not searched further.
    if (c instanceof JToolBar) {
      _cleanJToolBar((JToolBar)c);
    }
    else
    if (c instanceof JMenu) {
      _cleanJMenu((JMenu)c);
    }
    else
    if (c instanceof Container) {
      Component[] comps = ((Container)c).getComponents();
      int cnt = 0;
      for (cnt=0; cnt<comps.length; cnt++) {
        _cleaningLoop(comps[cnt]);
      }
    }
  }
 
  private static final void _cleanJToolBar(JToolBar jtb) {
    Component[] comps = jtb.getComponents();
    int cnt = 0;
    for (cnt=0; cnt<comps.length; cnt++) {
      // Buttons are detached and lose the shared hover listener.
      jtb.remove(comps[cnt]);
      if (comps[cnt] instanceof AbstractButton) {
        ((AbstractButton)comps[cnt]).removeMouseListener(LISTENER_TOOLBAR_BUTTON);
      }
    }
  }
  
  private static final void _cleanJMenu(JMenu menu) {
    menu.removeAll();
  }

  
  private static final Icon createIcon(Icon ic, int height) {
    // Only an ImageIcon is scaled; a width of -1 keeps the aspect ratio, and other Icon types come
    // back unchanged.
    if ( ! (ic instanceof ImageIcon) ) return ic;
    ImageIcon image = (ImageIcon)ic;
    return new ImageIcon(image.getImage().getScaledInstance(-1, height, Image.SCALE_SMOOTH));
  }
  
  /**
   * Shows the real border while an enabled button is hovered; the empty border comes back on exit
   * or release, even while the pointer is still over it.
   */
  private static class MOUSE_Button extends MouseAdapter {
    public void mouseEntered(MouseEvent ev) {
      AbstractButton tool = (AbstractButton)ev.getSource();
      if (tool.isEnabled()) {
        tool.setBorder(UIManager.getBorder("Button.border"));
      }
    }
    public void mouseExited(MouseEvent ev) {
      AbstractButton tool = (AbstractButton)ev.getSource();
      tool.setBorder(BORDER_TOOLBAR_BUTTON);
    }
    public void mouseReleased(MouseEvent ev) {
      AbstractButton tool = (AbstractButton)ev.getSource();
      tool.setBorder(BORDER_TOOLBAR_BUTTON);
    }
  }

}
