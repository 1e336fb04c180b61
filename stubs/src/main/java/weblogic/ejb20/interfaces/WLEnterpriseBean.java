package weblogic.ejb20.interfaces;

import javax.ejb.EJBContext;
import javax.transaction.Transaction;

/**
 * Stand-in for the container's view of a generated bean class: the state it keeps on each instance.
 */
public interface WLEnterpriseBean {

  boolean __WL_isBusy();

  void __WL_setBusy(boolean busy);

  Transaction __WL_getBeanManagedTransaction();

  void __WL_setBeanManagedTransaction(Transaction t);

  EJBContext __WL_getEJBContext();

  void __WL_setEJBContext(EJBContext ctx);

  int __WL_getMethodState();

  void __WL_setMethodState(int state);
}
