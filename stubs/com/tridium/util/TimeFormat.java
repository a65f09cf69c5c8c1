// Stand-in for the host runtime's time formatter (see README: stubs/). The pattern comes from the
// "timeFormat" facet, with the tokens YYYY, YY, MM, DD, HH, mm, ss and Z (Z for UTC); any other
// character is copied. The show flags only drop or extend tokens already in the pattern:
// showDate, showTime, showSeconds and showTimeZone false drop those tokens with the separators
// beside them, and showMilliseconds true adds .SSS after the seconds. Times are shown in UTC.
package com.tridium.util;

import java.time.Instant;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import javax.baja.sys.BAbsTime;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BFacets;
import javax.baja.sys.BObject;

public final class TimeFormat
{
  private TimeFormat() {}

  private static final String[] TOKENS = { "YYYY", "YY", "MM", "DD", "HH", "mm", "ss", "Z" };

  public static String format(BAbsTime t, BFacets facets)
  {
    BObject pattern = facets.getFacet("timeFormat");
    String p = pattern == null ? "YYYY-MM-DD HH:mm:ss Z" : pattern.toString(null);
    ZonedDateTime z = Instant.ofEpochMilli(t.getMillis()).atZone(ZoneOffset.UTC);

    // split into tokens and literal runs; a null text marks a token that is dropped
    List<String> parts = new ArrayList<>();
    List<Boolean> isToken = new ArrayList<>();
    for (int i = 0; i < p.length();)
    {
      String token = null;
      for (String candidate : TOKENS)
        if (p.startsWith(candidate, i)) { token = candidate; break; }
      if (token == null)
      {
        if (!isToken.isEmpty() && !isToken.get(isToken.size() - 1))
          parts.set(parts.size() - 1, parts.get(parts.size() - 1) + p.charAt(i));
        else { parts.add(String.valueOf(p.charAt(i))); isToken.add(false); }
        i++;
        continue;
      }
      parts.add(render(token, z, facets));
      isToken.add(true);
      i += token.length();
    }

    StringBuilder s = new StringBuilder();
    for (int i = 0; i < parts.size(); i++)
    {
      if (isToken.get(i)) { if (parts.get(i) != null) s.append(parts.get(i)); continue; }
      boolean prevDropped = i > 0 && parts.get(i - 1) == null;
      boolean nextDropped = i + 1 < parts.size() && parts.get(i + 1) == null;
      boolean atStart = s.length() == 0 && i > 0;
      if (!prevDropped && !nextDropped && !atStart) s.append(parts.get(i));
    }
    return s.toString();
  }

  private static String render(String token, ZonedDateTime z, BFacets f)
  {
    boolean date = token.startsWith("Y") || token.equals("MM") || token.equals("DD");
    if (date && !flag(f, "showDate", true)) return null;
    if (!date && !token.equals("Z") && !flag(f, "showTime", true)) return null;
    switch (token)
    {
      case "YYYY": return String.format("%04d", z.getYear());
      case "YY": return String.format("%02d", z.getYear() % 100);
      case "MM": return String.format("%02d", z.getMonthValue());
      case "DD": return String.format("%02d", z.getDayOfMonth());
      case "HH": return String.format("%02d", z.getHour());
      case "mm": return String.format("%02d", z.getMinute());
      case "ss":
        if (!flag(f, "showSeconds", true)) return null;
        String ss = String.format("%02d", z.getSecond());
        return flag(f, "showMilliseconds", false) ? ss + String.format(".%03d", z.getNano() / 1_000_000) : ss;
      default: return flag(f, "showTimeZone", true) ? "Z" : null;
    }
  }

  private static boolean flag(BFacets f, String name, boolean def)
  {
    BObject v = f.getFacet(name);
    return v == null ? def : BBoolean.TRUE.equals(v);
  }
}
