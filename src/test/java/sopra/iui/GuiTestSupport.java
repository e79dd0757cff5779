package sopra.iui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * What the GUI tests share: finding a component, and running a call that may show dialogs without
 * waiting on them.
 */
public class GuiTestSupport {
  /** Messages of the dialogs that the last closingDialogs call showed (and closed). */
  public static final List<String> shown = new ArrayList<>();

  /** Runs a call on its own thread, closing each dialog it shows and keeping its message. */
  public static <T> T closingDialogs(Callable<T> call) throws Exception {
    shown.clear();
    FutureTask<T> task = new FutureTask<>(call);
    new Thread(task).start();
    while (!task.isDone()) {
      for (Window w : Window.getWindows()) {
        if (w instanceof JDialog && w.isShowing()) {
          JOptionPane pane = find(w, JOptionPane.class);
          if (pane != null) shown.add(String.valueOf(pane.getMessage()));
          SwingUtilities.invokeAndWait(w::dispose);
        }
      }
      Thread.sleep(50);
    }
    return task.get();
  }

  /** The first component of that type in the tree under c, c included, or null. */
  public static <T> T find(Component c, Class<T> type) {
    if (type.isInstance(c)) return type.cast(c);
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents()) {
        T t = find(child, type);
        if (t != null) return t;
      }
    return null;
  }
}
