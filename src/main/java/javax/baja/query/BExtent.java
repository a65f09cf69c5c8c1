package javax.baja.query;

import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 This abstract class defines an interface for specifying the extent for
 a query node.
 */
@NiagaraType
public abstract class BExtent
  extends BQueryNode
{
/*-
class BExtent
{
  properties {}
  actions {}
  topics {}
}
-*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  // +/- START AUTO GENERATED CODE
  // TYPE 
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BExtent.class);
  // +/- END AUTO GENERATED CODE
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  /**
   Return a list of types which are directly named in this extent.
   */
  public abstract String[] list();

  /**
   Return true if this extent specifies no types.
   */
  public final boolean isBaseExtent()
  {
    // A base extent is any extent whose list() is empty, whatever its subclass.
    return list().length == 0;
  }
  
  /**
   Return true if this extent is in fact typed.
   */
  public final boolean isTypedExtent()
  {
    // "Typed" means a BTypedExtent subclass, not that list() is non-empty.
    return this instanceof BTypedExtent;
  }
  
  /**
   Return this as a type extent.
   */
  public final BTypedExtent asTypedExtent()
  {
    // Throws ClassCastException unless isTypedExtent() is true, so check that first.
    return (BTypedExtent)this;
  }

  /**
   Construct a single type extent.
   */
  public static BSingleExtent make(Type baseType)
  {
    // Always builds a new BSingleExtent for the given type.
    return new BSingleExtent(baseType);
  }
}
