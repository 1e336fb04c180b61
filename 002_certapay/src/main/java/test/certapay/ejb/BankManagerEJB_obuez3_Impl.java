/*
 * Subclass of BankManagerEJB that holds the per-instance state WLEnterpriseBean requires: a busy
 * flag, the EJB context, a bean-managed transaction and a method-state integer. The getters and
 * setters only store and return these fields. Each lifecycle callback saves the current method
 * state, sets its own value, calls the inherited callback and restores the saved value in finally.
 * The state therefore returns to its prior value even when the callback throws.
 */
package test.certapay.ejb;

import javax.ejb.EJBContext;
import javax.ejb.SessionContext;
import javax.transaction.Transaction;

import weblogic.ejb20.interfaces.WLEnterpriseBean;

/**
 * Wraps a Bean subclass and implements the WLEnterpriseBean machinery
 * that is needed to hook the Bean into the Weblogic platform.
 * The user's ejb class is subclassed by this BeanImpl class.
 */
public final class BankManagerEJB_obuez3_Impl
    extends BankManagerEJB
    implements WLEnterpriseBean
{
  /**
   * Starts at 0. EOImpl and the callbacks below set it around each call and restore the old value.
   */
  private int __WL_method_state;
  /**
   * Only read and written through __WL_isBusy and __WL_setBusy; nothing in this class changes it
   * on its own.
   */
  private boolean __WL_busy = false;
  private EJBContext __WL_EJBContext;
  private javax.transaction.Transaction __WL_bmtx;

  public BankManagerEJB_obuez3_Impl()
  {
  }
public boolean __WL_isBusy() {
    return this.__WL_busy;
  }
  public void __WL_setBusy(boolean __WL_flag) {
    this.__WL_busy = __WL_flag;
  }
  public Transaction __WL_getBeanManagedTransaction() {
    return this.__WL_bmtx;
  }
  public void __WL_setBeanManagedTransaction(Transaction t) {
    this.__WL_bmtx = t;
  }
  public EJBContext __WL_getEJBContext() {
    return this.__WL_EJBContext;
  }
  public void __WL_setEJBContext(EJBContext ctx) {
    this.__WL_EJBContext = ctx;
  }
  public int __WL_getMethodState() {
    return this.__WL_method_state;
  }
  public void __WL_setMethodState(int s) {
    this.__WL_method_state = s;
  }
  public void ejbActivate() throws java.rmi.RemoteException
  {
    // Saving into a local lets a nested callback set its own value without losing the outer one.
    int ms = __WL_method_state;
    try {
      __WL_method_state = 32;
      super.ejbActivate();
    }
    finally {
      __WL_method_state = ms;
    }
  }
  public void ejbPassivate() throws java.rmi.RemoteException
  {
    int ms = __WL_method_state;
    try {
      __WL_method_state = 64;
      super.ejbPassivate();
    }
    finally {
      __WL_method_state = ms;
    }
  }
  public void ejbRemove() throws java.rmi.RemoteException
  {
    int ms = __WL_method_state;
    try {
      __WL_method_state = 16;
      super.ejbRemove();
    }
    finally {
      __WL_method_state = ms;
    }
  }
  public void setSessionContext(SessionContext ctx)
  {
    int ms = __WL_method_state;
    try {
      __WL_method_state = 1;
      super.setSessionContext(ctx);
    }
    finally {
      __WL_method_state = ms;
    }
  }
  public void ejbCreate() {
    int ms = __WL_method_state;
    try {
      __WL_method_state = 4;
      super.ejbCreate();
    }
    finally {
      __WL_method_state = ms;
    }
  }

}
