package sopra.iui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import standin.ConfigServer;

/**
 * What the GUI tests share: finding components, and running a call that may show dialogs without
 * waiting on them.
 */
public class GuiTestSupport {
  /** Messages of the dialogs that the last call showed: their text, or "panel" for a component. */
  public static final List<String> shown = new ArrayList<>();

  /** The same messages, as the dialogs held them. */
  public static final List<Object> messages = new ArrayList<>();

  /** Points the standalone start at the configuration server, runs it and returns its login panel. */
  public static MainPanel startOn(ConfigServer server, Runnable main) throws Exception {
    System.setProperty("sopra.iui.InstallDir", server.getBaseURL());
    SwingUtilities.invokeAndWait(main);
    for (Frame f : Frame.getFrames())
      if (f.isShowing() && find(f, MainPanel.class) != null) return find(f, MainPanel.class);
    return null;
  }

  /** Closes every window of the program. */
  public static void disposeAll() throws Exception {
    SwingUtilities.invokeAndWait(() -> {
      for (Window w : Window.getWindows()) w.dispose();
    });
  }

  /** Runs a call on its own thread, closing each dialog it shows and keeping its message. */
  public static <T> T closingDialogs(Callable<T> call) throws Exception {
    return answering(call);
  }

  /**
   * Runs a call on its own thread; each dialog it shows gets the next answer, which may fill its
   * fields and click one of its buttons; dialogs beyond the answers are closed.
   */
  @SafeVarargs
  public static <T> T answering(Callable<T> call, Consumer<JDialog>... answers) throws Exception {
    shown.clear();
    messages.clear();
    LinkedList<Consumer<JDialog>> next = new LinkedList<>(Arrays.asList(answers));
    Set<Window> seen = new HashSet<>();
    FutureTask<T> task = new FutureTask<>(call);
    new Thread(task).start();
    while (!task.isDone()) {
      for (Window w : Window.getWindows()) {
        // answered a poll after it shows: a JOptionPane clears its value once it is shown
        if (w instanceof JDialog && w.isShowing() && !seen.add(w)) {
          JOptionPane pane = find(w, JOptionPane.class);
          if (pane != null) {
            messages.add(pane.getMessage());
            shown.add(pane.getMessage() instanceof Component ? "panel" : String.valueOf(pane.getMessage()));
          }
          Consumer<JDialog> a = next.poll();
          SwingUtilities.invokeAndWait(() -> {
            if (a != null) a.accept((JDialog) w);
            if (w.isShowing()) w.dispose();
          });
        }
      }
      Thread.sleep(50);
    }
    return task.get();
  }

  /** An answer that clicks the button with that text. */
  public static Consumer<JDialog> click(String text) {
    return d -> button(d, text).doClick();
  }

  /** An answer that types texts into the dialog's text fields, in order, and clicks that button. */
  public static Consumer<JDialog> type(String button, String... texts) {
    return d -> {
      List<JTextField> fields = new ArrayList<>();
      collect(d, JTextField.class, fields);
      for (int i = 0; i < texts.length; i++) fields.get(i).setText(texts[i]);
      button(d, button).doClick();
    };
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

  /** The components of that type under c, in order. */
  public static <T> void collect(Container c, Class<T> type, List<? super T> found) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) found.add(type.cast(child));
      else if (child instanceof Container) collect((Container) child, type, found);
    }
  }

  /** The button with that text under c. */
  public static AbstractButton button(Container c, String text) {
    for (Component child : c.getComponents()) {
      if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText()))
        return (AbstractButton) child;
      if (child instanceof Container) {
        AbstractButton b = button((Container) child, text);
        if (b != null) return b;
      }
    }
    return null;
  }
}
