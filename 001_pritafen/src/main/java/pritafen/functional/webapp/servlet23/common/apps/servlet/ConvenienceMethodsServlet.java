/*
 * Exercises the HttpServletResponse convenience methods, choosing one check by which request
 * parameter is present and leaving an empty response when none is. Two branches act directly: a
 * redirect to an external URL and a 500 error. The "Illegal" checks call a method in a state where
 * the servlet API allows or requires an exception, and they write a line to the body only if it is
 * thrown. The header checks add several values under one name, and the set variants then replace
 * them, so a client can compare multi-valued and single-valued headers.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * A servlet that exercises the functionality of some of the 
 * convenience methods provided in the HttpServletResponse interface.
 */

public class ConvenienceMethodsServlet extends HttpServlet
{

  public void doPost(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    doGet(req, res);
  }

  public void doGet(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    // Parameters are tested in the order listed and only their presence counts; the first match
    // runs and the rest are ignored.
    if (req.getParameter("CheckRedirect") != null)
      res.sendRedirect("http://www.redirect-target.example");
    else if (req.getParameter("CheckError") != null)
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    else if (req.getParameter("CheckIllegalURL") != null)
      checkIllegalURL(req, res);
    else if (req.getParameter("CheckIllegalRedirect") != null)
      checkIllegalRedirect(req, res);
    else if (req.getParameter("CheckIllegalError") != null)
      checkIllegalError(req, res);
    else if (req.getParameter("CheckAddHeader") != null)
      checkAddHeader(req, res);
    else if (req.getParameter("CheckAddDateHeader") != null)
      checkAddDateHeader(req, res);
    else if (req.getParameter("CheckAddIntHeader") != null)
      checkAddIntHeader(req, res);
    else if (req.getParameter("CheckSetHeader") != null)
      checkSetHeader(req, res);
    else if (req.getParameter("CheckSetDateHeader") != null)
      checkSetDateHeader(req, res);
    else if (req.getParameter("CheckSetIntHeader") != null)
      checkSetIntHeader(req, res);
  }

  public String getServletInfo()
  {
    return "A servlet that exercises the convenience methods of HttpServletResponse";
  }

  /**
   * Status is set to 500 before the attempt, so the response reports 200 with the message only if
   * sendRedirect throws IllegalArgumentException for the relative "IllegalURL"; if it does not
   * throw, the redirect decides the response and no message is written.
   */
  public void checkIllegalURL(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    PrintWriter out = res.getWriter();
    try
    {
      res.sendRedirect("IllegalURL");
    } catch (IllegalArgumentException iae)
    {
      res.setStatus(HttpServletResponse.SC_OK);
      out.println("IllegalArgumentException thrown for illegal url");
    }
  }

  public void checkIllegalRedirect(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_OK);
    PrintWriter out = res.getWriter();
    // flushBuffer commits the status and headers, after which the servlet API requires
    // sendRedirect to throw IllegalStateException; the catch then writes the confirmation line
    // into the already committed body.
    res.flushBuffer();
    try
    {
      res.sendRedirect("http://www.redirect-target.example");
    } catch (IllegalStateException ise)
    {
      out.println("IllegalStateException thrown for sendRedirect when response committed");
    }
  }

  public void checkIllegalError(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    res.setContentType("text/plain");
    res.setStatus(HttpServletResponse.SC_OK);
    PrintWriter out = res.getWriter();
    // Same commit-first order as checkIllegalRedirect, here tested against sendError.
    res.flushBuffer();
    try
    {
      res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    } catch (IllegalStateException ise)
    {
      out.println("IllegalStateException thrown for sendError when response committed");
    }
  }

  public void checkAddHeader(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    res.setContentType("text/plain");
    // addHeader keeps earlier values, so the response carries three "headertest" values in this
    // order.
    res.addHeader("headertest", "TEST PASSED");
    res.addHeader("headertest", "GOOD TEST");
    res.addHeader("headertest", "PASSED TEST");

    PrintWriter out = res.getWriter();
    out.println("testing addheader");
    res.flushBuffer();
  }

  public void checkAddDateHeader(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {

    res.setContentType("text/plain");

    // Date headers take milliseconds since the epoch and are sent in HTTP date form without the
    // milliseconds; for example, 1111 becomes Thu, 01 Jan 1970 00:00:01 GMT and 1111222233 becomes
    // Tue, 13 Jan 1970 20:40:22 GMT.
    res.addDateHeader("testdate", 1111);
    res.addDateHeader("testdate", 11112222);
    res.addDateHeader("testdate", 1111222233);

    PrintWriter out = res.getWriter();
    // With no body written, the flush only commits the headers.
    res.flushBuffer();
  }

  public void checkAddIntHeader(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    res.setContentType("text/plain");
    // Int headers are sent as decimal text, giving three values: 1, 2 and 13609.
    res.addIntHeader("headerinttest", 1);
    res.addIntHeader("headerinttest", 2);
    res.addIntHeader("headerinttest", 13609);

    PrintWriter out = res.getWriter();
    res.flushBuffer();
  }

  public void checkSetHeader(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    res.setContentType("text/plain");

    res.addHeader("headertest", "TEST PASSED");
    res.addHeader("headertest", "GOOD TEST");
    res.addHeader("headertest", "PASSED TEST");
    // setHeader replaces every value added above, leaving the single value "passing header test".
    res.setHeader("headertest", "passing header test");

    PrintWriter out = res.getWriter();
    res.flushBuffer();
  }

  public void checkSetDateHeader(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    res.setContentType("text/plain");

    res.addDateHeader("testdate", 1111);
    res.addDateHeader("testdate", 11112222);
    res.addDateHeader("testdate", 1111222233);

    // Replaces the three dates with one: 1231231231 ms is Thu, 15 Jan 1970 06:00:31 GMT.
    res.setDateHeader("testdate", 1231231231L);

    PrintWriter out = res.getWriter();
    res.flushBuffer();
  }

  public void checkSetIntHeader(HttpServletRequest req, HttpServletResponse res) throws ServletException, IOException
  {
    res.setContentType("text/plain");
    res.addIntHeader("headerinttest", 1);
    res.addIntHeader("headerinttest", 2);
    res.addIntHeader("headerinttest", 13609);
    // Replaces the three int values with the single value 3.
    res.setIntHeader("headerinttest", 3);

    PrintWriter out = res.getWriter();
    res.flushBuffer();
  }
}
