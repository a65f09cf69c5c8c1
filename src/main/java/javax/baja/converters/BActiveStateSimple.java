package javax.baja.converters;

import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BObject;
import javax.baja.sys.BSimple;
import javax.baja.sys.BString;
import javax.baja.sys.Context;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BActiveStateSimple converts any object to a specific simple
 * based on the context's active facet.  The active facet should be a BBoolean.
 * If the active facet is not found or is false the
 * inactiveState property is returned, otherwise the activeState property.
 */
@NiagaraType(
  adapter = @Adapter(from = "baja:Object", to = "baja:Simple")
)
@NiagaraProperties
(
  {
    @NiagaraProperty(name = "activeState",   type = "BSimple",  defaultValue = "BString.DEFAULT"),
    @NiagaraProperty(name = "inactiveState", type = "BSimple",  defaultValue = "BString.DEFAULT")
  }
)
public final class BActiveStateSimple extends BConverter
{
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/

  public static final Property activeState = newProperty(0, BString.DEFAULT, null);
  public BSimple getActiveState() { return (BSimple)get(activeState); }
  public void setActiveState(BSimple v) { set(activeState, v, null); }
  
  public static final Property inactiveState = newProperty(0, BString.DEFAULT, null);
  public BSimple getInactiveState() { return (BSimple)get(inactiveState); }
  public void setInactiveState(BSimple v) { set(inactiveState, v, null); }

  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BActiveStateSimple.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
  public void init(BObject from, BObject to)
  {
    // Seeds both states with the target's current value. Until they are edited, the result is that
    // value whether or not the context is active.
    BSimple s = (BSimple)to;  
    setActiveState(s);
    setInactiveState(s);
  }
  
  public BObject convert(BObject from, BObject to, Context cx)
  {
    // A missing active facet counts as inactive. A non-BBoolean value under "active" fails this
    // cast.
    BBoolean active = (BBoolean)cx.getFacet("active");
    return active != null && active.getBoolean() ? getActiveState() : getInactiveState();
  } 
}
