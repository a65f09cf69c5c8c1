// Stand-in for the host runtime's localized exception (see README: stubs/). No lexicon files
// exist, so the message is the module, the key and the arguments.
package javax.baja.sys;

import java.util.Arrays;

public class LocalizableRuntimeException
  extends RuntimeException
{
  public LocalizableRuntimeException(String lexiconModule, String key, Object[] args)
  {
    super(lexiconModule + ':' + key + Arrays.toString(args));
  }
}
