/*
 * Renders each list entry as a localized profile name: a value whose text is "Pel" shows the
 * miPELProfile and miGTWProfile strings joined by " / ", and any other value shows miCFTProfile,
 * all in the list's selection or normal colours.
 */
package sopra.iui.gui.view;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

import sopra.atljava.util.Res;
import sopra.iui.IUI;

public class MonitorProfileCellRenderer extends JLabel implements ListCellRenderer
{
    public MonitorProfileCellRenderer()
	{
        // Must be opaque, otherwise the selection background set for each cell would not be
        // painted.
        setOpaque(true);
    }


    public Component getListCellRendererComponent(JList list,
    Object value,   // value to display
    int index,     // cell index
    boolean isSelected, // is the cell selected
    boolean cellHasFocus)  // the cell has the focus
	{

        if(value.toString().equals("Pel"))
		{
			setText(Res.getIntl(IUI.ihmBundle,"miPELProfile")+" / "+Res.getIntl(IUI.ihmBundle,"miGTWProfile"));
		}
		else
		{
			setText(Res.getIntl(IUI.ihmBundle,"miCFTProfile"));
		}
		setBackground(isSelected ? list.getSelectionBackground() : list.getBackground());
		setForeground(isSelected ? list.getSelectionForeground() : list.getForeground());


        return this;
    }

}
