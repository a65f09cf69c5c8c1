/*
 * Parses the text of a status string into an absolute time using BAbsTime's string decoding. It
 * yields BAbsTime.NULL both when the input status is null and when decoding throws IOException.
 */
package javax.baja.converters;

import java.io.IOException;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusStringToAbsTime converts a BStatusString to a BAbsTime.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusString", to = "baja:AbsTime" )
)
public final class BStatusStringToAbsTime
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusStringToAbsTime() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusStringToAbsTime.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusString to BAbsTime conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusString statusString = (BStatusString)from;  
    // Here the null case returns the BAbsTime.NULL constant, not the target that was passed in.
    if(statusString.getStatus().isNull())  return BAbsTime.NULL;    
    try
    {
      // BAbsTime.DEFAULT is used only to reach decodeFromString, whose return value is the decoded
      // time.
      return BAbsTime.DEFAULT.decodeFromString(statusString.getValue());
    }
    catch(IOException ioe)
    {
      // A decoding failure arrives as an IOException. It is absorbed into BAbsTime.NULL, so text
      // that cannot be decoded gives the same result as a null status.
      return BAbsTime.NULL;
    }    
  }
      
}
