package com.weldazo.messaging.service;

import com.weldazo.messaging.exception.InvalidKeyException;
import com.weldazo.messaging.exception.NullCodeException;
import com.weldazo.messaging.exception.ResourceFileNotFoundException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The message catalogue: the user text of each message code (SMS_, MMI_ and CTM_ codes), read
 * from a class-path properties file.
 */
public class MessageController {

    private static final String CATALOGUE = "com/weldazo/messaging/service/MessageCatalogue.properties";
    private static Properties m_catalogue = null;

    public static String getMessage(String code)
            throws NullCodeException, InvalidKeyException, ResourceFileNotFoundException {
        if (code == null) {
            throw new NullCodeException("null message code");
        }
        String text = getCatalogue().getProperty(code);
        if (text == null) {
            throw new InvalidKeyException(code);
        }
        return text;
    }

    /**
     * The catalogue holds the codes of every category in one file, so the category does not
     * change the lookup.
     */
    public static String getMessage(String category, String code)
            throws NullCodeException, InvalidKeyException, ResourceFileNotFoundException {
        return getMessage(code);
    }

    private static synchronized Properties getCatalogue() throws ResourceFileNotFoundException {
        if (m_catalogue == null) {
            InputStream in = MessageController.class.getClassLoader().getResourceAsStream(CATALOGUE);
            if (in == null) {
                throw new ResourceFileNotFoundException(CATALOGUE);
            }
            try {
                Properties catalogue = new Properties();
                catalogue.load(in);
                in.close();
                m_catalogue = catalogue;
            } catch (IOException e) {
                throw new ResourceFileNotFoundException(CATALOGUE);
            }
        }
        return m_catalogue;
    }
}
