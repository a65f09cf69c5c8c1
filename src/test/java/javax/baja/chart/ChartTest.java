/*
 * Tests chart value types: enum lookup by ordinal and tag, the text and binary encodings of axis
 * bounds and column identifiers, and the identity of the export JavaScript build. encode and
 * decode round-trip a simple value through DataOutputStream and DataInputStream, so tests can
 * check exact bytes and that decoding gives back an equal value.
 */
package javax.baja.chart;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import javax.baja.chart.binding.BAxisBound;
import javax.baja.chart.binding.BColumnIdentifier;
import javax.baja.export.ux.BExportJsBuild;
import javax.baja.naming.BOrd;
import javax.baja.sys.BDouble;
import javax.baja.sys.BSimple;
import javax.baja.sys.InvalidEnumException;
import org.junit.jupiter.api.Test;

class ChartTest
{
  static byte[] encode(BSimple s) throws IOException
  {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    s.encode(new DataOutputStream(bytes));
    return bytes.toByteArray();
  }

  static Object decode(BSimple proto, byte[] bytes) throws IOException
  {
    // The prototype's own value does not decide the result; decoding fixed bytes on AUTO still
    // yields the fixed bound.
    return proto.decode(new DataInputStream(new ByteArrayInputStream(bytes)));
  }

  @Test
  void axisEnums()
  {
    // Ordinals and tags map to the shared constants, which is why assertSame holds.
    assertSame(BAxisDimension.y, BAxisDimension.make(1));
    assertSame(BAxisDimension.x, BAxisDimension.make("x"));
    // The location range has left at ordinal 2 and right at 3, so ordinal 4 is out of range and
    // throws InvalidEnumException.
    assertEquals(2, BAxisLocation.make("left").getOrdinal());
    assertSame(BAxisLocation.right, BAxisLocation.make(3));
    assertSame(BAxisLocation.top, BAxisLocation.DEFAULT);
    assertThrows(InvalidEnumException.class, () -> BAxisLocation.make(4));
    assertThrows(InvalidEnumException.class, () -> BAxisDimension.make("z"));
  }

  @Test
  void axisBoundEncodes() throws IOException
  {
    BAxisBound fixed = BAxisBound.make(BDouble.make(12.5));
    assertEquals("auto", BAxisBound.AUTO.encodeToString());
    assertEquals("fixed,baja:Double,12.5", fixed.encodeToString());
    assertSame(BAxisBound.AUTO, BAxisBound.AUTO.decodeFromString("auto"));
    assertEquals(fixed, BAxisBound.AUTO.decodeFromString(fixed.encodeToString()));
    // AUTO encodes as the single byte 1.
    assertArrayEquals(new byte[] { 1 }, encode(BAxisBound.AUTO));
    assertEquals(fixed, decode(BAxisBound.AUTO, encode(fixed)));
    assertSame(BAxisBound.AUTO, decode(BAxisBound.AUTO, encode(BAxisBound.AUTO)));
    assertEquals(0, BAxisBound.AUTO.hashCode());
    // A fixed bound's hash is its value's hash plus one, while AUTO's hash is zero.
    assertEquals(BDouble.make(12.5).hashCode() + 1, fixed.hashCode());
    assertEquals("auto", BAxisBound.AUTO.toString(null));
    // A null value is refused with NullPointerException and a fixed message.
    NullPointerException e = assertThrows(NullPointerException.class, () -> BAxisBound.make(null));
    assertEquals("value cannot be null", e.getMessage());
  }

  @Test
  void columnIdentifierEncodes() throws IOException
  {
    BColumnIdentifier temp = BColumnIdentifier.makeTableColumn("temp");
    assertEquals("tableColumn:temp", temp.encodeToString());
    // The expected bytes are a 4-byte int type code 3 for a table column, then writeUTF's 2-byte
    // length 4, then the name's bytes.
    assertArrayEquals(new byte[] { 0, 0, 0, 3, 0, 4, 't', 'e', 'm', 'p' }, encode(temp));
    assertEquals(temp, decode(BColumnIdentifier.DEFAULT, encode(temp)));
    assertEquals(temp, BColumnIdentifier.DEFAULT.decodeFromString("tableColumn:temp"));
    BColumnIdentifier row = BColumnIdentifier.makeRowIndexColumn();
    assertEquals("rowIndex", row.encodeToString());
    // A row index identifier writes only its type code 2, with no name.
    assertArrayEquals(new byte[] { 0, 0, 0, 2 }, encode(row));
    assertTrue(((BColumnIdentifier)decode(row, encode(row))).isRowIndex());
    assertEquals("null", BColumnIdentifier.NULL.encodeToString());
    assertTrue(((BColumnIdentifier)BColumnIdentifier.DEFAULT.decodeFromString("null")).isNull());
    // Only the first colon ends the type, so a column name may itself contain colons.
    assertEquals("a:b", ((BColumnIdentifier)BColumnIdentifier.DEFAULT.decodeFromString("tableColumn:a:b")).getColumnName());

    IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
      () -> BColumnIdentifier.DEFAULT.decodeFromString("bogus:x"));
    assertEquals("Invalid column identifier type: bogus", e.getMessage());
    // An unknown binary code is reported like the text form, with the code number in the message.
    e = assertThrows(IllegalArgumentException.class, () -> decode(row, new byte[] { 0, 0, 0, 7 }));
    assertEquals("Invalid column identifier type: 7", e.getMessage());
    assertThrows(NullPointerException.class, () -> BColumnIdentifier.makeTableColumn(null));
  }

  @Test
  void exportBuild()
  {
    assertEquals("export", BExportJsBuild.INSTANCE.getId());
    // The build file is the minified bundle under the export module.
    assertEquals(BOrd.make("module://export/rc/export.built.min.js"), BExportJsBuild.INSTANCE.getFile());
    assertEquals("export:ExportJsBuild", BExportJsBuild.TYPE.toString());
  }
}
