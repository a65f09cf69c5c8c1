// Stand-in for the host runtime's lexicon (see README: stubs/). No module ships a lexicon file,
// so a key's text is the key itself.
package javax.baja.util;

public final class Lexicon
{
  public static Lexicon make(String module) { return new Lexicon(); }

  private Lexicon() {}

  public String getText(String key) { return key; }
}
