/*
 * Holds request-inspection checks that TestDeployServlet runs one per request: it calls setParams
 * with a map holding the request, response and servlet under the NONSTR_ keys, then init, which
 * copies them into the fields, then one no-argument method picked by name. Each method reads one
 * part of the HttpServletRequest, such as parameters, path parts, headers, locales, cookies,
 * encoding or body, and writes it to the response as text/html. Most print a fixed message
 * followed by true or false for the client to compare. A new instance is made for each request, so
 * the fields never carry anything from one test to the next.
 */
package pritafen.functional.webapp.common.apps.servlet;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import javax.servlet.ServletInputStream;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ServletRequestServletTests implements ServletTestAble{

	/**
	 * Filled by setParams; init reads its three entries, so init has to come after setParams or it
	 * throws NullPointerException.
	 */
	protected Map params = null;
	protected HttpServletRequest req = null;
	protected HttpServletResponse res = null;
	protected HttpServlet servlet = null;

	public void setParams(Map m){
		this.params = m;
        }
        
        public void init() throws Exception{
                // A missing key leaves the field null, and the later test method then throws
                // NullPointerException; an entry of another type makes the cast throw
                // ClassCastException.
                req = (HttpServletRequest)params.get("NONSTR_HttpServletRequest");
                res = (HttpServletResponse)params.get("NONSTR_HttpServletResponse");
		servlet = (HttpServlet)params.get("NONSTR_HttpServlet");
        }
        
        public void testRequestParamsandValues() throws Exception {
                        // For parameter a, getParameter returns the first element of
                        // getParameterValues, so the printed result is true; if a is absent,
                        // getParameterValues returns null and the indexing on the next line throws
                        // NullPointerException.
                        String att = req.getParameter("a");
	                String att2 = req.getParameterValues("a")[0];
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println("The values are equal: "+ (att.equals(att2)));
		        			}
        
	
	public void showPathInfo() throws Exception{
		// When the URL has nothing after the servlet mapping, getPathInfo returns null and println
		// writes the text null.
		String pathinfo = req.getPathInfo();
                res.setContentType("text/html");
                PrintWriter out = res.getWriter();
                out.println(pathinfo);
        }

        public void testQueryStringandPostData() throws Exception {
                        // Per the servlet spec, query-string values come before posted form
                        // values, so when both supply a, the query value is the one compared with
                        // "b".
                        String att = req.getParameter("a");
                        String msg = "The values are equal: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(att.equals("b")));
        }
        public void testRequestURI() throws Exception{
	        	String uri = req.getRequestURI();
                        // Rebuilds the URI by concatenation: context /app, servlet path /test and
                        // path info /x give /app/test/x. With no path info, getPathInfo is null,
                        // the string ends in the literal text null, and the comparison prints
                        // false.
                        String formula = req.getContextPath() + req.getServletPath() + req.getPathInfo();
                        String msg = "The RequestURI is formulated correctly: ";
			res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(uri.equals(formula)));
        		}
        
        
        public void testDateHeaderException() throws Exception{
                       String att = "";
                       try{
                       // getDateHeader throws IllegalArgumentException only when the header is
                       // present but not a date; when the header is absent it returns -1, att
                       // stays empty and the output is false.
                       req.getDateHeader("jHeaderName");
			}
                       catch(IllegalArgumentException iae){
                       att = "IllegalArgumentException";
		       	}
                       catch(Exception e){
                       // Class.toString gives text such as "class java.lang.NullPointerException",
                       // so any other exception type also prints false.
                       att = e.getClass().toString();
			}
	
                        String msg = "The correct exception was thrown: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(att.equals("IllegalArgumentException")));
                        }
                                                                                                                                                                                              
        
        public void testIntHeaderException() throws Exception{
                       String att = "";
                       try{
                       // getIntHeader throws NumberFormatException for a non-integer value; an
                       // absent header returns -1, leaving att empty and the output false.
                       req.getIntHeader("jHeaderName"); 
                        }
                       catch(NumberFormatException nfe){
                       att = "NumberFormatException";
                                                                                                                                                                                              
			}
                       catch(Exception e){ 
                       att = e.getClass().toString(); 
			}
                        String msg = "The correct exception was thrown: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(att.equals("NumberFormatException")));
        		}

	public void testDefaultLocales() throws Exception {
                        Locale att = req.getLocale();
                        // Passes only when the request yields exactly one locale and it equals
                        // getLocale; with more entries att is set to null, and Locale.equals(null)
                        // is false. With no Accept-Language header, both calls fall back to the
                        // server's default locale, which is the one-entry case.
                        Enumeration e = req.getLocales();
                        Locale att2 = (Locale)e.nextElement();
                        if(e.hasMoreElements()){
			att = null;
                                        }
                        String msg = "The values are equal: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(att2.equals(att)));
                        }
                                                                                                                                                                                              
	 public void testSettingLocales() throws Exception {
                        Locale att = req.getLocale();
                        String msg = "The locale is correct: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        // Compares the whole Locale.toString text, so a language with a country,
                        // such as en_US, never equals the single word fantasia.
                        out.println(msg+(att.toString().equals("fantasia")));
                        }
                                                                                                                                                                                              
	 public void testGetPathTranslatedAPI() throws Exception{
                        String att = req.getPathTranslated();
			// Writes the raw value between marker arrows to standard output, before and after the
			// slash change, so the server log shows what was compared.
			System.out.println(">>>>>>>>>>>>>>>>>>"+att+"<<<<<<<<<<<<<<<<<<<<<<<<");
                       	// Turns backslash separators into slashes so the substring test also works
                       	// with Windows paths; getPathTranslated returns null when there is no path
                       	// info, and this line then throws NullPointerException.
                       	att = att.replace('\\','/');	
                       	String expPath = "/webapp/servlet23/misctests";
                        System.out.println(">>>>>>>>>>>>>>>>>>"+att+"<<<<<<<<<<<<<<<<<<<<<<<<");
                        String msg = "The path translated is correct: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        // A substring test rather than equality, because the translated path
                        // begins with the server's document root.
                        out.println(msg+(att.indexOf(expPath) > -1));
                        }

        public void testGetPathTranslatedNULL() throws Exception{
                        // Starts non-null, so only a null actually returned by getPathTranslated
                        // prints true; if the call throws, the empty string stays and the result
                        // is false.
                        String att = "";
			 try{
                       		att = req.getPathTranslated();
			 }
			 catch(Exception e){
			 }
                        String msg = "The path translated is null as expected: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(att == null));
                        }
                                                                                                                                                                                              
        public void testDefaultCharacterEncoding() throws Exception{
                        // getCharacterEncoding returns null when the request's Content-Type
                        // carries no charset and none was set, which is the default expected here.
                        String att = req.getCharacterEncoding();
                        String msg = "The character encoding is the appropriate default: ";
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(att==null));
                        }
                                                                                                                                                                                              
        public void testGetCookies() throws Exception{
                        Cookie[] cookies = req.getCookies();
                        // Reads only the first cookie and joins all its fields into one
                        // comma-separated string; the check passes if JSESSIONID appears anywhere
                        // in it. With no cookies, getCookies returns null and the indexing throws
                        // NullPointerException.
                        String att = cookies[0].getComment() + ", "+ cookies[0].getDomain()+ ", "+cookies[0].getMaxAge() + ", "+cookies[0].getName() + ", "+cookies[0].getPath() + ", "+cookies[0].getSecure() +", "+cookies[0].getValue(); 
                        String msg = "The cookies look appropriate: "; 
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(msg+(att.indexOf("JSESSIONID") > -1));
                        }
                                                                                                                                                                                              
        public void testGetHeader() throws Exception{
                        // Prints null if the header is absent; when several Accept-Language
                        // headers are sent, getHeader returns only the first.
                        String header = req.getHeader("Accept-Language");
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        out.println(header);
                        }
               
        public void testGetHeaders() throws Exception {
                        Enumeration headers = req.getHeaders("Accept-Language");
                        res.setContentType("text/html");
                        PrintWriter out = res.getWriter();
                        // Prints one line per header occurrence, including values that getHeader
                        // would leave out.
                        while(headers.hasMoreElements()){
                                out.println("Accept-Language: "+(headers.nextElement()));
                        }
                }

       public void testGetHeaderNames() throws Exception{
                       res.setContentType("text/html");
                       PrintWriter out = res.getWriter();
		       // Builds "name: value" lines and sorts them, so the output order does not depend on
		       // the order in which the container lists headers; repeated names show only their
		       // first value.
		       ArrayList headers = new ArrayList(); 
                       Enumeration headernames = req.getHeaderNames();
                       while(headernames.hasMoreElements()){
			       String name = (String) headernames.nextElement();
			       headers.add(name+": "+req.getHeader(name));
		       }
		       Collections.sort(headers);
		       Iterator itr = headers.iterator();
		       while(itr.hasNext()){
			       String s = (String) itr.next();
			       out.println(s);
			}
                       }

        public void testGetIntHeader() throws Exception{
			// An absent header gives -1; a non-numeric value throws NumberFormatException, which
			// reaches TestDeployServlet wrapped by reflection.
			int j = req.getIntHeader("intHeaderName");
			res.setContentType("text/html");
			PrintWriter out = res.getWriter();
			out.println("int header is: "+j);
			}

        public void testGetDateHeader() throws Exception {
			 res.setContentType("text/html");
			PrintWriter out = res.getWriter();
			// Starts at 0, so after a parse error the output shows the error line and then 0; an
			// absent header gives -1 and a valid one gives milliseconds since the epoch.
			long j = 0L;
			try{
			j = req.getDateHeader("dateHeaderName");
			}
			catch(Exception e){
				out.println("Could not get the header: " + e);
			}
			out.println("date header is: "+j);
			}

        public void readInputStreamafterGet() throws Exception {
                // Set Param and read raw InputStream
                String param = req.getParameter("day");
                // For a form POST, getParameter may already have consumed the body, so readLine
                // can return null; for a GET the body is normally empty and readLine returns null
                // too.
                ServletInputStream sis = req.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(sis));
                String in =  br.readLine();
                res.setContentType("text/html");
                PrintWriter out = res.getWriter();
                out.println("parameter is: " + param + "\nand input stream is: " + in);
                }
                                                                                                                                                                                              
        public void getReaderAfterGet() throws Exception {
                // Set Param and read the request Reader
                String param = req.getParameter("day");
                // getReader decodes the body with the request's character encoding; using it after
                // getInputStream in the same request throws IllegalStateException, and the reverse
                // order does as well.
                BufferedReader br = req.getReader();
                String in =  br.readLine();
                res.setContentType("text/html");
                PrintWriter out = res.getWriter();
                out.println("parameter is: " + param + "\nand input stream is: " + in);
                }
  }
