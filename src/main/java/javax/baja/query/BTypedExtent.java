package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 An extent that names its types directly.
 */
@NiagaraType
public abstract class BTypedExtent
  extends BExtent
{
  // +/- START AUTO GENERATED CODE
  // TYPE 
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BTypedExtent.class);
  // +/- END AUTO GENERATED CODE

  /**
   Return the types named in this extent.
   */
  public abstract Type[] listTypes();

  /**
   The type spec of each listed type, in order.
   */
  @Override
  public String[] list()
  {
    Type[] types = listTypes();
    String[] specs = new String[types.length];
    for (int i = 0; i < types.length; i++)
      specs[i] = types[i].getTypeSpec().encodeToString();
    return specs;
  }
}
