/*
 * Dispatches each request to a fixed resource in another web application or in the root context,
 * using either include or forward. The query parameter present decides which resource and which
 * method. Each branch looks up the target ServletContext by context path, gets a dispatcher for a
 * static page, a JSP or a servlet, and hands over the same request and response. Branches are
 * tested in order and the first parameter found wins; a request with none of them gets an empty
 * response. The three groups cover "/auxwebapp", the "/" context, and paths under WEB-INF of
 * "/auxwebapp".
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class AcrossWebAppDispatcherServlet extends HttpServlet
{
  /**
   * POST is handled exactly as GET.
   */
  public void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    doGet(request, response);
  }

  public void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // Only the parameter's presence matters, so any value, even an empty one, selects the branch;
    // names are matched case-sensitively, exactly as written.
    if (request.getParameter("CheckIncludeHTML") != null)
    {
      // getContext resolves a context path to that web application's ServletContext on the same
      // server, so the dispatcher path that follows is relative to that application's root, not
      // this one's.
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorld.html");
      // include lets the target write into this response while the caller keeps control, so the
      // aux app's output ends up inside the current response.
      rd.include(request, response);
    }
    else if (request.getParameter("CheckIncludeJSP") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorld.jsp");
      rd.include(request, response);
    }
    else if (request.getParameter("CheckIncludeServlet") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorldServlet");
      rd.include(request, response);
    }
    else if (request.getParameter("CheckForwardHTML") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorld.html");
      // forward hands the whole response to the target; the response must not be committed yet,
      // and any buffered output is cleared before the target runs.
      rd.forward(request, response);
    }
    else if (request.getParameter("CheckForwardJSP") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorld.jsp");
      rd.forward(request, response);
    }
    else if (request.getParameter("CheckForwardServlet") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorldServlet");
      rd.forward(request, response);
    }

    /**
     * To check doing a default include, where no context is given
     * (just / ).
     */

    else if (request.getParameter("CheckDefaultIncludeHTML") != null)
    {
      // "/" names the server's root context, so this group dispatches to whatever application is
      // deployed there rather than to "/auxwebapp".
      ServletContext sc = getServletContext().getContext("/");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorld.html");
      rd.include(request, response);
    }
    else if (request.getParameter("CheckDefaultIncludeJSP") != null)
    {
      ServletContext sc = getServletContext().getContext("/");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorld.jsp");
      rd.include(request, response);
    }
    else if (request.getParameter("CheckDefaultIncludeServlet") != null)
    {
      ServletContext sc = getServletContext().getContext("/");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorldServlet");
      rd.include(request, response);
    }
    else if (request.getParameter("CheckDefaultForwardHTML") != null)
    {
      ServletContext sc = getServletContext().getContext("/");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorld.html");
      rd.forward(request, response);
    }
    else if (request.getParameter("CheckDefaultForwardJSP") != null)
    {
      ServletContext sc = getServletContext().getContext("/");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorld.jsp");
      rd.forward(request, response);
    }
    else if (request.getParameter("CheckDefaultForwardServlet") != null)
    {
      ServletContext sc = getServletContext().getContext("/");
      RequestDispatcher rd = sc.getRequestDispatcher("/HelloWorldServlet");
      rd.forward(request, response);
    }

    /**
     * To check that include/forwards can't reach into WEB-INF
     * of another war
     */

    else if (request.getParameter("CheckIncludeWebInfHTML") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      // The path points inside WEB-INF, which clients cannot request directly; the caller observes
      // whether a dispatcher obtained from another context reaches it.
      RequestDispatcher rd = sc.getRequestDispatcher("/WEB-INF/HelloWorld.html");
      rd.include(request, response);
    }
    else if (request.getParameter("CheckIncludeWebInfJSP") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/WEB-INF/HelloWorld.jsp");
      rd.include(request, response);
    }
    else if (request.getParameter("CheckIncludeWebInfWebxml") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/WEB-INF/web.xml");
      rd.include(request, response);
    }
    else if (request.getParameter("CheckForwardWebInfHTML") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/WEB-INF/HelloWorld.html");
      rd.forward(request, response);
    }
    else if (request.getParameter("CheckForwardWebInfJSP") != null)
    {
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/WEB-INF/HelloWorld.jsp");
      rd.forward(request, response);
    }
    else if (request.getParameter("CheckForwardWebInfwebxml") != null)
    {
      // This parameter name ends in lowercase "webxml", unlike the include variant, so callers
      // must send it in that exact form.
      ServletContext sc = getServletContext().getContext("/auxwebapp");
      RequestDispatcher rd = sc.getRequestDispatcher("/WEB-INF/web.xml");
      rd.forward(request, response);
    }
  }
}
