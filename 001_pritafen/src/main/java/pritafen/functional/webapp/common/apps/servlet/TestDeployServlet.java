/*
 * Runs one named test method on a named class for each GET or POST. The testClass and testMethod
 * parameters pick them, and the class must implement ServletTestAble. A new instance receives the
 * request, the response and this servlet through setParams and init before the method is invoked
 * reflectively. Exceptions other than ServletException and IOException come back wrapped in a
 * ServletException.
 */
package pritafen.functional.webapp.common.apps.servlet;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class TestDeployServlet extends HttpServlet{

	protected void doGet(HttpServletRequest req, HttpServletResponse res) 
                throws ServletException, IOException {
		doGetOrPostService(req,res);
		}

        protected void doPost(HttpServletRequest req, HttpServletResponse res)
                throws ServletException, IOException {
		doGetOrPostService(req,res);
		}

	protected void doGetOrPostService (HttpServletRequest req, HttpServletResponse res)
		throws ServletException, IOException {
		try{
	  	  handleGetOrPostService(req,res);
 	 	}
		catch(ServletException se){
		throw se;
		}
		catch(IOException ioe){
		throw ioe;
		}
	 	catch(Exception exc){
			throw new ServletException(exc);
		}
		}
	
	/***
	 * gets the test class and test method from the request and executes the test case 
	 ***/
        protected void handleGetOrPostService(HttpServletRequest req, HttpServletResponse res)
                throws Exception {
		String className = req.getParameter("testClass");
		String methodName = req.getParameter("testMethod");
		ClassLoader ccl = Thread.currentThread().getContextClassLoader();
		// Loads the class without initializing it, through the thread's context loader so that
		// web-app classes are found; a missing testClass parameter passes null and makes forName
		// throw.
		Class testClass = Class.forName(className,false,ccl);
		if (!ServletTestAble.class.isAssignableFrom(testClass)) {
			throw new ServletException("Not a test class: " + className);
		}
		ServletTestAble testObj = (ServletTestAble)testClass.newInstance();
		Map params = new HashMap();
		params.put("NONSTR_HttpServletRequest",req);
		params.put("NONSTR_HttpServletResponse", res);
		params.put("NONSTR_HttpServlet",this);
		testObj.setParams(params);
		testObj.init();
		// Searches only methods declared on testClass itself that take no parameters; an exception
		// from the test arrives wrapped in InvocationTargetException, which doGetOrPostService
		// wraps again.
		testClass.getDeclaredMethod(methodName, null).invoke(testObj, null);
	}
  }
