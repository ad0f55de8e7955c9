package com.weldazo.sms.service;

import com.weldazo.commonlib.FunctionHandler;

/**
 * This class implements the singleton Factory design pattern
 * using static method getInstance().  
 *
 */
public class FunctionHandlerFactory
{
	private static FunctionHandlerFactory m_instance = null;

	/**
	 * This method instantiates the class FunctionHandlerFactory and provides access to all other methods of this class
	 */
	public static FunctionHandlerFactory getInstance()
	{
		// The instance is created on the first call and then shared by every caller; the factory
		// keeps no other state.
		if (m_instance == null) 
			m_instance = new FunctionHandlerFactory();
		return m_instance;
	}

	/**
	 * This method instantiates the reflection class for a particular class Path.
	 * The classPath is dependent on the combination of UTName and FunctionName specified as the input parameters
	 * @param String UTName is required as input - specifies the name of the UT
	 * @param String Function is required which is the name of the function
	 * @return FunctionHandler which is the Interface object reflecting to a particular class object
	 * @exception ClassNotFoundException thrown if the class to be reflected to is not found. In such a case check the class path
	 * @exception InstantiationException thrown if the object cannot be instantiated e.g. if the class is an interface or an abstract class
	 * @exception IllegalAccessException thrown when the access to the class or its constructor is not allowed 
	 */
	public FunctionHandler getFunctionHandler(String utName, String function)
			throws ClassNotFoundException, InstantiationException, IllegalAccessException
	{
		FunctionHandler functionHandler;

		String strBrandName = com.weldazo.security.service.SecurityManager.getSecurityManager().getSessionInfo().getBrandName();
		// These three brand names use the handler classes of one fixed UT name. Matching ignores
		// case.
		if( strBrandName.equalsIgnoreCase("Viasat") ||
			strBrandName.equalsIgnoreCase("EXPLORER 100") ||
			strBrandName.equalsIgnoreCase("EXPLORER 110") 
		  )
		{
			utName = "Nera";
		}

		// Example: UT name "HNS" and function "DeleteMessage" give
		// com.weldazo.sms.service.HNSDeleteMessageFunctionHandler.
		String strClassName = "com.weldazo.sms.service." + utName + function + "FunctionHandler";
		// The class needs a no-arg constructor reachable from this package and must implement
		// FunctionHandler, or the cast fails. A new handler is created on every call.
		functionHandler = (FunctionHandler) Class.forName(strClassName).newInstance();
		return functionHandler;
	}
}
