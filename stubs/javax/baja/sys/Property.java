// Stand-in for the host runtime's property slot (see README: stubs/).
package javax.baja.sys;

public final class Property
  extends Slot
{
  Property(Class<?> declaringClass, BValue defaultValue)
  {
    super(declaringClass);
    this.defaultValue = defaultValue;
  }

  public BValue getDefaultValue() { return defaultValue; }

  private final BValue defaultValue;
}
