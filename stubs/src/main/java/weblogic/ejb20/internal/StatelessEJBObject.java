package weblogic.ejb20.internal;

import java.rmi.NoSuchObjectException;
import java.rmi.RemoteException;

import javax.ejb.EJBHome;
import javax.ejb.EJBObject;
import javax.ejb.Handle;

import weblogic.ejb20.interfaces.InvocationWrapper;

/**
 * Stand-in for the container's stateless session EJBObject: each call borrows a bean from its home's
 * pool in preInvoke and gives it back in postInvoke.
 */
public abstract class StatelessEJBObject implements EJBObject {

  StatelessEJBHome home;
  private volatile boolean removed;

  /**
   * The home that created this object.
   */
  public EJBHome getEJBHome() {
    return home;
  }

  public InvocationWrapper preInvoke(MethodDescriptor md) throws RemoteException {
    if (removed) {
      throw new NoSuchObjectException("This EJBObject has been removed");
    }
    return new InvocationWrapper(home.lendBean());
  }

  /**
   * Gives the bean back to the pool and rethrows what the bean call threw.
   */
  public void postInvoke(InvocationWrapper wrapper, Throwable thrown) throws Exception {
    home.returnBean(wrapper.getBean());
    if (thrown instanceof Exception) {
      throw (Exception) thrown;
    }
    if (thrown != null) {
      throw (Error) thrown;
    }
  }

  public void remove(MethodDescriptor md) {
    removed = true;
  }

  public Handle getHandle() {
    return () -> this;
  }

  public Object getPrimaryKey() throws RemoteException {
    throw new RemoteException("A session object has no primary key");
  }

  /**
   * The objects of one stateless session home are all identical.
   */
  public boolean isIdentical(EJBObject other) {
    return other instanceof StatelessEJBObject && ((StatelessEJBObject) other).home == home;
  }
}
