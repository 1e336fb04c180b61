package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Servlet RedirectSessionServlet is to test if sendRedirect()
 * get called, session id should not be changed.
 */

public class RedirectSessionServlet extends HttpServlet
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

        HttpSession session = request.getSession (true);
        session.setAttribute("name", "WebLogic");
        String url = "/servlet/RedirectedSessionServlet";
        out.println("request.isRequestedSessionIdFromCookie():" + request.isRequestedSessionIdFromCookie());
        //OPTION to Test encodeRedirectUrl
        if (request.getParameter ("EncodeUrl") != null)
        {
            response.sendRedirect (response.encodeRedirectUrl (url));
        }
        //OPTION to Test encodeRedirectURL
        else if (request.getParameter ("EncodeURL") != null)
        {
            response.sendRedirect (response.encodeRedirectURL (url));
        }
        //OPTION to Test encodeUrl
        else if (request.getParameter ("EncodeUrlLink") != null)
        {
            out.println("<A HREF=\""+response.encodeUrl (url)+"?link=1\">Next</A>");
        }
        //OPTION to Test encodeURL
        else if (request.getParameter ("EncodeURLLink") != null)
        {
            out.println("<A HREF=\""+response.encodeURL (url)+"?link=1\">Next</A>");
        }
    }

  /**
   * Returns the servlet info.
   *
   * @return a <code>String</code> containing servlet info
   */
   public String getServletInfo()
   {
       return "This servlet simply redirects the request to servlet RedirectedSessionServlet";
   }
}
