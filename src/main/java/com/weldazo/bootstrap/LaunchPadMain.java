package com.weldazo.bootstrap;

import com.weldazo.cif.service.CIFManager;
import com.weldazo.cif.service.UTConnection;
import com.weldazo.commonlib.ConstantClass;
import com.weldazo.gps.service.GPSManager;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.service.SecurityManager;
import com.weldazo.sms.event.CBMIEventHandler;
import com.weldazo.sms.event.CDSEventHandler;
import com.weldazo.sms.event.CDSIEventHandler;
import com.weldazo.sms.event.CMTIEventHandler;
import com.weldazo.sms.event.INSIMRDYEventHandler;
import com.weldazo.startup.service.StartupManager;
import com.weldazo.startup.ui.LaunchPadUI;
import com.weldazo.util.service.StringUtilities;

import java.awt.Insets;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * The program entry. It reads the program's settings, opens the session, registers the SMS event
 * handlers, connects to the UT and shows the launch pad window. The working directory must be the class-path root.
 */
public class LaunchPadMain {

    /** labels shared by the screens, such as the "help" button text */
    public static Map commonValuesMap = new HashMap();

    public static void main(String[] args) throws Exception {
        Properties settings = new Properties();
        InputStream in = ResourceManager.getResourceManager().getResourceStream("com/weldazo/bootstrap/LaunchPad.properties");
        settings.load(in);
        in.close();
        start(settings);
    }

    /**
     * Starts the program with the given settings: language, restriction level, UT host and port.
     */
    public static void start(Properties settings) throws Exception {
        commonValuesMap = ScreenResourceManager.getScreenElements("CommonValues");
        SecurityManager.getSecurityManager().openSession(settings.getProperty("language", "en"),
                settings.getProperty("restriction", ""));
        ConstantClass.isCachingON = Boolean.parseBoolean(new StringUtilities()
                .readPropertyFile(ConstantClass.SMSCACHING_FILEPATH).getProperty("isCaching"));
        UTConnection connection = UTConnection.getConnection();
        connection.registerEventHandler("+CMTI:", new CMTIEventHandler());
        connection.registerEventHandler("+CDS:", new CDSEventHandler());
        connection.registerEventHandler("+CDSI:", new CDSIEventHandler());
        connection.registerEventHandler("+CBMI:", new CBMIEventHandler());
        connection.registerEventHandler("_INSIMRDY:", CIFManager.getCIFManager());
        connection.registerEventHandler("_INSIMRDY:", new INSIMRDYEventHandler());
        connection.registerEventHandler("+CREG:", GPSManager.getManager());
        StartupManager.getStartupManager().connectToUT(settings.getProperty("ut.host", "localhost"),
                Integer.parseInt(settings.getProperty("ut.port")));
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The launch pad's compact buttons
                UIManager.put("Button.margin", new Insets(2, 8, 2, 8));
                LaunchPadUI.getLaunchPadUI().getMainFrame().setVisible(true);
            }
        });
    }
}
