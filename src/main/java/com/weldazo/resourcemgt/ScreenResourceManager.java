package com.weldazo.resourcemgt;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Loads the labels of one screen, a key=text properties file named after the screen in
 * com/weldazo/resourcemgt/screen.
 */
public class ScreenResourceManager {

    public static Map getScreenElements(String screenName) throws IOException {
        InputStream in = ResourceManager.getResourceManager().getResourceStream(
                "com/weldazo/resourcemgt/screen/" + screenName + ".properties");
        Properties labels = new Properties();
        try {
            labels.load(in);
        } finally {
            in.close();
        }
        return new HashMap(labels);
    }
}
