/*
 * Looks up class-path resources through this class's class loader. The URL form returns null for a
 * missing resource, while the stream form throws.
 */
package com.weldazo.resourcemgt;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Resolves class-path resources (images, properties files) to URLs and streams.
 */
public class ResourceManager {

    private static ResourceManager m_instance = new ResourceManager();

    public static ResourceManager getResourceManager() {
        return m_instance;
    }

    public URL getResourceURL(String classpathPath) {
        return getClass().getClassLoader().getResource(classpathPath);
    }

    public InputStream getResourceStream(String classpathPath) throws IOException {
        InputStream in = getClass().getClassLoader().getResourceAsStream(classpathPath);
        if (in == null) {
            // Turning a missing resource into FileNotFoundException naming the path means callers
            // never receive a null stream.
            throw new FileNotFoundException(classpathPath);
        }
        return in;
    }
}
