package examples.ejb20.basic.statelessSession;

import java.rmi.RemoteException;

import javax.ejb.Handle;
import javax.ejb.RemoveException;

import weblogic.ejb20.internal.StatelessEJBHome;

/**
 * Stand-in for the server's example Trader bean: its home, bound as ejb20-statelessSession-TraderHome.
 */
public final class TraderBean_HomeImpl extends StatelessEJBHome implements TraderHome {

  public TraderBean_HomeImpl() {
    super(TraderBean_EOImpl.class);
  }

  public Trader create() throws RemoteException {
    return (Trader) super.create(null);
  }

  public void remove(Object primaryKey) throws RemoteException, RemoveException {
    super.remove(null, primaryKey);
  }

  public void remove(Handle handle) throws RemoteException, RemoveException {
    super.remove(null, handle);
  }
}
