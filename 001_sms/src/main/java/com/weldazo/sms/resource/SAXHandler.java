/*
 * Loads a menu profile from an XML resource on the class path and turns it into a list of MenuItem
 * objects. The constructor parses the file at once with a validating SAX parser driven by
 * MenuHandler. MenuHandler collects the text of each child element of a menu-item on a stack, and
 * at the closing menu-item tag it pops ten values into a new MenuItem appended to parentlist,
 * which getMenuList returns.
 */
package com.weldazo.sms.resource;

import com.weldazo.sms.service.SMSErrorHandler;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Stack;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAXHandler
 */
public class SAXHandler
{
    /**
     * SAXHandler : Creates SAXHandler for parsing
     * @param fileName Input name
     */
    public SAXHandler(String fileName)
    {
        // parentlist is a field initializer, so Java sets it before this constructor body runs
        // even though it is declared further down; the handler can therefore add to it during
        // parsing.
        DefaultHandler handler = new MenuHandler();
        parseXmlFile(fileName, handler, true);
    }

     /**
     * parseXmlFile : Parse XML file
     * @param filename Input name
     * @param handler Input name
     * @param validating Input name
     */

    public void parseXmlFile(String filename, DefaultHandler handler, boolean validating)
    {
    	
    	final String MMI_9001 = "MMI_9001";
    	final String SMS_0042 = "SMS_0042";
		
        try
        {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            // With validating true, as the constructor passes, the parser checks the document
            // against its declared DTD.
            factory.setValidating(validating);
            InputStream stream = this.getClass().getClassLoader().getResourceAsStream(filename);
            SAXParser saxParser = factory.newSAXParser();
            saxParser.parse(stream,handler);
        }
        catch(SAXException e){
        	// Parse, configuration and any other failures are all reported through SMSErrorHandler
        	// and not rethrown, so the menu list keeps only the items completed before the
        	// failure.
        	new SMSErrorHandler().handleSystemException("MMI_9001", "SMS_0042");
        }
        catch(ParserConfigurationException e){
        	new SMSErrorHandler().handleSystemException("MMI_9001", "SMS_0042");
        }
        catch(Exception e) {
        	new SMSErrorHandler().handleSystemException("MMI_9001", "SMS_0042");
		}

    }

     /**
     * MenuHandler : inner class
     */
    public class MenuHandler extends DefaultHandler
    {
        String m_strName;
        String m_strClass;
        String m_strParent;
        boolean isLeaf;
        /**
         * menuflag is true from the start of a menu-item to its end; end tags outside that span
         * push nothing.
         */
        boolean menuflag=false;

        Stack  stack=new Stack();

        String menuName;


        public void startElement(String uri, String localname, String qname, Attributes attr) throws SAXException
        {

            if (qname.equals("menu-item"))
            {
              menuflag=true;
            }


        }

        public void characters(char[] ch, int start, int length) throws SAXException
        {
            menuName = new String(ch, start, length);
        }

        public void endElement(String uri, String localName, String tagName) throws SAXException
        {
            if (menuflag)
            {
                if (tagName.equals("menu-item"))
                {


//Caution: The values are popped in reverse order of the child elements; this order should not be changed.


                    parentlist.add(new MenuItem((String)stack.pop(),
                    Boolean.valueOf(((String)stack.pop())).booleanValue(),
                    Boolean.valueOf(((String)stack.pop())).booleanValue(),
                    (String)stack.pop(),
                    (String)stack.pop(),
                    Boolean.valueOf(((String)stack.pop())).booleanValue(),
                    (String)stack.pop(),
                    (String)stack.pop(),
                    (String)stack.pop(),
                    (String)stack.pop()));
                    menuflag=false;
                }
                else
                {
                    // Child texts go on the stack in document order, so the first pop at the
                    // menu-item end yields the last child.
                    stack.push(menuName);
                }

            }
        }
    }

    ArrayList parentlist=new ArrayList();

    public ArrayList getMenuList()
    {
        return parentlist;
    }
}
