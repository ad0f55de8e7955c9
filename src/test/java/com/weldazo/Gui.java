package com.weldazo;

import com.weldazo.bootstrap.LaunchPadMain;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from a test: starts it, finds windows and components, answers
 * modal dialogs from the test thread.
 */
public class Gui {

    /** starts the program as LaunchPadMain.main does, with the UT port given */
    public static void startProgram(int utPort) throws Exception {
        Properties settings = new Properties();
        InputStream in = Gui.class.getClassLoader().getResourceAsStream("com/weldazo/bootstrap/LaunchPad.properties");
        settings.load(in);
        in.close();
        settings.setProperty("ut.port", String.valueOf(utPort));
        LaunchPadMain.start(settings);
    }

    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    public static <T> T onEdt(final Callable<T> c) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(c.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    public interface Condition {
        boolean holds() throws Exception;
    }

    public static void waitUntil(String what, Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(50);
        }
    }

    /** the showing dialog or frame with this title */
    public static Window waitForWindow(final String title) throws Exception {
        final AtomicReference<Window> found = new AtomicReference<Window>();
        waitUntil("window " + title, () -> {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Dialog ? ((Dialog) w).getTitle() : w instanceof Frame ? ((Frame) w).getTitle() : null;
                if (w.isShowing() && title.equals(t)) {
                    found.set(w);
                    return true;
                }
            }
            return false;
        });
        return found.get();
    }

    /** the text of the next message box, which is then closed */
    public static String answerMessageBox() throws Exception {
        final AtomicReference<JOptionPane> pane = new AtomicReference<JOptionPane>();
        final AtomicReference<JDialog> dialog = new AtomicReference<JDialog>();
        waitUntil("a message box", () -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog) {
                    List<JOptionPane> panes = find((JDialog) w, JOptionPane.class);
                    if (!panes.isEmpty()) {
                        pane.set(panes.get(0));
                        dialog.set((JDialog) w);
                        return true;
                    }
                }
            }
            return false;
        }));
        String text = String.valueOf(pane.get().getMessage());
        later(() -> dialog.get().dispose());
        waitUntil("the message box to close", () -> !dialog.get().isShowing());
        return text;
    }

    /** every component of this type under the container */
    public static <T> List<T> find(Container root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(find((Container) c, type));
            }
        }
        return found;
    }

    /** the button whose text is this */
    public static AbstractButton button(Container root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /** the menu item of the main window's menu bar whose text is this */
    public static JMenuItem menuItem(JFrame frame, String text) {
        JMenuBar bar = frame.getJMenuBar();
        for (int i = 0; i < bar.getMenuCount(); i++) {
            for (Component item : bar.getMenu(i).getMenuComponents()) {
                if (item instanceof JMenuItem && text.equals(((JMenuItem) item).getText())) {
                    return (JMenuItem) item;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    /** the texts of the labels and buttons under the container */
    public static List<String> texts(Container root) {
        List<String> texts = new ArrayList<String>();
        for (JLabel l : find(root, JLabel.class)) {
            texts.add(l.getText());
        }
        for (AbstractButton b : find(root, AbstractButton.class)) {
            texts.add(b.getText());
        }
        return texts;
    }

    /** presses the button on the Swing thread without waiting, for buttons that open a modal dialog */
    public static void press(final AbstractButton button) {
        later(() -> button.doClick());
    }
}
