/*
 * Starts the program once against a TerminalStandIn and works the main frame's menu. Export writes
 * the inbox to a file, Import reads that file back, and Exit offers to keep unsent compose text.
 * Under NAME_ASCENDING the Exit test sorts last, because closing the frame ends the class's run.
 * Buttons that open modal windows are pressed without waiting, and those windows are answered from
 * the test thread.
 */
package com.weldazo.sms;

import static com.weldazo.Gui.*;
import static org.junit.Assert.*;

import com.weldazo.sms.ui.InmarsatSMS;
import com.weldazo.sms.ui.InmarsatSMSInbox;
import com.weldazo.standin.TerminalStandIn;
import com.weldazo.startup.ui.LaunchPadUI;

import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * Export and Import of a folder, and Exit with a message being written, against the terminal
 * stand-in. Exit ends the program, so it comes last.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SmsFileTest {

    private static TerminalStandIn standIn;
    private static JFrame frame;

    @BeforeClass
    public static void start() throws Exception {
        standIn = startWithTerminal(false);
        frame = LaunchPadUI.getLaunchPadUI().getMainFrame();
    }

    /** picks the file in the file chooser that is showing */
    private static void choose(File file) throws Exception {
        // The chooser is searched for on the Swing thread. The file is then set and approved
        // through invokeLater, so the test thread never blocks on the modal dialog.
        AtomicReference<JFileChooser> chooser = new AtomicReference<JFileChooser>();
        waitUntil("a file chooser", () -> onEdt(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && w instanceof JDialog && !find((JDialog) w, JFileChooser.class).isEmpty()) {
                    chooser.set(find((JDialog) w, JFileChooser.class).get(0));
                    return true;
                }
            }
            return false;
        }));
        later(() -> {
            chooser.get().setSelectedFile(file);
            chooser.get().approveSelection();
        });
    }

    @Test
    public void importReadsBackTheFolderThatExportWrote() throws Exception {
        // Quotes and commas in the text check that Export's quoting survives the round trip
        // through Import.
        standIn.network("receive +447700900790 She said \"no, thanks\", then left");
        assertTrue(answerMessageBox().startsWith("New SMS received ("));
        // The name has no extension; the written file is later read with .sms appended.
        File exported = new File(Files.createTempDirectory("sms").toFile(), "inbox");
        press(onEdt(() -> menuItem(frame, "Export...")));
        Window export = waitForWindow("Export Messages");
        press(onEdt(() -> button((Container) export, "Export")));
        choose(exported);
        assertEquals("The messages were exported.", answerMessageBox());
        File file = new File(exported.getPath() + ".sms");
        // The file is decoded with the platform default charset, so the checks below depend on it
        // matching the writer's.
        String content = new String(Files.readAllBytes(file.toPath()), Charset.defaultCharset());
        assertTrue(content, content.contains("\"REC UNREAD\",\"+447700900123\",\"+447700900123\""));
        // The character after the folder and text fields is expected to end the record in the
        // file.
        assertTrue(content, content.contains("\"inbox\",\"Hello from the network\"\u00ff"));

        // Import adds to the inbox instead of replacing it, so the count doubles and each text
        // then appears twice.
        int shownBefore = shown(InmarsatSMSInbox.getJList()).size();
        press(onEdt(() -> menuItem(frame, "Import...")));
        choose(file);
        waitUntil("the imported messages", () -> shown(InmarsatSMSInbox.getJList()).size() == 2 * shownBefore);
        assertEquals(2, shown(InmarsatSMSInbox.getJList()).stream()
                .filter(m -> m.getText().equals("Hello from the network")).count());
        assertEquals(2, shown(InmarsatSMSInbox.getJList()).stream()
                .filter(m -> m.getText().equals("She said \"no, thanks\", then left")).count());
    }

    @Test
    public void quittingWithTextInTheComposeAreaOffersToSaveItAsADraft() throws Exception {
        // Unsent text in the compose area is what makes Exit offer the save.
        compose("+447700900556", "Unfinished words");
        press(onEdt(() -> menuItem(frame, "Exit")));
        Window offer = waitForWindow("Exit SMS");
        press(onEdt(() -> button((Container) offer, "Yes")));
        // Once the frame is disposed, isDisplayable returns false.
        waitUntil("the window to close", () -> !frame.isDisplayable());
        assertTrue(standIn.memory("SM").values().stream()
                .anyMatch(r -> r.text.equals("Unfinished words") && r.status.equals("STO UNSENT")));
    }
}
