/*
 * Builds a Commons Betwixt reader that maps <page> elements onto Page beans, then uses it to turn
 * an XML classpath resource into a Page tree. When reading fails, it logs the error and returns
 * null.
 */
package de.dallaria.treeview;

import java.io.InputStream;

import org.apache.commons.betwixt.io.BeanReader;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TreeFactory {

    private static Log _log =
        LogFactory.getLog(TreeFactory.class);

    
    /**
     * Creates a fresh reader on each call; primitive-typed properties are read from XML
     * attributes.
     */
    public static BeanReader getBeanReader() throws Exception {
        BeanReader _beanReader = new BeanReader();
        _beanReader.getXMLIntrospector().setAttributesForPrimitives(true);
        _beanReader.registerBeanClass("page", Page.class);        
        return _beanReader;
    }

    /**
     * url is resolved by Class.getResource, so a leading "/" means the classpath root. A missing
     * resource makes openStream fail on null, which ends in the logged null result.
     */
    public static Page readService(String url) {
        try {
            
            BeanReader reader = getBeanReader();
                  
            // Parse the input; the stream is closed afterwards
            try (InputStream in =
                	TreeFactory.class
                        .getResource(url)
                        .openStream()) {
                Page bean =
                    (Page) reader.parse(in);
                
                return bean;
            }
        } catch (Exception ex) {
            _log.error("exception occured while reading xml data from url" + url, ex);
        }
        return null;
    }

}
