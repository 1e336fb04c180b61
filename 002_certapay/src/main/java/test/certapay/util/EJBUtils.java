package test.certapay.util;

import java.util.HashMap;

import javax.ejb.EJBHome;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

public class EJBUtils {

	protected static final String HOME = "Home";
	/**
	 * Static fields initialize in order when the class loads; creating the reader performs the
	 * JNDI setup.
	 */
	protected static EJBUtils singleton = new EJBUtils();

	// Shared reader holding the JNDI context
   private static CertapayParametersReader reader = CertapayParametersReader.getInstance();

   /**
    * Cache keyed by home interface class, so JNDI is queried once per class.
    */
   private HashMap homes = new HashMap();

	/**
	 * Gets an EJBHome for the home interface with the given class name.
	 */
	public static EJBHome getEJBHome(String classname) throws NamingException,
															   ClassNotFoundException {

		return getEJBHome(Class.forName(classname));
	}

	/**
	 * Gets an EJBHome for the given home interface.  The home must be JNDI
	 * registered as ejb.&lt;Home Interface Classname without package name and Home suffix&gt;
	 * Note:  Also removes the suffix Home.
	 */
	public static synchronized EJBHome getEJBHome(Class home) throws NamingException {

	  // Check if we already have it
	  if (singleton.homes.containsKey(home))
		 return (EJBHome) singleton.homes.get(home);


	  // Otherwise, we must look it up through JNDI
	  String begin = home.getName();
	  // Example: test.certapay.ejb.BankManagerHome becomes BankManager, which is looked up as
	  // ejb.BankManager.
	  int index = begin.lastIndexOf(".");

	  // The name is tacked on to the end of the package name
	  if (index != -1)
		 begin = begin.substring(index + 1);

	  // Strip the "Home" suffix
	  if (begin.endsWith(HOME)) {

		 begin = begin.substring(0, begin.length() - HOME.length());
	  }

	  StringBuffer buff = new StringBuffer("ejb");
	  buff.append('.');
	  buff.append(begin);

	  // If the reader could not establish its context, this throws its NamingException.
	  EJBHome value = (EJBHome) PortableRemoteObject.narrow(
			reader.getInitialContext().lookup(buff.toString()),
						  home);
	  // Put in map so we don't have to use JNDI to find it again
	  singleton.homes.put(home, value);

	  return value;
	}
}
