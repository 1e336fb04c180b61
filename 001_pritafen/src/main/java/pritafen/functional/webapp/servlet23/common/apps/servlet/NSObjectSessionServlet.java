package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet NSObjectSessionServlet is to test if WebLogic Server allows
 * serializable/non-serializable java objects stored in
 * session.
 */

public class NSObjectSessionServlet extends HttpServlet
{
   /**
    * Handle the HTTP POST request.
    *
    * @param request an HttpServlet Request
    * @param response an HttpServlet Response
    * @exception ServletException a servlet error occured
    * @exception IOException an I/O error occurred
    */
    public void doPost (HttpServletRequest request,
        HttpServletResponse response) throws ServletException, IOException
    {
        doGet (request, response);
    }

  /**
   * Handle the HTTP GET request.
   *
   * @param request an HttpServlet Request
   * @param response an HttpServlet Response
   * @exception IOException an I/O error occurred
   */
   public void doGet (HttpServletRequest request,
       HttpServletResponse response) throws ServletException, IOException
   {

       response.setContentType ("text/html");
       PrintWriter out = response.getWriter ();

       if (request.getParameter ("TestNegSession") != null)
       {
           testNegSession (out, request);
       }
       else if (request.getParameter ("TestNegRequest") != null)
       {
           testNegRequest (out, request);
       }
       
       if (request.getParameter ("TestSession") != null)
       {
           testSession (out, request);
       }
       else if (request.getParameter ("TestRequest") != null)
       {
           testRequest (out, request);
       }
  }  

  /**
   * Returns the servlet info.
   *
   * @return a <code>String</code> containing servlet info
   */
   public String getServletInfo()
   {
       return "Will non-serializable objects stored be allowed?";
   }

  /**
   * Test storing a non-serializable object in the session
   *
   * @param out the PrintWriter object to print out message
   */
   private void testNegSession (PrintWriter out, HttpServletRequest request)
   {
      try
      {
        HttpSession session = request.getSession (true);
        //Try to store non-serializable object into session
        session.setAttribute ("myBean", new NonSerializableDummyBean ());
        out.println ("non-serializable objects allowed in session:" +
             ((NonSerializableDummyBean) session.getAttribute("myBean")).getServerName());
      }
      catch (ClassCastException cce)
      {
         cce.printStackTrace (); 
         out.println ("non-serializable objects not allowed in session");
      }
      
      return;
   }

  /**
   * Test storing a non-serializable object in the request
   *
   * @param out the PrintWriter object to print out message
   */
   private void testNegRequest (PrintWriter out, HttpServletRequest request)
   {
      try
      {
        //Try to store non-serializable object into request
        request.setAttribute ("myBean", new NonSerializableDummyBean ());
        out.println ("non-serializable objects allowed in request:" +
             ((NonSerializableDummyBean) request.getAttribute("myBean")).getServerName());
      }
      catch (ClassCastException cce)
      {
         cce.printStackTrace (); 
         out.println ("non-serializable objects not allowed in request");
      }
      
      return;
   }
   
   private void testSession (PrintWriter out, HttpServletRequest request)
   {
      try
      {
        HttpSession session = request.getSession (true);
        //Try to store serializable object into session
        session.setAttribute ("myBean", new DummyBean ());
        out.println ("serializable objects allowed in session:" +
             ((DummyBean) session.getAttribute("myBean")).getServerName());
      }
      catch (ClassCastException cce)
      {
         cce.printStackTrace (); 
         out.println ("serializable objects not allowed in session");
      }
      
      return;
   }

  /**
   * Test storing a serializable object in the request
   *
   * @param out the PrintWriter object to print out message
   */
   private void testRequest (PrintWriter out, HttpServletRequest request)
   {
      try
      {
        //Try to store serializable object into request
        request.setAttribute ("myBean", new DummyBean ());
        out.println ("serializable objects allowed in request:" +
             ((DummyBean) request.getAttribute("myBean")).getServerName());
      }
      catch (ClassCastException cce)
      {
         cce.printStackTrace (); 
         out.println ("serializable objects not allowed in request");
      }
      
      return;
   }

}
