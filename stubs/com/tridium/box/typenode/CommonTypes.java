// Stand-in for the host runtime's list of the types every BajaScript client gets (see README:
// stubs/), made of the stand-in core's types.
package com.tridium.box.typenode;

public final class CommonTypes
{
  private CommonTypes() {}

  public static final String[] commonTypes = {
    "baja:Object", "baja:Value", "baja:Simple", "baja:Complex", "baja:Component", "baja:String",
    "baja:Boolean", "baja:Number", "baja:Integer", "baja:Long", "baja:Float", "baja:Double",
    "baja:FrozenEnum", "baja:AbsTime", "baja:RelTime", "baja:Time", "baja:Facets", "baja:Ord"
  };
}
