/*
 * Exercises response buffering and commit rules. doGet runs the check chosen by the first
 * parameter present. Each check sets a buffer size and writes through the response writer, then
 * resets, flushes, redirects or sends an error, and reports the outcome in the body or the status.
 * Some checks start with an error status and switch to 200 only when the expected behavior occurs,
 * so success can be judged from the status code. Order matters in every check: setBufferSize and
 * reset are allowed only before the response is committed, and flushBuffer is what commits it.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class ResponseBufferingServlet extends HttpServlet {

    /**
     * 16384 bytes, the size requested by the checks; checkIllegalSetBufferSize asks for twice
     * this.
     */
    int requestBufferSize = 16 * 1024; /* 16 K */
    PrintWriter out=null;

    public void doPost(HttpServletRequest req, HttpServletResponse res)
                      throws ServletException, IOException
    {
        // POST is handled the same way as GET
        doGet(req, res);
    }

    public void doGet(HttpServletRequest req, HttpServletResponse res)
                     throws ServletException, IOException
    {
        if(req.getParameter("CheckBufferSize")!=null)
            checkBufferSize(req,res);
        else if(req.getParameter("CheckReset")!=null)
            checkReset(req,res);
        else if(req.getParameter("CheckResetBuffer")!=null)
            checkResetBuffer(req,res);
        else if(req.getParameter("CheckRedirect")!=null)
            checkRedirect(req,res);
        else if(req.getParameter("CheckSendError")!=null)
            checkSendError(req,res);
        else if(req.getParameter("CheckCommitted")!=null)
            checkCommitted(req,res);
        else if(req.getParameter("CheckIllegalStateException")!=null)
            checkIllegalStateException(req,res);
        else if(req.getParameter("CheckFlushBuffer")!=null)
            checkFlushBuffer(req,res);
     }

    /**
     * Second-level choice between the two commit-state checks; with neither sub-parameter, nothing
     * is written.
     */
    public void checkIllegalStateException(HttpServletRequest req,
                                           HttpServletResponse res)
                                          throws ServletException, IOException
    {
        if(req.getParameter("CheckIllegalSetBufferSize")!=null)
            checkIllegalSetBufferSize(req,res);
        else if(req.getParameter("CheckIllegalReset")!=null)
            checkIllegalReset(req,res);
    }

    /**
     * The first flushBuffer commits the response along with its status and the first line. After
     * that, setBufferSize must throw IllegalStateException, and the catch writes a second line
     * confirming it.
     */
    public void checkIllegalSetBufferSize(HttpServletRequest req,
                                          HttpServletResponse res)
                                         throws ServletException, IOException
    {
        res.setContentType("text/plain");
        res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        // Allocate a larger buffer before anything is written
        res.setBufferSize(requestBufferSize + requestBufferSize);

        PrintWriter out =res.getWriter();
        out.println("Data is being written");
        res.flushBuffer();

        try {
            res.setBufferSize(requestBufferSize );
        }
        catch (IllegalStateException ise) {
            res.setStatus(HttpServletResponse.SC_OK);
            // write and commit the response
            out.println("IllegalStateException for setBufferSize is thrown");
            res.flushBuffer();
        }
    }

    public void checkIllegalReset(HttpServletRequest req,
                                  HttpServletResponse res)
                                 throws ServletException, IOException
    {
        res.setContentType("text/plain");
        res.setStatus(HttpServletResponse.SC_OK);
        PrintWriter out =res.getWriter();
        res.flushBuffer(); // commits the response
        try {
            // reset on a committed response throws IllegalStateException. The message is then
            // written to the already committed stream.
            res.reset();
        }
        catch (IllegalStateException ise)
        {
            out.println("IllegalStateException for reset is thrown");
        }
    }

    /**
     * Passes only if the container grants at least the 16384 bytes requested. getBufferSize may
     * report more than was asked for, hence >= rather than ==. Otherwise the 500 status and an
     * empty body remain.
     */
    public void checkBufferSize(HttpServletRequest req,
                                HttpServletResponse res)
                               throws ServletException, IOException
    {
        res.setContentType("text/plain");
        res.setStatus(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);

        PrintWriter out =res.getWriter(); //use PrintWriter to include status
        // the buffer size has been set by default even before a servlet
        // can call setBufferSize
        if(res.getBufferSize() >= 0)
        {
            res.setBufferSize(requestBufferSize);
            if(res.getBufferSize() >= requestBufferSize )
            {
                res.setStatus(HttpServletResponse.SC_OK);
                out.println("Allocated Buffer Size: OK");
            }
        }
    }

    /**
     * reset discards the buffered line and also the 417 status and the content type, which is why
     * the content type is set again afterwards. The second line goes out through the same writer
     * with the default 200 status.
     */
    public void checkReset(HttpServletRequest req,
                           HttpServletResponse res)
                          throws ServletException, IOException
    {
        res.setContentType("text/plain");
        // setBufferSize is called
        res.setBufferSize(requestBufferSize);
        res.setStatus(HttpServletResponse.SC_EXPECTATION_FAILED); //417

        // Get the writer and write some text something to the client
        PrintWriter out = res.getWriter();
        out.println("Client should not see this line");

        // Buffer has not been filled, so reset can get called.
        // reset reset the buffer and all statuses.
        res.reset();

        // the client will get the only line which is written with the writer.
        res.setContentType("text/plain");
        out.println("Client should see this line");
        res.flushBuffer();
    }

    /**
     * Unlike reset, resetBuffer clears only the buffered body, so the status and content type set
     * earlier stay in place.
     */
    public void checkResetBuffer(HttpServletRequest req,
                                 HttpServletResponse res)
                                throws ServletException, IOException
    {
       res.setContentType("text/plain");
       res.setBufferSize(requestBufferSize);
       res.setStatus(HttpServletResponse.SC_CONTINUE); // 100

       PrintWriter out = res.getWriter();
       // Write something to the client
       out.println("Client should not see this line");

       // call resetBuffer to reset the buffer
       res.resetBuffer();

       // Write something to the client
       out.println("Client should see this line");
       res.flushBuffer();
    }

    public void checkRedirect(HttpServletRequest req,
                              HttpServletResponse res)
                             throws ServletException, IOException
    {
        StringBuffer sb = new StringBuffer();
        res.setContentType("text/html");
        sb.append("http://");
        sb.append(req.getServerName());
        sb.append(":");
        sb.append(req.getServerPort());

        String RedirectServletURL = req.getParameter("RedirectServletURL");
        if (RedirectServletURL != null && !RedirectServletURL.equals(""))
            res.sendRedirect(RedirectServletURL);
        else
        {
            sb.append("/servlet/RedirectedServlet");
            res.sendRedirect(sb.toString());
        }
    }

    public void checkSendError(HttpServletRequest req,
                               HttpServletResponse res)
                              throws ServletException, IOException
    {
        // add headers to response, check they make it to client
        res.addHeader("specialheader", "TEST PASSED");
        // sendError commits the response with status 500 after the header was added. The point is
        // whether the client still receives that header.
        res.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }

    /**
     * flushBuffer commits the response, so isCommitted then returns true and the body's second
     * line is expected to read "true".
     */
    public void checkCommitted(HttpServletRequest req,
                               HttpServletResponse res)
                              throws ServletException, IOException
    {
        //check the committed status.
        res.setContentType("text/plain");
        // setBufferSize is called
        res.setBufferSize(requestBufferSize);

        // get the writer and write something to the client
        PrintWriter out = res.getWriter();
        out.println("Client should see this line");
        res.flushBuffer();
        out.println(res.isCommitted());
    }

    public void checkFlushBuffer(HttpServletRequest req,
                                 HttpServletResponse res)
                                throws ServletException, IOException
    {
        // write more than the buffer holds so it gets flushed
        res.setContentType("text/plain");
        res.setBufferSize(requestBufferSize);
        // get the writer
        PrintWriter out=res.getWriter();
        // Prints 0, 1, 2 and so on up to 16393, which is far more characters than the 16384-byte
        // buffer holds. The container therefore flushes, and so commits, part of the output during
        // the loop, and the reset below then throws IllegalStateException.
        for (int i=0;i<requestBufferSize+10;i++)
            out.print(i);

        try {
            // reset fails once the response has been committed
            res.reset();
            // Reached only if nothing was committed; the content type and writer are fetched again
            // because reset cleared the response state.
            res.setContentType("text/plain");
            out = res.getWriter();
            out.println("reset called successfully");
        }
        catch (IllegalStateException ise) {
            out.println("Exceeded buffer size, contents flushed: ");
            res.flushBuffer();
        }
        catch (Exception e) {
            out.println("After flushBuffer()");
        }
    }

    public String getServletInfo() {
        return "A servlet that manipulates the response buffering methods";
    }
}
