/*
 * Reports servlet-context facts as plain text. init caches the context, and service picks one
 * query by the first matching parameter and passes it the response writer. Each query writes one
 * result: the API version, the URL or content of /index.html, or its MIME type. Most queries set
 * status 500 first and switch to 200 once a result is found. An exception from a query is printed
 * on the server side, and the client gets whatever was written before it.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.util.Enumeration;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletContextServlet extends HttpServlet {

    private PrintWriter out =null;
    private ServletContext sc = null;
    private String s1 = null;
    private String execute = null;
    private Enumeration e1 = null;
    private Enumeration e2 = null;
    private URL rl = null;
    private InputStream is = null;
    private StringBuffer sb = null;

    @Override
    public void init(ServletConfig config) throws ServletException {
        // super.init must run first so that getServletContext has the config to read from. The
        // context is then kept in sc for every request.
        super.init(config);

        sc=getServletContext();
    }

    /**
     * Overriding service directly sends GET, POST and every other method through the same
     * dispatch. The local writer, not the field, is what each query receives.
     */
    public void service(HttpServletRequest req,HttpServletResponse res) throws ServletException, IOException
    {
        res.setContentType("text/plain");
        PrintWriter out = res.getWriter();
        try {
            if(req.getParameter("GetMajorVersion") != null)
                GetMajorVersion(req,res,out);
            else if (req.getParameter("GetResource")!= null)
                GetResource(req,res,out);
            else if (req.getParameter("GetResourceAsStream")!= null)
                GetResourceAsStream(req,res,out);
            else if (req.getParameter("GetMimeType")!= null)
                GetMimeType(req,res,out);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

    }

    public void GetMajorVersion(HttpServletRequest req, HttpServletResponse res, PrintWriter out)
                               throws ServletException, IOException {
        res.setContentType("text/plain");
        res.setStatus(HttpServletResponse.SC_OK);
        // Joins major and minor version with a dot; for example, 2 and 3 give "2.3".
        out.println(sc.getMajorVersion() + "." + sc.getMinorVersion());
    }

    public void GetResource(HttpServletRequest req, HttpServletResponse res, PrintWriter out)
                           throws ServletException, IOException {
        res.setContentType("text/plain");
        res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

        // getResource maps the context-relative path to a URL, or returns null when no resource
        // exists there.
        URL rl = sc.getResource("/index.html");
        if (rl.toString() != null) {
            res.setStatus(HttpServletResponse.SC_OK);
            out.println(rl.toString());
        }
    }

    public void GetResourceAsStream(HttpServletRequest req, HttpServletResponse res, PrintWriter out)
                                   throws ServletException, IOException {
        res.setContentType("text/plain");
        res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

        InputStream is = sc.getResourceAsStream("/index.html");
        // The reader decodes with the platform default charset. Lines are appended without
        // separators, so the file's line breaks do not appear in the output.
        BufferedReader br = new BufferedReader(new InputStreamReader(is));
        StringBuffer sb = new StringBuffer();
        String line = null;
        while ((line = br.readLine()) != null) {
            sb.append(line);
        }
        br.close();

        if (sb.toString() != null) {
            out.println(sb.toString());
            res.setStatus(HttpServletResponse.SC_OK);
        }
    }

    public void GetMimeType(HttpServletRequest req, HttpServletResponse res, PrintWriter out)
                           throws ServletException, IOException {
        res.setContentType("text/plain");
        res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

        // The type comes from the container's extension mappings. Output has no separator, e.g.
        // "GetMimeTypetext/html", and a null result leaves status 500 with an empty body.
        String mime = sc.getMimeType("/index.html");
        if (mime != null) {
            res.setStatus(HttpServletResponse.SC_OK);
            out.println("GetMimeType" + mime);
        }
    }

    public String getServletInfo() {
        return "A servlet that does Servlet context testing";
    }
}
