/*
 * Starts the program once with no terminal on the chosen port and works the launch pad's SMS
 * dialog, help, text settings and service-centre list through the Gui helpers. Each test opens its
 * windows from the main frame and closes them again, so the next test finds the launch pad as it
 * was. Tests that change the settings or service-centre files under com/mmi/config restore those
 * files in a finally block. The service-centre tests read the list file itself, through scaFile,
 * to confirm what Add, Edit and Delete wrote.
 */
package com.weldazo.startup;

import static com.weldazo.Gui.*;
import static org.junit.Assert.*;

import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The launch pad without a terminal: the SMS control, the SMS screen offline, help, the text
 * settings and the service-centre list.
 */
public class LaunchPadOfflineTest {

    /**
     * The launch pad's main frame, set once and used by every test to reach the SMS button and the
     * menus.
     */
    private static JFrame frame;

    /**
     * No TerminalStandIn is started, so the SMS dialog offers the offline choice.
     */
    @BeforeClass
    public static void startWithoutTerminal() throws Exception {
        startProgram(freePort());
        frame = LaunchPadUI.getLaunchPadUI().getMainFrame();
    }

    /**
     * Presses the SMS button and returns the dialog that opens.
     */
    private Window openInvokeSMS() throws Exception {
        press(onEdt(() -> button(frame, "SMS")));
        return waitForWindow("SMS");
    }

    /**
     * Collects the dialog's texts before choosing Offline, because choosing it closes the dialog;
     * they are returned so a test can check the not-connected notice.
     */
    private List<String> openOffline() throws Exception {
        Window invoke = openInvokeSMS();
        List<String> texts = onEdt(() -> texts((Container) invoke));
        onEdt(() -> { button((Container) invoke, "<HTML>Open the SMS screen offline</HTML>").doClick(); return null; });
        press(onEdt(() -> button((Container) invoke, "Continue")));
        waitUntil("the SMS screen", () -> InmarsatSMS.m_instance != null && InmarsatSMS.m_instance.isShowing());
        return texts;
    }

    /**
     * The screen counts as closed when the control panel shows the welcome text again.
     */
    private void closeSMSScreen() throws Exception {
        press(onEdt(() -> button(InmarsatSMS.m_instance, "Close")));
        waitUntil("the home panel", () -> onEdt(() -> texts(LaunchPadUI.getControlPanel())
                .contains("Welcome to the LaunchPad. Press SMS to read and write text messages.")));
    }

    @Test
    public void smsOfflineShowsTheScreenWithItsButtonsDisabledAndCloseReturnsHome() throws Exception {
        List<String> texts = openOffline();
        assertTrue(texts.toString(), texts.contains("<HTML>The terminal is not connected. Messages cannot be sent or received until it is. Please choose how to continue.</HTML>"));
        JTabbedPane tabs = onEdt(() -> find(InmarsatSMS.m_instance, JTabbedPane.class).get(0));
        assertEquals("Inbox", tabs.getTitleAt(0));
        assertEquals("Outbox", tabs.getTitleAt(1));
        assertEquals("Draft", tabs.getTitleAt(2));
        // Every text on the offline screen must be set, with no null and no word null built into
        // it.
        for (String text : onEdt(() -> texts(InmarsatSMS.m_instance))) {
            assertFalse(text, text == null || text.contains("null"));
        }
        // Offline, New stays disabled.
        assertFalse(onEdt(() -> button(InmarsatSMS.m_instance, "New").isEnabled()));
        closeSMSScreen();
    }

    @Test
    public void theRecipientPickerWithoutAPhoneBookShowsItsMessage() throws Exception {
        openOffline();
        // With no phone book, the recipient picker only shows a message box.
        press(InmarsatSMS.m_moreButton);
        assertEquals("No contacts are available.", answerMessageBox());
        closeSMSScreen();
    }

    @Test
    public void invokeSMSHelpShowsItsPageAndCloseLetsTheControlWorkAgain() throws Exception {
        Window invoke = openInvokeSMS();
        // Continue with no option chosen opens the help page instead of closing the dialog.
        press(onEdt(() -> button((Container) invoke, "Continue")));
        Window help = waitForWindow("Help");
        JEditorPane page = onEdt(() -> find((Container) help, JEditorPane.class).get(0));
        waitUntil("the help page", () -> onEdt(() -> page.getText()).contains("Choose Offline to open the SMS screen"));
        // Help is closed and the Close option chosen in one call; Continue then closes the dialog.
        onEdt(() -> { help.dispose(); button((Container) invoke, "<HTML>Close this dialog</HTML>").doClick(); return null; });
        press(onEdt(() -> button((Container) invoke, "Continue")));
        waitUntil("the dialog to close", () -> !invoke.isShowing());

        // Opening the dialog a second time shows the SMS control still works, and Cancel closes it
        // as well.
        Window again = openInvokeSMS();
        press(onEdt(() -> button((Container) again, "Cancel")));
        waitUntil("the dialog to close", () -> !again.isShowing());
    }

    @Test
    public void helpMenuShowsTheSMSHelp() throws Exception {
        press(onEdt(() -> menuItem(frame, "SMS help")));
        Window help = waitForWindow("Help");
        JEditorPane page = onEdt(() -> find((Container) help, JEditorPane.class).get(0));
        waitUntil("the help page", () -> onEdt(() -> page.getText()).contains("sends and receives text messages"));
        onEdt(() -> { help.dispose(); return null; });
    }

    @Test
    public void textSettingsListsTheClassesAndValidities() throws Exception {
        press(onEdt(() -> menuItem(frame, "Text settings...")));
        Window settings = waitForWindow("Text Settings");
        List<JComboBox> combos = onEdt(() -> find((Container) settings, JComboBox.class));
        // Combo 0 holds the service centre, combo 1 the validity and combo 2 the class.
        assertEquals("Default operator +870772001799", combos.get(0).getSelectedItem().toString());
        assertEquals(5, combos.get(1).getItemCount());
        assertEquals("Maximum", combos.get(1).getSelectedItem());
        assertEquals(4, combos.get(2).getItemCount());
        assertEquals("Class 3 (terminal equipment)", combos.get(2).getSelectedItem());
        press(onEdt(() -> button((Container) settings, "Cancel")));
        waitUntil("the settings to close", () -> !settings.isShowing());
    }

    @Test
    public void manageAddsEditsAndDeletesServiceCentresInTheList() throws Exception {
        press(onEdt(() -> menuItem(frame, "Text settings...")));
        Window settings = waitForWindow("Text Settings");
        press(onEdt(() -> button((Container) settings, "Manage...")));
        Window manage = waitForWindow("Service Centre Addresses");
        JList list = onEdt(() -> find((Container) manage, JList.class).get(0));
        // Counted before the add; the new entry lands at this index, which the edit and delete
        // below select.
        int entries = list.getModel().getSize();

        press(onEdt(() -> button((Container) manage, "Add...")));
        Window add = waitForWindow("Add Service Centre");
        // Add with empty fields is refused with a message box and adds nothing.
        press(onEdt(() -> button((Container) add, "Add")));
        assertEquals("Please enter the service centre number.", answerMessageBox());
        onEdt(() -> {
            List<JTextField> fields = find((Container) add, JTextField.class);
            fields.get(0).setText("+447700900555");
            fields.get(1).setText("Test operator");
            return null;
        });
        press(onEdt(() -> button((Container) add, "Add")));
        // Each entry is written as number:name followed by a comma.
        waitUntil("the new entry", () -> scaFile().contains("+447700900555:Test operator,"));
        assertEquals(entries + 1, list.getModel().getSize());

        onEdt(() -> { list.setSelectedIndex(entries); return null; });
        press(onEdt(() -> button((Container) manage, "Edit...")));
        Window edit = waitForWindow("Edit Service Centre");
        onEdt(() -> { find((Container) edit, JTextField.class).get(0).setText("+447700900556"); return null; });
        press(onEdt(() -> button((Container) edit, "Change")));
        waitUntil("the changed entry", () -> scaFile().contains("+447700900556:Test operator,"));
        // The edit replaces the old number rather than adding a second entry.
        assertFalse(scaFile().contains("+447700900555"));

        onEdt(() -> { list.setSelectedIndex(entries); return null; });
        press(onEdt(() -> button((Container) manage, "Delete")));
        Window delete = waitForWindow("Delete Service Centre");
        press(onEdt(() -> button((Container) delete, "Yes")));
        waitUntil("the entry to go", () -> !scaFile().contains("+447700900556"));
        assertEquals(entries, list.getModel().getSize());
        // After the delete, the size is back to the count taken before the add and the default
        // entry is still there.
        assertTrue(scaFile().contains("+870772001799:Default operator,"));

        press(onEdt(() -> button((Container) manage, "Close")));
        press(onEdt(() -> button((Container) settings, "Cancel")));
        waitUntil("the settings to close", () -> !settings.isShowing());
    }

    @Test
    public void textSettingsOpenWithTheDefaultsWhenTheSettingsFileIsMissing() throws Exception {
        // The settings file is moved aside so the dialog has to fall back on its defaults; the
        // finally block moves it back whatever the outcome.
        Path file = Paths.get("com/mmi/config/ConfigProperty.properties");
        Path aside = Paths.get("com/mmi/config/ConfigProperty.aside");
        Files.move(file, aside);
        try {
            press(onEdt(() -> menuItem(frame, "Text settings...")));
            Window settings = waitForWindow("Text Settings");
            assertEquals("Maximum", onEdt(() -> find((Container) settings, JComboBox.class).get(1).getSelectedItem()));
            press(onEdt(() -> button((Container) settings, "Cancel")));
            waitUntil("the settings to close", () -> !settings.isShowing());
        } finally {
            Files.move(aside, file);
        }
    }

    @Test
    public void aSignatureCanBeTypedWhenAddSignatureIsAlreadyOn() throws Exception {
        Path file = Paths.get("com/mmi/config/ConfigProperty.properties");
        byte[] content = Files.readAllBytes(file);
        // ISO-8859-1 maps each byte to one character and back, so the rest of the file keeps its
        // bytes; the finally block writes the original bytes back.
        Files.write(file, new String(content, StandardCharsets.ISO_8859_1).replace("AddSign=false", "AddSign=true")
                .replace("Signature=", "Signature=Best wishes").getBytes(StandardCharsets.ISO_8859_1));
        try {
            press(onEdt(() -> menuItem(frame, "Text settings...")));
            Window settings = waitForWindow("Text Settings");
            JTextField signature = onEdt(() -> find((Container) settings, JTextField.class).stream()
                    .filter(f -> f.getText().equals("Best wishes")).findFirst().get());
            // A KEY_TYPED event is sent straight to the field so the typed character goes through
            // its key handling.
            onEdt(() -> { signature.dispatchEvent(new KeyEvent(signature, KeyEvent.KEY_TYPED, System.currentTimeMillis(), 0,
                    KeyEvent.VK_UNDEFINED, '!')); return null; });
            assertEquals("Best wishes!", onEdt(() -> signature.getText()));
            press(onEdt(() -> button((Container) settings, "Cancel")));
            waitUntil("the settings to close", () -> !settings.isShowing());
        } finally {
            Files.write(file, content);
        }
    }

    @Test
    public void serviceCentreListRules() throws Exception {
        Path file = Paths.get("com/mmi/config/SCAList.properties");
        byte[] content = Files.readAllBytes(file);
        try {
            press(onEdt(() -> menuItem(frame, "Text settings...")));
            Window settings = waitForWindow("Text Settings");
            press(onEdt(() -> button((Container) settings, "Manage...")));
            Window manage = waitForWindow("Service Centre Addresses");
            // a lone + or blanks are no number to change a centre to
            JList list = onEdt(() -> find((Container) manage, JList.class).get(0));
            // Each pair is an input for the number field and the message box text it must give.
            for (String[] number : new String[][] {{"+", "A service centre number can hold only digits and a leading +."},
                    {"   ", "Please enter the service centre number."}}) {
                // The first entry is selected again on each pass, since each Edit needs a
                // selection.
                onEdt(() -> { list.setSelectedIndex(0); return null; });
                press(onEdt(() -> button((Container) manage, "Edit...")));
                Window edit = waitForWindow("Edit Service Centre");
                onEdt(() -> { find((Container) edit, JTextField.class).get(0).setText(number[0]); return null; });
                press(onEdt(() -> button((Container) edit, "Change")));
                assertEquals(number[1], answerMessageBox());
                press(onEdt(() -> button((Container) edit, "Cancel")));
                waitUntil("the edit to close", () -> !edit.isShowing());
            }
            // a line that cannot be read keeps an added centre from overwriting the list
            Files.write(file, "+447700900111:First,\rnot a centre,\r+447700900222:Second,\r".getBytes(StandardCharsets.ISO_8859_1));
            press(onEdt(() -> button((Container) manage, "Add...")));
            Window add = waitForWindow("Add Service Centre");
            onEdt(() -> {
                find((Container) add, JTextField.class).get(0).setText("+447700900333");
                find((Container) add, JTextField.class).get(1).setText("Third");
                return null;
            });
            press(onEdt(() -> button((Container) add, "Add")));
            // The list file, with its unreadable line, must be left as it was, so its last entry
            // is still there.
            assertEquals("The service centre list could not be read or saved.", answerMessageBox());
            assertTrue(scaFile().contains("+447700900222:Second,"));
            press(onEdt(() -> button((Container) manage, "Close")));
            press(onEdt(() -> button((Container) settings, "Cancel")));
            waitUntil("the settings to close", () -> !settings.isShowing());

            // Defaults with an empty list still selects the default centre and resets the lists
            Files.write(file, new byte[0]);
            press(onEdt(() -> menuItem(frame, "Text settings...")));
            Window empty = waitForWindow("Text Settings");
            List<JComboBox> combos = onEdt(() -> find((Container) empty, JComboBox.class));
            onEdt(() -> { combos.get(1).setSelectedIndex(0); button((Container) empty, "Defaults").doClick(); return null; });
            // Even with an empty file the centre combo has one entry, the default centre.
            assertEquals(1, combos.get(0).getItemCount());
            assertEquals("Maximum", combos.get(1).getSelectedItem());
            press(onEdt(() -> button((Container) empty, "Cancel")));
            waitUntil("the settings to close", () -> !empty.isShowing());
        } finally {
            // Writes back the list file's original bytes, undoing the edits above and the two
            // rewrites of the file.
            Files.write(file, content);
        }
    }

    /**
     * Reads the list file fresh on each call with ISO-8859-1, the charset the tests use to write
     * it.
     */
    private static String scaFile() throws Exception {
        return new String(Files.readAllBytes(Paths.get("com/mmi/config/SCAList.properties")), StandardCharsets.ISO_8859_1);
    }
}
