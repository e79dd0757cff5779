package sopra.iui.gui.util;

import com.quavovel.commongui.GridPlacement;

import java.awt.AWTError;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import sopra.atljava.util.Res;
import sopra.iui.IUI;
import sopra.iui.gui.view.ViewFilter;

/**
 * Status line with title, status text, a clock and an icon that animates while IUI threads are
 * active; it follows tree selections to set title and status.
 */
public class StatusBar extends JPanel implements TreeSelectionListener {
	Clock clock = new Clock(this);

	Animation anim;

	JLabel title = new JLabel("Title");

	JLabel status = new JLabel("Status");

	JLabel time = new JLabel("", SwingConstants.RIGHT);

	JLabel imageL = null;

	ImageIcon image, imageAnim;

	GridPlacement gp = new GridPlacement(this, new Insets(0, 0, 0, 0));

	public StatusBar() {
		setBorder(new SoftBevelBorder(BevelBorder.RAISED));

		// Column 0-1
		title.setBorder(new CompoundBorder(new SoftBevelBorder(
				BevelBorder.LOWERED), new EmptyBorder(0, 5, 0, 5)));
		gp.add(title, "0,0,false,B,W,2,1");
		// Column 2-3
		status.setBorder(new CompoundBorder(new SoftBevelBorder(
				BevelBorder.LOWERED), new EmptyBorder(0, 5, 0, 5)));
		gp.add(status, "2,0,true,B,C,2,1");
		// Column 4
		time.setMinimumSize(new Dimension(50, 50));
		time.setHorizontalTextPosition(SwingConstants.CENTER);
		time.setBorder(new CompoundBorder(new SoftBevelBorder(
				BevelBorder.LOWERED), new EmptyBorder(0, 5, 0, 5)));
		gp.add(time, "4,0,false,B,C,1,1");
		// Column 5
		try {
			// If loading fails with AWTError, the icons stay null and the label shows no image.
			image = IconLoader.load("/icons/Dalrolia.gif");
			imageAnim = IconLoader.load("/icons/DalroliaAnim.gif");
		} catch (AWTError e) {
		}
		imageL = new JLabel(image);
		gp.add(imageL, "5,0,false,b,c,1,1");

		if (anim == null) {
			anim = new Animation(this);
			anim.start();
		}

		clock.start();
	}

	/**
	 * Instantiates StatusBar with the given default text.
	 * 
	 * @param titleText
	 *            The text to display along with the title.
	 * @param statusText
	 *            The text to display indicating the current status.
	 */
	public StatusBar(String titleText, String statusText) {
		this();
		setTitleText(titleText);
		setStatusText(statusText);
	}

	/**
	 * Sets the first label's text to the given text.
	 * 
	 * @param titleText
	 *            The text to display along with the title.
	 */
	public void setTitleText(String titleText) {
		title.setText(titleText);
	}

	public void valueChanged(TreeSelectionEvent e) {
		JTree tree = (JTree) e.getSource();
		IUITreeNode selectedNode = (IUITreeNode) tree
				.getLastSelectedPathComponent();

		// A filter node takes its title from its parent, the monitor node above it.
		if (selectedNode instanceof IUITreeNodeMonitor)
			setTitleText(selectedNode.toString());
		else if (selectedNode instanceof IUITreeNodeFilter)
			setTitleText(selectedNode.getParent().toString());
		else
			setTitleText("");
		// A filter node's user object must be a ViewFilter, or this cast throws
		// ClassCastException.
		if (selectedNode instanceof IUITreeNodeFilter)
			setStatusText(selectedNode.toString()
					+ " ( "
					+ ((ViewFilter) selectedNode.getUserObject()).getObject()
							.getBasicParamObject().getLabel() + " )");
		else
			setStatusText("");

	}

	/**
	 * Sets the status bar's text to the given text.
	 * 
	 * @param statusText
	 *            The text to display indicating the current status.
	 */
	public void setStatusText(String statusText) {
		status.setText(statusText);
	}

	/**
	 * Sets the status bar's time text to the given text.
	 * 
	 * @param timeText
	 *            The time to display indicating the current time.
	 */
	private void setTimeText(String timeText) {
		time.setText(timeText);
	}

	public void clear() {
		// The animation thread stops after its current sleep, within about 100 ms. The clock keeps
		// running.
		anim.shouldRun = false;
	}

	// ################### INNER CLASSES ##########################################/
	static class Animation extends Thread {
		public volatile boolean shouldRun = true;
		private boolean up = true;
		private int cpt = 1;
		private final StatusBar statusBar;

		public Animation(StatusBar statusBar) {
			this.statusBar = statusBar;
			setName("XFBIUI IHM Thread : Dalrolia icon animation");
		}

		public void run() {
			while (shouldRun) {

				// Show the animated icon while IUI threads are working
				if (IUIThread.getActiveCount() > 0) { // Position icon animated
					// Update tooltip
					statusBar.imageL.setToolTipText(Res.getIntl(IUI.ihmBundle,
							"ttImageStatusBar"));
					// The reference check stops the same icon from being set again on every 100 ms
					// poll.
					if (statusBar.imageL.getIcon() != statusBar.imageAnim)
						statusBar.imageL.setIcon(statusBar.imageAnim);
				} else { // Position icon not animated
					// Update tooltip
					statusBar.imageL.setToolTipText("");
					if (statusBar.imageL.getIcon() != statusBar.image)
						statusBar.imageL.setIcon(statusBar.image);
				}
				try {
					Thread.sleep(100);
				} catch (Exception e) {
					statusBar.imageL.setIcon(statusBar.image);
					return;
				}
			}
		}
	}

	// ################### INNER CLASSES ##########################################/
	static class Clock extends Timer {

		private final StatusBar statusBar;

		public Clock(StatusBar statusBar) {
			// A 1 ms first delay makes the clock show almost at once. After that, each tick sets
			// the next delay.
			super(1, null);
			this.statusBar = statusBar;
			addActionListener(new TimerListener());
		}

		void tik() {
			Date now = new Date();
			statusBar.setTimeText(getTimeString(now));
			setDelay(calcNextDelay(now));
		}

		protected String getTimeString(Date now) {
			// 12-hour clock with an AM/PM marker in the default locale; 14:05 shows as "02:05 PM".
			SimpleDateFormat formatter = new SimpleDateFormat("hh:mm aa");
			return formatter.format(now);
		}

		protected int calcNextDelay(Date now) {
			// Delay to the next whole minute of epoch time. At 45.3 s into a minute, 60000 - 45300
			// = 14700 ms.
			return (int) (60000 - (now.getTime() % 60000));
		}

		class TimerListener implements ActionListener {
			public void actionPerformed(ActionEvent e) {
				tik();
			}
		}
	}
}
