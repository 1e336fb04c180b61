package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import weblogic.utils.Debug;

/**
 * Servlet RedirectedSessionServlet checks the session id info of a request
 * redirected or linked from RedirectSessionServlet.
 */

public class RedirectedSessionServlet extends HttpServlet
{
  private boolean success = true;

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
      boolean success = true;
      response.setContentType ("text/html");
      PrintWriter out = response.getWriter ();
      HttpSession session = request.getSession (false);

      if (session == null)
      {
          success = false;
          Debug.say ("session should not be null");
          out.println ("session should not be null");
          return;
      }

      if (session != null)
      {
          //determine if session info is lost
          String value = (String)(session.getAttribute ("name"));

          if (value != null && value.equals("WebLogic"))
            Debug.say ("session info is retrieved:" + value);
          else
          {
            out.println ("session info is lost");
            success = false;
          }
      }

      if (session.isNew())
      {
         success = false;
         out.println ("session should not be new");
      }

        //OPTION to Test-link
        if (request.getParameter ("link") == null)
        {
            if (!request.isRequestedSessionIdFromUrl())
            {
                success = false;
                out.println ("session id should be from Url");
            }
            else
                Debug.say ("This session id is result of redirect encodeUrl");

            if (!request.isRequestedSessionIdFromURL())
            {
                success = false;
                out.println ("session id should be from URL");
            }
            else
                Debug.say ("This session id is result of redirect encodeURL");
        }
        else
        {
            if (!request.isRequestedSessionIdFromCookie())
            {
                success = false;
                out.println ("This session id should be from cookie");
            }
            else
                Debug.say ("This session id is from cookie");
        }
 
        if (!request.isRequestedSessionIdValid())
        {
            success = false;
            out.println ("session id should not be invalid");
        }
        else
            Debug.say ("Requested session id is valid");

        if (session.getId ().equals(request.getRequestedSessionId()))
        {
            Debug.say ("getRequestedSessionId() matches with getId()");
        }
        else
        {
            success = false;
            Debug.say ("session.getId():" + session.getId ());
            Debug.say ("request.getRequestedSessionId():" + request.getRequestedSessionId());
            out.println ("session.getId() and request.getRequestedSessionId() should match");
        }

        if (success)
            out.println ("session test: OK");
    }

  /**
   * Returns the servlet info.
   *
   * @return a <code>String</code> containing servlet info
   */
  public String getServletInfo()
  {
       return "A servlet that tests for session id info set in HttpServletRequest";
  }
}
