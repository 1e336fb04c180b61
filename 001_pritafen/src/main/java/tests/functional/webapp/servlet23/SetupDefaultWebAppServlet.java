/*
 * Uses the server's internal classes to make the web app at context /default-tests the default web
 * app of the HTTP server named servlet23Domain, then reports OK or FAILED in the response. It
 * walks every HTTP server that WebService returns and updates the first one with that name, then
 * stops. If no server has that name, nothing changes and OK is still printed.
 */
package tests.functional.webapp.servlet23;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Collection;
import java.util.Iterator;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import weblogic.management.configuration.WebAppComponentMBean;
import weblogic.management.configuration.WebServerMBean;
import weblogic.servlet.internal.HttpServer;
import weblogic.servlet.internal.WebAppServletContext;
import weblogic.servlet.internal.WebService;

/**
 * An HttpServlet that sets up the default web app.
 */
 
public class SetupDefaultWebAppServlet extends HttpServlet {

    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        doGet(request, response);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
        PrintWriter out = response.getWriter();
	    try {
            // getContext returns null when that context is missing or cross-context lookup is
            // refused; the next line then throws NullPointerException and control goes to the
            // catch block.
            WebAppServletContext defaultContext = (WebAppServletContext)
                getServletContext().getContext("/default-tests");
            WebAppComponentMBean defaultWebApp = defaultContext.getMBean();
            Collection httpServers = WebService.getHttpServers();
            Iterator iter = httpServers.iterator();
            WebServerMBean mbean = null;
            while(iter.hasNext()){
                HttpServer httpSrvr = (HttpServer)iter.next();
                mbean = httpSrvr.getMBean();
                // Matches on the server's configuration name, so only the first server with that
                // name is updated.
                if(mbean.getName().equals("servlet23Domain")){
                    mbean.setDefaultWebApp(defaultWebApp);
                    break;
                }
            }
            out = response.getWriter();
            response.setContentType("text/html");
            out.println("Setup Default WebApp: OK");
        }
        catch (Exception e) { 
            // The stack trace goes to the server's standard error, and the client gets only a
            // short notice.
            e.printStackTrace();
            out.println("Setup Default WebApp: FAILED - " +
                "See the server log for a stack trace.");
        }
    }
  
}
