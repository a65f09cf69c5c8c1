// Stand-in for the host runtime's facets (see README: stubs/): an immutable ordered map of named
// values that also serves as a Context.
package javax.baja.sys;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Immutable ordered map that is also its own Context; each make copies the base map. In make(a,
 * b), b's value wins for a shared key. Both decode methods throw IOException in this stub, unlike
 * the host's facets, which can be read back from their text.
 */
public final class BFacets
  extends BSimple
  implements Context
{
  public static final BFacets DEFAULT = new BFacets(Collections.emptyMap());

  public static BFacets make(String key, BObject value) { return make(DEFAULT, key, value); }
  public static BFacets make(String key, boolean value) { return make(key, BBoolean.make(value)); }
  public static BFacets make(String key, int value) { return make(key, BInteger.make(value)); }

  public static BFacets make(String k1, BObject v1, String k2, BObject v2)
  {
    return make(make(k1, v1), k2, v2);
  }

  /** The base facets with key set to value. */
  public static BFacets make(BFacets base, String key, BObject value)
  {
    Map<String, BObject> m = new LinkedHashMap<>(base.map);
    m.put(key, value);
    return new BFacets(m);
  }

  /** Both sets merged; b's keys take priority. */
  public static BFacets make(BFacets a, BFacets b)
  {
    Map<String, BObject> m = new LinkedHashMap<>(a.map);
    m.putAll(b.map);
    return new BFacets(m);
  }

  private BFacets(Map<String, BObject> map) { this.map = map; }

  @Override public BFacets getFacets() { return this; }
  @Override public BObject getFacet(String name) { return map.get(name); }

  @Override public void encode(DataOutput out) throws IOException { out.writeUTF(encodeToString()); }
  @Override public BObject decode(DataInput in) throws IOException { throw new IOException("Not decodable"); }
  @Override public String encodeToString() { return map.toString(); }
  @Override public BObject decodeFromString(String s) throws IOException { throw new IOException("Not decodable"); }

  @Override public boolean equals(Object o) { return o instanceof BFacets && ((BFacets)o).map.equals(map); }
  @Override public int hashCode() { return map.hashCode(); }

  @Override public Type getType() { return TYPE; }
  public static final Type TYPE = Sys.loadType(BFacets.class);

  private final Map<String, BObject> map;
}
