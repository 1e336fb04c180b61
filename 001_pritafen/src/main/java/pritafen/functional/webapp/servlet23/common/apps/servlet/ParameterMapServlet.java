/*
 * Runs one type check on the map returned by getParameterMap, chosen by which flag parameter the
 * request carries, and prints TEST PASSED or TEST FAILED as plain text. doGet stores the response
 * writer in the shared field out, then process picks the first matching flag, and each test method
 * prints only through that field. Most tests inspect the value under the key name, either
 * directly, on a HashMap copy, or through entrySet.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ParameterMapServlet extends HttpServlet {

/**
 * Shared by all requests on this instance; doGet is synchronized so a second request cannot
 * replace the writer while a test is still printing through it.
 */
PrintWriter out;


public synchronized void doGet(HttpServletRequest request, HttpServletResponse response) 
              throws IOException, ServletException {

    response.setContentType("text/plain");
    out = response.getWriter();

    process(request, response);
}

public void doPost(HttpServletRequest request, HttpServletResponse response)
                    throws IOException, ServletException {
    doGet(request, response);
}

private void process(HttpServletRequest request, HttpServletResponse response)
                      throws IOException, ServletException {


    // Only the first matching flag runs, so a request with both testGet and arrayList runs just
    // testGet.
    if( request.getParameter("testGet") != null )
    {
	   testGetOnParameterMap( request );
    }
    else if( request.getParameter("testStringArrayReturned") != null )
    {
	   testStringArrayReturned( request );
    }
    else if( request.getParameter("testNotString") != null )
    {
	   testStringNotReturned( request );
    }
    else if( request.getParameter("arrayReturnedOnCopy") != null )
    {
	   testStringArrayReturnedOnCopy( request );
    }
    else if( request.getParameter("arrayList") != null )
    {
	   testArrayListNotReturnedOnCopy( request );
    }
    else if( request.getParameter("arrayListJean") != null )
    {
	   testArrayListJean( request );
    }
    else
    {
        out.println("No test being run.  Please provide one of the parameters in order to run a test. \n" +
                "testGet \n" +
                "testStringArrayReturned \n" +
                "testNotString \n" +
                "arrayReturnedOnCopy \n" +
                "arrayList \n" +
                "arrayListJean" );
    }
}

/**
 * SimpleTest for calling get() on the parameterMap returned by request.getParameterMap().
 */
private void testGetOnParameterMap( HttpServletRequest request )
{
        out.println("Calling get() on the parameter map");
         try
         {
           Map map = request.getParameterMap();
           // Passes whenever get returns, even with null for a missing name; only a
           // NullPointerException counts as failure.
           Object o = map.get("name");
           out.println("TEST PASSED");
         }
         catch( NullPointerException npe )
         {
           out.println("TEST FAILED \n "+npe);
         }
}


/**
 * Simple test to checking if the class returned from get() is String[].
 */
private void testStringArrayReturned( HttpServletRequest request )
{
  out.println("Testing if String[] is returned by get()");

  Map map = request.getParameterMap();
  try
  {
    Object o = map.get("name");

    // Requires a name parameter: with none, o is null and getClass throws a NullPointerException
    // that this catch does not handle.
    out.println ("My class is " + o.getClass() );
    String[] as = (String[])o;
    out.println("TEST PASSED");
  }
  catch ( ClassCastException cce )
  {
    out.println ("TEST FAILED \n"+cce);
  }      
}


/**
 * Simple test to checking if the class returned from get() is not a String.
 */
private void testStringNotReturned( HttpServletRequest request )
{
  out.println("Testing if String is not returned by get()");
  Map map = request.getParameterMap();
  try
  {
    Object o = map.get("name");
    // A null value casts to String without error, so a request without name reports TEST FAILED
    // here.
    String s = (String)o;
    out.println("TEST FAILED \n map.get\"name\" was casted to a String");
  }
  catch( ClassCastException cce )
  {
    out.println("TEST PASSED");
  }
}


/**
 * Simple test to checking if the class returned from get() on a copy is String[].
 */
private void testStringArrayReturnedOnCopy( HttpServletRequest request )
{
  out.println("Testing if String[] is returned by get() on copy");

  // The copy holds the same value objects as the parameter map, so the cast below still checks the
  // container's value type.
  HashMap copy = new HashMap( request.getParameterMap() );

  try
  {

    Object o = copy.get("name");

    String[] as = (String[])o;
    out.println("TEST PASSED");
  }
  catch ( ClassCastException cce )
  {
    out.println ("TEST FAILED \n"+cce);    
  }

}

/**
 * Simple test to checking that the class returned from get() on a copy is not an ArrayList.
 */
private void testArrayListNotReturnedOnCopy( HttpServletRequest request )
{
  out.println("Testing if ArrayList is not returned by get() on copy");

  HashMap copy = new HashMap( request.getParameterMap() );


  try
  {

    Object o = copy.get("name");
    ArrayList list = (ArrayList)o;
    out.println("TEST FAILED \n hashmap.get\"name\" was casted as an ArrayList ");
  }
  catch( ClassCastException cce )
  {
    out.println("TEST PASSED");
  }

}

private void testArrayListJean( HttpServletRequest request )
{
  out.println( "Testing type of element returned by entrySet");

  Map m = request.getParameterMap();
  Iterator i = m.entrySet().iterator();
  while ( i.hasNext() )
  {
    Map.Entry e = (Map.Entry)i.next();
    // Only the entry keyed name is checked; with no such entry nothing follows the heading line.
    if ( e.getKey().equals("name") )
    {
      out.println("My type is "+e.getValue().getClass());
      try
      {
        String[] as = (String[]) e.getValue();
        out.println("TEST PASSED");
      }
      catch ( ClassCastException cce )
      {
        out.println("TEST FAILED \n "+cce);
      }
    }
  }

}

}
