/*
 * Tests the common type library generator by running it in a child JVM and checking the JavaScript
 * file it writes, its exit status and its error output, and also tests that a type extension
 * encodes to JSON. run builds the command from the current Java home and a class path made of the
 * generator's, the JSON library's and the test's own code locations. WithCommonType replaces the
 * last entry of the common type list before the generator runs; because that happens in the child
 * JVM, the test JVM's list is left unchanged.
 */
package javax.baja.bajascript;

import static org.junit.jupiter.api.Assertions.*;

import com.tridium.bajascript.util.CommonTypeLibGenerator;
import com.tridium.box.env.BBajaScriptClientEnv;
import com.tridium.box.typenode.CommonTypes;
import com.tridium.json.JSONObject;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class BajaScriptTest
{
  /** Runs the generator as a command in a child JVM, since it ends its JVM with System.exit. */
  static Process generate(String... args) throws Exception
  {
    return run(CommonTypeLibGenerator.class, args);
  }

  static Process run(Class<?> main, String... args) throws Exception
  {
    // The class path holds only these three locations, so any class the child needs must come from
    // one of them.
    String cp = new File(CommonTypeLibGenerator.class.getProtectionDomain().getCodeSource().getLocation().toURI())
      + File.pathSeparator + new File(org.json.JSONObject.class.getProtectionDomain().getCodeSource().getLocation().toURI())
      + File.pathSeparator + new File(BajaScriptTest.class.getProtectionDomain().getCodeSource().getLocation().toURI());
    String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
    String[] command = new String[4 + args.length];
    System.arraycopy(new String[] { java, "-cp", cp, main.getName() }, 0, command, 0, 4);
    System.arraycopy(args, 0, command, 4, args.length);
    // Output and error are merged so tests can search a single stream, and waitFor blocks until
    // the child ends so exitValue can be read at once.
    Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
    p.waitFor();
    return p;
  }

  @Test
  void writesTheCommonTypeLibrary(@TempDir Path dir) throws Exception
  {
    Path file = dir.resolve("ctypes.js");
    // The file starts with other content, so the prefix check shows that the generator replaces
    // the file rather than appending to it.
    Files.writeString(file, "old content");
    assertEquals(0, generate(file.toString()).exitValue());
    String js = Files.readString(file, StandardCharsets.UTF_8);
    String prefix = "// Copyright 2014, Example Systems. All Rights Reserved\n"
      + "define(['bajaScript/comm'], function(baja){'use strict';baja.$ctypes='";
    assertTrue(js.startsWith(prefix), js);
    assertTrue(js.endsWith("';});"), js);
    // The prefix and the 5-character tail ';}); are cut off, and the escaped quotes are turned
    // back into plain quotes to recover the JSON object.
    String json = js.substring(prefix.length(), js.length() - 5).replace("\\\"", "\"");
    org.json.JSONObject types = new org.json.JSONObject(json);
    // The object has one key per common type, so its size must equal the list length.
    assertEquals(CommonTypes.commonTypes.length, types.length());
    assertEquals("baja:Simple", types.getJSONObject("baja:String").getString("super"));

    // With no argument, the generator must fail and print its missing-file error.
    Process p = generate();
    assertNotEquals(0, p.exitValue());
    assertTrue(new String(p.getInputStream().readAllBytes()).contains("Could not generate Common Types File. Please specify a file!"));
  }

  /** The generator over a common type list whose last entry is the given type spec. */
  public static final class WithCommonType
  {
    public static void main(String[] args)
    {
      CommonTypes.commonTypes[CommonTypes.commonTypes.length - 1] = args[0];
      CommonTypeLibGenerator.main(new String[] { args[1] });
    }
  }

  @Test
  void acceptsFrozenEnumSubtypesOnly(@TempDir Path dir) throws Exception
  {
    Path file = dir.resolve("ctypes.js");
    // A frozen enum type is accepted and written with baja:FrozenEnum as its super.
    assertEquals(0, run(WithCommonType.class, "chart:AxisDimension", file.toString()).exitValue());
    assertTrue(Files.readString(file).contains("chart:AxisDimension\\\":{\\\"super\\\":\\\"baja:FrozenEnum"));

    Files.delete(file);
    // A dynamic enum is refused with a non-zero exit and an error that names it.
    Process p = run(WithCommonType.class, "baja:DynamicEnum", file.toString());
    assertNotEquals(0, p.exitValue());
    assertTrue(new String(p.getInputStream().readAllBytes()).contains("Invalid Common Type: baja:DynamicEnum"));
    // The file was deleted above, so its absence shows that nothing was written on failure.
    assertFalse(Files.exists(file));
  }

  static final class Ext extends BBajaScriptTypeExt
  {
    @Override public JSONObject encodeToJson(Context cx) { JSONObject o = new JSONObject(); o.put("ext", "demo"); return o; }
    @Override public Type getType() { return TYPE; }
    static final Type TYPE = Sys.loadType(Ext.class);
  }

  @Test
  @SuppressWarnings("deprecation")
  void typeExtensionEncodes()
  {
    Ext ext = new Ext();
    // The static form must give the same JSON that the instance method builds.
    assertEquals("{\"ext\":\"demo\"}", BBajaScriptTypeExt.encodeToJson(ext, null).toString());
    // The extension must report the single BajaScript client environment instance.
    assertSame(BBajaScriptClientEnv.INSTANCE, ext.getClientEnv());
  }
}
