/*
 * Serves GET and POST alike and exercises one ServletException constructor per request, chosen by
 * which of the parameters Test1 to Test4 is present. Each test throws and catches its own
 * exception, then prints a line that starts with "ServletException: OK" followed by what the
 * caught exception reports.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletExceptionServlet extends HttpServlet {
  public void doPost(HttpServletRequest request,
         HttpServletResponse response) throws ServletException, IOException {
         // POST is answered exactly as GET.
         doGet(request, response);  
  } 
    
  public void doGet(HttpServletRequest request,
                    HttpServletResponse response)
                    throws ServletException, IOException {                 
    response.setContentType("text/html");
    PrintWriter out = response.getWriter();
    // Only the presence of a parameter is checked, not its value. The first name present in the
    // order Test1 to Test4 wins, and with none of them the response has no body.
    if( request.getParameter("Test1") != null ){
      test1(out);
    }else if( request.getParameter("Test2") != null ){
      test2(out);
    }else if( request.getParameter("Test3") != null ){
      test3(out);
    }else if( request.getParameter("Test4") != null ){
      test4(out);
    }
  }    
  
  private void test1(PrintWriter out){
	// Test the default constructor.
	try{
	  throw new ServletException();
    }catch( ServletException se ){
      out.println("ServletException: OK");
    } 
  }
  private void test2(PrintWriter out){
	// Test a constructor that received a String as param.
	try{
	  throw new ServletException("ServletException msg");
    }catch( ServletException se ){
      out.println("ServletException: OK" + se.getMessage());
    } 
  }
  private void test3(PrintWriter out){
	// Test a constructor that receives a String and a Throwable as params.
	try{
	  throw new ServletException("ServletException msg", new Throwable("Error found"));
    }catch( ServletException se ){
      // getRootCause returns the Throwable passed in, so its toString appends
      // "java.lang.Throwable: Error found" directly after the message, with no separator.
      out.println("ServletException: OK" + se.getMessage() + se.getRootCause().toString());
    } 
  }
  private void test4(PrintWriter out){
    // Test a constructor that receives an Exception as a param.
	try{
	  throw new ServletException(new Throwable("Error found"));
    }catch( ServletException se ){
      out.println("ServletException: OK" + se.getRootCause());
    } 
  }
}
