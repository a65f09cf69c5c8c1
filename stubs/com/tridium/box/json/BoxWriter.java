// Stand-in for the host runtime's JSON writer (see README: stubs/): objects of keys and string values.
package com.tridium.box.json;

import org.json.JSONObject;

public class BoxWriter
{
  public BoxWriter object() { separate(); s.append('{'); first = true; return this; }

  public BoxWriter endObject() { s.append('}'); first = false; return this; }

  public BoxWriter key(String key) { separate(); s.append(JSONObject.quote(key)).append(':'); first = true; return this; }

  public BoxWriter value(String value) { separate(); s.append(JSONObject.quote(value)); return this; }

  private void separate()
  {
    if (!first && s.length() > 0) s.append(',');
    first = false;
  }

  /** The JSON written so far. */
  @Override
  public String toString() { return s.toString(); }

  private final StringBuilder s = new StringBuilder();
  private boolean first = true;
}
