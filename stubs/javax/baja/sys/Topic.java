// Stand-in for the host runtime's topic slot (see README: stubs/).
package javax.baja.sys;

public final class Topic
  extends Slot
{
  Topic(Class<?> declaringClass) { super(declaringClass); }
}
