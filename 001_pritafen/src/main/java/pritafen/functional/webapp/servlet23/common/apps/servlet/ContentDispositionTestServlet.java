/*
 * Answers GET and POST by setting Content-Type, Content-Disposition and Content-Description for
 * one of two fixed cases, chosen by request parameter. It then writes a text body echoing what it
 * set. With neither parameter it writes an error line instead. If getWriter throws, the exception
 * is printed to server output and the method returns before any header is set.
 */
package pritafen.functional.webapp.servlet23.common.apps.servlet;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*
Sets a Content-Disposition header on the response, either as an attachment
or inline.

Header Methods:
doAttachmentHeader() where ContentType=image/jpeg, Content-Disposition=attachment; filename=myfile.jpeg, and Content-Description=jpeg-1.
doInlineHeader() where ContentType=text/plain, Content-Disposition=inline, and Content-Description=SomeInlineText

Input Params:
?TestAttachmentHeader
?TestInlineHeader

*/

public class ContentDispositionTestServlet extends HttpServlet {

	public void doGet(HttpServletRequest req, HttpServletResponse resp)
	{

		// If both parameters are present, the attachment case wins because it is checked first.
		if(req.getParameter("TestAttachmentHeader") != null)
		{
			//test attachment
			doAttachmentHeader(resp);
		}
		else if(req.getParameter("TestInlineHeader") != null)
		{
			//test inline
			doInlineHeader(resp);
		}
		else
		{
			try
			{
				PrintWriter out = resp.getWriter();
				out.println(this.getClass().getName() +"doGet(...)"+ " Missing or unknown request parameter!");
				
			}
			catch(IOException ioe)
			{
				ioe.printStackTrace();
				System.out.println("Unexpected exception getting the PrintWriter!");
			}
		}
	}

	public void doPost(HttpServletRequest req, HttpServletResponse resp)
	{
		doGet(req,resp);
	}

	public void doAttachmentHeader(HttpServletResponse resp)
	{
		String contentType = "image/jpeg";
		String contentDisposition = "attachment; filename=myfile.jpeg";
		String contentDescription = "jpeg-1";

		try
		{
			// The writer is obtained before setContentType; under the servlet API the content type
			// still changes, but the character encoding can no longer change once getWriter has
			// been called.
			PrintWriter out = resp.getWriter();
 			resp.setContentType(contentType);
			resp.setHeader("Content-Disposition",contentDisposition);
			resp.setHeader("Content-Description",contentDescription);

			// The echoed Content-Disposition line shows only "; filename=myfile.jpeg", not the
			// full header value set above.
			out.println(this.getClass().getName() +"doGet(...)"+ " added the following headers to the response:\n"+
				    "ContentType:" + contentType + "\n" +
				    "Content-Disposition:" + "; "+"filename=myfile.jpeg" + "\n" +
				    "Content-Description:" + contentDescription);
		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			System.out.println("Unexpected exception getting the PrintWriter!");
			return;
		}

	}

	public void doInlineHeader(HttpServletResponse resp)
	{
	
		String contentType = "text/plain";
		String contentDisposition = "inline";
		String contentDescription = "SomeInlineText";
	
		try
		{
			PrintWriter out = resp.getWriter();
 			resp.setContentType(contentType);
			// "inline" asks a client to display the body in place rather than save it, the
			// counterpart of the attachment case.
			resp.setHeader("Content-Disposition",contentDisposition);
			resp.setHeader("Content-Description", contentDescription);

			out.println(this.getClass().getName() +"doGet(...)"+ " added the following headers to the response:\n"+
				    "ContentType:" + contentType + "\n" +
				    "Content-Disposition:" + contentDisposition + "\n" +
				    "Content-Description:" + contentDescription);

		}
		catch(IOException ioe)
		{
			ioe.printStackTrace();
			System.out.println("Unexpected exception getting the PrintWriter!");
			return;
		}
	}


}
