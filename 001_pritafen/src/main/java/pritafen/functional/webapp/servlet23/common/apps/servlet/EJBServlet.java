package pritafen.functional.webapp.servlet23.common.apps.servlet;

import examples.ejb20.basic.statelessSession.Trader;
import examples.ejb20.basic.statelessSession.TraderHome;

import java.io.IOException;
import java.io.PrintWriter;

import javax.naming.InitialContext;
import javax.naming.NameNotFoundException;
import javax.rmi.PortableRemoteObject;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class EJBServlet extends HttpServlet {
  
    /**
     * Created on the first request, then reused by later requests to this servlet instance.
     */
    InitialContext ctx = null;

    public void doPost(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException {
        doGet(request, response);
    }

    public void doGet(HttpServletRequest request, HttpServletResponse response)
        throws ServletException, IOException
    {
      
      PrintWriter out  = response.getWriter();

      try { // Lookup the home object
        if (ctx==null)
          ctx = new InitialContext();
        // This name must match the home's deployed binding. Otherwise the NameNotFoundException
        // handler prints a hint instead of failing the request.
        Object obj = ctx.lookup("ejb20-statelessSession-TraderHome");
        
        TraderHome home  = (TraderHome)
                PortableRemoteObject.narrow(obj, TraderHome.class);
        
        if(home==null)
          out.println("Trader Home Lookup: FAIL");
        else
          out.println("Trader Home Lookup: OK");
            
        out.println("Creating a trader");
        Trader trader = (Trader) 
                PortableRemoteObject.narrow(home.create(), Trader.class);
        if(trader==null)
          out.println("Trader Creation: FAIL");
        else
          out.println("Trader Creation: OK");
      
        // buy some stocks
        String[] stocks = new String[] {"BEAS", "MSFT", "AMZN", "HWP"};
        // Buy varying numbers of shares. Each iteration of the stock loop
        // yield one line of output
        for(int i=0;i < stocks.length;i++) {
          // For example, i=0..3 gives 100, 200, 300 and 400 shares.
          int shares = (i+1)*100; // integer multiples of 100

          // The prefix is printed before the call, so a failing buy leaves its line without
          // "done".
          out.print("Buying --" + shares +
          " shares of "           + stocks[i] + " ... ");
          trader.buy(stocks[i], shares);
          out.println("done");
        }

        // sell some stocks
        // Sell varying numbers of shares. Each iteration of the stock loop
        // yield one line of output
        for(int i=0;i < stocks.length;i++) {
          // Each stock is sold in the same quantity that was bought above.
          int shares = (i+1)*100; // integer multiples of 100
          out.print("Selling --" + shares +
            " shares of "           + stocks[i] + " ... ");
          trader.sell(stocks[i], shares);
          out.println("done");
        }
      
        // Remove a bean. This does not remove the Home.
        out.print("Removing the trader ... ");
        trader.remove();
        out.println("done");
      }
      catch(NameNotFoundException nnfe) {
        out.println(
        "Caught NameNotFoundException: " + 
        nnfe+ nnfe.getMessage() + "\nPlease check to make sure that the proper ejbs are deployed");
      }
      catch(IOException ioe) {
        // Rethrown unchanged so the generic handler below doesn't wrap it.
        throw ioe;
      }
      catch(Exception e) { 
        // Any other failure, such as a create or remote call error, surfaces as a
        // ServletException.
        throw new ServletException(e); 
      }
    }

}
