package weblogic.ejb20.internal;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.rmi.RemoteException;
import java.util.ArrayDeque;
import java.util.Deque;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBMetaData;
import javax.ejb.EJBObject;
import javax.ejb.Handle;
import javax.ejb.HomeHandle;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Stand-in for the container's stateless session home. It creates the EJBObjects and keeps the pool
 * of bean instances behind them: the bean class is the generated ..._Impl beside the ..._EOImpl, and
 * each instance gets setSessionContext and ejbCreate once and is then reused.
 */
public abstract class StatelessEJBHome implements EJBHome {

  private final Class eoImplClass;
  private final Class beanClass;
  private final Deque<Object> freeBeans = new ArrayDeque<Object>();

  public StatelessEJBHome(Class eoImplClass) {
    this.eoImplClass = eoImplClass;
    String eoName = eoImplClass.getName();
    try {
      this.beanClass = Class.forName(eoName.substring(0, eoName.length() - "EOImpl".length()) + "Impl",
          true, eoImplClass.getClassLoader());
    } catch (ClassNotFoundException cnfe) {
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }

  /**
   * A new EJBObject, tied to this home.
   */
  public Object create(MethodDescriptor md) throws RemoteException {
    try {
      StatelessEJBObject eo = (StatelessEJBObject) eoImplClass.getDeclaredConstructor().newInstance();
      eo.home = this;
      return eo;
    } catch (ReflectiveOperationException e) {
      throw new RemoteException("Cannot create an instance of " + eoImplClass.getName(), e);
    }
  }

  public void remove(MethodDescriptor md, Object primaryKey) throws RemoteException, RemoveException {
    throw new RemoveException("A session bean has no primary key: " + primaryKey);
  }

  public void remove(MethodDescriptor md, Handle handle) throws RemoteException, RemoveException {
    handle.getEJBObject().remove();
  }

  public HomeHandle getHomeHandle() {
    return () -> this;
  }

  public EJBMetaData getEJBMetaData() {
    return new EJBMetaData() {
      public EJBHome getEJBHome() {
        return StatelessEJBHome.this;
      }

      public Class getHomeInterfaceClass() {
        return interfaceOf(StatelessEJBHome.this.getClass(), EJBHome.class);
      }

      public Class getRemoteInterfaceClass() {
        return interfaceOf(eoImplClass, EJBObject.class);
      }

      public Class getPrimaryKeyClass() {
        throw new EJBException("A session bean has no primary key");
      }

      public boolean isSession() {
        return true;
      }

      public boolean isStatelessSession() {
        return true;
      }
    };
  }

  private static Class interfaceOf(Class implementation, Class base) {
    for (Class type : implementation.getInterfaces()) {
      if (base.isAssignableFrom(type)) {
        return type;
      }
    }
    return base;
  }

  /**
   * A free bean from the pool, or a new one when none is free.
   */
  synchronized Object lendBean() throws RemoteException {
    Object bean = freeBeans.poll();
    return bean != null ? bean : newBean();
  }

  synchronized void returnBean(Object bean) {
    freeBeans.push(bean);
  }

  private Object newBean() throws RemoteException {
    try {
      SessionBean bean = (SessionBean) beanClass.getDeclaredConstructor().newInstance();
      bean.setSessionContext(newSessionContext());
      beanClass.getMethod("ejbCreate").invoke(bean);
      return bean;
    } catch (ReflectiveOperationException e) {
      throw new RemoteException("Cannot create an instance of " + beanClass.getName(), e);
    }
  }

  /**
   * A session context that knows its home; the container offers nothing else to the bean.
   */
  private SessionContext newSessionContext() {
    // The bean gets a context that answers only getEJBHome and Object's methods and throws
    // IllegalStateException for the rest, such as getEJBObject or getCallerPrincipal, which an EJB
    // 2.0 container answers during business methods.
    return (SessionContext) Proxy.newProxyInstance(SessionContext.class.getClassLoader(),
        new Class[] {SessionContext.class}, new InvocationHandler() {
          public Object invoke(Object proxy, Method method, Object[] args) throws Exception {
            if (method.getDeclaringClass() == Object.class) {
              return method.invoke(this, args);
            }
            if (method.getName().equals("getEJBHome")) {
              return StatelessEJBHome.this;
            }
            throw new IllegalStateException(method.getName() + " is not offered by this container");
          }
        });
  }
}
