package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.UnavailableException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Test servlet that dispatches to one of several test methods
 * selected by name.
 * 
 */
public class MultiFunctionalServlet extends HttpServlet {
  
  private static Class[] requestResponseTypes = null;
  private static Class[] noArgTypes = null;
  static {
    requestResponseTypes = new Class[2];
    requestResponseTypes[0] = HttpServletRequest.class;
    requestResponseTypes[1] = HttpServletResponse.class;
    noArgTypes = new Class[0];
  }  
  
  /** 
   * Initialize the servlet and if init-param called initparam1
   * is specified then invoke the specified method name in
   * the servlet.  The method invoked is expected to take
   * no arguments and throw an exception on failure.
   * 
   * @param config A ServletConfig object.
   */
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    
    // If initparam1 is not null, then invoke the specified method.
    String initparam1 = config.getInitParameter("initparam1");
    // The method is expected to take no arguments and throw
    // an exception.
    if (initparam1 != null) {
      try {
        try {
          // This test is expecting invocation exceptions.
          Method method = this.getClass().getMethod(initparam1, noArgTypes);
          Object[] args = new Object[0];
          method.invoke(this,args);
        } catch (InvocationTargetException ite) {
          // Expecting a ServletException
          throw ite.getTargetException();
        }
      } catch (ServletException se) {
        throw se;
      } catch (Throwable exc) {
        // Throw unexpected exception type.
        throw new ServletException(exc);
      }
    }
  }  

  /**
   * Calls doGet because doGet and doPost follow the same flow.
   * 
   * @param req A HttpServletRequest.
   * @param res A HttpServletResponse
   * @throws ServletException
   * @throws IOException
   */
  public void doPost(HttpServletRequest req, HttpServletResponse res) 
    throws ServletException, IOException
  {
    doGet(req, res);
  }
  
  /**
   * Extract the "test" parameter from the request parameters and
   * invoke the specified method if it exists.  The method invoked
   * must take two arguments, a HttpServletRequest and a
   * HttpServletResponse.  As well as must throw an exception on failure
   * or errors.
   * 
   * @param req A HttpServletRequest.
   * @param res A HttpServletResponse
   * @throws ServletException
   * @throws IOException
   */
  public void doGet(HttpServletRequest req, HttpServletResponse res)
    throws ServletException, IOException
  {
    try {
      try {
        // Get the "test" parameter
        String meth = req.getParameter("test");
        if (meth == null) {
          throw new NullPointerException("No request parameter defined for test");
        }
        // Get the method in the class for the method name and invoke
        // it with the request and response objects.
        Method method = this.getClass().getMethod(meth, requestResponseTypes);
        Object[] args = { req, res };
        method.invoke(this, args);
      } catch (InvocationTargetException ite) {
        throw ite.getTargetException();
      }
    } catch (ServletException se) {
      throw se;
    } catch (IOException ioe) {
      throw ioe;
    } catch (Throwable exc) {
      // Throw unexpected exception type.
      throw new ServletException(exc);
    }
  }
  
  /**
   * Print a null -> sos.println(null) with a before and after sos.println statement.
   */
  public void sosPrintNull(HttpServletRequest req, HttpServletResponse res)
    throws Exception
  {
    ServletOutputStream sos = res.getOutputStream();
    sos.println("Before null was printed.");
    
    sos.println(null);
    
    sos.println("After null was printed.");  
  }
  
  /**
   * Used to test setting and getting the Character Encoding and ContentType.
   */
  public void setAndPrintCharEncodingAndContentType(HttpServletRequest req, HttpServletResponse res)
    throws Exception
  {
	String contentType = req.getParameter("contentType");
	res.setContentType(contentType);
	
	PrintWriter out = res.getWriter();
	
	out.println("-- Before the calls --");
	
	out.flush();
	
	String encoding = res.getCharacterEncoding();
	out.println(encoding);
	
    out.println("-- After the calls --");

  }
  
  /**
   * Test UnavailableException
   */
  public void unavailexcperm(HttpServletRequest req, HttpServletResponse res)
    throws Exception
  {
      throw new UnavailableException("Permanently Unavailable");  
  }
   
  public void unavailexctemp(HttpServletRequest req, HttpServletResponse res)
    throws Exception
  {
      throw new UnavailableException("Temporarily Unavailable",5 );  
  }

  public void unavailexcperm()
    throws Exception
  {
      throw new UnavailableException("Permanently Unavailable");  
  }
   
  public void unavailexctemp()
    throws Exception
  {
      throw new UnavailableException("Temporarily Unavailable",5 );  
  }
  
  
}
