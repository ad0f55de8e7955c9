package com.weldazo;

import com.weldazo.bootstrap.LaunchPadMain;
import com.weldazo.sms.bo.Message;
import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.standin.TerminalStandIn;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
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
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from a test: starts it, finds windows and components, answers
 * modal dialogs from the test thread.
 */
public class Gui {

    /**
     * Starts the program as LaunchPadMain.main does, with the UT port given. The configuration
     * files the program writes are put back as they were when the test ends.
     */
    public static void startProgram(int utPort) throws Exception {
        for (String name : new String[] {"SCAList", "ConfigProperty", "SMSCaching"}) {
            Path file = Paths.get("com/mmi/config/" + name + ".properties");
            byte[] content = Files.readAllBytes(file);
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                try {
                    Files.write(file, content);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }));
        }
        Properties settings = new Properties();
        InputStream in = Gui.class.getClassLoader().getResourceAsStream("com/weldazo/bootstrap/LaunchPad.properties");
        settings.load(in);
        in.close();
        settings.setProperty("ut.port", String.valueOf(utPort));
        LaunchPadMain.start(settings);
    }

    /** a port nothing listens on now */
    public static int freePort() throws Exception {
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        return port;
    }

    /** starts the terminal stand-in and the program connected to it, and opens the SMS screen */
    public static TerminalStandIn startWithTerminal(boolean textMode) throws Exception {
        int port = freePort();
        TerminalStandIn standIn = new TerminalStandIn(port, textMode);
        standIn.start();
        startProgram(port);
        press(onEdt(() -> button(LaunchPadUI.getLaunchPadUI().getMainFrame(), "SMS")));
        waitUntil("the SMS screen", () -> InmarsatSMS.m_instance != null && InmarsatSMS.m_instance.isShowing()
                && InmarsatSMSInbox.getJList().getModel().getSize() > 0);
        return standIn;
    }

    /** the messages shown in a list of the SMS screen */
    public static List<Message> shown(JList list) throws Exception {
        return onEdt(() -> {
            List<Message> messages = new ArrayList<Message>();
            for (int i = 0; i < list.getModel().getSize(); i++) {
                messages.add((Message) list.getModel().getElementAt(i));
            }
            return messages;
        });
    }

    /** the first shown message with this text, or null */
    public static Message shownWithText(JList list, String text) throws Exception {
        for (Message m : shown(list)) {
            if (m.getText().equals(text)) {
                return m;
            }
        }
        return null;
    }

    /** fills the recipient and the text of the compose area */
    public static void compose(String to, String text) throws Exception {
        onEdt(() -> { InmarsatSMS.setCreateDetails(to, text); return null; });
    }

    /** types the character into the empty compose text, as many times as given */
    public static void typeInBody(int times, char c) throws Exception {
        onEdt(() -> {
            InmarsatSMS.clearCreateZone();
            for (int i = 0; i < times; i++) {
                InmarsatSMS.m_msgSendTxtArea.dispatchEvent(new KeyEvent(InmarsatSMS.m_msgSendTxtArea, KeyEvent.KEY_TYPED,
                        System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
            }
            return null;
        });
    }

    /** selects the message in the list and clicks it, and with popup also asks for its popup menu */
    public static void click(JList list, Message message, boolean popup) throws Exception {
        onEdt(() -> {
            int index = shown(list).indexOf(message);
            list.setSelectedIndex(index);
            Rectangle cell = list.getCellBounds(index, index);
            list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
                    cell.x + 2, cell.y + 2, 1, false, MouseEvent.BUTTON1));
            if (popup) {
                list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0,
                        cell.x + 2, cell.y + 2, 1, true, MouseEvent.BUTTON3));
            }
            return null;
        });
    }

    /** the compose area's Send button */
    public static AbstractButton composeSend() throws Exception {
        return onEdt(() -> {
            for (AbstractButton b : find(InmarsatSMS.m_instance, AbstractButton.class)) {
                if ("Send".equals(b.getText()) && b != InmarsatSMS.m_sendBtn) {
                    return b;
                }
            }
            throw new AssertionError("no compose Send button");
        });
    }

    public static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    public static <T> T onEdt(final Callable<T> c) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return c.call();
        }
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

    /** the text of the next message or confirmation box, which is then answered OK or Yes */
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
        later(() -> pane.get().setValue(Integer.valueOf(JOptionPane.YES_OPTION)));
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
