/*
 * Servlet that reports or checks response defaults, picking one check from the first request
 * parameter present among Buffering, Buffering0, ContentTypedefault, ContentType and Encoding, in
 * that order. POST is handled the same as GET. Each check writes plain lines for the client to
 * compare. If none of the parameters is present, the response body is left empty.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DefaultSettingServlet extends HttpServlet {

  public void doPost (HttpServletRequest req, HttpServletResponse res)
  throws ServletException, IOException
  {
      doGet(req, res);
  }

  public void doGet (HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException {

      // Only the parameter's presence matters, not its value; if several are sent, the earliest in
      // this chain wins.
      if(req.getParameter("Buffering")!=null)
        printBufferSize(res);
      else if(req.getParameter("Buffering0")!=null)
                printNoBufferSize(res);
      else if(req.getParameter("ContentTypedefault")!=null)
                checkDefaultContentType(req,res);
      else if(req.getParameter("ContentType")!=null)
                checkContentType(req,res);
      else if(req.getParameter("Encoding")!=null)
                checkResponseEncoding(req,res);

  }

  public void printBufferSize(HttpServletResponse res)
           throws IOException  {
      res.setContentType("text/plain");
      PrintWriter out = res.getWriter();
      out.println("Buffer Size:  "+res.getBufferSize());
  }

  public void printNoBufferSize(HttpServletResponse res)
           throws IOException  {
      // The buffer size is set before getWriter and before any output, since the servlet API
      // forbids changing it once content has been written.
      res.setBufferSize(0);
      res.setContentType("text/plain");
      PrintWriter out = res.getWriter();
      out.println("Buffer Size:  "+res.getBufferSize());
  }

  public void checkDefaultContentType(HttpServletRequest req, HttpServletResponse res)
           throws IOException {
      PrintWriter out = res.getWriter();
      // Checked before any content type is set, so a pass means the container has not added a
      // Content-Type header on its own by this point.
      if(res.containsHeader("Content-Type"))
          out.println("TEST FAILED:  the response contains the CONTENT-TYPE header");
      else
          out.println("TEST PASSED");
  }

  public void checkContentType(HttpServletRequest req, HttpServletResponse res)
           throws IOException {
      res.setContentType("abc/def");
      PrintWriter out = res.getWriter();
      out.println("TEST PASSED");
  }

  public void checkResponseEncoding (HttpServletRequest req, HttpServletResponse res)
           throws IOException {
      PrintWriter out = res.getWriter();
      out.println(res.getCharacterEncoding());
  }

  public String getServletInfo()   {
    return "This servlet does some simple tests on default values and settings";
  }

}
