package weblogic.ejb20.interfaces;

/**
 * Stand-in for the container's record of one call: the bean instance lent to it.
 */
public class InvocationWrapper {

  private final Object bean;

  public InvocationWrapper(Object bean) {
    this.bean = bean;
  }

  public Object getBean() {
    return bean;
  }
}
