/*
 * Reports request path pieces and content length as plain text. A POST with CheckContentLength
 * echoes getContentLength, and any other POST falls through to doGet. doGet writes the context
 * path, servlet path or path info, depending on which parameter comes first in its chain.
 * Exceptions thrown by the checks are printed on the server side rather than sent to the client.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class RequestURIServlet extends HttpServlet {

    public void doPost(HttpServletRequest req, HttpServletResponse res)
                      throws ServletException, IOException
    {
        // The length is built before the branch but written only for CheckContentLength. It reads
        // -1 when the container does not know the body length.
        String response_out = "Content length: " + req.getContentLength();
        if ( req.getParameter("CheckContentLength") != null )
        {
            res.setContentType("text/plain");
            PrintWriter out = res.getWriter();
            out.println(response_out);
        }
        else {
            doGet(req, res);
        }
    }

    public void doGet(HttpServletRequest req, HttpServletResponse res)
                     throws ServletException, IOException
    {
        try {
            // With none of the three parameters present, nothing is written.
            if(req.getParameter("CheckContextPath") != null)
                checkContextPath(req,res);
            else if(req.getParameter("CheckServletPath") != null)
                checkServletPath(req,res);
            else if(req.getParameter("CheckPathInfo") != null)
                checkPathInfo(req,res);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    public String getServletInfo() {
        return "A servlet that does request uri testing";
    }

    /**
     * The context path is empty for the root context and otherwise starts with a slash.
     */
    public void checkContextPath(HttpServletRequest req,
                                 HttpServletResponse res)
                                throws ServletException, IOException
    {
            res.setContentType("text/plain");
            PrintWriter out = res.getWriter();
            String contextPath = req.getContextPath();
            out.println(contextPath);
    }


    /**
     * The servlet path is the part of the URI matched by this servlet's mapping, without any path
     * info after it.
     */
    public void checkServletPath(HttpServletRequest req,
                                 HttpServletResponse res)
                                throws ServletException, IOException
    {
            res.setContentType("text/plain");
            PrintWriter out = res.getWriter();
            String servletPath = req.getServletPath();
            out.println(servletPath);
    }

    /**
     * getPathInfo is null when nothing follows the servlet path, and println then writes the text
     * "null".
     */
    public void checkPathInfo(HttpServletRequest req, HttpServletResponse res)
                             throws ServletException, IOException
    {
            res.setContentType("text/plain");
            PrintWriter out = res.getWriter();
            String pathInfo = req.getPathInfo();
            out.println(pathInfo);
    }
}
