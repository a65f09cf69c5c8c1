/*
 * Parses one text entry, a name followed by an address, into a BEmailAddress for the
 * string-to-address converters. It uses one regular expression that is compiled once when the
 * class loads and is shared by all instances. Subclasses call getEmailAddress on a whole string or
 * on each delimited piece.
 */
package javax.baja.email.converters;

import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.baja.email.BEmailAddress;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.util.BConverter;

@NiagaraType
public abstract class BAbstractStringToEmailAddressConverter
  extends BConverter
{
  //region Type
  
  @Override
  public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BAbstractStringToEmailAddressConverter.class);
  
  //endregion Type
  
  private static final Pattern EMAIL_PATTERN;
  
  static
  {
    Pattern tempEmailPattern = null;
    try
    {
      // Group 1 is an unquoted name that must be followed by whitespace or '<'. Group 3 is the
      // text inside double quotes, group 5 is the bare address token and group 6 is the text
      // inside angle brackets. For example, Ann <box> gives the name Ann and the address box.
      tempEmailPattern = Pattern.compile("([^\\s<>@,\"]+(?=(\\s+)|<)|\"([^\"]*)\")?(\\s*)([^\\s<>,]+|<([^<>,]*)>)");
    }
    catch (PatternSyntaxException e)
    {
      e.printStackTrace();
    }
    EMAIL_PATTERN = tempEmailPattern;
  }
  
  ////////////////////////////////////////////////////////////////
  // Convenience Methods
  ////////////////////////////////////////////////////////////////
  protected BEmailAddress getEmailAddress(String nameEmailString)
  {
    Matcher matcher = EMAIL_PATTERN.matcher(nameEmailString);
    // matches() needs the whole string to fit the pattern, so any trailing text returns null.
    if (!matcher.matches())
      return null;
    MatchResult result = matcher.toMatchResult();
    String address = result.group(6) != null?result.group(6):result.group(5);
    String personal = result.group(3) != null?result.group(3):result.group(1);
    
    try
    {
      if (address == null)
        address = "";
      if (personal == null)
        personal = "";
      return BEmailAddress.make(address, personal);
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
