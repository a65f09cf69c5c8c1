package javax.baja.chart;

import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BAxisLocation is an enumeration that defines the location of
 * an axis. An axis may be oriented as a horizontal or vertical line,
 * with a location anchored to the top or bottom of a plot, or the left
 * or right of a plot.
 *
 */
@NiagaraType
@NiagaraEnum(
  range = {
    @Range("top"),
    @Range("bottom"),
    @Range("left"),
    @Range("right")
  }
)
public final class BAxisLocation
  extends BFrozenEnum
{

  private BAxisLocation(int ordinal) {super(ordinal);}                         

  // These ordinals must follow the order of the @Range tags (top, bottom, left, right), because
  // the frozen range pairs each ordinal with its tag.
  public static final int TOP    = 0;                                         
  public static final int BOTTOM = 1;
  public static final int LEFT   = 2;
  public static final int RIGHT  = 3;
  public static final BAxisLocation top = new BAxisLocation(TOP);
  public static final BAxisLocation bottom = new BAxisLocation(BOTTOM);
  public static final BAxisLocation left = new BAxisLocation(LEFT);
  public static final BAxisLocation right = new BAxisLocation(RIGHT);

 /**
   * Return an enum instance based on its integer ordinal.  
   */
  public static BAxisLocation make(int ordinal)
  {
    // Every instance shares one range, so top serves only as a way to reach it. Any instance would
    // give the same result.
    return (BAxisLocation)top.getRange().get(ordinal, false);
  }

  /**
   * Get the enum instance based on its string tag.
   */
  public static BAxisLocation make(String tag) 
  {
    return (BAxisLocation)top.getRange().get(tag);
  }

  // The top location is the default.
  public static final BAxisLocation DEFAULT = top;

  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAxisLocation.class);
}
