package weblogic.ejb20.internal;

/**
 * Stand-in for the container's description of one home or remote method; this container needs
 * nothing in it.
 */
public class MethodDescriptor {
}
