// Stand-in for the host runtime's text helpers (see README: stubs/).
package javax.baja.nre.util;

import java.util.ArrayList;
import java.util.List;

public final class TextUtil
{
  private TextUtil() {}

  /** The pieces between the separators, in order, empty ones kept. */
  public static String[] split(String s, char sep)
  {
    List<String> parts = new ArrayList<>();
    int start = 0;
    for (int i = s.indexOf(sep); i >= 0; i = s.indexOf(sep, start))
    {
      parts.add(s.substring(start, i));
      start = i + 1;
    }
    parts.add(s.substring(start));
    return parts.toArray(new String[0]);
  }

  /** Every occurrence of from replaced by to. */
  public static String replace(String s, String from, String to) { return s.replace(from, to); }

  public static String toLowerCase(String s) { return s.toLowerCase(java.util.Locale.ROOT); }

  /** Two hex digits, zero-padded, for any byte. */
  public static String byteToHexString(byte b) { return String.format("%02X", b & 0xFF); }

  public static String[] splitAndTrim(String s, char sep)
  {
    String[] parts = split(s, sep);
    for (int i = 0; i < parts.length; i++) parts[i] = parts[i].trim();
    return parts;
  }
}
