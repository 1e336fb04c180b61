/*
 * Exercises servlet request dispatching. doGet picks one check by the first check parameter
 * present. Each check obtains a RequestDispatcher in its own way: by context path, servlet name,
 * request path, or a path carrying a query string. It then hands the dispatcher to checkInclude or
 * checkForward, chosen by a second parameter, CheckInclude or CheckForward. Both helpers write
 * plain-text marker lines around the dispatch, so a client can tell from the body whether the
 * target ran and whether the surrounding output was kept. If neither CheckInclude nor CheckForward
 * is given, a dispatcher is obtained but nothing is written.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestDispatcherServlet extends HttpServlet {

    public void doPost(HttpServletRequest req, HttpServletResponse res)
                      throws ServletException, IOException
    {
        // POST is handled the same way as GET
        doGet(req, res);
    }

    /**
     * Only the first matching parameter in this chain is acted on, so a request carrying several
     * check parameters runs only the earliest one. A request carrying none gets nothing written.
     */
    public void doGet(HttpServletRequest req, HttpServletResponse res)
                     throws ServletException, IOException
    {
        // Check if request dispatching to a 'safe' URL returns a non null
        // requestdispatcher
        if(req.getParameter("CheckRequestDispatcher") != null)
            checkRequestDispatcher(req,res);

        // Check if obtaining a request dispatcher with the name of a servlet
        // returns a non null requestdispatcher
       else if(req.getParameter("CheckNamedDispatcher") != null)
            checkNamedDispatcher(req,res);

        // Check if request dispatching to a 'safe' relative path returns
        // a non null requestdispatcher
        else if(req.getParameter("CheckRelativeDispatcher") != null)
            checkRelativeDispatcher(req,res);

        // Check if request dispatching to a URL that includes a query string
        // returns a non null requestdispatcher
        else if(req.getParameter("CheckQueryDispatcher") != null)
            checkQueryDispatcher(req,res);

        // Now check params in request are accessible when doing an
        // include and forward
        else if(req.getParameter("IncludedRequestParams") != null)
            checkIncludedRequestParams(req,res);

        // Check that request.getRequestDispatcher returns null
        // for '..' paths
        else if(req.getParameter("CR112545_GetRequestDispatcherOnUnsafeURLReturnsNull")
                                                                         != null)
            checkGetRequestDispatcherOnUnsafeURLReturnsNull(req,res);

    }

    public String getServletInfo() {
        return "A servlet that dispatches requests";
    }

    /**
     * The page parameter, or the fixed default when it is absent, is resolved against the servlet
     * context, so it is taken as a context-relative path. A path the container cannot resolve
     * gives a null dispatcher, which the helpers report in the body instead of dispatching.
     */
    public void checkRequestDispatcher(HttpServletRequest req,
                                       HttpServletResponse res)
                                      throws ServletException, IOException
    {
        RequestDispatcher rd;
        if(req.getParameter("page")!=null)
        {
            rd = getServletContext().getRequestDispatcher(req.getParameter("page"));
        } else {
            rd = getServletContext().getRequestDispatcher("/HelloWorldServlet");
        }
        if(req.getParameter("CheckInclude") != null)
            checkInclude(req,res,rd);
        else if(req.getParameter("CheckForward") != null)
            checkForward(req,res,rd);
    }

    /**
     * Looks the target up by its registered servlet name rather than by URL. getNamedDispatcher
     * returns null for an unknown name, and the helpers then write their "unable to" line.
     */
    public void checkNamedDispatcher(HttpServletRequest req,
                                     HttpServletResponse res)
                                    throws ServletException, IOException
    {
        RequestDispatcher rd;
        if(req.getParameter("page")!=null)
        {
            rd = getServletContext().getNamedDispatcher(req.getParameter("page"));
        } else {
            rd = getServletContext().getNamedDispatcher("HelloWorldServlet");
        }
        if(req.getParameter("CheckInclude") != null)
            checkInclude(req,res,rd);
        else if(req.getParameter("CheckForward") != null)
            checkForward(req,res,rd);
    }

    /**
     * Uses the request's own getRequestDispatcher, which also accepts paths relative to the
     * current request. This path starts with a slash, so it resolves like a context lookup.
     */
    public void checkRelativeDispatcher(HttpServletRequest req,
                                        HttpServletResponse res)
                                       throws ServletException, IOException
    {
        RequestDispatcher rd = req.getRequestDispatcher("/HelloWorldServlet");
        if(req.getParameter("CheckInclude") != null)
            checkInclude(req,res,rd);
        else if(req.getParameter("CheckForward") != null)
            checkForward(req,res,rd);
    }

    /**
     * The query string in the dispatch path is added to the target's parameters. The included or
     * forwarded servlet therefore sees CheckQueryDispatcher=true alongside the original request
     * parameters.
     */
    public void checkQueryDispatcher(HttpServletRequest req,
                                     HttpServletResponse res)
                                    throws ServletException, IOException
    {
        RequestDispatcher rd = getServletContext().
                getRequestDispatcher("/HelloWorldServlet?CheckQueryDispatcher=true");
        if(req.getParameter("CheckInclude") != null)
            checkInclude(req,res,rd);
        else if(req.getParameter("CheckForward") != null)
            checkForward(req,res,rd);
    }

    /**
     * Same parameter merging as checkQueryDispatcher, but the target is a JSP. The extra parameter
     * is added to the original request's parameters only for the duration of the dispatch.
     */
    public void checkIncludedRequestParams(HttpServletRequest req,
                                           HttpServletResponse res)
                                          throws ServletException, IOException
    {
         RequestDispatcher rd = getServletContext().
                 getRequestDispatcher("/IncludedRequestParameters.jsp?company=bea");
        if(req.getParameter("CheckInclude") != null)
            checkInclude(req,res,rd);
        else if(req.getParameter("CheckForward") != null)
            checkForward(req,res,rd);
     }

    /**
     * Include leaves this servlet in control, so the target's output lands between the two marker
     * lines. The target cannot change the status or headers, so the content type and 200 status
     * set here stay in effect.
     */
    public void checkInclude(HttpServletRequest req,
                             HttpServletResponse res,RequestDispatcher rd)
                            throws ServletException, IOException
    {
        // set content type headers and body
        res.setContentType("text/plain");
        res.setStatus(HttpServletResponse.SC_OK);
        PrintWriter out = res.getWriter();
        out.println("Before doing rd.include...");

        // Do the include
        if(rd == null)
            out.println("unable to include requested servlet");
        else
            rd.include(req,res);
        // Written after include returns, so seeing this line shows that control came back to the
        // including servlet.
        out.println("After doing rd.include...");
    }

    /**
     * Forward clears the uncommitted buffer before running the target, so the "Before forward"
     * line reaches the client only when no dispatch happens. If the response were already
     * committed, forward would throw IllegalStateException.
     */
    public void checkForward(HttpServletRequest req,
                             HttpServletResponse res, RequestDispatcher rd)
                            throws ServletException, IOException
    {
        // Set content type headers and body; the buffered line is
        // expected to be discarded by the forward
        res.setContentType("text/plain");
        res.setStatus(HttpServletResponse.SC_OK);
        PrintWriter out = res.getWriter();
        out.println("Before forward:Should not see this line");

        //do the forward
        if(rd == null)
            out.println("Unable to forward requested servlet");
        else
            rd.forward(req,res);
     }

    /**
     * The path's ".." segments climb above the context root. Output is written only when a
     * non-null dispatcher comes back, so an empty body means the container refused the path.
     */
    public void checkGetRequestDispatcherOnUnsafeURLReturnsNull
                                     (HttpServletRequest req,
                                      HttpServletResponse res)
                                     throws ServletException, IOException
    {
        String unsafeUrl ="/bad/../../../blah";
        RequestDispatcher rd = req.getRequestDispatcher(unsafeUrl);
        if(rd != null){
            PrintWriter out = res.getWriter();
            out.println("Expecting null while unsafe path is used in request.getRequestDispatcher().");
        }
    }
}
