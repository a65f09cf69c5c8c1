/*
 * Converts a status enum into a plain boolean. Every ordinal except the one stored in falseValue
 * gives true, and a null status returns the target as given.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusEnum;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * Converter from BStatusEnum to BBoolean.
 * 
 * 
 */
@NiagaraType
(
  agent = @AgentOn(types = "baja:ConversionLink"),
  adapter = @Adapter(from = "baja:StatusEnum", to = "baja:Boolean")
)
@NiagaraProperty
(
  name  = "falseValue",
  type  = "int",
  defaultValue = "0"
)
public final class BStatusEnumToBoolean 
  extends BConverter 
  implements BIAgent
{

/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
  public static final Property falseValue = newProperty(0, 0,null);

  // The single ordinal that maps to false; every other ordinal maps to true.
  public int getFalseValue() { return getInt(falseValue); }

  public void setFalseValue(int v) { setInt(falseValue,v,null); }

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  /** {@inheritDoc} */
  public Type getType() { return TYPE; }

  public static final Type TYPE = Sys.loadType(BStatusEnumToBoolean.class);

  /** {@inheritDoc} */
  public BObject convert(BObject from, BObject to, Context cx)
  {
    BStatusEnum statusEnum = (BStatusEnum) from;
    if (statusEnum.getStatus().isNull()) return to;
    
    // For example, with falseValue 0, ordinal 0 gives false and ordinal 3 gives true; with
    // falseValue 2, ordinal 0 gives true.
    return BBoolean.make(statusEnum.getEnum().getOrdinal() != getFalseValue());
  }
}
