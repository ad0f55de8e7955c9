package com.weldazo.bootstrap;

import com.weldazo.commonlib.ConstantClass;
import com.weldazo.resourcemgt.ResourceManager;
import com.weldazo.resourcemgt.ScreenResourceManager;
import com.weldazo.security.service.SecurityManager;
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
 * The program entry. It reads the program's settings, opens the session, connects to the UT and
 * shows the launch pad window. The working directory must be the class-path root.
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
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                // The launch pad's compact buttons
                UIManager.put("Button.margin", new Insets(2, 8, 2, 8));
                LaunchPadUI.getLaunchPadUI().getMainFrame().setVisible(true);
            }
        });
    }
}
