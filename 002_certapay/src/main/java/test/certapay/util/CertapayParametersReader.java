package test.certapay.util;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;

/**
 * CertapayParametersReader is a singleton for loading the environment settings.
 */
public final class CertapayParametersReader {

  /**
   * Private cause only one instance of the singleton must exist.
   */
    private CertapayParametersReader(){
      // The boolean result is ignored; on failure the instance still exists and holds the
      // naming error, which getInitialContext throws.
      initializeContext();
    }

  /**
   * Built on first use; getInstance is synchronized, so only one instance is ever created.
   */
  private static CertapayParametersReader singleton = null;
  private InitialContext ctx_ = null;
  private NamingException error_ = null;

  private static final String PROVIDER_URL = "certapay.provider.url";


  /**
    * Gets the one and only instance of this class.
    * @return The one and only instance for this class.
    */
    public static synchronized CertapayParametersReader getInstance() {
      if ( singleton == null ) singleton = new CertapayParametersReader();
      return singleton;
    }



  /**
   * Get the InitialContext() for JNDI lookups.
   *
   * @return the InitialContext.
   */
  public InitialContext getInitialContext() throws NamingException
  {
    // Throws the naming error if context creation failed.
    if (ctx_ == null) throw error_;
    return ctx_;
  }

  /**
   * Establish the InitialContext() for JNDI lookups.
   */
  private boolean initializeContext()
  {
    boolean value = true;

    // Both values come from JVM system properties; if either is unset, Properties.setProperty
    // throws NullPointerException, which the catch below does not handle.
    String initialContextFactory =
	  System.getProperty(Context.INITIAL_CONTEXT_FACTORY);
    String providerURL = System.getProperty(PROVIDER_URL);

    //
    //  Establish the NameContext
    //
    try
    {
      Properties prop = new Properties();
      prop.setProperty(Context.INITIAL_CONTEXT_FACTORY, initialContextFactory);
      prop.setProperty(Context.PROVIDER_URL,providerURL);
      // Create missing intermediate contexts on bind
      prop.setProperty("weblogic.jndi.createIntermediateContexts", "true");
      ctx_ = new InitialContext(prop);
    }
    catch (NamingException ne)
    {
      value = false;
      error_ = ne;
      System.err.println("com::certapay::util::CertapayParametersReader::CertapayParametersReader() - Cannot establish Initial Context in reader.");
    }

    return value;
  }
}
