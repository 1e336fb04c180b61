package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.PrintWriter;
import java.util.Map;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import pritafen.functional.webapp.common.apps.servlet.ServletTestAble;

/**
 * Each public no-argument method is one test; setParams and then init must run before any of them.
 */
public class multibyteServletTests implements ServletTestAble {

    protected Map params = null;
    protected HttpServletRequest req = null;
    protected HttpServletResponse res = null;
    protected HttpServlet servlet = null;


    // Only need to keep the reference of the params passed in.
    public void setParams(Map m) {
        this.params = m;
    }


    /**
     * Throws a NullPointerException if setParams was not called first, and a ClassCastException if
     * an entry has the wrong type.
     */
    public void init() throws Exception {
        // Demand from the Map the objects that I need.
        req =
        (HttpServletRequest)params.get("NONSTR_HttpServletRequest");
        res =
        (HttpServletResponse)params.get("NONSTR_HttpServletResponse");
        servlet =
        (HttpServlet)params.get("NONSTR_HttpServlet");

    }
    
    
    /* 
     * TEST :
     *  Prints a fixed string containing multibyte characters
     * to the response with an SJIS content type
     */
    public void basicPrintSJIS() throws Exception 
    {
        // The content type is set before getWriter so that the writer is created with the SJIS
        // charset.
        res.setContentType("text/html; charset=SJIS");
        PrintWriter out = res.getWriter();
        out.println("Confucious say: Dont use a \u65e5 to \u6535 a \u672c");
      
    }
    
    
    /* 
     * TEST :
     *  Prints a fixed string containing multibyte characters
     * to the response with an SJIS content type
     */
    public void basicPrintShift_JIS() throws Exception 
    {
        res.setContentType("text/html; charset=Shift_JIS");
        PrintWriter out = res.getWriter();
        out.println("Confucious say: Dont use a \u65e5 to \u6535 a \u672c");
      
    }
    

    /* 
     * TEST :
     *  This basic servlet will take in a parameter from a get and print it out
     */

    public void paramSJIS() throws Exception {
        res.setContentType("text/html; charset=SJIS");
        PrintWriter out = res.getWriter();
        String a = req.getParameter("change");
        if (a != null) {
            // Turns the decoded parameter back into bytes with the platform default charset, then
            // decodes those bytes as SJIS.
            String b = new String(a.getBytes(),"SJIS");
            out.println(escapeHtml(b));
        } else
            out.println("Please provide a param 'change' to be printed in SJIS");
      
    }
    
        /* 
     * TEST :
     *  This basic servlet will take in a parameter from a get and print it out
     */

    public void paramShift_JIS() throws Exception {
        res.setContentType("text/html; charset=Shift_JIS");
        PrintWriter out = res.getWriter();
        String a = req.getParameter("change");
        if (a != null) {
            // Same re-decoding as paramSJIS, but with the Shift_JIS charset name.
            String b = new String(a.getBytes(),"Shift_JIS");
            out.println(escapeHtml(b));
        } else
            out.println("Please provide a param 'change' to be printed in SJIS");
      
    }

    /* 
     * TEST :
     *  This basic servlet will print out a string literal in plain text
     */

    public void plaintextSJIS() throws Exception {
        res.setContentType("text/html; charset=SJIS");
        PrintWriter out = res.getWriter();  
        out.println("Test Passed");
    }
    
    /* 
     * TEST :
     *  This basic servlet will print out a string literal in plain text
     */

    public void plaintextShift_JIS() throws Exception {
        res.setContentType("text/html; charset=Shift_JIS");
        PrintWriter out = res.getWriter();  
        out.println("Test Passed");
    }

    /* 
     * TEST ;
     *      Looks up and returns a context init parameter.
     */
    
    public void ddparamSJIS() throws Exception {
        res.setContentType("text/html; charset=SJIS");
        PrintWriter out = res.getWriter();
        String name = req.getParameter("paramname");
        // Without a paramname parameter, the init parameter weblogic.multibyte.char is looked up.
        if (name == null)
            name = "weblogic.multibyte.char";
        String value =
        servlet.getServletContext().getInitParameter(name);
        // A missing init parameter gives null, which the writer prints as the text null.
        out.println(value);
        
        try {
                    out.println(value);              
            } catch (Exception e) {
            }
      
    }
    
    /* 
     * TEST ;
     *      Looks up and returns a context init parameter.
     */
    
    public void ddparamShift_JIS() throws Exception {
        res.setContentType("text/html; charset=Shift_JIS");
        PrintWriter out = res.getWriter();
        String name = req.getParameter("paramname");
        if (name == null)
            name = "weblogic.multibyte.char";
        String value =
        servlet.getServletContext().getInitParameter(name);
        out.println(value);
        
        try {
                    out.println(value);              
            } catch (Exception e) {
            }
      
    }

    /**
     * Replaces the five HTML-special characters with entities; s must not be null. For "a<b" the
     * result is "a&lt;b", six characters, so the buffer grows past its initial capacity of 3.
     */
    private static String escapeHtml(String s) {
        StringBuffer sb = new StringBuffer(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                case '\'': sb.append("&#39;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

   
}
