package javax.baja.chart;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAxisDimension is an enumeration that defines whether a 
 * BAxis object is used as an X or Y axis in a plot.
 *
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("x"),  
    @Range("y")
  }
)
public final class BAxisDimension
  extends BFrozenEnum
{

  private BAxisDimension(int ordinal) {super(ordinal);}                            

  // These ordinals must match the positions of "x" and "y" in the @Range list, because the frozen
  // range pairs each ordinal with its tag.
  public static final int X = 0;                                        
  public static final int Y = 1;
  public static final BAxisDimension x = new BAxisDimension(X);
  public static final BAxisDimension y = new BAxisDimension(Y);

 /**
   * Return an enum instance based on its integer ordinal.  
   */
  public static BAxisDimension make(int ordinal)
  {
    // The range is shared by every instance, so x serves only as a way to reach it.
    return (BAxisDimension)x.getRange().get(ordinal, false);
  }

  /**
   * Get the enum instance based on its string tag.
   */
  public static BAxisDimension make(String tag) 
  {
    return (BAxisDimension)x.getRange().get(tag);
  }

  // The x axis is the default.
  public static final BAxisDimension DEFAULT = x;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAxisDimension.class);
}
