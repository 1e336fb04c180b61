/*
 * Looks up a bank manager EJB home in JNDI, creates a bean and writes its bank name to the
 * response. The naming context depends on the request: a "urlprovider" parameter equal to this
 * server's own t3 URL, a "localurl" flag for that same URL, or the default InitialContext. A
 * progress line is written as each step succeeds, and any exception is printed to server standard
 * output, so the response stops after the last step that worked.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Hashtable;

import javax.ejb.EJBHome;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import test.certapay.ejb.BankManager;
import test.certapay.ejb.BankManagerHome;

/**
 * Try ejb lookup and try to call ejb after it is looked up
 */
public class BankingServlet extends HttpServlet
{

  public void init(ServletConfig config) throws ServletException
  {
    super.init(config);
  }

  public void destroy()
  {
    super.destroy();
  }
  public void service(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    PrintWriter out = res.getWriter();
    out.println("looking up the bank manager...");
    try
    {
      EJBHome ejbHome;
      Context ctx = null;
      String provider = "t3://" + req.getServerName() + ":" + req.getServerPort();
      // A "urlprovider" differing from provider in any character throws NamingException, which the
      // catch below prints, so only the first line reaches the response.
      if (req.getParameter("urlprovider") != null)
      {
        // Only this server's own naming service is asked
        if (!req.getParameter("urlprovider").equals(provider))
          throw new NamingException("Not this server's provider URL: " + req.getParameter("urlprovider"));
        Hashtable p = new Hashtable();
        // Both explicit branches name the WebLogic initial context factory and a provider URL, and
        // they end up with the same URL because urlprovider must equal provider.
        p.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        p.put(Context.PROVIDER_URL, req.getParameter("urlprovider"));
        ctx = new InitialContext(p);
      } else if (req.getParameter("localurl") != null)
      {
        Hashtable p = new Hashtable();
        p.put(Context.INITIAL_CONTEXT_FACTORY, "weblogic.jndi.WLInitialContextFactory");
        p.put(Context.PROVIDER_URL, provider);
        ctx = new InitialContext(p);
      } else
      {
        ctx = new InitialContext();
      }
      ejbHome = (EJBHome) ctx.lookup("ejb.BankManager");
      // narrow converts the looked-up object to the home interface as RMI-IIOP requires, where a
      // plain cast is not enough.
      BankManagerHome home = (BankManagerHome) PortableRemoteObject.narrow(ejbHome, BankManagerHome.class);
      out.println("Obtained home interface");
      // create obtains a bean through the home; getBankName is then a remote call on it.
      BankManager remote = home.create();
      String name = remote.getBankName();
      out.println("Bank Name: " + name);
    } catch (Exception e)
    {
      e.printStackTrace(System.out);
    }
  }
}
