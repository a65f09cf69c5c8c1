/*
 * Describes a query extent that names a single base type, stored as a BTypeSpec in the baseExtent
 * property. Both the Type and BTypeSpec constructors end in setBaseExtent. listTypes reports
 * either no types or the one resolved type.
 */
package javax.baja.query;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BTypeSpec;

@NiagaraType
@NiagaraProperty(
  name = "baseExtent",
  type = "BTypeSpec",
  defaultValue = "BTypeSpec.DEFAULT",
  facets = @Facet("BFacets.make(\"showAbstract\", true)")
)
public class BSingleExtent
  extends BTypedExtent
{
/*-
class BSingleExtent
{
  properties
  {
    baseExtent: BTypeSpec = BTypeSpec.DEFAULT
      @facet[showAbstract=true]
  }

  actions {}
  topics {}
}
-*/
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  // +/- START AUTO GENERATED CODE
  // Property "baseExtent"
  public static final Property baseExtent = newProperty(0, BTypeSpec.DEFAULT, BFacets.make("showAbstract", true));
  public BTypeSpec getBaseExtent() { return (BTypeSpec)get(baseExtent); }
  public void setBaseExtent(BTypeSpec v) { set(baseExtent, v, null); }
  
  // TYPE 
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BSingleExtent.class);
  // +/- END AUTO GENERATED CODE
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

  public BSingleExtent() {}

  public BSingleExtent(Type extentType)
  {
    // Converts the Type to its type spec so that both constructors store the same form.
    this(extentType.getTypeSpec());
  }
  
  public BSingleExtent(BTypeSpec baseExtent)
  {
    setBaseExtent(baseExtent);
  }

  @Override
  public Type[] listTypes()
  {
    // The comparison is by reference, so only the DEFAULT instance itself yields an empty array.
    // Any other spec is resolved to its Type.
    if (getBaseExtent() == BTypeSpec.DEFAULT)
      return new Type[0];
    else
      return new Type[] { getBaseExtent().getResolvedType() };
  }
}
