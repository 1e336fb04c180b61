/*
 * Holds servlet context test cases run through the ServletTestAble interface. setParams supplies a
 * map, and init must be called next to pull the request, response and servlet out of it under
 * their NONSTR_ keys. Each test method then works on the servlet's context and writes a one-line
 * verdict, usually a message followed by true or false. The attribute tests share context state:
 * testContextAttributes sets ThisAttribute, testGetAttributeNames lists the attributes, and
 * testRemoveAttributes deletes ThisAttribute. The log tests search a log file named by the
 * filename request parameter for the message they just logged.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.servlet.RequestDispatcher;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import pritafen.functional.webapp.common.apps.servlet.ServletTestAble;

/**
 * Servlet context tests.
 */
public class ServletContextServletTests implements ServletTestAble
{
    /**
     * Set by setParams and read only in init; the three fields below stay null until init runs.
     */
    protected Map params = null;
    protected HttpServletRequest req = null;
    protected HttpServletResponse res = null;
    protected HttpServlet servlet = null;

    @Override
    public void setParams(Map m)
    {
        params = m;
    }

    @Override
    public void init() throws Exception
    {
        req = (HttpServletRequest) params.get("NONSTR_HttpServletRequest");
        res = (HttpServletResponse) params.get("NONSTR_HttpServletResponse");
        servlet = (HttpServlet) params.get("NONSTR_HttpServlet");
    }

    /**
     * Prints true only when the temp-directory attribute is exactly a java.io.File; the File built
     * here serves only to supply that class.
     */
    public void testTempDirectory() throws Exception
    {
        ServletContext sc = servlet.getServletContext();
        System.out.println(">>>>>>>>>>>>>>" + sc + "<<<<<<<<<<<<<<<<<<<<");
        Object att = sc.getAttribute("javax.servlet.context.tempdir");
        System.out.println(">>>>>>>>>>>>>>" + att + "<<<<<<<<<<<<<<<<<<<<");
        String msg = "The tempdir is a file object: ";
        File f = new File("foo");
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println(msg + (att.getClass() == f.getClass()));
    }

    /**
     * Sets an attribute on the shared context and then includes a JSP. The JSP can read the
     * attribute back, since context attributes are visible to every component of the application.
     */
    public void testContextAttributes() throws Exception
    {
        ServletContext sc = servlet.getServletContext();
        sc.setAttribute("ThisAttribute","HiFromTheTest");
        RequestDispatcher rd = sc.getRequestDispatcher("/contextAttributesTest.jsp");
        rd.include(req,res);
    }

    public void testResourcePaths() throws Exception
    {
        ServletContext sc = servlet.getServletContext();
        // getResourcePaths lists only direct children, with directories ending in a slash.
        // containsAll lets extra entries pass, so only missing entries fail the check.
        Set paths = sc.getResourcePaths("/");
        HashSet correct = new HashSet();
        correct.add("/contextAttributesTest.jsp");
        correct.add("/index.html");
        correct.add("/index.jsp");
        correct.add("/Sessiontest1.jsp");
        correct.add("/chapters/");
        correct.add("/ThrowException.jsp");
        correct.add("/WEB-INF/");
        String msg = "The paths match the correct set of paths: ";
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println(msg + (paths.containsAll(correct)));
    }

    public void testResourcePathsParam() throws Exception
    {
        ServletContext sc = servlet.getServletContext();
        // The argument has no trailing slash, and the expected entries are the subdirectories
        // directly under /chapters.
        Set paths = sc.getResourcePaths("/chapters");
        HashSet correct = new HashSet();
        correct.add("/chapters/errorpage/");
        correct.add("/chapters/sessions/");
        correct.add("/chapters/requestdispatching/");
        correct.add("/chapters/redirectssl/");
        correct.add("/chapters/request/");
        correct.add("/chapters/resource/");
        correct.add("/chapters/ejbref/");
        String msg = "The paths match the correct set of paths: ";
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println(msg + (paths.containsAll(correct)));
    }

    public void testNegResourcePathsParam() throws Exception
    {
        ServletContext sc = servlet.getServletContext();
        // Expects the root listing not to hold all these deeper paths, since only the root's
        // direct children are returned. A single missing entry is enough to print true.
        Set paths = sc.getResourcePaths("/");
        HashSet correct = new HashSet();
        correct.add("/WEB-INF/web.xml");
        correct.add("/chapters/filtering/b.txt");
        correct.add("/misc/Internationalization2Servlet.java");
        correct.add("/chapters/servletcontext/ServletContext2Servlet.java");
        correct.add("/chapters/sessions/RedirectedSessionServlet.java");
        correct.add("/chapters/webapplications/LoadFirstServlet.java");
        String msg = "The paths match the correct set of paths: ";
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println(msg + (!paths.containsAll(correct)));
    }

    public void testServerInfo() throws Exception
    {
        ServletContext sc = servlet.getServletContext();
        String serverinfo = sc.getServerInfo();
        String msg = "The SERVERINFO: ";
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        // Only the prefix of the container's server info string is compared.
        out.println(msg + (serverinfo.startsWith("WebLogic Server")));
    }

    public void testServletContextName() throws Exception
    {
        ServletContext sc = servlet.getServletContext();
        // The context name is the display name from the deployment descriptor, and it is compared
        // exactly.
        String contextname = sc.getServletContextName();
        String msg = "The context name is correct: ";
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println(msg + (contextname.equals("A Simple Web Application for servlet testing")));
    }

    public void testGetAttributeNames() throws Exception
    {
        res.setContentType("text/plain");
        PrintWriter out = res.getWriter();
        ServletContext sc = servlet.getServletContext();

        ArrayList array = new ArrayList();

        Enumeration params = sc.getAttributeNames();
        while (params.hasMoreElements())
        {
            String name = (String) params.nextElement();
            array.add(name + " = " + sc.getAttribute(name));
        }

        // Sorting the "name = value" lines makes the output independent of the container's
        // enumeration order, so it can be compared with fixed expected text.
        Collections.sort(array);

        Iterator itr = array.iterator();
        while (itr.hasNext())
        {
            String s = (String)itr.next();
            out.println(s);
        }
    }

    public void testRemoveAttributes() throws Exception
    {
        ServletContext sc = servlet.getServletContext();
        sc.removeAttribute("ThisAttribute");
        String msg = "The attribute was removed and is now null: ";
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println(msg + (sc.getAttribute("ThisAttribute") == null));
    }

    /**
     * Logs a fixed message, waits, then reads the file named by the filename parameter line by
     * line until it finds the message. The first line is consumed before the loop and is not
     * searched. The loop also stops whenever ready reports no buffered input.
     */
    public void testLogMessage() throws Exception
    {
        boolean flag = false;
        String filename = req.getParameter("filename");
        String message = "THIS IS A TEST - Servlet Context Test LogMessage() - This message should be logged by the server";
        ServletContext sc = servlet.getServletContext();

        sc.log(message);

        // Gives the server 2.5 seconds to write the log entry to the file before it is read.
        Thread.sleep(2500);

        BufferedReader br = new BufferedReader(new FileReader(filename));
        String firstline = "nothing";
        if (br.ready())
        {
            firstline = br.readLine();
        }

        while (br.ready())
        {
            String line = br.readLine();

            if ((line.indexOf(message)) > -1)
            {
                flag = true;
                break;
            }
        }
        br.close();
        String msg = "The message was logged as expected: ";
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println(msg + flag);
    }

    /**
     * Logs a message with an exception attached and stops at the first line containing the
     * message. The result is true only if the very next line holds the exception's text, that is,
     * the log puts the exception on the line after the message.
     */
    public void testLogMessage2() throws Exception
    {
        boolean flag = false;
        String filename = req.getParameter("filename");
        String message = "THIS IS ANOTHER TEST - Servlet Context Test LogMessage() - This should be logged along with a ServletException";
        ServletContext sc = servlet.getServletContext();

        sc.log(message,new ServletException("THIS IS A TEST"));
        // Waits 1 second here, compared with 2.5 seconds in testLogMessage.
        Thread.sleep(1000);

        BufferedReader br = new BufferedReader(new FileReader(filename));
        while (br.ready())
        {
            String line = br.readLine();

            if ((line.indexOf(message)) > -1)
            {
                if (br.ready())
                {
                    String nextline = br.readLine();
                    if ((nextline.indexOf("javax.servlet.ServletException: THIS IS A TEST")) > -1)
                    {
                        flag = true;
                    }
                }
                break;
            }
        }
        br.close();
        String msg = "The message and exception was logged as expected: ";
        res.setContentType("text/html");
        PrintWriter out = res.getWriter();
        out.println(msg + flag);
    }
}
