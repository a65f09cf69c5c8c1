/*
 * Parses a status string into whichever concrete number type the target is, picked by the target
 * type's data type symbol. With a non-null status the text goes through the matching java.lang
 * parse method. With a null status, or when parsing throws NumberFormatException, float and double
 * targets become NaN and int and long targets return the target unchanged. An unknown symbol
 * throws IllegalStateException.
 */
package javax.baja.converters;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Adapter;
import javax.baja.nre.annotations.AgentOn;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.status.BStatusString;
import javax.baja.sys.BDouble;
import javax.baja.sys.BFloat;
import javax.baja.sys.BInteger;
import javax.baja.sys.BLong;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

/**
 * BStatusStringToNumber converts a BStatusString to a BNumber.
 *
 */
@NiagaraType(
  agent =   @AgentOn( 
    types = { "baja:ConversionLink" } 
  ),
  adapter = @Adapter( from = "baja:StatusString", to = "baja:Number" )
)
public final class BStatusStringToNumber
  extends BConverter
  implements BIAgent
{  
                                       
  public BStatusStringToNumber() {}                               
         
                     
//////////////////////////////////////////////////////////////////
// Object
//////////////////////////////////////////////////////////////////

  
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BStatusStringToNumber.class);


//////////////////////////////////////////////////////////////////
// Converter
//////////////////////////////////////////////////////////////////

  /**
   * BStatusString to BNumber conversion.
   */
  public BObject convert(BObject from, BObject to, Context context)
  {
    BStatusString statusString = (BStatusString)from;    
    String value = statusString.getValue();
    
    try
    {
      // The status check sits inside the try, so both branches share the NumberFormatException
      // handler, though only this branch actually parses.
      if(!statusString.getStatus().isNull())  //STATUS OK     
        switch(to.getType().getDataTypeSymbol())
        {
          case 'f': return BFloat.make( Float.parseFloat(value) ); 
          case 'd': return BDouble.make( Double.parseDouble(value) );
          // Integer.parseInt and Long.parseLong accept only an optional sign followed by decimal
          // digits. So "3.5" or "1e3" throws and falls to the catch, while the float and double
          // cases accept "3.5".
          case 'i': return BInteger.make( Integer.parseInt(value) );
          case 'l': return BLong.make( Long.parseLong(value) );
          default: throw new IllegalStateException();
        }
                    
      else        //BAD STATUS
        switch(to.getType().getDataTypeSymbol())
        {
          case 'f': return BFloat.NaN;
          case 'd': return BDouble.NaN;
          case 'i': return to;
          case 'l': return to;
          default: throw new IllegalStateException();
        }
    }
    catch(NumberFormatException nfe)
    {      
      // A parse failure reuses the null-status mapping: NaN for the floating types, and the
      // unchanged target for the integer types, which have no NaN.
      switch(to.getType().getDataTypeSymbol())
      {
        case 'f': return BFloat.NaN;
        case 'd': return BDouble.NaN;
        case 'i': return to;
        case 'l': return to;
        default: throw new IllegalStateException();
      }         
    }  
  }
      
}
