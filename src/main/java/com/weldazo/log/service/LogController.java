package com.weldazo.log.service;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Writes the launch pad logs: one file per log name ("event" for errors, "network" for the SMS
 * sent and received) in the logs folder of the working directory.
 */
public class LogController {

    private static LogController m_instance = null;
    private File m_logDir;

    private LogController(File logDir) {
        m_logDir = logDir;
    }

    public static synchronized LogController getLogController() throws IOException {
        if (m_instance == null) {
            File logDir = new File("logs");
            if (!logDir.isDirectory() && !logDir.mkdirs()) {
                throw new IOException("MMI_9002");
            }
            m_instance = new LogController(logDir);
        }
        return m_instance;
    }

    /**
     * Appends one line: date, level and text.
     */
    public synchronized void addLogMsg(String logName, String level, String text) {
        String line = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())
                + " " + level + " " + text + System.getProperty("line.separator");
        try {
            FileWriter writer = new FileWriter(new File(m_logDir, logName + ".log"), true);
            writer.write(line);
            writer.close();
        } catch (IOException e) {
            System.err.println(line);
        }
    }
}
