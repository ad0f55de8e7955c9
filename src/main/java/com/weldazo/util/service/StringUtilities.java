package com.weldazo.util.service;

import com.weldazo.exception.FileReadErrorException;
import com.weldazo.exception.PropertyFileValueMissingException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Iterator;
import java.util.Properties;

/**
 * General utilities: properties files and file-name extensions.
 */
public class StringUtilities {

    /** extension of the SMS export files */
    private static final String SMS_FILE_EXTENSION = ".sms";

    /**
     * Loads a properties file from a file-system path. Every key must have a value.
     */
    public Properties readPropertyFile(String path)
            throws FileReadErrorException, PropertyFileValueMissingException {
        Properties properties = new Properties();
        try {
            FileInputStream in = new FileInputStream(path);
            try {
                properties.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new FileReadErrorException(path);
        }
        for (Iterator keys = properties.keySet().iterator(); keys.hasNext();) {
            String key = (String) keys.next();
            if (properties.getProperty(key).trim().equals("")) {
                throw new PropertyFileValueMissingException(key);
            }
        }
        return properties;
    }

    /**
     * Appends the SMS file extension when the file name has none.
     */
    public static File addFileExtension(File file) {
        if (file.getName().indexOf('.') == -1) {
            return new File(file.getPath() + SMS_FILE_EXTENSION);
        }
        return file;
    }
}
