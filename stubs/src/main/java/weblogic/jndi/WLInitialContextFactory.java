package weblogic.jndi;

import java.util.Hashtable;

import javax.naming.ConfigurationException;
import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

/**
 * Stand-in for the application server's naming client. It hands on to Jetty's naming; a t3:// provider
 * URL names the server in this JVM, the only one here.
 */
public class WLInitialContextFactory implements InitialContextFactory {

  public Context getInitialContext(Hashtable env) throws NamingException {
    Object url = env.get(Context.PROVIDER_URL);
    if (url != null && !url.toString().startsWith("t3://")) {
      throw new ConfigurationException("Not a t3 provider URL: " + url);
    }
    return new org.eclipse.jetty.jndi.InitialContextFactory().getInitialContext(env);
  }
}
