package examples.ejb20.basic.statelessSession;

import java.rmi.RemoteException;
import java.util.function.Consumer;

import weblogic.ejb20.interfaces.InvocationWrapper;
import weblogic.ejb20.internal.StatelessEJBObject;

/**
 * Stand-in for the server's example Trader bean: the EJBObject that runs each call on a pooled bean.
 */
public final class TraderBean_EOImpl extends StatelessEJBObject implements Trader {

  public void buy(String stockSymbol, int shares) throws RemoteException {
    invoke(bean -> bean.buy(stockSymbol, shares));
  }

  public void sell(String stockSymbol, int shares) throws RemoteException {
    invoke(bean -> bean.sell(stockSymbol, shares));
  }

  public void remove() {
    super.remove(null);
  }

  private void invoke(Consumer<TraderBean_Impl> call) throws RemoteException {
    InvocationWrapper wrapper = preInvoke(null);
    Throwable thrown = null;
    try {
      call.accept((TraderBean_Impl) wrapper.getBean());
    } catch (Throwable t) {
      thrown = t;
    }
    try {
      postInvoke(wrapper, thrown);
    } catch (RemoteException re) {
      throw re;
    } catch (Exception e) {
      throw new RemoteException("Trader call failed", e);
    }
  }
}
