/*
 * Builds a text report of a request in memory, in this order: the request URL, the servlet's init
 * parameters, request-line and server details, headers, parameters (first value, then all values)
 * and, for secure requests, the cipher suite and client certificate chain. The report goes to a
 * StringWriter rather than straight to the response. That way, when the parameter analyze equals
 * "true", analyzeSnoopOutput can parse it back and the response carries only a verdict. Otherwise
 * the whole report is sent.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpUtils;

import weblogic.utils.Debug;

/**
 * A dummy servlet to snoop on the headers that a servlet can gather from the
 * client or the server request line.
 * To use this servlet, install it on a servlet-enabled HTTP server and
 * point your Web browser to the servlet's URL.
 *
 */
public class SnoopServlet extends HttpServlet {

  /**
   * When true, analyzeSnoopOutput logs the full report through Debug.say.
   */
  boolean debug = false;

  private final static String UNKNOWN = "<unknown>";

  /**
   * Only POST bodies of at most 8192 bytes are handled; larger ones get no body written.
   * getContentLength returns -1 when the length is unknown, which also passes this check.
   */
  public void doPost(HttpServletRequest req, HttpServletResponse res)
                   throws ServletException, IOException {
    //post potentially more cumbersome
    if ( req.getContentLength() <= 8192 )
      doGet(req, res);
  }

  public void doGet(HttpServletRequest req, HttpServletResponse res)
                    throws ServletException, IOException {
    res.setContentType("text/html");
    StringWriter stw = new StringWriter();
    // Everything below goes to this in-memory buffer; nothing reaches the client until the end of
    // doGet.
    PrintWriter out = new PrintWriter(stw, true);

    print(out, "HttpUtils.getRequestURL", HttpUtils
            .getRequestURL(req).toString());

    // Each group of lines is collected and sorted before printing, so the output order does not
    // depend on the container's enumeration order.
    ArrayList array = new ArrayList();
    Enumeration params = getServletConfig().getInitParameterNames();
    while (params.hasMoreElements()) {
      String name = (String) params.nextElement();
      array.add(" " + name + ": " + getInitParameter(name));
    }
    Collections.sort(array);
    Iterator itr = array.iterator();
    while (itr.hasNext()) {
      String s = (String) itr.next();
      out.println(s);
    }

    // analyzeSnoopOutput reads these " Label: value" lines back, so its keys must match the labels
    // used here exactly, for example "Request method".
    print(out, "Request method", req.getMethod());
    print(out, "Request URI", req.getRequestURI());
    print(out, "Request protocol", req.getProtocol());
    print(out, "Servlet path", req.getServletPath());
    print(out, "Path info", req.getPathInfo());
    print(out, "Context path", req.getContextPath());
    print(out, "Path translated", req.getPathTranslated());
    print(out, "Query string", req.getQueryString());
    print(out, "Content length", req.getContentLength());
    print(out, "Content type", req.getContentType());
    print(out, "Server name", req.getServerName());
    print(out, "Server port", req.getServerPort());
    print(out, "Remote user", req.getRemoteUser());
    print(out, "Remote address", req.getRemoteAddr());
    print(out, "Remote host", req.getRemoteHost());
    print(out, "Authorization scheme", req.getAuthType());

    array = new ArrayList();
    params = req.getHeaderNames();
    while (params.hasMoreElements()) {
      String name = (String) params.nextElement();
      array.add(" " + name + ": " + req.getHeader(name));
    }
    Collections.sort(array);
    Iterator itr1 = array.iterator();
    while (itr1.hasNext()) {
      String s = (String) itr1.next();
      out.println(s);
    }

    array = new ArrayList();
    params = req.getParameterNames();
    while (params.hasMoreElements()) {
      String name = (String) params.nextElement();
      array.add(" " + name + " = " + req.getParameter(name));
    }
    Collections.sort(array);
    Iterator itr2 = array.iterator();
    while (itr2.hasNext()) {
      String s = (String) itr2.next();
      out.println(s);
    }

    // Second parameter listing: every value of each parameter, each followed by a newline and an
    // indent, so a multi-valued parameter spans several lines.
    array = new ArrayList();
    params = req.getParameterNames();
    while (params.hasMoreElements()) {
      String name = (String) params.nextElement();
      String[] vals = req.getParameterValues(name);
      if (vals != null) {
        String thevals = "";
        for (int i = 0; i < vals.length; i++) {
          thevals += vals[i] + "\n" + "           ";
        }
        array.add("<b> " + name + " = </b>" + thevals);
      }
    }
    Collections.sort(array);
    Iterator itr3 = array.iterator();
    while (itr3.hasNext()) {
      String s = (String) itr3.next();
      out.println(s);
    }

    // The container sets this attribute for requests over SSL, so on plain HTTP it is null and the
    // block below is skipped.
    String cipherSuite = (String) req
            .getAttribute("javax.net.ssl.cipher_suite");

    if (cipherSuite != null) {
      Object[] certChain = (Object[]) req
              .getAttribute("javax.net.ssl.peer_certificates");

      out.println("Cipher Suite:  " + cipherSuite);

      if (certChain != null) {
        for (int i = 0; i < certChain.length; i++)
          out.println("client cert chain [" + i + "] = "
                  + certChain[i].toString());
      }
    }

    String analyzeResultsStr = req.getParameter("analyze");
    String SnoopServletResults = stw.toString();
    PrintWriter pwOut = res.getWriter();

    //Analyse the output and determine whether the stuff sent
    //is the same as that output by the servlet
    if (("true").equals(analyzeResultsStr)) {

      pwOut.println(analyzeSnoopOutput(SnoopServletResults, req, res));

    } else {
      pwOut.println(SnoopServletResults);
    }

  }

  private void print(PrintWriter out, String name, String value)
          throws IOException {
    out.print(" " + name + ": ");
    out.println(value == null ? "<none>" : value);
  }

  private void print(PrintWriter out, String name, int value)
          throws IOException {
    out.print(" " + name + ": ");
    if (value == -1)
      out.println("<none>");
    else
      out.println(value);
  }

  public String getServletInfo() {
    return "A servlet that shows the request headers sent by the client";
  }

  private String analyzeSnoopOutput(String SnoopServletResults,
          HttpServletRequest req, HttpServletResponse res) 
          throws ServletException, IOException {

    Properties props = new Properties();
    BufferedReader br = new BufferedReader(new StringReader(
            SnoopServletResults));

    String lineRead = null;

    while ((lineRead = br.readLine()) != null) {
      int colonPos = lineRead.indexOf(":");
      if (colonPos == -1)
        continue;
      String key = lineRead.substring(0, colonPos).trim();
      ++colonPos;
      String value = lineRead.substring(colonPos).trim();
      props.setProperty(key, value);
    }
    br.close();

    if (debug)
      Debug.say("SnoopServletResults: ");
    if (debug)
      Debug.say(SnoopServletResults);

    // The request method recorded in the report must match the live request.
    if (!req.getMethod().equals(props.getProperty("Request method"))) {
      return "Snoop: FAIL reason=request method should be '"
              + req.getMethod() + "' and not '"
              + props.getProperty("Request method") + "'";
    }
    
    // For POST the reported content type must equal the form-encoded type exactly, so any suffix
    // after it makes this check fail.
    if (req.getMethod().equals("POST")
            && !"application/x-www-form-urlencoded".equals(props.getProperty("Content type"))) {
      return "Snoop: FAIL reason=content type should be 'application/x-www-form-urlencoded' and not '"
              + props.getProperty("Content type") + "'";
    }
    
    return "Snoop: OK";
  }

}
